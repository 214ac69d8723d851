/*
 * Remote cache call whose write casts params[0] to CacheKey, gets the owner's text for it and
 * emits that text with writeText.
 */
package app.news;

final class AntArgStringWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	AntArgStringWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeText(owner.getText((CacheKey)params[0]));
	}
}
