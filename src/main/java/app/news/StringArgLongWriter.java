/*
 * Remote cache call that gives the String in params[0] to owner.getIntByName and writes the
 * returned value with writeInt.
 */
package app.news;

final class StringArgLongWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringArgLongWriter(RemoteCacheCaller caller,
			int messageId, ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeInt(owner.getIntByName((String)params[0]));
	}
}
