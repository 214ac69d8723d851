/*
 * Remote cache call that looks up owner.getLong for the String in params[0] and writes the value
 * with writeLong.
 */
package app.news;

final class StringKeyLongWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringKeyLongWriter(RemoteCacheCaller caller, int messageId,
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
