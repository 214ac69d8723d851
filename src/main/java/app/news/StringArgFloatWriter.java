/*
 * Remote cache call whose write turns the String in params[0] into the owner's getFloat result and
 * sends it through writeFloat.
 */
package app.news;

final class StringArgFloatWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringArgFloatWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeFloat(owner.getFloat((String)params[0]));
	}
}
