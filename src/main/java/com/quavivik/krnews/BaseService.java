/*
 * Base service that refuses binding by returning null from onBind. It adds short and long toast
 * helpers that take either a string resource id or a text.
 */
package com.quavivik.krnews;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

public class BaseService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	protected void shortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected void shortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void longToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	protected void longToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
