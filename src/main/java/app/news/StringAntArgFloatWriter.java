/*
 * Remote cache call taking a String at params[0] and a CacheKey at params[1], passing both to
 * owner.getFloat and writing the float with writeFloat.
 */
package app.news;

final class StringAntArgFloatWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringAntArgFloatWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeFloat(owner.getFloat((String)params[0], (CacheKey)params[1]));
	}
}
