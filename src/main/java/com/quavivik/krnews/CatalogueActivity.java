/*
 * Shows four category tiles and, after a tap, the news list for that category. onClick hides the
 * tiles, shows the title and refresh buttons, and then either reshows the current list or stores
 * the new category id and starts LoadCatalogueTask. AppendCatalogueTask adds further items to the
 * same list and adapter. Both tasks drop results whose category differs from cateId, so a late
 * reply for an earlier choice cannot replace the current list. Static accessors give listeners in
 * other packages the views, cateId, newsList and a reload.
 */
package com.quavivik.krnews;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.news.CatalogueClickListener;
import common.CatalogueItemClickListener;
import common.CatalogueRefreshListener;
import common.CatalogueRefreshOldListener;
import app.news.HttpHelper;
import app.news.ImageGridAdapter;
import app.news.LoadMoreListView;
import app.news.NewsCategory;
import app.news.NewsItem;
import app.news.NewsListTask;
import app.news.TimeFormatter;

public class CatalogueActivity extends BaseActivityForTab implements
		View.OnClickListener {
	private Context context;
	private ProgressBar progressBar;

	private ImageButton refreshButton;
	private LoadMoreListView catalogueList;
	private Button titleButton;
	private LinearLayout catalogueLayout;

	private RelativeLayout practicalEnglishLayout;
	private RelativeLayout testEnglishLayout;
	private RelativeLayout entertainmentEnglishLayout;
	private RelativeLayout basicEnglishLayout;

	/**
	 * Current category id; 0 matches no tile, so the first tap always loads.
	 */
	private int cateId = 0;
	/**
	 * Replaced on each successful full load and extended in place by AppendCatalogueTask, which
	 * needs it to be non-null.
	 */
	private List<NewsItem> newsList;
	private ImageGridAdapter catalogueAdapter;

	// Accessors used by the listeners outside this package
	public static LinearLayout getCatalogueLayout(CatalogueActivity activity) {
		return activity.catalogueLayout;
	}

	public static int getCateId(CatalogueActivity activity) {
		return activity.cateId;
	}

	public static void reloadCatalogue(CatalogueActivity activity) {
		activity.loadCatalogue();
	}

	public static List<NewsItem> getNewsList(CatalogueActivity activity) {
		return activity.newsList;
	}

	public static ImageButton getRefreshButton(CatalogueActivity activity) {
		return activity.refreshButton;
	}

	public static ProgressBar getProgressBar(CatalogueActivity activity) {
		return activity.progressBar;
	}

	public static LoadMoreListView getCatalogueList(CatalogueActivity activity) {
		return activity.catalogueList;
	}

	/**
	 * The four tiles share one inner layout, so each tile's title and icon are set through the ids
	 * inside it. All four send their clicks to onClick.
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		refreshButton = (ImageButton) findViewById(R.id.catalogue_refresh_btn);
		refreshButton.setOnClickListener(new CatalogueRefreshListener(this));

		catalogueLayout = (LinearLayout) findViewById(R.id.catalogue_ll);

		practicalEnglishLayout = (RelativeLayout) findViewById(R.id.pratical_english_rl);
		((TextView) practicalEnglishLayout
				.findViewById(R.id.catalogue_text_title))
				.setText(R.string.practicalEnglish);
		((ImageView) practicalEnglishLayout
				.findViewById(R.id.catalogue_image_title))
				.setImageResource(R.drawable.practical_english);
		practicalEnglishLayout.setOnClickListener(this);

		testEnglishLayout = (RelativeLayout) findViewById(R.id.test_english_rl);
		((TextView) testEnglishLayout.findViewById(R.id.catalogue_text_title))
				.setText(R.string.testEnglish);
		((ImageView) testEnglishLayout.findViewById(R.id.catalogue_image_title))
				.setImageResource(R.drawable.test_english);
		testEnglishLayout.setOnClickListener(this);

		entertainmentEnglishLayout = (RelativeLayout) findViewById(R.id.entertainment_english_rl);
		((TextView) entertainmentEnglishLayout
				.findViewById(R.id.catalogue_text_title))
				.setText(R.string.entertainmentEnglish);
		((ImageView) entertainmentEnglishLayout
				.findViewById(R.id.catalogue_image_title))
				.setImageResource(R.drawable.entertainment_english);
		entertainmentEnglishLayout.setOnClickListener(this);

		basicEnglishLayout = (RelativeLayout) findViewById(R.id.basic_english_rl);
		((TextView) basicEnglishLayout.findViewById(R.id.catalogue_text_title))
				.setText(R.string.basicEnglish);
		((ImageView) basicEnglishLayout.findViewById(R.id.catalogue_image_title))
				.setImageResource(R.drawable.basic_english);
		basicEnglishLayout.setOnClickListener(this);

		catalogueList = (LoadMoreListView) findViewById(R.id.catalogue_list2);
		catalogueList
				.setOnItemClickListener(new CatalogueItemClickListener(this));

		titleButton = (Button) findViewById(R.id.button_back);
		titleButton.setOnClickListener(new CatalogueClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.catalogue);
		context = this;
		initViews();
		catalogueList.setOnRefreshOldListener(new CatalogueRefreshOldListener(this));
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every call and offered only while the title button is shown.
		menu.clear();
		if (titleButton.isShown()) {
			getMenuInflater().inflate(R.menu.catalogue_menu, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.catalogue_menu_refresh:
			loadCatalogue();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// An id outside the four tiles keeps the default 15020 and leaves the title text
		// unchanged.
		int nextCatId = 15020;
		switch (v.getId()) {
		case R.id.pratical_english_rl:
			nextCatId = 15020;
			titleButton.setText(getString(R.string.practicalEnglish));
			break;
		case R.id.test_english_rl:
			nextCatId = 15040;
			titleButton.setText(getString(R.string.testEnglish));
			break;
		case R.id.entertainment_english_rl:
			nextCatId = 15070;
			titleButton.setText(getString(R.string.entertainmentEnglish));
			break;
		case R.id.basic_english_rl:
			nextCatId = 15010;
			titleButton.setText(getString(R.string.basicEnglish));
			break;
		}
		catalogueLayout.setVisibility(View.GONE);
		titleButton.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
		// Tapping the tile of the category already loaded only shows the list again. With cateId
		// 15040, tapping the test tile sends no request.
		if (nextCatId == cateId) {
			catalogueList.setVisibility(View.VISIBLE);
		} else {
			cateId = nextCatId;
			loadCatalogue();
		}
	}

	private void loadCatalogue() {
		if (HttpHelper.isNetworkAvailable(this)) {
			// The task receives the current time and the category id as strings. Without network only
			// a toast appears.
			new LoadCatalogueTask().execute(TimeFormatter.getCurrentTime(), String.valueOf(cateId));
		} else {
			shortToast(R.string.NetWorkUnavailable);
		}
	}

	class LoadCatalogueTask extends NewsListTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The refresh button stays hidden while loading and comes back in showResult.
			progressBar.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((NewsCategory) result);
		}

		protected void showResult(NewsCategory catalogue) {
			progressBar.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);

			// The progress bar and refresh button are restored in every case. A null result means
			// the request failed. A category that no longer equals cateId is ignored, so a slow
			// reply for 15020 that arrives after the user picked 15040 changes nothing.
			if (catalogue == null) {
				shortToast(R.string.NetWorkError);
			} else if (catalogue != null && catalogue.getCateID() != cateId) {
				return;
			} else {
				int count = catalogue.getNewsList().size();
				if (count > 0) {
					// A fresh list and adapter replace the old ones, and the list is made visible
					// only if the title button is still shown. An empty result only shows a toast
					// and keeps the previous list.
					newsList = new ArrayList<NewsItem>();
					for (int i = 0; i < count; i++) {
						newsList.add(catalogue.getNewsList().get(i));
					}
					catalogueAdapter = new ImageGridAdapter(
							CatalogueActivity.this, newsList, catalogueList);
					catalogueList.setAdapter(catalogueAdapter);
					if (titleButton.isShown()) {
						catalogueList.setVisibility(View.VISIBLE);
					}
				} else {
					shortToast(R.string.noAvailableData);
				}
			}
		}
	}

	public class AppendCatalogueTask extends NewsListTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			showMoreResult((NewsCategory) result);
		}

		protected void showMoreResult(NewsCategory catalogue) {
			// The base task's onPostExecute runs first and showButton follows, both before the
			// result is checked.
			super.onPostExecute(catalogue);
			catalogueList.showButton();

			if (catalogue == null) {
				shortToast(R.string.NetWorkError);
			} else if (catalogue != null && catalogue.getCateID() != cateId) {
				return;
			} else {
				int count = catalogue.getNewsList().size();
				if (count > 0) {
					// Items go into the existing newsList and the same adapter is notified, so an
					// earlier load must have succeeded. An empty or mismatched result leaves the
					// list unchanged.
					for (int i = 0; i < count; i++) {
						newsList.add(catalogue.getNewsList().get(i));
					}
					catalogueAdapter.notifyDataSetChanged();
				} else {
					shortToast(R.string.noAvailableData);
				}
			}
		}
	}
}
