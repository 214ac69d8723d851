/*
 * Covers MoreActivity's rows, AboutActivity and DetectionSoftUpdateService. setUp starts
 * StubServer and sets its update version to 2; tests change that version to reach each answer of
 * the update check. The clear-cache test makes a file under the cache folders, confirms the dialog
 * and then waits for the success toast. The service tests build DetectionSoftUpdateService
 * directly. They check its notification, the installer intent it starts, and the cases where it
 * stops itself.
 */
package com.quavivik.krnews;

import static app.news.TestUtil.waitForToast;
import static app.news.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.news.LoginHelper;
import app.news.NewsApiConstants;
import stubserver.NewsService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Version 2 leads to the update offer; the update test lowers it to 1 for the
        // newest-version toast and to -1 for the parse-error toast.
        server.news.updateVersion = 2;
        app = RuntimeEnvironment.getApplication();
    }

    private MoreActivity more() {
        return Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    /**
     * Each call takes one queued started activity, so the calls must match the clicks one for one.
     */
    private String nextScreen() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsOpenTheirScreensFeedbackAndQuit() {
        MoreActivity a = more();
        a.findViewById(R.id.rl_accountSetting).performClick();
        assertEquals(AccountSettingActivity.class.getName(), nextScreen());
        a.findViewById(R.id.rl_collect).performClick();
        assertEquals(CollectActivity.class.getName(), nextScreen());
        a.findViewById(R.id.rl_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextScreen());
        a.findViewById(R.id.rl_goodApps).performClick();
        assertEquals(RecommendMoreActivity.class.getName(), nextScreen());

        a.findViewById(R.id.rl_feedback).performClick();
        // Before login, the feedback URL ends with a fixed percent-encoded name; after login it
        // ends with the user's name.
        assertEquals(NewsApiConstants.FEEDBACK_URL + "android_hj_new_kr&username=%E6%9C%AA%E7%99%BB%E5%BD%95",
                shadowOf(app).getNextStartedActivity().getDataString());
        LoginHelper.saveLoginInfo(app, "writer", "901", "", "tok", "");
        a.findViewById(R.id.rl_feedback).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("&username=writer"));

        // Quit finishes the screen and broadcasts an intent whose APP_QUIT_ACTION extra is true;
        // get(0) expects this to be the first broadcast of the test.
        a.findViewById(R.id.rl_quit).performClick();
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(app).getBroadcastIntents().get(0).getBooleanExtra(NewsApiConstants.APP_QUIT_ACTION, false));
    }

    @Test
    public void clearCacheConfirmsBlocksBackAndDeletesTheFolders() throws Exception {
        // A file inside the image folder shows that clearing deletes the folder's contents.
        File image = new File("/sdcard/HJApp/HJKRNews/Image/cached.png");
        image.getParentFile().mkdirs();
        image.createNewFile();
        MoreActivity a = more();
        a.findViewById(R.id.rl_clearCache).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.sureDelete), shadowOf(confirm).getTitle().toString());
        // The positive button of the sureDelete dialog starts the deletion, and idling lets it
        // show its progress dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A true return means the progress dialog consumes back, so the deletion cannot be
        // cancelled partway.
        assertTrue(progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitForToast(a.getString(R.string.deleteSuccess));
        assertFalse(image.exists());
        // The audio folder is expected to be gone entirely, not just emptied.
        assertFalse(new File("/sdcard/HJApp/HJKRNews/Audio/").exists());
    }

    @Test
    public void updateCheckByHandTellsTheAnswerOrOffersTheDownload() {
        MoreActivity a = more();
        a.findViewById(R.id.rl_checkUpdate).performClick();
        // The check shows a progress dialog while it waits for the server, so the wait skips past
        // it to the offer dialog.
        AlertDialog offer = waitForDialog(a.getString(R.string.updateSoftware));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the offer starts DetectionSoftUpdateService with the update file URL in the
        // "apkUrl" extra.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DetectionSoftUpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals(NewsService.UPDATE_FILE_URL, download.getStringExtra("apkUrl"));

        server.news.updateVersion = 1;
        a.findViewById(R.id.rl_checkUpdate).performClick();
        waitForToast(a.getString(R.string.newestVersion));
        server.news.updateVersion = -1;
        a.findViewById(R.id.rl_checkUpdate).performClick();
        waitForToast(a.getString(R.string.serverParseError));

        server.news.updateVersion = 2;
        a.findViewById(R.id.rl_checkUpdate).performClick();
        // Right after the tap, the latest dialog is the progress dialog shown during the check.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // During the check, back is consumed and the dialog stops showing.
        assertTrue(progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(progress.isShowing());

        // With no active network, the check ends with the network toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.rl_checkUpdate).performClick();
        waitForToast(a.getString(R.string.NetWorkUnavailable));
    }

    private static AlertDialog waitForDialog(String title) {
        // ProgressDialog extends AlertDialog, so it has to be excluded by name; String.valueOf
        // copes with a null title.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aboutShowsTheVersionAndATapCloses() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) a.findViewById(R.id.text_versionName)).getText().toString());
        a.findViewById(R.id.about_us_rl).performClick();
        assertTrue(a.isFinishing());
    }

    private ServiceController<DetectionSoftUpdateService> startDownload(String url) {
        Intent intent = new Intent(app, DetectionSoftUpdateService.class).putExtra("apkUrl", url);
        // Runs onCreate, then onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(DetectionSoftUpdateService.class, intent).create().startCommand(0, 1);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void updateServiceDownloadsThenOffersTheInstaller() {
        File apk = new File(NewsApiConstants.APK_PATH);
        apk.delete();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The notification is checked before the start: a fast download may end within startCommand.
        ServiceController<DetectionSoftUpdateService> service = Robolectric.buildService(DetectionSoftUpdateService.class,
                new Intent(app, DetectionSoftUpdateService.class).putExtra("apkUrl", NewsService.UPDATE_FILE_URL)).create();
        // The notification is present after create() alone, so it is posted under NOTIFICATION_ID
        // before any download starts.
        assertTrue(shadowOf(notifications()).getNotification(DetectionSoftUpdateService.NOTIFICATION_ID) != null);
        service.startCommand(0, 1);
        // The service stops itself once the installer is offered; idling inside the condition runs
        // the main-thread steps of the download between checks.
        waitUntil(() -> { idle(); return shadowOf(service.get()).isStoppedBySelf(); });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The expected size is (16 + 20) × 1024 = 36864 bytes, where 20 is the length of
        // "/download/krnews.apk".
        assertEquals(apk.length(), (16 + "/download/krnews.apk".length()) * 1024);
        // Once the download ends, the notification is cancelled.
        assertNull(shadowOf(notifications()).getNotification(DetectionSoftUpdateService.NOTIFICATION_ID));
        apk.delete();
    }

    @Test
    public void updateServiceStopsWithoutUrlOrStorageAndOnQuit() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, the service stops itself inside startCommand, so no wait is
        // needed; the toast still needs the looper.
        assertTrue(shadowOf(startDownload(NewsService.UPDATE_FILE_URL).get()).isStoppedBySelf());
        waitForToast(app.getString(R.string.sdcardUnavailable));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An empty URL also stops the service at once, with its own toast.
        assertTrue(shadowOf(startDownload("").get()).isStoppedBySelf());
        waitForToast(app.getString(R.string.urlUnavailable));

        DetectionSoftUpdateService running = startDownload(NewsService.UPDATE_FILE_URL).get();
        // A NO_SERVICE_ACTION broadcast with APP_QUIT_ACTION set to true stops a running download
        // and removes its notification.
        app.sendBroadcast(new Intent(NewsApiConstants.NO_SERVICE_ACTION).putExtra(NewsApiConstants.APP_QUIT_ACTION, true));
        idle();
        assertTrue(shadowOf(running).isStoppedBySelf());
        assertNull(shadowOf(notifications()).getNotification(DetectionSoftUpdateService.NOTIFICATION_ID));
    }
}
