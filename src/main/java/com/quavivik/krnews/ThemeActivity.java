/*
 * Shows a grid of topics and, once a topic is chosen, a paged news list for it. Topics are read
 * from the local database, capped at 24 cells plus a "more" cell. When the table is empty,
 * LoadTopicsTask fetches topics from the network and, if any arrive, the grid is rebuilt from the
 * database. cateId names the selected topic. LoadNewsTask replaces the news list for it and
 * LoadMoreNewsTask appends to it, and both drop results whose category no longer matches. Listener
 * classes built with this activity drive selection, refresh and paging through the static
 * accessors at the end. An ad banner stays hidden once closeAd has run.
 */
package com.quavivik.krnews;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.news.AdDateStore;
import app.news.BaseNewsTask;
import app.news.BaseTopicsTask;
import app.news.HttpHelper;
import app.news.LoadMoreListView;
import app.news.NewsCategory;
import app.news.NewsDatabase;
import app.news.NewsItem;
import app.news.RecordInfo;
import app.news.ThemeClickListener;
import app.news.ThemeGridItemClickListener;
import app.news.ThemeHelper;
import app.news.ThemeItemClickListener;
import app.news.ThemeRefreshListener;
import app.news.ThemeScrollListener;
import app.news.ThemeToggleListener;
import app.news.TimeFormatter;
import app.news.TopicAdapter;
import app.news.ThemeNewsAdapter;

public class ThemeActivity extends BaseActivityForTab {

    protected Context context;
    public static ThemeHelper themeHelper;

    private Button      backButton;
    private ImageButton refreshButton;
    private ProgressBar progressBar;
    private GridView    gridView;

    private LoadMoreListView themeList;

    private ThemeNewsAdapter newsAdapter;
    private List<NewsItem> newsList;

    /**
     * Read and written only through getCurrentPage and setCurrentPage.
     */
    private int currentPage;
    /**
     * Stays 0 until a listener calls setCateId; news results carrying any other category id are
     * ignored.
     */
    private int cateId = 0;

