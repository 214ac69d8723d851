/*
 * Remote cache call whose write passes the String in params[0] to owner.getBoolean and emits the
 * result through writeBoolean.
 */
package app.news;

final class StringArgBooleanWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringArgBooleanWriterAlt(RemoteCacheCaller caller, int msgid,
			ResultWriter writer, Object[] params) {
		caller.super(msgid, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeBoolean(owner.getBoolean((String)params[0]));
	}

}
