/*
 * Remote cache call that reads a float for the CacheKey in params[0] from its owner and sends it
 * on through the writer's writeFloat.
 */
package app.news;

final class AntArgFloatWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	AntArgFloatWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeFloat(owner.getFloat((CacheKey)params[0]));
	}
}
