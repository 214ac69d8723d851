/*
 * Remote cache call that passes the Long in params[0] to owner.getObject and writes the returned
 * object with writeObject.
 */
package app.news;

final class LongArgIntWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	LongArgIntWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject((Long)params[0]));
	}
}
