/*
 * Remote cache call that forwards the String at params[0] to the owner's getLongByName and writes
 * the value it returns with writeLong.
 */
package app.news;

final class StringArgLongWriterBis extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	StringArgLongWriterBis(RemoteCacheCaller caller, 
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
