package app.news;

import android.view.View;
import android.widget.AbsListView;

import com.quavivik.krnews.ThemeActivity;

public class ThemeScrollListener implements AbsListView.OnScrollListener {
	final ThemeActivity activity;

	public ThemeScrollListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer hides once the scroll count passes 2. Otherwise it shows only while no load
		// is running.
		if (ThemeActivity.getScrollCount(activity) > 2) {
			activity.footerView.setVisibility(View.GONE);
		} else if (!ThemeActivity.isLoading()) {
			activity.footerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Records the first visible position on the activity each time the list scrolls.
		ThemeActivity.setFirstVisibleItem(activity, firstVisibleItem);
	}
}
