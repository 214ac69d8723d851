/*
 * Remote cache call that passes two Strings, params[0] then params[1], to owner.getBoolean and
 * writes the answer with writeBoolean.
 */
package app.news;

final class StringPairArgBlobWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringPairArgBlobWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeBoolean(owner.getBoolean((String)params[0], (String)params[1]));
	}
}
