/*
 * Remote cache call that passes the String in params[0] to the owner's getInt and writes the
 * returned value with writeInt.
 */
package app.news;

final class StringKeyIntWriter extends RemoteCacheCaller.CacheCallBase {

	final RemoteCacheCaller owner;
	
	StringKeyIntWriter(RemoteCacheCaller caller, int messageId,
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
