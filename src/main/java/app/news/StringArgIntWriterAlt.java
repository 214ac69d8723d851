/*
 * Remote cache call whose write calls owner.findObject with the String in params[0] and hands the
 * result to writeObject.
 */
package app.news;

final class StringArgIntWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringArgIntWriterAlt(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.findObject((String)params[0]));
	}
}
