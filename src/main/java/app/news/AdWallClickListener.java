/*
 * Click handler that launches an activity named only by a class string, using the context
 * LatestActivity supplies both to build and to start the intent.
 */
package app.news;

import android.content.Intent;
import android.view.View;

import com.quavivik.krnews.LatestActivity;

public class AdWallClickListener implements View.OnClickListener {
	final LatestActivity activity;

	public AdWallClickListener(LatestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent adWallIntent = new Intent();
		// With single-top, an instance already at the top of the task receives the intent instead
		// of a new one being stacked.
		adWallIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		adWallIntent.setClassName(LatestActivity.getContext(activity),
				"com.hj.adwall.ADWallActivity");
		LatestActivity.getContext(activity).startActivity(adWallIntent);
	}

}
