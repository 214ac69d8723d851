/*
 * Remote cache call whose write passes the String in params[0] and the Long in params[1] to the
 * owner's getLong and emits the result with writeLong.
 */
package app.news;

final class StringLongArgLongWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringLongArgLongWriterAlt(RemoteCacheCaller caller, int messageId,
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
