/*
 * Remote cache call that casts params[0] to String, asks the owner's getBoolean about it and
 * writes the answer with writeBoolean; a non-String argument throws ClassCastException.
 */
package app.news;

final class StringArgBooleanWriter extends RemoteCacheCaller.CacheCallBase {
    
    final RemoteCacheCaller owner;
    
	StringArgBooleanWriter(RemoteCacheCaller caller, int msgid, 
	        ResultWriter writer, Object params[]) {
		caller.super(msgid, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeBoolean(owner.getBoolean(((String)params[0])));
		
	}
}
