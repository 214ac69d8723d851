package app.news;

import android.view.View;
import android.widget.AbsListView;

import com.quavivik.krnews.ThemeActivity;

public class ThemeScrollListener implements AbsListView.OnScrollListener {
	final ThemeActivity activity;
	private int lastFirstVisible;// 上次显示的第一个item的序号

	public ThemeScrollListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The ad hides once the first visible item passes 2. Otherwise it shows unless it was
		// closed today.
		if (lastFirstVisible > 2) {
			activity.adLayout.setVisibility(View.GONE);
		} else if (!ThemeActivity.isAdClosed()) {
			activity.adLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Records the first visible position each time the grid scrolls.
		this.lastFirstVisible = firstVisibleItem;
	}
}
