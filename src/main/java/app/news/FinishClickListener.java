/*
 * Click handler that closes the activity it was built with, whichever view was clicked.
 */
package app.news;

import android.app.Activity;
import android.view.View;

public class FinishClickListener implements View.OnClickListener {

	final Activity activity;

	public FinishClickListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
