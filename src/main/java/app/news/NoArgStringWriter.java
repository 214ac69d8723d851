/*
 * Remote cache call that writes owner.getText() with writeText, reading nothing from the params
 * array passed to write.
 */
package app.news;

final class NoArgStringWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	NoArgStringWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeText(owner.getText());
	}
}
