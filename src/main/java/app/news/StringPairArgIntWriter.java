/*
 * Remote cache call whose write calls owner.findObject with the Strings in params[0] and
 * params[1], in that order, and writes the result with writeObject.
 */
package app.news;

final class StringPairArgIntWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringPairArgIntWriter(RemoteCacheCaller caller,
			int messageId, ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.findObject((String)params[0], (String)params[1]));

	}

}
