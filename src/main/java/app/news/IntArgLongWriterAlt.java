/*
 * Remote cache call whose write casts params[0] to Integer, calls the owner's getInt with it and
 * emits the result through the writer's writeInt.
 */
package app.news;

final class IntArgLongWriterAlt extends RemoteCacheCaller.CacheCallBase {
    
    final RemoteCacheCaller owner;
    
    IntArgLongWriterAlt(RemoteCacheCaller caller, int messageId,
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
