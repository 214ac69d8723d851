/*
 * Robolectric tests for the screens reached from an article or a tab: favourites, sharing to the
 * site feed or to Sina, and the forum web view. The stub server instance is kept so tests can read
 * what was posted to it, such as the feed and Sina statuses. Login state is set with
 * LoginHelper.saveLoginInfo before an activity is built, because each screen reads it at start.
 * The tests switch network state or stored tokens between activity builds to reach the offline,
 * unbound and failure paths.
 */
package com.quavivik.krnews;

import static app.news.TestUtil.waitForToast;
import static app.news.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.news.AuthHelper;
import app.news.HttpHelper;
import app.news.LoginHelper;
import app.news.NewsApiConstants;
import app.news.NewsDatabase;
import app.news.NewsItem;
import com.quavivik.loginmodule.LoginActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest {
    private Application app;
    /**
     * Handle to the running stub, read to confirm that posts reached the feed or Sina.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void favouritesListNeedsLoginAndComesFromTheServerOrTheTable() throws Exception {
        // With no saved login the screen only shows a toast asking the user to log in.
        Robolectric.buildActivity(CollectActivity.class).setup();
        waitForToast(app.getString(R.string.collect_loginFirst));

        LoginHelper.saveLoginInfo(app, "lister", "801", "", "tok", "");
        CollectActivity empty = Robolectric.buildActivity(CollectActivity.class).setup().get();
        waitUntil(() -> empty.findViewById(R.id.collect_noitem_hint).isShown());

        // Adds a favourite straight on the server, so the refresh below has a row to fetch.
        HttpHelper.post(NewsApiConstants.ADD_COLLECTION_URL, "contentID=1006&userID=801&userName=lister&langs=kr");
        empty.findViewById(R.id.collect_refresh_btn).performClick();
        ListView list = (ListView) empty.findViewById(R.id.collect_list);
        waitUntil(list::isShown);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Gwangju port extends ferry routes", ((TextView) row.findViewById(R.id.collect_text_title)).getText().toString());
        shadowOf(list).performItemClick(0);
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsShowActivity.class.getName(), article.getComponent().getClassName());
        // The row opens the article screen with a news list whose first item is the clicked one.
        assertEquals(1006, ((List<NewsItem>) article.getSerializableExtra("newslist")).get(0).getId());
        empty.findViewById(R.id.button_back).performClick();
        assertTrue(empty.isFinishing());

        // Without network the list comes from the Collect table.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // This second favourite exists only on the server while the network is off.
        HttpHelper.post(NewsApiConstants.ADD_COLLECTION_URL, "contentID=1007&userID=801&userName=lister&langs=kr");
        CollectActivity offline = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView cached = (ListView) offline.findViewById(R.id.collect_list);
        // One row: the list is read from the local table filled during the online load, so 1007 is
        // missing.
        assertEquals(1, cached.getAdapter().getCount());
    }

    /**
     * Builds a share screen for the given site, with text prefilled from the "content" extra.
     */
    private ShareActivity share(String site, String content) {
        Intent intent = new Intent(app, ShareActivity.class).putExtra("shareSite", site).putExtra("content", content);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void shareCountsDownRefusesBadTextAndPostsToTheFeed() {
        ShareActivity logout = share("suisui", "hello");
        // The counter counts down from 140: "hello" is 5 characters, leaving 135.
        assertEquals("还可以输入135字", ((TextView) logout.findViewById(R.id.text_inputCountIn)).getText().toString());
        logout.findViewById(R.id.button_share).performClick();
        // Sharing while logged out sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LoginHelper.saveLoginInfo(app, "sharer", "802", "", "tok", "");
        ShareActivity a = share("suisui", "");
        EditText edit = (EditText) a.findViewById(R.id.share_edit);
        a.findViewById(R.id.button_share).performClick();
        waitForToast(a.getString(R.string.shareContentIsEmpty));
        // 141 characters is one over the limit, so the "exceeded" counter replaces the "remaining"
        // one.
        edit.setText(new String(new char[141]).replace('\0', 'x'));
        assertEquals("已超出1字", ((TextView) a.findViewById(R.id.text_inputCountOut)).getText().toString());
        assertFalse(a.findViewById(R.id.text_inputCountIn).isShown());
        a.findViewById(R.id.button_share).performClick();
        waitForToast(a.getString(R.string.shareContentIsTooLong));

        edit.setText("Worth reading");
        a.findViewById(R.id.button_share).performClick();
        waitForToast(a.getString(R.string.sendSuccess));
        assertTrue(a.isFinishing());
        // The post reaches the feed as "user: text".
        assertTrue(server.news.feed.contains("sharer: Worth reading"));
    }

    @Test
    public void shareToSinaUsesTheBoundTokenAndShowsItsError() throws Exception {
        // Redirects are not followed, so the Location header can be read; its access_token query
        // parameter is the stub's Sina token.
        HttpURLConnection page = (HttpURLConnection) new URL(AuthHelper.AUTH_URL + "?client_id=krnews&redirect_uri="
                + AuthHelper.REDIRECT_URL).openConnection();
        page.setInstanceFollowRedirects(false);
        String token = android.net.Uri.parse(page.getHeaderField("Location")).getQueryParameter("access_token");
        // Logged in to the site, but no sina token stored: sina is not bound.
        LoginHelper.saveLoginInfo(app, "sharer", "802", "", "tok", "");
        ShareActivity unbound = share("sina", "Not yet");
        // A site login alone does not count as bound; a stored Sina token row is needed.
        assertEquals(unbound.getString(R.string.noBind), ((TextView) unbound.findViewById(R.id.text_bind)).getText().toString());
        NewsDatabase db = new NewsDatabase(app);
        db.open();
        ContentValues row = new ContentValues();
        row.put("type", "sina");
        row.put("token", token);
        row.put("token_secret", "s");
        db.insertOauth(row);

        ShareActivity a = share("sina", "From Sina");
        assertEquals(a.getString(R.string.hadBind), ((TextView) a.findViewById(R.id.text_bind)).getText().toString());
        a.findViewById(R.id.button_share).performClick();
        waitForToast(a.getString(R.string.sendSuccess));
        assertTrue(server.accounts.sinaStatuses.contains("From Sina"));

        // Replaces the token with one the stub rejects.
        db.deleteOauthByType("sina");
        row.put("token", "revoked");
        db.insertOauth(row);
        ShareActivity b = share("sina", "Again");
        b.findViewById(R.id.button_share).performClick();
        // The failure toast is the send-fail text followed by the error code the server returned.
        waitForToast(b.getString(R.string.sendFail) + "invalid_access_token");
        db.close();
    }

    @Test
    public void forumPageLoadsFollowsLinksAndRetriesAfterAnError() {
        BBSActivity logout = Robolectric.buildActivity(BBSActivity.class).setup().get();
        // While logged out, the forum page loads directly.
        assertEquals("http://forum.site.example/bbs/hyfayin", shadowOf(logout.mBBSWeb).getLastLoadedUrl());

        LoginHelper.saveLoginInfo(app, "poster", "803", "", "a b", "");
        BBSActivity bbs = Robolectric.buildActivity(BBSActivity.class).setup().get();
        WebView web = bbs.mBBSWeb;
        // While logged in, the forum URL is wrapped in a login-sync URL carrying the token, with
        // its space encoded as "+".
        assertEquals("https://login.site.example/signup/handler/sync_native_login.aspx?token=a+b&url=http://forum.site.example/bbs/hyfayin",
                shadowOf(web).getLastLoadedUrl());

        // Progress under 100 on the first load shows the loading view.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(bbs.findViewById(R.id.web_loading).isShown());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(bbs.findViewById(R.id.web_loading).isShown());
        // Reaching 100 clears isFirst, so later progress only moves the progress bar.
        assertFalse(bbs.isFirst);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(60, ((android.widget.ProgressBar) bbs.findViewById(R.id.bbs_progressbar)).getProgress());

        String topic = "http://forum.site.example/bbs/topic/42";
        // Forum links are consumed and loaded inside the web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, topic));
        assertEquals(topic, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page");
        // Links to other hosts open through ACTION_VIEW in an outside browser and set
        // isJump2SysIE.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(bbs.isJump2SysIE);
        // A stray "%" that can't be decoded makes it no forum link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/sale?off=50%");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // A load error swaps in the failure view; its refresh button hides it again.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", topic);
        assertTrue(bbs.mFaileLoading.isShown());
        bbs.findViewById(R.id.web_faile_refresh).performClick();
        assertEquals(View.GONE, bbs.mFaileLoading.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, topic);
        // The finished page makes the web view visible.
        assertEquals(View.VISIBLE, web.getVisibility());

        bbs.findViewById(R.id.bbs_back).performClick();
        assertTrue(bbs.isFinishing());
    }
}
