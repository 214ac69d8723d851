/*
 * Remote cache call that gives owner.getObject a String from params[0] and a Long from params[1],
 * then hands the object to writeObject.
 */
package app.news;

final class StringLongArgIntWriterAlt2 extends RemoteCacheCaller.CacheCallBase {

    final RemoteCacheCaller owner;
	
	StringLongArgIntWriterAlt2(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeObject(owner.getObject((String)params[0], (Long)params[1]));
	}
}
