/*
 * Built as an inner CacheCallBase of the given caller through caller.super; its write casts
 * params[0] to CacheKey and writes owner.getBytes of that key with writeBytes.
 */
package app.news;

final class AntArgBlobWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	AntArgBlobWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeBytes(owner.getBytes((CacheKey)params[0]));
	}
}
