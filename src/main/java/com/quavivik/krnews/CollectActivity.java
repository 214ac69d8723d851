/*
 * Shows the signed-in user's saved items from the local NewsDatabase. Each time the screen becomes
 * visible, onStart picks the source. With no user name it only shows a toast. With network it runs
 * CollectLoadTask with the login user id, then reads the database if the result is non-empty;
 * offline it reads the database directly. loadCollections turns each cursor row into a MediaInfo
 * for the adapter and a matching NewsItem in listItems, which outside code reads through
 * getListItems; the database is opened in onCreate and closed in onDestroy.
 */
package com.quavivik.krnews;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.news.CollectAdapter;
import app.news.CollectBackClickListener;
import app.news.CollectItemClickListener;
import app.news.CollectRefreshClickListener;
import app.news.CollectionListTask;
import app.news.HttpHelper;
import app.news.MediaInfo;
import app.news.NewsDatabase;
import app.news.NewsItem;

public class CollectActivity extends BaseActivityForList {
	private Button backButton;
	private ImageButton refreshButton;
	private ProgressBar progressBar;
	private ListView listView;
	private TextView emptyHint;

	/**
	 * Parallel lists that loadCollections rebuilds together, so index i in listItems always
	 * matches index i in collectionItems and a list position can be used in either.
	 */
	private List<MediaInfo> collectionItems = new ArrayList<MediaInfo>();
	private List<NewsItem> listItems = new ArrayList<NewsItem>();

	/**
	 * Lets code outside the class reach the rows built by loadCollections; it hands back the live
	 * list, which is cleared and refilled on every load.
	 */
	public static List<NewsItem> getListItems(CollectActivity context) {
		return context.listItems;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		emptyHint = (TextView) findViewById(R.id.collect_noitem_hint);
		// The database must be open before onStart runs, since onStart either passes dbAdapter to
		// CollectLoadTask or queries it through loadCollections.
		openDataBase();
		backButton = (Button) findViewById(R.id.button_back);
		backButton.setOnClickListener(new CollectBackClickListener(this));

		refreshButton = (ImageButton) findViewById(R.id.collect_refresh_btn);
		refreshButton.setOnClickListener(new CollectRefreshClickListener(this));

		progressBar = (ProgressBar) findViewById(R.id.collect_progressBar);
		listView = (ListView) findViewById(R.id.collect_list);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
	}

	/**
	 * Runs CollectionListTask against dbAdapter, with the progress bar shown in place of the
	 * refresh button until it finishes.
	 */
	public class CollectLoadTask extends CollectionListTask {

		public CollectLoadTask(NewsDatabase dbAdapter) {
			super(dbAdapter);
		}

		@Override
		protected void onPreExecute() {
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((String) result);
		}

		protected void showResult(String result) {
			progressBar.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
			// A null or empty result is treated as a network failure and leaves the list as it
			// was; any other string triggers a reload from the local database.
			if (TextUtils.isEmpty(result))
				Toast.makeText(CollectActivity.this, R.string.NetWorkError, Toast.LENGTH_SHORT)
						.show();
			else {
				loadCollections();
			}
		}
	}

	private void loadCollections() {
		// Both lists are cleared first because onStart can call this many times during the
		// activity's life; without it, rows would pile up on every visit.
		collectionItems.clear();
		listItems.clear();
		Cursor cur = dbAdapter.getCollects();
		int count = cur.getCount();
		// With zero rows the list is hidden and the empty hint shown instead, so a user with no
		// saved items sees only collect_noitem_hint.
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				MediaInfo item = new MediaInfo();
				item.setContentId(cur.getLong(cur.getColumnIndex("ContentID")));
				item.setDateAdded(cur.getString(cur.getColumnIndex("DateAdded")));
				item.setTitle(cur.getString(cur.getColumnIndex("Title")));
				item.setCollectionId(cur.getLong(cur.getColumnIndex("CollectionID")));
				collectionItems.add(item);
				NewsItem newUnit = new NewsItem();
				newUnit.setContentId(item.getContentId());
				// The NewsItem gets the same content id as the MediaInfo and carries the row's
				// title in its url field.
				newUnit.setUrl(item.getTitle());
				listItems.add(newUnit);
				cur.moveToNext();
			}
			listView.setAdapter(new CollectAdapter(this, collectionItems));
			listView.setVisibility(View.VISIBLE);
			emptyHint.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyHint.setVisibility(View.VISIBLE);
		}
		cur.close();
	}

	@Override
	protected void onStart() {
		// A user with no name gets only a toast; nothing is loaded and the list keeps whatever it
		// showed before.
		if (TextUtils.isEmpty(getUserName())) {
			Toast.makeText(this, R.string.collect_loginFirst, Toast.LENGTH_SHORT).show();
		} else {
			if (HttpHelper.isNetworkAvailable(this)) {
				new CollectLoadTask(dbAdapter).execute(getLoginUserId());
			} else {
				loadCollections();
			}
		}
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		closeDataBase();
		super.onDestroy();
	}
}
