/*
 * Remote cache call whose write calls the owner's no-argument getObject and hands the result to
 * writeObject, not touching params.
 */
package app.news;

final class NoArgIntWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	NoArgIntWriterAlt(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject());
	}
}
