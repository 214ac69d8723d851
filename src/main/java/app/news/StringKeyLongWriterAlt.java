/*
 * Remote cache call whose write turns the String in params[0] into the owner's getLong result and
 * emits it with writeLong.
 */
package app.news;

final class StringKeyLongWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringKeyLongWriterAlt(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeLong(owner.getLong((String)params[0]));
	}
}
