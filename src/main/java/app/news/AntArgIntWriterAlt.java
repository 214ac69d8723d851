/*
 * Remote cache call that fetches owner.getObject for the CacheKey in params[0] and hands the
 * returned object to writeObject.
 */
package app.news;

final class AntArgIntWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	AntArgIntWriterAlt(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject((CacheKey)params[0]));
	}
}
