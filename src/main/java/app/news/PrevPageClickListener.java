/*
 * Click handler that moves the activity back one news item and reloads it; at the first item it
 * only shows a toast.
 */
package app.news;

import android.view.View;

import com.quavivik.krnews.NewsShowActivity;
import com.quavivik.krnews.R;

public class PrevPageClickListener implements View.OnClickListener {

	final NewsShowActivity activity;

	public PrevPageClickListener(NewsShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NewsShowActivity.getPosition(activity) == 0) {
			activity.shortToast(R.string.firstPage);
		} else {
			// The decrement comes first so the load reads the new position.
			NewsShowActivity.decrementPosition(activity);
			NewsShowActivity.triggerLoadNews(activity);
		}
	}

}
