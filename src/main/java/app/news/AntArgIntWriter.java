/*
 * Remote cache call whose write turns params[0], cast to CacheKey, into the owner's getInteger
 * result and passes it to writeInteger.
 */
package app.news;

final class AntArgIntWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	AntArgIntWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeInteger(owner.getInteger((CacheKey)params[0]));
	}
}
