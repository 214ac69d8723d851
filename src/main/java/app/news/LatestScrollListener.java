/*
 * Shows or hides the activity's ad layout when the scroll state changes, based on the first
 * visible row recorded by the latest onScroll call.
 */
package app.news;

import android.view.View;
import android.widget.AbsListView;

import com.quavivik.krnews.LatestActivity;

public class LatestScrollListener implements AbsListView.OnScrollListener {
	private int lastFirstVisible;// 上次显示的第一个item的序号

	public LatestScrollListener(LatestActivity activity) {
		this.activity = activity;
	}

	final LatestActivity activity;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A first visible index of 2 or more hides the ad; 0 or 1 shows it unless the activity
		// reports ads as hidden.
		if (lastFirstVisible > 1) {
			activity.adLayout.setVisibility(View.GONE);
		} else {
			if (!LatestActivity.isAdHidden()) {
				activity.adLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.lastFirstVisible = firstVisibleItem;
	}
}
