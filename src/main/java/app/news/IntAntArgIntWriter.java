/*
 * Remote cache call with two arguments, an Integer then a CacheKey, forwarded in that order to
 * owner.getObject, whose result goes to writeObject.
 */
package app.news;

final class IntAntArgIntWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	IntAntArgIntWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject((Integer)params[0], (CacheKey)params[1]));
	}
}
