/*
 * Remote cache call that looks up owner.getDouble for the String in params[0] and writes the value
 * with writeDouble.
 */
package app.news;

final class StringArgDoubleWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringArgDoubleWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeDouble(owner.getDouble((String)params[0]));
	}
}
