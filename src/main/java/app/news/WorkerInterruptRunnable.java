/*
 * Runnable that only writes one error log line saying the worker was interrupted.
 */
package app.news;

import android.util.Log;

class WorkerInterruptRunnable implements Runnable {

	final AppWorker owner;

	WorkerInterruptRunnable(final AppWorker owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		Log.e("Application Worker", "worker is interrupted.");
	}
}
