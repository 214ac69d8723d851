/*
 * Remote cache call taking two arguments, a Date in params[0] and a Boolean in params[1], passing
 * both to owner.getFlag and writing the answer with writeFlag.
 */
package app.news;

import java.util.Date;

final class DateBoolArgBooleanWriter extends RemoteCacheCaller.CacheCallBase {

   final RemoteCacheCaller owner;
	
	DateBoolArgBooleanWriter(RemoteCacheCaller caller, int messageId,
			ResultWriter writer, Object[] params) {
		caller.super(messageId, writer, params);
		this.owner = caller;
	}

	@Override
	public void write(ResultWriter writer, Object[] params)
			throws RemoteException {
		writer.writeFlag(owner.getFlag((Date)params[0], (Boolean)params[1]));
	}
}
