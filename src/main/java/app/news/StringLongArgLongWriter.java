/*
 * Remote cache call taking a String at params[0] and a Long at params[1], forwarding both to
 * owner.getLong and writing the value with writeLong.
 */
package app.news;

final class StringLongArgLongWriter extends RemoteCacheCaller.CacheCallBase {

	final RemoteCacheCaller owner;
	
	StringLongArgLongWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeLong(owner.getLong((String)params[0], (Long)params[1]));
	}
}
