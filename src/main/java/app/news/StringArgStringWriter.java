/*
 * Remote cache call whose write asks owner.getObject for the String in params[0] and passes
 * whatever it returns to writeObject.
 */
package app.news;

final class StringArgStringWriter extends RemoteCacheCaller.CacheCallBase {
    
    final RemoteCacheCaller owner;
		    
	StringArgStringWriter(RemoteCacheCaller caller, int msgid, 
	        ResultWriter writer, Object[] params) {
		caller.super(msgid, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject(((String)params[0])));
	}

}
