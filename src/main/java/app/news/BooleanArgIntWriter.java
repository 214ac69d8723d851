/*
 * Remote cache call that passes the Boolean in params[0] to the owner's getBoolean and writes the
 * result with writeBoolean.
 */
package app.news;

final class BooleanArgIntWriter extends RemoteCacheCaller.CacheCallBase {

	final RemoteCacheCaller owner;
	
	BooleanArgIntWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeBoolean(owner.getBoolean((Boolean)params[0]));
	}
}
