/*
 * Remote cache call that turns the Date in params[0] into the owner's getText result and writes it
 * through writeText; a non-Date argument raises ClassCastException.
 */
package app.news;

import java.util.Date;

final class DateArgStringWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	DateArgStringWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeText(owner.getText((Date)params[0]));
	}
}
