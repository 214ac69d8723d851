/*
 * Remote cache call that sends owner.getInteger() through writeInteger, leaving the params
 * argument of write unread.
 */
package app.news;

final class NoArgIntWriter extends RemoteCacheCaller.CacheCallBase {

	final RemoteCacheCaller owner;
	
	NoArgIntWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeInteger(owner.getInteger());
	}
}
