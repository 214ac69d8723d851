/*
 * Remote cache call whose write casts params[0] to java.util.Date, fetches the owner's getBytes
 * for that date and writes it through writeBytes.
 */
package app.news;

import java.util.Date;

final class DateArgBlobWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	DateArgBlobWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeBytes(owner.getBytes((Date)params[0]));
	}
}
