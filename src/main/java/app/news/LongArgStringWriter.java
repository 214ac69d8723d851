/*
 * Remote cache call that turns the Long in params[0] into the owner's getString result and writes
 * it with writeString.
 */
package app.news;

final class LongArgStringWriter extends RemoteCacheCaller.CacheCallBase {

	final RemoteCacheCaller owner;
	
	LongArgStringWriter(RemoteCacheCaller caller,
			int messageId, ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeString(owner.getString((Long)params[0]));
	}

}
