/*
 * Remote cache call taking a String at params[0] and a Boolean at params[1], forwarding both to
 * owner.getInt and writing the result with writeInt.
 */
package app.news;

final class StringBoolArgLongWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringBoolArgLongWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeInt(owner.getInt((String)params[0], (Boolean)params[1]));
	}
}
