/*
 * Drives NewsShowActivity, the article screen, against StubServer. open() builds the screen with
 * the extras a list screen passes: a list of items carrying only content ids, a start position and
 * a label. The screen then loads each article's HTML into its web view by id. Tests wait on the
 * last loadDataWithBaseURL call or on toasts before acting. pageLoaded() reports the page as
 * finished by hand, which the agree and comment widgets need. The tests cover paging, network
 * failure, audio playback with call handling, a failed audio file, login-gated voting and
 * commenting, favourites and sharing.
 */
package com.quavivik.krnews;

import static app.news.TestUtil.waitForToast;
import static app.news.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.news.HttpHelper;
import app.news.LoginHelper;
import app.news.NewsApiConstants;
import app.news.NewsItem;
import com.quavivik.loginmodule.LoginActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsShowTest {
    private Application app;
    private StubServer server;
    private ActivityController<NewsShowActivity> controller;
    private NewsShowActivity show;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the article screen as BaseActivityForList.startNewsShowActivity does. */
    private void open(int position, long... ids) {
        // Each item carries only its content id; the title and body come from the server.
        ArrayList<NewsItem> list = new ArrayList<>();
        for (long id : ids) {
            NewsItem item = new NewsItem();
            item.setContentId(id);
            list.add(item);
        }
        Bundle extras = new Bundle();
        // The position is zero-based, so open(1, 1001, 1002, 1003) starts on 1002 and toasts
        // "2/3".
        extras.putInt("position", position);
        extras.putSerializable("newslist", list);
        // The "from" value becomes the back button's label.
        extras.putString("from", "top");
        controller = Robolectric.buildActivity(NewsShowActivity.class, new Intent(app, NewsShowActivity.class).putExtras(extras)).setup();
        show = controller.get();
    }

    private WebView web() {
        return (WebView) show.findViewById(R.id.newsbody_webview_content);
    }

    private String waitForPage(String title) {
        // Article HTML is loaded as data with a base URL, so the wait reads the last such call.
        waitUntil(() -> shadowOf(web()).getLastLoadDataWithBaseURL() != null
                && shadowOf(web()).getLastLoadDataWithBaseURL().data.contains(title));
        return shadowOf(web()).getLastLoadDataWithBaseURL().data;
    }

    private int star() {
        // The star's state is read as the drawable resource it was created from.
        return shadowOf(((ImageButton) show.findViewById(R.id.collect_button)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        show.findViewById(id).performClick();
    }

    private void pageLoaded() {
        // Calls onPageFinished by hand, since the agree button and comment area show only after
        // it.
        shadowOf(web()).getWebViewClient().onPageFinished(web(), "file:///android_asset/");
    }

    @Test
    public void readsTheArticleAndPagesThroughTheList() throws Exception {
        open(1, 1001, 1002, 1003);
        waitForToast("2/3");
        String page = waitForPage("Busan market adds weekend stalls");
        assertTrue(page.contains("2026-12-14 19:00:00"));
        // Line breaks in the body show up as <br/> in the HTML.
        assertTrue(page.contains("Saturdays and Sundays.<br/>Traders expect"));
        // collect_cancel_selector marks an article that is not in favourites;
        // collect_button_selector marks one that is.
        assertEquals(R.drawable.collect_cancel_selector, star());
        assertEquals("top", ((Button) show.findViewById(R.id.newsbody_button_back)).getText().toString());

        click(R.id.btn_next);
        waitForToast("3/3");
        waitForPage("Incheon library lends e-readers");
        click(R.id.btn_next);
        // At the list's end, next stays on the last article and toasts lastPage; at the start,
        // prev toasts firstPage.
        waitForToast(show.getString(R.string.lastPage));
        click(R.id.btn_prev);
        click(R.id.btn_prev);
        waitForPage("Seoul subway line opens late-night service");
        click(R.id.btn_prev);
        waitForToast(show.getString(R.string.firstPage));

        // A call's ring after the article changed finds no player, and is ignored.
        NewsShowActivity.getHandler(show).sendEmptyMessage(16);
        shadowOf(Looper.getMainLooper()).idle();

        // The account and favourites menu items open their screens.
        shadowOf(show).clickMenuItem(R.id.newsbody_menu_account);
        assertEquals(AccountSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(show).clickMenuItem(R.id.newsbody_menu_collect);
        assertEquals(CollectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(R.id.newsbody_button_back);
        assertTrue(show.isFinishing());
    }

    @Test
    public void aNetworkFailureShowsNetWorkError() throws Exception {
        // Pointing the HTTP proxy at port 9 makes the article request fail; StubServer.start() in
        // finally is run again so later tests get a working setup.
        System.setProperty("http.proxyPort", "9");
        try {
            open(0, 1001);
            waitForToast(show.getString(R.string.NetWorkError));
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void playsPausesSeeksAndPausesForACall() throws Exception {
        String path = NewsApiConstants.AUDIO_DIR + "1001.mp3";
        // Removes any earlier copy so the screen fetches the audio again.
        new File(path).delete();
        // Registers the file with ShadowMediaPlayer: a duration of 90000 ms, which shows as 01:30,
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(90000, 0));
        open(0, 1001);
        LinearLayout bar = (LinearLayout) show.findViewById(R.id.play_sound_bar);
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("01:30", ((TextView) show.findViewById(R.id.textView_total_time)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // After layout, the seek bar takes more than half of the sound bar's width.
        assertTrue(show.findViewById(R.id.mediacontroller_progress).getWidth() > bar.getWidth() / 2);

        click(R.id.imageButton_play);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NewsShowActivity.getAudioPlayer(show).isPlaying());
        // Five seconds of looper time move the player's position to the "00:05" shown below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView current = (TextView) show.findViewById(R.id.textView_current_time);
        waitUntil(() -> current.getText().toString().equals("00:05"));

        SeekBar seek = (SeekBar) show.findViewById(R.id.mediacontroller_progress);
        // Progress 50 of a 100 maximum on a 90000 ms track seeks to 45000 ms.
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45000, NewsShowActivity.getAudioPlayer(show).getCurrentPosition());

        TelephonyManager phone = (TelephonyManager) show.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses playback, and the idle state resumes it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NewsShowActivity.getAudioPlayer(show).isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NewsShowActivity.getAudioPlayer(show).isPlaying());

        click(R.id.imageButton_play);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NewsShowActivity.getAudioPlayer(show).isPlaying());
        // pause, stop and destroy run the screen's full teardown.
        controller.pause().stop().destroy();
        // The closed screen no longer hears calls.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(NewsShowActivity.getHandler(show).hasMessages(0x10));
        new File(path).delete();
    }

    @Test
    public void aFileThatWillNotPlayShowsAudioIsFailed() {
        open(0, 1005);
        TextView hint = (TextView) show.findViewById(R.id.play_sound_hint);
        waitUntil(() -> show.getString(R.string.audioIsFailed).equals(hint.getText().toString()));
        // A failed audio file is not kept in AUDIO_DIR.
        assertFalse(new File(NewsApiConstants.AUDIO_DIR + "1005.mp3").exists());
    }

    @Test
    public void agreeAndCommentNeedLoginThenGoToTheServer() {
        open(0, 1002, 1003);
        waitForPage("Busan market");
        pageLoaded();
        Button agree = (Button) show.findViewById(R.id.btn_agree);
        assertTrue(agree.isShown());
        // The vote count starts at "0", and noComment titles an empty comment list.
        assertEquals("0", agree.getText().toString());
        TextView title = (TextView) show.findViewById(R.id.txt_comment_title);
        assertEquals(show.getString(R.string.noComment), title.getText().toString());

        // When logged out, agree opens LoginActivity, while reply only shows a toast.
        agree.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(R.id.reply_button);
        waitForToast(show.getString(R.string.comment_loginFirst));

        LoginHelper.saveLoginInfo(app, "commenter", "701", "", "tok", "");
        // The pause and resume make the screen read the saved login.
        controller.pause().resume();
        agree.performClick();
        waitUntil(() -> agree.getText().toString().equals("1"));
        // A second vote on the same article is refused with hadUp and disables the button.
        agree.performClick();
        waitForToast(show.getString(R.string.hadUp));
        assertFalse(agree.isEnabled());

        View reply = show.findViewById(R.id.reply_ll);
        // An ACTION_UP on the scroll view brings up the reply bar.
        show.findViewById(R.id.show_sv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reply.isShown());

        click(R.id.reply_img_button);
        assertTrue(show.findViewById(R.id.reply_edittext_ll).isShown());
        click(R.id.reply_button);
        // Sending an empty comment is refused before any request is made.
        waitForToast(show.getString(R.string.commentIsEmpty));
        ((EditText) show.findViewById(R.id.reply_edittext)).setText("Good to know");
        // The checkbox is ticked before sending, and the server's feed is then expected to hold
        // the comment as "name: text".
        show.findViewById(R.id.reply_checkBox).performClick();
        click(R.id.reply_button);
        waitForToast(show.getString(R.string.pubCommentSuccess));
        LinearLayout comments = (LinearLayout) show.findViewById(R.id.comment_ll);
        assertEquals("Good to know", ((TextView) comments.getChildAt(0).findViewById(R.id.text_comment)).getText().toString());
        assertEquals("commenter说：", ((TextView) comments.getChildAt(0).findViewById(R.id.text_username)).getText().toString());
        // The new comment appears first, and the title switches to latestComment.
        assertEquals(show.getString(R.string.latestComment), title.getText().toString());
        assertTrue(server.news.feed.contains("commenter: Good to know"));

        click(R.id.btn_next);
        waitForPage("Incheon library");
        pageLoaded();
        // Moving to the next article enables agree again, because one vote is allowed per article.
        assertTrue(agree.isEnabled());
    }

    @Test
    public void favouriteTogglesOnTheServerAndInTheTable() throws Exception {
        open(0, 1004);
        waitForPage("Daegu");
        // Favouriting also needs a login.
        click(R.id.collect_button);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LoginHelper.saveLoginInfo(app, "keeper", "702", "", "tok", "");
        controller.pause().resume();
        click(R.id.collect_button);
        waitForToast(show.getString(R.string.collectSuccess));
        assertEquals(R.drawable.collect_button_selector, star());
        // A favourite is written both to the local table and to the server's list, which a direct
        // post reads back.
        assertTrue(show.dbAdapter.isCollected(1004));
        assertTrue(HttpHelper.post(NewsApiConstants.GET_COLLECTION_LIST_URL, "userID=702&count=10").contains("1004"));

        click(R.id.collect_button);
        waitForToast(show.getString(R.string.uncollectSuccess));
        assertEquals(R.drawable.collect_cancel_selector, star());
        assertFalse(show.dbAdapter.isCollected(1004));
        // After removal, the server's list comes back as an empty JSON array.
        assertEquals("[]", HttpHelper.post(NewsApiConstants.GET_COLLECTION_LIST_URL, "userID=702&count=10"));
    }

    @Test
    public void shareOffersTheSiteFeedAndTheSystemChooser() {
        open(0, 1003);
        waitForPage("Incheon");
        click(R.id.share_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two choices are offered: the site share at item 0 and the system chooser at item 1.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("suisui", share.getStringExtra("shareSite"));
        // The content is a fixed phrase around the article's title, followed by a link built from
        // its content id.
        assertEquals("我在读《Incheon library lends e-readers》 http://www.site.example/news/1003", share.getStringExtra("content"));

        click(R.id.share_button);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose text matches the site share's content.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(share.getStringExtra("content"), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
