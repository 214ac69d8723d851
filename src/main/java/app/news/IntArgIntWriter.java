/*
 * Remote cache call whose write looks up owner.getObject for the Integer in params[0] and sends
 * the object through writeObject.
 */
package app.news;

final class IntArgIntWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	IntArgIntWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject((Integer)params[0]));
	}
}
