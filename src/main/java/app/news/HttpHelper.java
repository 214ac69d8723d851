/*
 * Every network call goes through post or httpGet, which share the timeouts and read: any status
 * other than 200 becomes an IOException, and a 200 reply is decoded as UTF-8. The sending helpers
 * wrap post and turn the reply into a "true" or "false" string. request and cursorToNewsItem build
 * NewsItems from a JSON reply or a Recommend row, using the same column names as keys.
 */
package app.news;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;

import com.quavivik.krnews.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news service's requests, and the network and device checks that go with them.
 */
public class HttpHelper {
    /**
     * In milliseconds, used for both the connect and the read timeout, so each phase of a call can
     * block for up to about 15 s.
     */
    private static final int TIMEOUT = 15000;
    private static final String SINA_UPDATE_URL = "http://api.weibo.example/2/statuses/update.json";

    /** A form POST of body to url; returns the reply's text. */
    public static String post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // Enabling output makes HttpURLConnection send a POST rather than a GET.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            return read(conn);
        } finally {
            // Runs on success and failure alike, so no connection is left open whether the call
            // returns or throws.
            conn.disconnect();
        }
    }

    /** A GET of url followed by query; returns the reply's text. */
    public static String httpGet(String url, String query) throws IOException {
        // url and query are joined as they are, so query must bring its own separator and
        // encoding.
        HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            return read(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static String read(HttpURLConnection conn) throws IOException {
        // Callers therefore never see an error body; they get an IOException that names the status
        // and the URL.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode() + " from " + conn.getURL());
        }
        InputStream in = conn.getInputStream();
        return new String(TimeFormatter.readBytes(in), "UTF-8");
    }

    public static boolean isNetworkAvailable(Context context) {
        return LoginHelper.isNetworkAvailable(context);
    }

    /** The same check, for callers that hold no Context: the application's. */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(ActivityThread.currentApplication());
    }

    public static boolean isSdCardAvailable() {
        return StorageUtils.isExternalStorageMounted();
    }

    /** This device's id, under which push messages reach it. */
    public static String getClientId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Posts to the user's feed on the site; "true" when it was taken. */
    public static String sendSuisui(String content, String userId, String userName) throws IOException {
        String result = post(NewsApiConstants.ADD_ING_URL, "userID=" + userId + "&userName="
                + URLEncoder.encode(userName, "UTF-8") + "&langs=kr&comment=" + URLEncoder.encode(content, "UTF-8"));
        // The check is case-sensitive: only a reply containing True with a capital T gives "true",
        // and anything else, lowercase true included, gives "false".
        return String.valueOf(result.contains("True"));
    }

    /** Posts a status to Sina with the bound account's token; its error text is thrown. */
    public static String sendSina(String content, String token, String secret)
            throws UnsupportedEncodingException, RemoteException {
        try {
            // String.valueOf turns a null token into the text null rather than throwing.
            JSONObject reply = new JSONObject(post(SINA_UPDATE_URL, "status=" + URLEncoder.encode(content, "UTF-8")
                    + "&access_token=" + URLEncoder.encode(String.valueOf(token), "UTF-8")));
            if (reply.has("error")) {
                throw new RemoteException(reply.getString("error"));
            }
            return "true";
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (IOException | JSONException e) {
            return "false";
        }
    }

    /** The back key on a tab screen: asks whether to quit, and quits on confirm. */
    public static void exitApp(final Activity activity) {
        // The negative button has a null listener, so it only closes the dialog and leaves the app
        // running.
        new AlertDialog.Builder(activity).setMessage(R.string.sureToQuit)
                .setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quit(activity);
                    }
                }).setNegativeButton(R.string.Cancel, null).show();
    }

    /** Quits: tells the running services, then closes the screen and the tab host around it. */
    public static void quit(Activity activity) {
        Intent intent = new Intent(NewsApiConstants.NO_SERVICE_ACTION);
        intent.putExtra(NewsApiConstants.APP_QUIT_ACTION, true);
        activity.sendBroadcast(intent);
        activity.finish();
        // getParent is non-null for a screen hosted inside another activity, such as a tab host;
        // finishing only the child would leave that host open.
        if (activity.getParent() != null) {
            activity.getParent().finish();
        }
    }

    /** A news list: a JSON array of items, newest first. */
    public static List<NewsItem> request(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<NewsItem> items = new ArrayList<NewsItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            NewsItem item = new NewsItem();
            // Content ID, title and last update time are required: a missing one throws
            // JSONException, and no list is returned. Summary and icon use optString, which gives
            // an empty string when the key is absent.
            item.setContentId(obj.getLong(NewsDatabase.COLUMN_CONTENT_ID));
            item.setTitle(obj.getString(NewsDatabase.COLUMN_TITLE));
            item.setSummary(obj.optString(NewsDatabase.COLUMN_AUTO_SUMMARY));
            item.setIconUrl(obj.optString(NewsDatabase.COLUMN_ICON_URL));
            item.setPubDate(obj.getString(NewsDatabase.COLUMN_LAST_UPDATE_TIME));
            items.add(item);
        }
        return items;
    }

    /** The Recommend row at pos. */
    public static NewsItem cursorToNewsItem(Cursor c, int pos) {
        // The result of moveToPosition is not checked, so pos must be in range for the cursor.
        c.moveToPosition(pos);
        NewsItem item = new NewsItem();
        // These column names are the same keys that request reads from JSON, so a stored row and a
        // fetched item map alike; getColumnIndex returns -1 for a missing column.
        item.setContentId(c.getLong(c.getColumnIndex(NewsDatabase.COLUMN_CONTENT_ID)));
        item.setTitle(c.getString(c.getColumnIndex(NewsDatabase.COLUMN_TITLE)));
        item.setSummary(c.getString(c.getColumnIndex(NewsDatabase.COLUMN_AUTO_SUMMARY)));
        item.setIconUrl(c.getString(c.getColumnIndex(NewsDatabase.COLUMN_ICON_URL)));
        item.setPubDate(c.getString(c.getColumnIndex(NewsDatabase.COLUMN_LAST_UPDATE_TIME)));
        return item;
    }
}
