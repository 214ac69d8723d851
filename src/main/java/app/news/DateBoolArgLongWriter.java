/*
 * Remote cache call that gives owner.getTimestamp the Date at params[0] and the Boolean at
 * params[1], then writes the returned value with writeTimestamp.
 */
package app.news;

import java.util.Date;

final class DateBoolArgLongWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	DateBoolArgLongWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeTimestamp(owner.getTimestamp((Date)params[0], (Boolean)params[1]));
	}
}
