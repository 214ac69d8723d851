/*
 * Remote cache call whose write emits the owner's getDoubleValue result through writeDoubleValue
 * without reading any element of params.
 */
package app.news;

final class NoArgDoubleWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	NoArgDoubleWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeDoubleValue(owner.getDoubleValue());
	}
}
