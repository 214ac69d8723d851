/*
 * Remote cache call whose write hands the Strings at params[0] and params[1] to the owner's
 * getObject and sends the result through writeObject.
 */
package app.news;

final class StringPairArgStringWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringPairArgStringWriterAlt(RemoteCacheCaller caller, int msgid,
			ResultWriter writer, Object params[]) {
		caller.super(msgid, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject((String)params[0], (String)params[1]));
	}
}
