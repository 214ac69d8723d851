/*
 * Runnable that calls onTabSwitched on the callback when run and does nothing if no callback was
 * given; the activity is only stored.
 */
package app.news;

import com.quavivik.krnews.MainTabActivity;

public class MainTabCallbackRunnable implements Runnable {
	final MainTabActivity activity;
	final TabCallback callback;

	public MainTabCallbackRunnable(MainTabActivity activity,
			TabCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null)
			callback.onTabSwitched();
	}
}
