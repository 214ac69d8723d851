/*
 * Stand-in for the JPush SDK (an outside push service that is not rebuilt here). init reports a
 * registration id to the app's receiver, as the SDK's broadcast would; setAliasAndTags confirms
 * at once. No message is ever pushed: a test plays the SDK by sending JPushReceiver its intents.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Set;

import app.news.PushConstants;
import app.news.TagAliasCallback;

public class JPushInterface {

    public static void init(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Intent intent = new Intent(PushConstants.ACTION_REGISTRATION_ID);
        intent.putExtra(PushConstants.EXTRA_REGISTRATION_ID, "jpush-" + androidId);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This callback always gets code 0 (success); the real SDK sends the alias and
                // tags to its server and can report a non-zero error code.
                callback.handleResult(0, alias, tags);
            }
        });
    }
}
