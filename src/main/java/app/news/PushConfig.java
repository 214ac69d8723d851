/*
 * register picks one push SDK by the device maker and gives it the client id as alias. getTags
 * reads the stored tag string from PushPrefs, optionally tidied. upload posts an alias or tag
 * string, with the client id and package name, through an async HTTP client that follows the
 * system HTTP proxy settings.
 */
package app.news;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.HashSet;
import java.util.Properties;

import cn.jpush.android.api.JPushInterface;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Sets up push: MiPush on Xiaomi phones, JPush elsewhere, with this device's client id as the
 * alias; and uploads the alias and tags that the SDK confirms to the app's push server.
 */
public class PushConfig {
    /** The push server that keeps each device's alias and tags. */
    private static final String UPLOAD_URL = "http://push.site.example/api/device.ashx";
    private static final String MIPUSH_APP_ID = "krnews-mipush";
    private static final String MIPUSH_APP_KEY = "krnews-mipush-key";

    /** The push module's custom hooks (globe.pushsdk.custom.*); none are configured. */
    public static Properties properties;

    public static boolean isDebug() {
        return false;
    }

    public static void register(Context context, String clientId) {
        // The maker string is compared ignoring case.
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            MiPushClient.registerPush(context, MIPUSH_APP_ID, MIPUSH_APP_KEY);
            MiPushClient.setAlias(context, clientId, null);
        } else {
            JPushInterface.init(context);
            JPushTagAliasCallback callback = new JPushTagAliasCallback(context);
            // The callback is given the same alias before the call, and an empty tag set goes with
            // it.
            callback.setAlias(clientId);
            JPushInterface.setAliasAndTags(context, clientId, new HashSet<String>(), callback);
        }
    }

    /** The stored tags; trimmed, without the empty pieces that MiPush's joins leave. */
    public static String getTags(Context context, boolean trimmed) {
        String tags = PushPrefs.getInstance().getString("tags", "");
        // Example: ",a,,b," collapses to ",a,b," and then loses its end commas, giving "a,b". With
        // trimmed false, the string comes back as stored.
        return trimmed ? tags.replaceAll(",+", ",").replaceAll("^,|,$", "") : tags;
    }

    /** Posts the alias or the comma-joined tags of this device. */
    public static void upload(Context context, String aliasOrTags, ResponseHandlerInterface handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null) {
            // A proxy is set only when http.proxyHost is present; the port then comes from
            // http.proxyPort.
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort")));
        }
        RequestParams params = new RequestParams();
        params.put("clientid", HttpHelper.getClientId(context));
        params.put("package", context.getPackageName());
        params.put("value", aliasOrTags);
        // The post runs asynchronously, and its result arrives through the handler.
        client.post(context, UPLOAD_URL, params, handler);
    }
}
