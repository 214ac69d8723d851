/*
 * Inner call of the passed RemoteCacheCaller that looks up params[0] as a CacheKey through
 * getBoolean and writes that answer with writeBoolean.
 */
package app.news;

final class AntArgBlobWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	AntArgBlobWriterAlt(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeBoolean(owner.getBoolean((CacheKey)params[0]));
	}
}
