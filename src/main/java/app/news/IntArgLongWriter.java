/*
 * Remote cache call that forwards the Integer in params[0] to owner.getInt and writes what it
 * returns with writeInt; params must hold at least one element.
 */
package app.news;

final class IntArgLongWriter extends RemoteCacheCaller.CacheCallBase {
    
    final RemoteCacheCaller owner;
    
    IntArgLongWriter(RemoteCacheCaller caller, int messageId,
            ResultWriter writer, Object[] params) {
        caller.super(messageId, writer, params);
        this.owner = caller;
    }

    @Override
    public void write(ResultWriter writer, Object[] params)
            throws RemoteException {
        writer.writeInt(owner.getInt((Integer)params[0]));
    }
}
