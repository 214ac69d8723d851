/*
 * Tests the push SDK against StubServer. It covers registration through JPush or, on a Xiaomi
 * build, Mi push, topic results kept in preferences and uploaded, message payloads turned into
 * notifications, and the PendingIntents a tap would fire. Receivers only ask for PushSdkService to
 * start, and Robolectric only records such starts. runStartedServices therefore builds and runs
 * the service for each one until none are left. Results come back as broadcasts, which
 * lastBroadcast finds by action, newest first. setUp fixes ANDROID_ID so the device id is the same
 * on every run.
 */
package com.quavivik.pushsdk;

import static app.news.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import app.news.CommandResult;
import app.news.HttpHelper;
import app.news.JPushTagAliasCallback;
import app.news.PushConfig;
import app.news.PushConstants;
import app.news.PushPrefs;
import app.news.StorageUtils;
import app.news.TopicAction;
import com.quavivik.pushsdk.receiver.JPushReceiver;
import com.quavivik.pushsdk.receiver.MiPushReceiver;
import com.quavivik.pushsdk.service.PushSdkService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /** Runs the service for every start the receivers asked for, as the system would. */
    private void runStartedServices() {
        // Runs queued main-thread work first so any service starts it requests are recorded before
        // the queue is drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes the start it returns, and starts requested by a service run inside the
        // loop are picked up too. The loop ends only when the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
            // Each recorded intent gets a fresh service through create() and one onStartCommand
            // call, as the system would deliver it.
            Robolectric.buildService(PushSdkService.class, i).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Walks from the newest broadcast backwards, so a repeated action gives its latest extras;
        // null if it was never sent.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void registerReportsTheIdAndUploadsTheAlias() {
        assertFalse(PushConfig.isDebug());
        // The client id is also registered as the alias, so the server's upload record reads
        // "id|id".
        String clientId = HttpHelper.getClientId(app);
        PushConfig.register(app, clientId);
        runStartedServices();
        Intent registered = lastBroadcast("com.quavivik.pushsdk.receive.REGISTER_ID");
        assertTrue(registered.getStringExtra("register_id").startsWith("jpush-"));
        assertFalse(registered.getBooleanExtra("isMi", true));
        // A second round runs the alias step that was requested after the first round had emptied
        // the queue.
        runStartedServices();
        assertEquals("set_alias", lastBroadcast("com.quavivik.pushsdk.receive.SET_SUCCESS").getStringExtra("type"));
        waitUntil(() -> server.pushUploads.contains(clientId + "|" + clientId));

        // With the manufacturer set to Xiaomi, registering again goes through Mi push: the id
        // starts with "mipush-" and isMi is true.
        ShadowBuild.setManufacturer("Xiaomi");
        PushConfig.register(app, clientId);
        runStartedServices();
        registered = lastBroadcast("com.quavivik.pushsdk.receive.REGISTER_ID");
        assertTrue(registered.getStringExtra("register_id").startsWith("mipush-"));
        assertTrue(registered.getBooleanExtra("isMi", false));
    }

    @Test
    public void confirmedTopicsAreKeptAndUploadedAndAFailureOnlyBroadcasts() {
        MiPushReceiver receiver = new MiPushReceiver();
        // A confirmed subscribe (result 0) adds the topic to the stored list and uploads the whole
        // list, so a second topic gives "sport,music" in confirmation order.
        receiver.onCommandResult(app, new CommandResult(TopicAction.COMMAND_SUBSCRIBE_TOPIC, 0, Arrays.asList("sport")));
        runStartedServices();
        waitUntil(() -> server.pushUploads.contains(HttpHelper.getClientId(app) + "|sport"));
        receiver.onCommandResult(app, new CommandResult(TopicAction.COMMAND_SUBSCRIBE_TOPIC, 0, Arrays.asList("music")));
        runStartedServices();
        assertEquals("sport,music", PushPrefs.getInstance().getString("tags", ""));
        assertEquals("sport,music", PushConfig.getTags(app, true));
        waitUntil(() -> server.pushUploads.contains(HttpHelper.getClientId(app) + "|sport,music"));

        // An unsubscribe drops just that topic and broadcasts type "unset_topic".
        receiver.onCommandResult(app, new CommandResult(TopicAction.COMMAND_UNSUBSCRIBE_TOPIC, 0, Arrays.asList("sport")));
        runStartedServices();
        assertEquals("music", PushConfig.getTags(app, true));
        assertEquals("unset_topic", lastBroadcast("com.quavivik.pushsdk.receive.SET_SUCCESS").getStringExtra("type"));

        // The upload count is taken first so the failing case can be shown to upload nothing.
        int uploads = server.pushUploads.size();
        // The callback treats result 6002 as a failure: it broadcasts "set_alias_tags" with arg2
        // "false" and uploads nothing.
        new JPushTagAliasCallback(app).handleResult(6002, "someone", null);
        runStartedServices();
        Intent failed = lastBroadcast("com.quavivik.pushsdk.receive.SET_SUCCESS");
        assertEquals("set_alias_tags", failed.getStringExtra("type"));
        assertEquals("false", failed.getStringExtra("arg2"));
        assertEquals(uploads, server.pushUploads.size());
    }

    private void push(String json) {
        // Builds the intent a JPush message arrives in and hands it straight to the receiver, then
        // runs the services that receiver asked for.
        Intent intent = new Intent(PushConstants.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(PushConstants.EXTRA_MESSAGE_ID, "m1");
        intent.putExtra(PushConstants.EXTRA_MESSAGE, json);
        new JPushReceiver().onReceive(app, intent);
        runStartedServices();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMessageBecomesANotificationAfterItsImageIsDownloaded() {
        // Mode 0 only broadcasts the message, with the parsed content in the "extra" parcelable,
        // and posts no notification.
        push("{\"title\":\"Quiet\",\"content\":\"only for the app\",\"mode\":0}");
        assertEquals("only for the app", ((app.news.NotificationInfo) lastBroadcast("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE")
                .getParcelableExtra("extra")).getContent());
        assertTrue(shown().isEmpty());

        push("{\"title\":\"Today\",\"content\":\"New articles\",\"image\":\"http://img.site.example/images/push.png\",\"mode\":2}");
        // The notification waits for the image download, so each poll runs the main looper to let
        // the post land.
        waitUntil(() -> { shadowOf(Looper.getMainLooper()).idle(); return shown().size() == 1; });
        assertEquals("Today", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        File dir = new File(StorageUtils.getDownloadDir(app));
        // Exactly one .png file is in the download folder after that message.
        assertEquals(1, dir.listFiles((d, name) -> name.endsWith(".png")).length);

        push("{\"title\":\"Two\",\"content\":\"b\"}");
        push("{\"title\":\"Three\",\"content\":\"c\"}");
        push("{\"title\":\"Four\",\"content\":\"d\"}");
        // Only three notifications stay after three more messages, and the first one, "Today", is
        // not among them.
        assertEquals(3, shown().size());
        for (Notification n : shown()) {
            assertFalse("Today".equals(n.extras.getString(Notification.EXTRA_TITLE)));
        }

        // An image that can't be fetched still lets the message show, as text.
        push("{\"title\":\"No picture\",\"content\":\"e\",\"image\":\"http://img.site.example/missing/none.png\",\"mode\":2}");
        // The failed fetch is asynchronous too, so this polls until the text-only notification
        // appears.
        waitUntil(() -> shown().stream().anyMatch(n -> "No picture".equals(n.extras.getString(Notification.EXTRA_TITLE))));
    }

    @Test
    public void tappingOpensTheBrowserAnAppOrTheLink() {
        // A created service is enough to call createPendingIntentWithParams; no start command is
        // run.
        PushSdkService service = Robolectric.buildService(PushSdkService.class).create().get();
        // An http URL becomes a VIEW intent with the URL as its data.
        PendingIntent web = service.createPendingIntentWithParams(app, "http://www.site.example/news/1001", null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getSavedIntent().getAction());
        assertEquals("http://www.site.example/news/1001", shadowOf(web).getSavedIntent().getDataString());

        PendingIntent launch = service.createPendingIntentWithParams(app, "luanch://com.quavivik.krnews", null);
        assertEquals("com.quavivik.krnews.WelcomeActivity", shadowOf(launch).getSavedIntent().getComponent().getClassName());
        assertNull(service.createPendingIntentWithParams(app, "luanch://example.not.installed", null));
        // With no URL there is still a PendingIntent aimed at a component.
        PendingIntent none = service.createPendingIntentWithParams(app, null, null);
        assertNotNull(shadowOf(none).getSavedIntent().getComponent());

        // Any other scheme is passed on as the intent's data unchanged.
        PendingIntent other = service.createPendingIntentWithParams(app, "market://details?id=example.app", null);
        assertEquals("market://details?id=example.app", shadowOf(other).getSavedIntent().getDataString());
    }
}
