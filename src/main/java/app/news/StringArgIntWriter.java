/*
 * Remote cache call that passes the String in params[0] to owner.getInteger and writes what comes
 * back with writeInteger.
 */
package app.news;

final class StringArgIntWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringArgIntWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeInteger(owner.getInteger((String)params[0]));
	}
}
