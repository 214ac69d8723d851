/*
 * Stand-in for the MiPush SDK's receiver base (an outside push service that is not rebuilt
 * here). It hands the command results that MiPushClient's stand-in broadcasts to the app's
 * receiver.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import app.news.CommandResult;
import app.news.MiMessage;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<String> args = intent.getStringArrayListExtra(MiPushClient.EXTRA_ARGUMENTS);
        // Every intent becomes a successful (code 0) command result; the real receiver also passes
        // on messages and failures.
        onCommandResult(context, new CommandResult(intent.getStringExtra(MiPushClient.EXTRA_COMMAND), 0, args));
    }

    /** A message for the app. */
    public void onReceiveMessage(Context context, MiMessage message) {
    }

    /** The result of a command. */
    public void onCommandResult(Context context, CommandResult result) {
    }
}
