/*
 * Remote cache call whose write casts params[0] to String, calls owner.getLongByName with it and
 * emits the result through writeLong.
 */
package app.news;

final class StringArgLongWriterAlt extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringArgLongWriterAlt(RemoteCacheCaller caller,
			int messageId, ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeLong(owner.getLongByName((String)params[0]));
	}

}
