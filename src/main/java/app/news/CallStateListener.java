/*
 * Turns each telephony call-state change into a message on the given Handler, coded 0x0f for idle,
 * 0x10 for ringing and 0x11 for off-hook.
 */
package app.news;

import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {

	Handler handler;

	public CallStateListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// Stays 0 for a state that none of the cases match, and that message is still sent.
		int what = 0;
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			what = 0x0f;
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			what = 0x10;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			what = 0x11;
			break;
		}
		Message m = handler.obtainMessage();
		m.what = what;
		handler.sendMessage(m);
	}

}
