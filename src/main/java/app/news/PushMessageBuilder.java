/*
 * Converts push payloads of three shapes into a NotificationInfo. Each public method first gathers
 * the message's fields into one JSONObject and hands it to build, which reads every known key with
 * a fallback, so a missing key becomes null, -1 flags or the default mode. The methods differ in
 * how fields merge: fromMiPush sets title and content after build, and fromJPush lets extras
 * overwrite keys taken from the message text. JSON failures surface as the unchecked
 * PushException.
 */
package app.news;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a pushed message into a NotificationInfo. The keys are those NotificationInfo prints:
 * title, content, icon, image, audio, action, web_url, flags (DefaultFlags' value) and mode (0
 * broadcast only, 2 broadcast and notification, other values notification only).
 */
public class PushMessageBuilder {
    /** A message that says nothing else is shown as a notification, with every default. */
    private static final int DEFAULT_MODE = 1;

    /** A MiPush message whose fields come as its title, description and extras. */
    public NotificationInfo fromMiPush(String title, String description, Map<String, String> extras) {
        // The extras become the fields. The title and description set next overwrite any title or
        // content key the extras carried.
        NotificationInfo info = build(new JSONObject(extras));
        info.setTitle(title);
        info.setContent(description);
        return info;
    }

    /** A message whose content is the JSON object of all its fields. */
    public NotificationInfo fromJson(String json) {
        try {
            return build(new JSONObject(json));
        } catch (JSONException e) {
            // The exception message carries the whole raw payload.
            throw new PushException("bad push message " + json, e);
        }
    }

    /** A JPush message: its text is the content, or all the fields as JSON; its extras add fields. */
    public NotificationInfo fromJPush(String msgId, String message, String extrasJson) {
        try {
            // Text is parsed as JSON only when its first character is '{'. Any other text, such as
            // "Hello", becomes {"content":"Hello"}, and so does text that starts with a space
            // before the brace.
            JSONObject fields = message.startsWith("{") ? new JSONObject(message) : new JSONObject().put("content", message);
            if (!TextUtils.isEmpty(extrasJson)) {
                JSONObject extras = new JSONObject(extrasJson);
                for (Iterator<String> keys = extras.keys(); keys.hasNext();) {
                    String key = keys.next();
                    // Extras are applied after the message, so an extras key such as title
                    // replaces the one from the message text.
                    fields.put(key, extras.get(key));
                }
            }
            return build(fields);
        } catch (JSONException e) {
            // Here the failure is named by the message id, not the payload.
            throw new PushException("bad push message " + msgId, e);
        }
    }

    private static NotificationInfo build(JSONObject fields) {
        NotificationInfo info = new NotificationInfo();
        info.setTitle(fields.optString("title", null));
        info.setContent(fields.optString("content", null));
        info.setIcon(fields.optString("icon", null));
        info.setImage(fields.optString("image", null));
        info.setAudio(fields.optString("audio", null));
        info.setAction(fields.optString("action", null));
        info.setWebUrl(fields.optString("web_url", null));
        // An absent flags key passes -1 to fromValue. optInt also gives -1 when the value is not a
        // number.
        info.setFlags(NotificationInfo.DefaultFlags.fromValue(fields.optInt("flags", -1)));
        // A missing or non-numeric mode falls back to DEFAULT_MODE, 1, which the class doc counts
        // as notification only.
        info.setMode(fields.optInt("mode", DEFAULT_MODE));
        return info;
    }
}
