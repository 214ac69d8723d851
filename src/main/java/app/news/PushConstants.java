/*
 * The string keys of the JPush SDK's broadcast intents, gathered in one place so the receiver's
 * action checks and extra reads use the same values. Each one must match exactly what the SDK
 * sends, or the receiver will not see that intent or extra.
 */
package app.news;

/**
 * The actions and extras of the JPush SDK's broadcasts to JPushReceiver.
 */
public class PushConstants {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /**
     * Keys for the notification id and the connection-change flag.
     */
    public static final String INT_EXTRA_KEY = "cn.jpush.android.NOTIFICATION_ID";
    public static final String BOOLEAN_EXTRA_KEY = "cn.jpush.android.CONNECTION_CHANGE";
}
