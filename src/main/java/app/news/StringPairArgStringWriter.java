/*
 * Remote cache call that forwards the two Strings in params[0] and params[1] to owner.getObject
 * and writes the returned object with writeObject; params needs at least two elements.
 */
package app.news;

final class StringPairArgStringWriter extends RemoteCacheCaller.CacheCallBase {
    
    final RemoteCacheCaller owner;
		    
	StringPairArgStringWriter(RemoteCacheCaller caller, int msgid, 
	        ResultWriter writer, Object[] params) {
		caller.super(msgid, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject((String)params[0], (String)params[1]));
	}
}
