/*
 * Remote cache call writing the owner's no-argument getFloat result with writeFloat; write never
 * reads the params array.
 */
package app.news;

final class NoArgFloatWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	NoArgFloatWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeFloat(owner.getFloat());
	}
}
