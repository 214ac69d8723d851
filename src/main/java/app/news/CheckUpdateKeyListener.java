/*
 * Ties the update dialog's back key to the running check.
 */
package app.news;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quavivik.krnews.MoreActivity;

/**
 * Back on the "checking for an update" dialog stops the check and closes the dialog.
 */
public class CheckUpdateKeyListener implements DialogInterface.OnKeyListener {
	final MoreActivity.ManualUpdateCheckTask task;

	public CheckUpdateKeyListener(MoreActivity.ManualUpdateCheckTask task) {
		this.task = task;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Passing true lets the task's thread be interrupted. Returning true then consumes the
			// key, so the dialog's own back handling does not run as well.
			task.cancel(true);
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
