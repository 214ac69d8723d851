/*
 * Remote cache call that writes the owner's getTimestamp result with writeTimestamp; no element of
 * params is read in write.
 */
package app.news;

final class NoArgLongWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	NoArgLongWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeTimestamp(owner.getTimestamp());
	}
}
