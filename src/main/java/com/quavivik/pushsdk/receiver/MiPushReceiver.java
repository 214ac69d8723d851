/*
 * Handles callbacks from the PushMessageReceiver base class and forwards them to the push service
 * with true as the last argument. Pass-through message content that starts with "{" is parsed as
 * JSON; other content is built from the title, description and extra map. Successful command
 * results are passed on through sendRegisterResult. Topic subscribe and unsubscribe results also
 * update the comma-separated "tags" value kept in PushPrefs.
 */
package com.quavivik.pushsdk.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.news.AppUtils;
import app.news.CommandResult;
import app.news.MiMessage;
import app.news.PushMessageBuilder;
import app.news.PushPrefs;
import app.news.TopicAction;

public class MiPushReceiver extends PushMessageReceiver {
    private final String tag = "MiPushReceiver";

    @Override
    public void onReceiveMessage(Context context, MiMessage miMessage) {
        Log.i(this.tag, "onMessageReceive");
        // Only pass-through messages are forwarded; any other value of getPassThrough is ignored
        // here.
        if (miMessage.getPassThrough() == 1) {
            Log.i(this.tag, "" + miMessage.toString());
            String jsonPayload = miMessage.getContent();
            Log.d(this.tag, "" + jsonPayload);
            boolean isMi = true;
            // Content that is empty or doesn't start like a JSON object falls back to the extra
            // map, and the message is dropped when that map is null.
            if (TextUtils.isEmpty(jsonPayload) || !jsonPayload.startsWith("{")) {
                Map<String, String> extras = miMessage.getExtra();
                if (extras != null) {
                    AppUtils.startPushServicePayload(context, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE", new PushMessageBuilder().fromMiPush(miMessage.getTitle(), miMessage.getDescription(), extras), isMi);
                    return;
                }
                return;
            }
            AppUtils.startPushServicePayload(context, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE", new PushMessageBuilder().fromJson(jsonPayload), isMi);
        }
    }

    @Override
    public void onCommandResult(Context context, CommandResult commandResult) {
        String command = commandResult.getCommand();
        Log.d(this.tag, "onCommandResult--" + command + "|" + commandResult.getResultCode());
        List<String> argList = commandResult.getCommandArguments();
        // Missing arguments become null instead of throwing. For example, a one-element list gives
        // cmdArg1 = that element and cmdArg2 = null.
        String cmdArg1 = (argList == null || argList.size() <= 0) ? null : argList.get(0);
        String cmdArg2 = (argList == null || argList.size() <= 1) ? null : argList.get(1);
        if ("register".equals(command)) {
            if (commandResult.getResultCode() == 0) {
                sendRegisterResult(context, "register", cmdArg1, cmdArg2);
            }
        } else if ("set-alias".equals(command)) {
            if (commandResult.getResultCode() == 0) {
                // Alias results carry "true" as arg2, which PushSdkService requires before it
                // uploads anything for a SET_SUCCESS result.
                sendRegisterResult(context, "set_alias", cmdArg1, "true");
            }
        } else if ("unset-alias".equals(command)) {
            if (commandResult.getResultCode() == 0) {
                sendRegisterResult(context, "unset_alias", cmdArg1, "true");
            }
        } else if (TopicAction.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
            if (commandResult.getResultCode() == 0) {
                String prevTags = PushPrefs.getInstance().getString("tags", "");
                // The first topic starts the list, and a topic already in it is not added again.
                if (TextUtils.isEmpty(prevTags)) {
                    PushPrefs.getInstance().putString("tags", cmdArg1);
                } else if (!Arrays.asList(prevTags.split(",")).contains(cmdArg1)) {
                    // Example: with "news,sport" stored, subscribing to "sport" leaves the value
                    // unchanged, while subscribing to "tech" stores "news,sport,tech".
                    PushPrefs.getInstance().putString("tags", prevTags + "," + cmdArg1);
                }
                sendRegisterResult(context, "set_topic", cmdArg1, "true");
            }
        } else if (TopicAction.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
            if (commandResult.getResultCode() == 0) {
                String prevTags = PushPrefs.getInstance().getString("tags", "");
                Set<String> prevTagsSet = new HashSet<>();
                Set<String> currentTagsSet = new HashSet<>();
                Set<String> removedTags = new HashSet<>();
                // Splitting an empty stored value yields one empty string, so the set holds "" and
                // the rebuilt value comes out as "" again.
                for (String str : prevTags.split(",")) {
                    prevTagsSet.add(str);
                }
                removedTags.add(cmdArg1);
                currentTagsSet.clear();
                currentTagsSet.addAll(prevTagsSet);
                currentTagsSet.removeAll(removedTags);
                int index = 0;
                StringBuilder curTags = new StringBuilder();
                // The value is rejoined in HashSet order, so surviving topics may not keep their
                // stored order, and duplicates collapse. Example: "a,b,c" minus "b" gives "a" and
                // "c" joined by one comma.
                for (String tag : currentTagsSet) {
                    if (index != 0) {
                        curTags.append(",");
                    }
                    curTags.append(tag);
                    index++;
                }
                PushPrefs.getInstance().putString("tags", curTags.toString());
                sendRegisterResult(context, "unset_topic", cmdArg1, "true");
            }
        } else if ("accept-time".equals(command)) {
            long resultCode = commandResult.getResultCode();
            int i = (resultCode < 0L ? -1 : (resultCode == 0L ? 0 : 1));
        }
    }

    /**
     * Packs the result into a type/arg1/arg2 map, storing a null or empty arg2 as "". It starts
     * the service with REGISTER_ID for a registration and SET_SUCCESS for every other type.
     */
    private void sendRegisterResult(Context context, String type, String cmdArg1, String cmdArg2) {
        Log.i(this.tag, "type:" + type + ", arg1:" + cmdArg1 + (TextUtils.isEmpty(cmdArg2) ? "" : ", arg2" + cmdArg2));
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("arg1", cmdArg1);
        data.put("arg2", TextUtils.isEmpty(cmdArg2) ? "" : cmdArg2);
        String action = null;
        if ("register".equals(type)) {
            action = "com.quavivik.pushsdk.server.REGISTER_ID";
        } else {
            action = "com.quavivik.pushsdk.server.SET_SUCCESS";
        }
        AppUtils.startPushServiceMap(context, action, data, true);
    }
}
