/*
 * Remote cache call that writes owner.getFlag() with writeFlag; no element of params is read in
 * write, so it may be empty there.
 */
package app.news;

final class NoArgBooleanWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	NoArgBooleanWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeFlag(owner.getFlag());
	}
}
