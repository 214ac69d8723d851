/*
 * Turns broadcasts from a push provider into start requests for the push service. A registration
 * broadcast forwards its registration ID with the REGISTER_ID action. A message broadcast with a
 * non-empty body becomes a payload sent with MESSAGE_RECEIVE. Both calls pass false as the last
 * argument, where MiPushReceiver passes true. Notification received, notification opened and any
 * other action are only logged.
 */
package com.quavivik.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.news.AppUtils;
import app.news.PushConstants;
import app.news.PushMessageBuilder;

public class JPushReceiver extends BroadcastReceiver {
    private final String tag = "JpushReceiver";

    @Override
    public void onReceive(Context context, Intent data) {
        // The extras bundle is read without a null check, so a broadcast with one of the handled
        // actions must carry extras.
        Bundle bundle = data.getExtras();
        Log.d(this.tag, "onReceive - " + data.getAction());
        if (PushConstants.ACTION_REGISTRATION_ID.equals(data.getAction())) {
            Bundle result = new Bundle();
            result.putString("type", "register");
            result.putString("arg1", bundle.getString(PushConstants.EXTRA_REGISTRATION_ID));
            // This keeps the same type/arg1/arg2 keys that MiPushReceiver sends for its results.
            result.putString("arg2", null);
            AppUtils.startPushService(context, "com.quavivik.pushsdk.server.REGISTER_ID", result, false);
        } else if (PushConstants.ACTION_MESSAGE_RECEIVED.equals(data.getAction())) {
            String messageId = bundle.getString(PushConstants.EXTRA_MESSAGE_ID);
            String message = bundle.getString(PushConstants.EXTRA_MESSAGE);
            String extras = bundle.getString(PushConstants.EXTRA_EXTRA);
            Log.i(this.tag, bundleToString(bundle));
            Log.i(this.tag, "" + message);
            // A missing or empty message body is dropped here, so no payload reaches the service.
            if (!TextUtils.isEmpty(message)) {
                AppUtils.startPushServicePayload(context, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE", new PushMessageBuilder().fromJPush(messageId, message, extras), false);
            }
        } else if (PushConstants.ACTION_NOTIFICATION_RECEIVED.equals(data.getAction())) {
            Log.d(this.tag, "ACTION_NOTIFICATION_RECEIVED");
        } else if (PushConstants.ACTION_NOTIFICATION_OPENED.equals(data.getAction())) {
            Log.d(this.tag, "ACTION_NOTIFICATION_OPENED");
        } else {
            Log.d(this.tag, "ACTION_OTHER");
        }
    }

    /**
     * Builds a debug dump with one line per entry. The two keys named in PushConstants are read as
     * int and boolean, and every other key as a string.
     */
    private String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(PushConstants.INT_EXTRA_KEY)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(PushConstants.BOOLEAN_EXTRA_KEY)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
