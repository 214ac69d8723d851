/*
 * Remote cache call whose write gives owner.getObject the String in params[0] and the CacheKey in
 * params[1], then sends the object through writeObject.
 */
package app.news;

final class StringAntArgIntWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringAntArgIntWriterAlt(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject((String)params[0], (CacheKey)params[1]));
	}
}
