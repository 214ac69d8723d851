/*
 * Robolectric tests for the tab screens (recommend, latest, catalogue, theme and the good-apps
 * list), each run against the stub server that setUp starts. Every test builds an activity, waits
 * for background fetches with waitUntil or waitForToast, and then checks list sizes, footer
 * buttons, ad visibility and the intents that clicks start. Lists load in pages, so most tests
 * count rows page by page and then refresh back to the first page. The small helpers count data
 * rows, press the "more" footer and pop the next started activity from the shadow application.
 */
package com.quavivik.krnews;

import static app.news.TestUtil.waitForToast;
import static app.news.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.hj.adwall.ADWallActivity;
import com.mobclick.android.MobclickAgent;

import app.news.NewsApiConstants;
import app.news.NewsDatabase;
import app.news.NewsItem;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTabsTest {
    /**
     * Robolectric application, shared by the database, string lookups and the shadow that records
     * started activities and broadcasts.
     */
    private Application app;

    /**
     * Starts the stub server before each test, so every activity fetches from it unless a test
     * breaks the proxy on purpose.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Counts only data rows: adapter count minus headers and footers, or 0 while no adapter is
     * set. For example, an adapter of 22 with one header and one footer gives 20.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Presses the footer's load-more button inside the given list; this throws if the footer is
     * gone, so call it only while more pages remain.
     */
    private static void more(View activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        list.findViewById(R.id.button_footer).performClick();
    }

    /**
     * Each call consumes one entry, so a later call returns the next started activity, or null
     * when the click started none.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void recommendShowsCachedRowsThenFreshOnesAndPagesOnLocally() throws Exception {
        NewsDatabase db = new NewsDatabase(app);
        db.open();
        List<ContentValues> cached = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            ContentValues cv = new ContentValues();
            cv.put("colunm_id", 1000);
            cv.put("ContentID", 9000 + i);
            cv.put("TopicID", 0);
            cv.put("Title", "cached " + i);
            cv.put("AutoSummary", "");
            cv.put("LangsParentCate", 0);
            cv.put("IconUrl", "");
            cached.add(cv);
        }
        // Stores 25 rows under column 1000, which is more than one page, so the test can show that
        // only the first 20 appear.
        db.replaceRecommends(cached, 1000);
        db.close();

        // Offline at first: the cached rows show, and the fetch fails.
        System.setProperty("http.proxyPort", "9");
        RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        ListView hot = (ListView) a.findViewById(R.id.recommend_list1);
        // Only the first page of 20 is shown, not all 25 cached rows.
        assertEquals(20, rows(hot));
        // Index 1 is the first data row, because the list has one header at position 0.
        assertEquals("cached 0", ((NewsItem) hot.getAdapter().getItem(1)).getTitle());
        waitForToast(a.getString(R.string.NetWorkError));
        // The failed fetch leaves the cached rows in place instead of clearing them.
        assertEquals("cached 0", ((NewsItem) hot.getAdapter().getItem(1)).getTitle());
        // No headline is stored yet, so the banner opens nothing.
        a.findViewById(R.id.top_header_imageview).performClick();
        assertNull(started());

        // Restarting the stub lets the refresh below reach it again after the broken proxy.
        StubServer.start();
        a.findViewById(R.id.recommend_refresh_btn).performClick();
        // Fresh rows replace the cached ones; the first data row now carries id 1001.
        waitUntil(() -> ((NewsItem) hot.getAdapter().getItem(1)).getId() == 1001);
        assertEquals(20, rows(hot));

        more(root, R.id.recommend_list1);
        // Pages append 20 at a time: 20, then 40, then 45 once the source runs out.
        assertEquals(40, rows(hot));
        more(root, R.id.recommend_list1);
        assertEquals(45, rows(hot));
        // After the last partial page the footer is removed, so no more pages can be asked for.
        assertNull(hot.findViewById(R.id.button_footer));
        a.findViewById(R.id.recommend_refresh_btn).performClick();
        // A refresh resets to the first page and adds the footer back.
        waitUntil(() -> hot.getFooterViewsCount() == 1);
        View footer = hot.getAdapter().getView(hot.getAdapter().getCount() - 1, null, hot);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.button_footer).getVisibility());

        TextView head = (TextView) a.findViewById(R.id.textview_head);
        waitUntil(() -> head.getText().length() > 0);
        ImageView banner = (ImageView) a.findViewById(R.id.top_header_imageview);
        // The banner's tag holds the headline's content id, which the article intent must carry.
        long cid = (Long) banner.getTag();
        // Clicking too early, while the default banner image still shows, might not open the
        // headline.
        waitUntil(() -> shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.default_banner_img);
        banner.performClick();
        Intent article = started();
        assertEquals(cid, ((List<NewsItem>) article.getSerializableExtra("newslist")).get(0).getId());

        shadowOf(hot).performItemClick(3);
        article = started();
        // Clicked position 3 minus the one header gives list index 2.
        assertEquals(2, article.getIntExtra("position", -1));
        assertEquals(a.getString(R.string.top), article.getStringExtra("from"));

        a.findViewById(R.id.luntan_layout).performClick();
        assertEquals(BBSActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(MobclickAgent.EVENTS.contains("onEvent:BBSEnter"));
        a.findViewById(R.id.btn_adwall).performClick();
        Intent wall = started();
        assertEquals("com.hj.adwall.ADWallActivity", wall.getComponent().getClassName());
        ADWallActivity adWall = Robolectric.buildActivity(ADWallActivity.class, wall).setup().get();
        assertNotNull(adWall.getWindow().getDecorView());
    }

    @Test
    public void recommendColumnsSlideFetchAndKeepOnlyTheSelectedTabsResult() {
        RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        ListView columns = (ListView) a.findViewById(R.id.recommend_list2);
        a.findViewById(R.id.recommend_btn_work).performClick();
        View tabs = a.findViewById(R.id.recommend_toolbar_radio);
        android.view.ViewGroup bar = (android.view.ViewGroup) tabs.getParent();
        // The view just after the tab radio group gets a slide animation when a tab is chosen.
        assertNotNull(bar.getChildAt(bar.indexOfChild(tabs) + 1).getAnimation());
        a.findViewById(R.id.recommend_btn_audition).performClick();
        // The audition tab is chosen right after work, while work's fetch may still be running.
        waitUntil(() -> rows(columns) == 20);
        assertEquals(1001, ((NewsItem) columns.getAdapter().getItem(0)).getId());
        // Work's reply (column 1005) still reaches the database, with 8 rows.
        waitUntil(() -> {
            NewsDatabase db = new NewsDatabase(app);
            db.open();
            int work = db.getRecommends(1005).getCount();
            db.close();
            return work == 8;
        });
        // The work column's reply came after the user left it: the audition list stays.
        assertEquals(1001, ((NewsItem) columns.getAdapter().getItem(0)).getId());

        more(a.getWindow().getDecorView(), R.id.recommend_list2);
        // The second page adds 8, giving 28.
        waitUntil(() -> rows(columns) == 28);
        shadowOf(columns).performItemClick(21);
        Intent article = started();
        // This list has no header, so clicked position 21 is passed on unchanged.
        assertEquals(21, article.getIntExtra("position", -1));
        assertEquals(a.getString(R.string.audition), article.getStringExtra("from"));

        shadowOf(a).clickMenuItem(R.id.recommend_menu_refresh);
        // The menu refresh drops back to the first page of 20.
        waitUntil(() -> rows(columns) == 20);
    }

    @Test
    public void goodAppsListOpensTheLinkOrTellsWhatFailed() throws Exception {
        RecommendMoreActivity a = Robolectric.buildActivity(RecommendMoreActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.recommend_listView);
        waitUntil(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Word Cards", ((TextView) row.findViewById(R.id.recommend_text_title)).getText().toString());
        row.performClick();
        // The first row opens a market link for its app.
        assertEquals("market://details?id=example.wordcards", started().getDataString());
        // A single store link that no installed app opens starts nothing.
        shadowOf(app).checkActivities(true);
        list.getAdapter().getView(2, null, list).performClick();
        assertNull(started());
        a.findViewById(R.id.recommend_more_button_back).performClick();
        // The back button finishes the activity.
        assertTrue(a.isFinishing());

        System.setProperty("http.proxyPort", "9");
        // The finally block restarts the stub even if the toast never appears, so the lines below
        // have a server.
        try {
            Robolectric.buildActivity(RecommendMoreActivity.class).setup();
            // A failed request shows "request failed" …
            waitForToast(app.getString(R.string.requestFailAndWait));
        } finally {
            StubServer.start();
        }
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(RecommendMoreActivity.class).setup();
        // … while a missing active network shows a different toast, before any request is made.
        waitForToast(app.getString(R.string.NetWorkUnavailable));
    }

    @Test
    public void latestListPagesRefreshesAndHidesTheAdForTheDay() {
        LatestActivity a = Robolectric.buildActivity(LatestActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.latest_list);
        // Pages here are 20 rows: 20, then 40, and a refresh returns to 20.
        waitUntil(() -> rows(list) == 20);
        more(a.getWindow().getDecorView(), R.id.latest_list);
        waitUntil(() -> rows(list) == 40);
        a.findViewById(R.id.latest_refresh_btn).performClick();
        waitUntil(() -> rows(list) == 20);
        shadowOf(list).performItemClick(4);
        // Articles opened from this list are tagged with the latest tab's name.
        assertEquals(a.getString(R.string.latest), started().getStringExtra("from"));

        View ad = a.findViewById(R.id.library_ad);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Scrolling down (first visible row 5) and then going idle hides the ad.
        scroll.onScroll(list, 5, 3, 20);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, ad.getVisibility());
        // Scrolling back to the top (first visible 0) shows it again.
        scroll.onScroll(list, 0, 3, 20);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, ad.getVisibility());

        ((android.view.ViewGroup) ad).getChildAt(1).performClick();
        // Clicking the ad's second child hides it.
        assertEquals(View.GONE, ad.getVisibility());
        LatestActivity later = Robolectric.buildActivity(LatestActivity.class).setup().get();
        // A new activity also starts with the ad hidden, so the dismissal outlives the activity.
        assertEquals(View.GONE, later.findViewById(R.id.library_ad).getVisibility());
    }

    @Test
    public void catalogueTileShowsItsCategoryAndTheTitleGoesBack() {
        CatalogueActivity a = Robolectric.buildActivity(CatalogueActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.catalogue_list2);
        a.findViewById(R.id.basic_english_rl).performClick();
        Button title = (Button) a.findViewById(R.id.button_back);
        // The back-title button takes the name of the chosen category tile.
        assertEquals(a.getString(R.string.basicEnglish), title.getText().toString());
        // The tile panel is hidden while the category list shows.
        assertFalse(a.findViewById(R.id.catalogue_ll).isShown());
        waitUntil(() -> rows(list) == 20 && list.isShown());
        more(a.getWindow().getDecorView(), R.id.catalogue_list2);
        // The second page adds 16 to the first 20, giving 36.
        waitUntil(() -> rows(list) == 36);
        shadowOf(list).performItemClick(30);
        assertEquals(30, started().getIntExtra("position", -1));

        shadowOf(a).clickMenuItem(R.id.catalogue_menu_refresh);
        waitUntil(() -> rows(list) == 20);
        title.performClick();
        // Pressing the title goes back: tiles shown, list and refresh button hidden.
        assertTrue(a.findViewById(R.id.catalogue_ll).isShown());
        assertFalse(list.isShown());
        assertFalse(a.findViewById(R.id.catalogue_refresh_btn).isShown());
    }

    @Test
    public void themeGridComesFromTheTopicsAndATopicListsItsNews() {
        ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.theme_gridview);
        // The grid holds one cell per topic; the stub returns 3.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("City life", ((TextView) cell.findViewById(R.id.theme_text_title)).getText().toString());

        grid.performItemClick(cell, 0, 0);
        Button back = (Button) a.findViewById(R.id.theme_button_back);
        // The chosen topic's title becomes the back button's text.
        assertEquals("City life", back.getText().toString());
        ListView news = (ListView) a.findViewById(R.id.theme_list);
        waitUntil(() -> rows(news) == 20 && news.isShown());
        more(a.getWindow().getDecorView(), R.id.theme_list);
        // This topic has 30 news rows, so the second page adds 10.
        waitUntil(() -> rows(news) == 30);
        shadowOf(news).performItemClick(25);
        assertEquals(a.getString(R.string.theme), started().getStringExtra("from"));
        a.findViewById(R.id.theme_refresh_btn).performClick();
        waitUntil(() -> rows(news) == 20);

        back.performClick();
        assertTrue(grid.isShown());
        assertFalse(news.isShown());
        AbsListView.OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
        // With all 3 cells visible starting at index 3, the idle scroll hides the ad on the grid
        // too.
        scroll.onScroll(grid, 3, 3, 3);
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, a.findViewById(R.id.library_ad).getVisibility());
    }

    @Test
    public void backOnATabAsksThenQuitsAndTellsTheServices() {
        LatestActivity a = Robolectric.buildActivity(LatestActivity.class).setup().get();
        // The back key is consumed and only asks for confirmation; the activity keeps running
        // until the user confirms.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.sureToQuit), shadowOf(dialog).getMessage().toString());
        assertFalse(a.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finish and broadcast run from the main looper, so it is drained before checking.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Only the last broadcast is checked; it tells the services that the app is quitting.
        Intent quit = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(NewsApiConstants.NO_SERVICE_ACTION, quit.getAction());
        assertTrue(quit.getBooleanExtra(NewsApiConstants.APP_QUIT_ACTION, false));
    }
}
