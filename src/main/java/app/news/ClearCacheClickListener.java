/*
 * Dialog click listener that starts a cache-clear task on the given activity.
 */
package app.news;

import android.content.DialogInterface;

import com.quavivik.krnews.MoreActivity;

public class ClearCacheClickListener implements DialogInterface.OnClickListener{
	final MoreActivity activity;
	public ClearCacheClickListener(MoreActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// CacheClearTask is an inner class, so it is created through the activity instance.
		activity.new CacheClearTask(null).execute();
	}
	
}
