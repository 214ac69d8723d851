/*
 * Remote cache call whose write casts params[0] to String, calls owner.getInt with it and sends
 * the answer through writeInt.
 */
package app.news;

final class StringKeyIntWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringKeyIntWriterAlt(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeInt(owner.getInt((String)params[0]));
	}
}
