/*
 * Stand-in for the MiPush SDK's client (an outside push service that is not rebuilt here).
 * Registering and setting the alias succeed at once, and their results reach the app's receiver
 * as the SDK's broadcast would. No message is ever pushed.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;

public class MiPushClient {
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_ARGUMENTS = "arguments";

    public static void registerPush(Context context, String appId, String appKey) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The appId and appKey are ignored; the real client sends them to the MiPush server to
        // register, and that can fail.
        send(context, "register", "mipush-" + androidId);
    }

    public static void setAlias(Context context, String alias, String category) {
        send(context, "set-alias", alias);
    }

    private static void send(Context context, String command, String argument) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putStringArrayListExtra(EXTRA_ARGUMENTS, new ArrayList<String>(Arrays.asList(argument)));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
