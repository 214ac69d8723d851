/*
 * Dialog button handler that starts the update service with the APK URL found by the manual check.
 */
package app.news;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavivik.krnews.DetectionSoftUpdateService;
import com.quavivik.krnews.MoreActivity;

/**
 * Confirm on the update dialog of a check by hand: starts DetectionSoftUpdateService with the
 * APK URL in the "apkUrl" extra, as SoftUpdateClickListener does for the check at start.
 */
public class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final String apkUrl;
	final MoreActivity.ManualUpdateCheckTask task;

	public UpdateConfirmListener(MoreActivity.ManualUpdateCheckTask task, String apkUrl) {
		this.task = task;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses the task's activity as the context. The button pressed is not checked, so this
		// listener belongs only on the confirm button.
		final Intent intent = new Intent(task.activity, DetectionSoftUpdateService.class);
		intent.putExtra("apkUrl", apkUrl);
		task.activity.startService(intent);
	}
}
