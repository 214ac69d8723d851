/*
 * Remote cache call that hands the Integer in params[0] to the owner's getBoolean and writes the
 * result with writeBoolean.
 */
package app.news;

final class IntArgBooleanWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	IntArgBooleanWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeBoolean(owner.getBoolean((Integer)params[0]));
	}
}
