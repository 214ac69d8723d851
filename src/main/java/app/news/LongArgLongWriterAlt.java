/*
 * Remote cache call that casts params[0] to Long, asks owner.getDouble for a value and sends it
 * out with writeDouble.
 */
package app.news;

final class LongArgLongWriterAlt extends RemoteCacheCaller.CacheCallBase {

    final RemoteCacheCaller owner;
	
	LongArgLongWriterAlt(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeDouble(owner.getDouble((Long)params[0]));
	}

}
