/*
 * Remote cache call whose write never indexes params, writing the owner's no-argument getBytes
 * result through writeBytes instead.
 */
package app.news;

final class NoArgBlobWriter extends RemoteCacheCaller.CacheCallBase {
   
   final RemoteCacheCaller owner;
	
	NoArgBlobWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeBytes(owner.getBytes());
	}
}
