/*
 * Dialog click listener that starts the update download service with the given APK URL.
 */
package app.news;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavivik.krnews.DetectionSoftUpdateService;
import com.quavivik.krnews.MainTabActivity;

public class SoftUpdateClickListener implements DialogInterface.OnClickListener {
	final String apkUrl;
	final MainTabActivity.VersionCheckTask tab;
	public SoftUpdateClickListener(MainTabActivity.VersionCheckTask tab,String apkUrl) {
		this.tab = tab;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The service is started from the activity held by the version-check task, and the URL
		// goes under the "apkUrl" extra.
		final Intent intent = new Intent(tab.activity,DetectionSoftUpdateService.class);
		intent.putExtra("apkUrl", apkUrl);
		tab.activity.startService(intent);
	}
}
