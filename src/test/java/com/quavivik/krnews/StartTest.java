/*
 * Drives the news app's start-up under Robolectric against a StubServer: the splash, the guide
 * that shows only once, the tabs with their analytics and remembered tab, the update offer, and
 * the small bulb with its read point. setUp gives each test update version 1 and a bulb URL. Only
 * the update test raises the version to get an offer. The helpers either run the main looper's
 * queued tasks or pop the next activity start Robolectric recorded. Popping consumes the start, so
 * null means nothing new was started since the last check.
 */
package com.quavivik.krnews;

import static app.news.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.mobclick.android.MobclickAgent;
import com.quavivik.bulbs.SmallBulbsActivity;

import app.news.AnalyticsDelegate;
import app.news.BiAnalytics;
import app.news.BiEvent;
import app.news.DumpUploader;
import app.news.ImageManager;
import app.news.InstallBICallback;
import app.news.LifecycleMonitor;
import app.news.SdkManager;
import app.news.TranslationHost;
import stubserver.NewsService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Version 1 is the value every test but the update test runs with; that test sets 5 to
        // make the tabs offer a download.
        server = StubServer.start();
        server.news.updateVersion = 1;
        // The bulb test expects exactly this URL in the bulb page's WebView, and later changes or
        // clears it to steer the read point.
        server.bulbUrl = "http://bulbs.site.example/page/winter-words";
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * idle() runs only tasks already due on the paused main looper, without moving its clock;
     * delays need idleFor instead.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each start can be checked once and
     * null means no further start.
     */
    private Intent nextScreen() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startShowsTheSplashThenTheGuideOnceThenTheTabs() throws Exception {
        // These hold before any activity is built, so they must be set while the application
        // itself is created.
        assertTrue(app instanceof MyApplication);
        assertTrue(SdkManager.initialized);
        assertTrue(DumpUploader.EVENTS.contains("init"));

        // Puts a file in the old image folder so the test can see the splash move it to
        // /sdcard/HJApp/HJKRNews/Image.
        File old = new File("/sdcard/HJKRNews/Image/old.png");
        old.getParentFile().mkdirs();
        old.createNewFile();
        // Storage must report mounted before the splash is built for the old images to be moved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash starts nothing at once; its next screen waits on a delay.
        assertNull(nextScreen());
        assertTrue(MobclickAgent.EVENTS.contains("onError:WelcomeActivity"));
        // Moving the looper clock two seconds on runs the delayed jump; on a first start it goes
        // to the guide and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GuideActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // Once the delayed jump has run, the jump button starts nothing more, so the screen is
        // never opened twice.
        first.findViewById(R.id.splash_jump).performClick();
        assertNull(nextScreen());
        // The move happens off the main thread, so this polls for the new file; the old one then
        // being gone shows it was moved, not copied.
        waitUntil(() -> new File("/sdcard/HJApp/HJKRNews/Image/old.png").exists());
        assertFalse(old.exists());

        // On the second start the guide is skipped and the jump button goes straight to the tabs
        // without waiting for the delay.
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        second.findViewById(R.id.splash_jump).performClick();
        assertEquals(MainTabActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Removes the moved file so it does not stay behind for later runs.
        new File("/sdcard/HJApp/HJKRNews/Image/old.png").delete();
    }

    @Test
    public void guideContinuesToTheTabsAndReportsInstallPicks() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.bind_act_jump).performClick();
        assertEquals(MainTabActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // BiAnalytics.EVENTS grows in call order, so the last entry is the event this pick just
        // reported.
        new InstallBICallback(guide).onClick("example.partner");
        BiEvent event = BiAnalytics.EVENTS.get(BiAnalytics.EVENTS.size() - 1);
        assertEquals("Bi_bind_click", event.id);
        assertEquals("example.partner", event.values.get("package"));
    }

    @Test
    public void tabsSwitchReportAndComeBackOnTheNextStart() {
        // The controller is kept so this activity can be destroyed later and the chosen tab
        // checked on a fresh one.
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity tabs = controller.get();
        assertTrue(((RadioButton) tabs.findViewById(R.id.radio_button0)).isChecked());
        assertTrue(LifecycleMonitor.listener instanceof MainTabActivity.LifecycleListener);
        // Starting the tabs sets the image loader to a single thread.
        assertEquals(1, ImageManager.getInstance().getConfig().threadPoolSize);
        // Running the queued tasks lets the JPush registration broadcast go out.
        idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "cn.jpush.android.intent.REGISTRATION".equals(i.getAction())));
        // One more second of looper time passes before the ad slot is checked as hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, tabs.findViewById(R.id.adview_ad).getVisibility());

        // Tab index 2 is reported twice: to MobclickAgent with the tab's label string, and to BI
        // as event "02" with label "catalogue" and id "2".
        tabs.findViewById(R.id.radio_button2).performClick();
        assertTrue(MobclickAgent.EVENTS.contains("onEvent:TAB点击:" + tabs.getString(R.string.catalogue)));
        BiEvent event = BiAnalytics.EVENTS.get(BiAnalytics.EVENTS.size() - 1);
        assertEquals("02", event.id);
        assertEquals("catalogue", event.values.get("label"));
        assertEquals("2", event.values.get("id"));

        HashMap<String, String> values = new HashMap<>();
        values.put("k", "v");
        // The values reach DumpUploader unchanged, and HashMap's toString gives "{k=v}" for one
        // entry.
        AnalyticsDelegate.getInstance().trackEventWithParams(tabs, "shown", values);
        assertTrue(DumpUploader.EVENTS.contains("onEvent:shown:{k=v}"));

        // After a full teardown a new tabs screen opens on tab 2, so the last tab is saved across
        // starts.
        controller.pause().stop().destroy();
        MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radio_button2)).isChecked());
    }

    @Test
    public void aNewerVersionAtStartOffersTheDownload() {
        server.news.updateVersion = 5;
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The version check answers asynchronously, so this polls until the offer dialog appears.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running queued tasks lets the positive button's work record its service start.
        idle();
        Intent download = shadowOf(app).getNextStartedService();
        // Other services can be started too, so starts are popped until the update service shows
        // up. If none does, this ends at null and the next line fails the test.
        while (download != null && !DetectionSoftUpdateService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(app).getNextStartedService();
        }
        assertEquals(NewsService.UPDATE_FILE_URL, download.getStringExtra("apkUrl"));
    }

    @Test
    public void theSmallBulbShowsBouncesAndOpensItsPage() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TranslationHost bulb = (TranslationHost) tabs.findViewById(R.id.small_image);
        // The bulb loads its URL from the server first and only then shows, hence the poll.
        waitUntil(bulb::isShown);
        assertEquals(View.GONE, bulb.findViewById(R.id.read_point).getVisibility());
        bulb.performClick();
        Intent page = nextScreen();
        assertEquals(SmallBulbsActivity.class.getName(), page.getComponent().getClassName());
        // The activity is built from the very intent the bulb started, so its WebView gets the URL
        // the server gave.
        SmallBulbsActivity bulbs = Robolectric.buildActivity(SmallBulbsActivity.class, page).setup().get();
        assertEquals("http://bulbs.site.example/page/winter-words",
                shadowOf((WebView) bulbs.findViewById(R.id.bulbs_webview)).getLastLoadedUrl());

        // Where the red point is enabled, it shows for a bulb not opened yet.
        TranslationHost seen = new TranslationHost(tabs, null);
        // This host gets the winter URL that was just opened, so it shows with no read point.
        seen.setup(tabs, "");
        waitUntil(() -> seen.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, seen.findViewById(R.id.read_point).getVisibility());
        // A URL never opened before gets the read point, and opening it clears the point at once.
        server.bulbUrl = "http://bulbs.site.example/page/spring-words";
        TranslationHost fresh = new TranslationHost(tabs, null);
        fresh.setup(tabs, "");
        waitUntil(() -> fresh.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.read_point).getVisibility());
        fresh.performClick();
        assertEquals(View.GONE, fresh.findViewById(R.id.read_point).getVisibility());

        // With no bulb URL the host never shows, so there is nothing to wait for; running queued
        // tasks lets the reply be handled before the check.
        server.bulbUrl = null;
        TranslationHost none = new TranslationHost(tabs, null);
        none.setup(tabs, "");
        idle();
        assertEquals(View.GONE, none.getVisibility());
    }
}
