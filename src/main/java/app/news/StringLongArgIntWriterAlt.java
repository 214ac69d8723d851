/*
 * Remote cache call whose write forwards the String and Long from params[0] and params[1] to
 * owner.getInt, then writes the answer with writeInt.
 */
package app.news;

final class StringLongArgIntWriterAlt extends RemoteCacheCaller.CacheCallBase {

	final RemoteCacheCaller owner;
	
	StringLongArgIntWriterAlt(RemoteCacheCaller caller,
			int messageId, ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeInt(owner.getInt((String)params[0], (Long)params[1]));

	}

}
