/*
 * Remote cache call taking an Integer at params[0] and a Long at params[1], forwarding both to
 * owner.getObject and writing the result with writeObject.
 */
package app.news;

final class IntLongArgIntWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	IntLongArgIntWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject((Integer)params[0], (Long)params[1]));
	}
}
