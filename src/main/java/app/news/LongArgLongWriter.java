/*
 * Remote cache call whose write gives the Long in params[0] to the owner's getDouble and writes
 * the answer through writeDouble.
 */
package app.news;

final class LongArgLongWriter extends RemoteCacheCaller.CacheCallBase {

	final RemoteCacheCaller owner;
	
	LongArgLongWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeDouble(owner.getDouble((Long)params[0]));
	}
}