    private List<RecordInfo> topicList;
    private TopicAdapter topicAdapter;
    /**
     * Static, so the closed state is shared by every ThemeActivity instance and can be read
     * through isAdClosed without one.
     */
    private static boolean adClosed;
    public RelativeLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme);

        context = this;

        openDataBase();

        progressBar = (ProgressBar) findViewById(R.id.theme_progressBar);
        refreshButton = (ImageButton) findViewById(R.id.theme_refresh_btn);
        refreshButton.setOnClickListener(new ThemeClickListener(this));

        gridView = (GridView) findViewById(R.id.theme_gridview);
        gridView.setOnItemClickListener(new ThemeGridItemClickListener(this));

        themeList = (LoadMoreListView) findViewById(R.id.theme_list);
        themeList.setOnItemClickListener(new ThemeItemClickListener(this));

        backButton = (Button) findViewById(R.id.theme_button_back);
        backButton.setOnClickListener(new ThemeToggleListener(this));

        themeList.setOnRefreshOldListener(new ThemeRefreshListener(this));
        loadTopicsFromDb();

        adLayout = (RelativeLayout) findViewById(R.id.library_ad);
        // Reloaded from AdDateStore on each onCreate, so a banner closed in an earlier instance
        // stays hidden here too.
        adClosed = AdDateStore.isAdShownToday(this);

        gridView.setOnScrollListener(new ThemeScrollListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the banner on every resume once it is closed; nothing in this class shows it
        // again.
        if (adClosed) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public void closeAd(View v) {
        // Records the close in AdDateStore first so that a later onCreate also sees it, then hides
        // the banner.
        AdDateStore.markAdShownToday(this);
        adLayout.setVisibility(View.GONE);
        adClosed = true;
    }

    private void fetchNewsPage() {
        if (HttpHelper.isNetworkAvailable(this)) {
            // The current time and cateId are passed as strings; the result arrives in
            // LoadNewsTask.showNews, which replaces the whole list.
            new LoadNewsTask().execute(TimeFormatter.getCurrentTime(), Integer.toString(cateId));
        } else {
            shortToast(R.string.NetWorkUnavailable);
        }
    }

    private void loadTopics() {
        if (HttpHelper.isNetworkAvailable(this)) {
            // The task is given the database adapter; when it reports a positive count,
            // onTopicsLoaded rebuilds the grid from the database.
            new LoadTopicsTask(dbAdapter).execute();
        } else {
            shortToast(R.string.NetWorkUnavailable);
        }
    }

    private void loadTopicsFromDb() {

        Cursor cursor = dbAdapter.getTopics();
        // The activity manages this cursor across its lifecycle, which is why it is not closed at
        // the end of this method.
        startManagingCursor(cursor);
        // An empty table triggers a network load, which calls back into this method only when it
        // reports more than zero topics, so an empty result does not loop.
        if (cursor.getCount() == 0) {
            loadTopics();
        } else {
            topicList = new ArrayList<RecordInfo>();
            int total = cursor.getCount();
            // At most 24 topics become cells. For example, 30 rows give 24 topic cells plus the
            // "more" cell, 25 in all, while 10 rows give just 10.
            int len = total > 24 ? 24 : total;
            for (int i=0; i<len; i++) {
                cursor.moveToPosition(i);
                RecordInfo record = new RecordInfo();
                record.setCode(cursor.getInt(cursor.getColumnIndex("TopicID")));
                record.setMessage(cursor.getString(cursor.getColumnIndex("TopicTitle")));
                record.setTitle(cursor.getString(cursor.getColumnIndex("IconUrl")));
                record.setEnabled(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1);
                record.setUrl(cursor.getString(cursor.getColumnIndex("DateAdded")));
                record.setTotal(cursor.getInt(cursor.getColumnIndex("ArticleCount")));
                record.setCount(cursor.getInt(cursor.getColumnIndex("Type")));
                record.setLabel(cursor.getString(cursor.getColumnIndex("Langs")));
                record.setToken(cursor.getString(cursor.getColumnIndex("Alias")));
                topicList.add(record);
            }
            if (total > 24) {
                RecordInfo moreRecord = new RecordInfo();
                moreRecord.setMessage(getString(R.string.moreTopic));
                // Code -1 marks the extra "more" cell, which has no topic id of its own.
                moreRecord.setCode(-1);
                topicList.add(moreRecord);
            }
            topicAdapter = new TopicAdapter(this, topicList, gridView);
            gridView.setAdapter(topicAdapter);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        closeDataBase();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.theme_menu, menu);
        return true;
    }

    private void refreshData() {
        // The visible view decides what gets refreshed: the grid reloads topics, otherwise the
        // news for the current cateId is fetched again.
        if (gridView.isShown()) {
            loadTopics();
        } else {
            fetchNewsPage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case R.id.theme_menu_refresh:
            refreshData();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class LoadMoreNewsTask extends BaseNewsTask {

        @Override
        protected void onPostExecute(Object result) {
            showMoreNews((NewsCategory) result);
        }

        protected void showMoreNews(NewsCategory newsCategory) {
            super.onPostExecute(newsCategory);

            // The load-more button comes back before any check, so it reappears even on a failed
            // or stale result.
            themeList.showButton();

            if (newsCategory == null) {
                shortToast(R.string.NetWorkError);
                return;
            }
            // A result for a category other than the current cateId is dropped without touching
            // the list.
            if (newsCategory != null && newsCategory.getCateID() != cateId) {
                return;
            }

            int newsSize = newsCategory.getNewsList().size();
            if (newsSize > 0) {
                for (int i=0; i<newsSize; i++) {
                    // Appends to the list built by showNews and refreshes the existing adapter, so
                    // rows already shown stay in place.
                    getNewsList(ThemeActivity.this).add(newsCategory.getNewsList().get(i));
                }
                newsAdapter.notifyDataSetChanged();
            } else {
                shortToast(R.string.noAvailableData);
            }
        }
    }

    class LoadNewsTask extends BaseNewsTask {

        @Override
        protected void onPostExecute(Object result) {
            showNews((NewsCategory) result);
        }

        @Override
        protected void onPreExecute() {
            // Swaps the refresh button for the spinner while loading; showNews swaps them back on
            // every outcome.
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        }

        protected void showNews(NewsCategory category) {
            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);

            if (category == null) {
                shortToast(R.string.NetWorkError);
                return;
            }
            if (category != null && category.getCateID() != cateId) {
                return;
            }

            int newsSize = category.getNewsList().size();
            if (newsSize > 0) {
                // A fresh list and adapter replace the previous topic's news; an empty result
                // keeps the old list and only shows a toast.
                newsList = new ArrayList<NewsItem>();
                for (int i=0; i<newsSize; i++) {
                    getNewsList(ThemeActivity.this).add(category.getNewsList().get(i));
                }

                newsAdapter = new ThemeNewsAdapter(ThemeActivity.this, getNewsList(ThemeActivity.this));
                getThemeList(ThemeActivity.this).setAdapter(newsAdapter);
                // The list is revealed only when the grid is hidden, so a load that finishes while
                // topics are on screen does not cover them.
                if (!getGridView(ThemeActivity.this).isShown()) {
                    getThemeList(ThemeActivity.this).setVisibility(View.VISIBLE);
                }
            } else {
                shortToast(R.string.noAvailableData);
            }
        }
    }

    class LoadTopicsTask extends BaseTopicsTask {

        public LoadTopicsTask(NewsDatabase dbAdapter) {
            super(dbAdapter);
        }

        @Override
        protected void onPostExecute(Object result) {
            onTopicsLoaded((Integer) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        }

        protected void onTopicsLoaded(Integer result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);

            // -1 is the network-error result; a count of zero means no data and leaves the grid as
            // it was.
            if (result == -1) {
                shortToast(R.string.NetWorkError);
            } else {
                int count = result.intValue();
                if (count > 0) {
                    loadTopicsFromDb();
                } else {
                    shortToast(R.string.noAvailableData);
                }
            }
        }
    }

    // 获取主题id
    public static int getCateId(ThemeActivity a) {
        return a.cateId;
    }

    // 获取列表控件
    public static LoadMoreListView getThemeList(ThemeActivity a) {
        return a.themeList;
    }

    // 刷新主题详细数据
    public static void fetchNews(ThemeActivity a) {
        a.fetchNewsPage();
    }

    public static int setCateId(ThemeActivity a, int cateId) {
        // Returns the assigned id. Set it before fetchNews so that the category filter in showNews
        // matches the new topic.
        return a.cateId = cateId;
    }

    public static void refresh(ThemeActivity a) {
        a.refreshData();
    }


    // 获取控件Adapter：TopicAdapter
    public static TopicAdapter getTopicAdapter(ThemeActivity a) {
        return a.topicAdapter;
    }

    // 获取GridView控件
    public static GridView getGridView(ThemeActivity a) {
        return a.gridView;
    }

    public static List<NewsItem> getNewsList(ThemeActivity a) {
        return a.newsList;
    }

    // 获取控件Button：返回按钮
    public static Button getBackButton(ThemeActivity a) {
        return a.backButton;
    }

    public static int getCurrentPage(ThemeActivity a) { return a.currentPage; }

    public static int setCurrentPage(ThemeActivity a, int currentPage) {
        // Returns the assigned page, like setCateId.
        return a.currentPage = currentPage;
    }

    public static List getTopicList(ThemeActivity a) {
        return a.topicList;
    }

    public static boolean isAdClosed() {
        return adClosed;
    }

}
