package app.news;

import com.quavivik.krnews.ThemeActivity;

public class ThemeRefreshListener implements LoadMoreListView.OnRefreshOldListener {
	final ThemeActivity activity;

	public ThemeRefreshListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshOld() {
		// Needs at least one loaded item. The last item's time anchors the load of older news, and
		// the topic is passed as text, as LoadNewsTask passes them.
		activity.new LoadMoreNewsTask().execute(
				ThemeActivity.getNewsList(activity)
						.get(ThemeActivity.getNewsList(activity).size() - 1).getPubDate(), "" + ThemeActivity.getCateId(activity));
	}
}
