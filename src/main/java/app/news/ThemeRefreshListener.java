package app.news;

import com.quavivik.krnews.ThemeActivity;

public class ThemeRefreshListener implements RefreshListView.OnRefreshOldListener {
	final ThemeActivity activity;

	public ThemeRefreshListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshOld() {
		// Needs at least one loaded item. The last item's id anchors the load of older news, and
		// the current page is passed as text.
		activity.new NewsLoadTask(null).execute(
				ThemeActivity.getNewsItems(activity)
						.get(ThemeActivity.getNewsItems(activity).size() - 1).getId(), + ThemeActivity.getCurrentPage(activity) + "");
	}
}
