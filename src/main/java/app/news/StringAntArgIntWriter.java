/*
 * Remote cache call that forwards a String and a CacheKey, from params[0] and params[1], to
 * owner.getInteger and writes the result with writeInteger.
 */
package app.news;

final class StringAntArgIntWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringAntArgIntWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeInteger(owner.getInteger((String)params[0], (CacheKey)params[1]));
	}
}
