/*
 * Shows the latest news list and an ad banner. onCreate and loadLatest start a LatestLoadTask
 * stamped with the current time, which replaces items and attaches a new ImageGridAdapter.
 * OldLatestTask appends older items to that same list and refreshes the adapter, so it depends on
 * a first load having succeeded. Static helpers let outside code reach items and the context and
 * trigger a reload. Whether the ad stays hidden is held in the static adHidden, read from
 * AdDateStore in onCreate and set by closeAd.
 */
package com.quavivik.krnews;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.news.AdDateStore;
import app.news.AdLoader;
import app.news.AdWallClickListener;
import app.news.HttpHelper;
import app.news.ImageGridAdapter;
import app.news.LatestItemClickListener;
import app.news.LatestRefreshClickListener;
import app.news.LatestRefreshOldListener;
import app.news.LatestScrollListener;
import app.news.LoadMoreListView;
import app.news.NewsItem;
import app.news.LatestListTask;
import app.news.TimeFormatter;

public class LatestActivity extends BaseActivityForTab {

	/**
	 * Static, so a value set by closeAd carries over to later instances in the same process,
	 * though onCreate overwrites it from AdDateStore.
	 */
	private static boolean adHidden;
	private ProgressBar progressBar;
	private ImageGridAdapter adapter;
	private LoadMoreListView refreshListView;
	public RelativeLayout adLayout = null;
	public static AdLoader adLoader = null;
	private ImageButton refreshButton;
	private ImageButton adwallButton;
	private Context context;
	/**
	 * Null until the first successful LatestLoadTask; OldLatestTask appends to whatever list this
	 * holds.
	 */
	private List<NewsItem> items = null;

	/**
	 * Lets code outside the class rerun the first-page load through loadLatest.
	 */
	public static void reload(LatestActivity context) {
		context.loadLatest();
	}

	public static boolean isAdHidden() {
		return adHidden;
	}

	public static List<NewsItem> getItems(LatestActivity context) {
		return context.items;
	}

	public static Context getContext(LatestActivity context) {
		return context.context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 加载最新页面
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latest);
		context = this;
		progressBar = (ProgressBar) findViewById(R.id.latest_progressBar);
		refreshButton = (ImageButton) findViewById(R.id.latest_refresh_btn);

		refreshButton.setOnClickListener(new LatestRefreshClickListener(this));

		refreshListView = (LoadMoreListView) findViewById(R.id.latest_list);
		refreshListView.setOnItemClickListener(new LatestItemClickListener(this));
		refreshListView.setOnRefreshOldListener(new LatestRefreshOldListener(this));
		// Same check as loadLatest: an offline start only shows a toast and leaves the list
		// without an adapter until a later refresh.
		if (HttpHelper.isNetworkAvailable(this)) {
			new LatestLoadTask().execute(TimeFormatter.getCurrentTime());
		} else {
			shortToast(R.string.NetWorkUnavailable);
		}

		adLayout = (RelativeLayout) findViewById(R.id.library_ad);
		// adHidden becomes true when AdDateStore reports the ad already shown today, and onResume
		// then hides the banner.
		adHidden = AdDateStore.isAdShownToday(this);

		refreshListView.setOnScrollListener(new LatestScrollListener(this));

		initAdwall();
	}

	/**
	 * adwall 初始化
	 */
	private void initAdwall() {
		// init adwall button
		adwallButton = (ImageButton) findViewById(R.id.btn_adwall);
		adwallButton.setOnClickListener(new AdWallClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adHidden)
			adLayout.setVisibility(View.GONE);
	}

	public void closeAd(View view) {
		// Records the close in AdDateStore and sets adHidden, so both onResume and the next
		// onCreate keep the banner hidden.
		AdDateStore.markAdShownToday(this);
		adLayout.setVisibility(View.GONE);
		adHidden = true;
	}
	
	public class OldLatestTask extends LatestListTask {

		private OldLatestTask() {
		}

		/**
		 * The listener argument is not kept; this constructor only delegates to the private
		 * no-argument one.
		 */
		public OldLatestTask(LatestRefreshClickListener latestRefreshClickListener) {
			this();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			showResults((List<NewsItem>) result);
		}

		protected void showResults(List<NewsItem> newItems) {
			// Runs LatestListTask's own post-execute step on the new items before this class
			// updates the list.
			super.onPostExecute(newItems);
			refreshListView.showButton();

			// A null result means the request failed and gives NetWorkError; an empty list means
			// there is nothing older to add.
			if (newItems != null) {
				int size = newItems.size();
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						// Appends to the end of the list the adapter already holds, so
						// notifyDataSetChanged is enough to show the new rows; this needs items
						// and adapter set by an earlier LatestLoadTask.
						getItems(LatestActivity.this).add(newItems.get(i));
					}
					adapter.notifyDataSetChanged();
				} else {
					shortToast(R.string.noAvailableData);
				}
			} else {
				shortToast(R.string.NetWorkError);
			}
		}

	}

	class LatestLoadTask extends LatestListTask {

		private LatestLoadTask() {
		}

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
		}

		@Override
		protected void onPostExecute(Object result) {
			showLatest((List<NewsItem>) result);
		}

		protected void showLatest(List<NewsItem> newItems) {
			progressBar.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);

			if (newItems != null) {
				int size = newItems.size();
				if (size > 0) {
					// Each full load starts a fresh list, so a reload drops older items appended
					// before; the new adapter is built on this list.
					items = new ArrayList<NewsItem>();
					for (int i = 0; i < size; i++) {
						getItems(LatestActivity.this).add(newItems.get(i));
					}
					adapter = new ImageGridAdapter(LatestActivity.this,
							getItems(LatestActivity.this), refreshListView);
					refreshListView.setAdapter(adapter);
					refreshListView.setVisibility(View.VISIBLE);
				} else {
					// An empty or null result keeps the previous items and adapter; null gives
					// NetWorkUnavailable here, whereas OldLatestTask shows NetWorkError.
					shortToast(R.string.noAvailableData);
				}
			} else {
				shortToast(R.string.NetWorkUnavailable);
			}

		}
	}

	private void loadLatest() {
		// Checking connectivity first means no task is started offline, only a toast is shown.
		if (HttpHelper.isNetworkAvailable(this)) {
			new LatestLoadTask().execute(TimeFormatter.getCurrentTime());
		} else {
			shortToast(R.string.NetWorkUnavailable);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.latest_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.latest_menu_refresh:
			loadLatest();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
