/*
 * Watches the SMS content provider for a verification code: register attaches an SmsObserver, each
 * reported change triggers scanSms, which searches recent message bodies newest first with a
 * regular expression and passes the code cut from the first usable match to the CodeListener. The
 * cut uses start and end offsets inside the matched text, and unregister detaches the observer
 * again.
 */
package app.news;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SMS验证码获取
 *
 */
public class SmsCodeWatcher {
    //====================
    //目前，短信验证码的格式属于具有相对固定格式的验证码，含有验证码的上下文，验证码同属上下文
    //需要通过正则表达式来匹配验证码
    //默认短信验证码的获取规则，正则表达式的默认值
    public static String DEFAULT_PATTERN = "";
    //正则表达式与验证码相连的结尾部分的起始位置，包含该位置的字符串
    private static int DEFAULT_START = 5;
    //正则表达式与验证码相连的结尾部分的结束位置，不包含该位置的字符串
    private static int DEFAULT_END = 11;

    //====================
    //默认的短信获取超时时间，为10分钟
    private static final long DEFAULT_TIMEOUT_MS = 10 * 60 * 1000;
    //短信获取的地址
    private static Uri SMS_URI = Uri.parse("content://sms/");

    private String pattern;
    private long timeoutMs;
    private int start;
    private int end;

    private Context context;
    private CodeListener callback;

    /**
     * new Handler() binds to the Looper of the thread that builds the watcher, so construction
     * must happen on a thread with a Looper; observer callbacks then run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * 短信验证码获取事件监听器
     */
    public interface CodeListener {
        public void onCodeMatched(String code);
    }

    /**
     * Fields initialize in textual order, so the handler above already exists when the observer is
     * built with it.
     */
    private ContentObserver observer = new SmsObserver(this, handler);

    /**
     * @param context  上下文，不能为null
     * @param listener 短信获取事件监听器，不能为null
     * @param pattern  短信验证码的获取规则，不能为null，不能为空
     * @param timeoutMs 短信获取过程的超时
     * @param start 验证码正则表达式与验证码相连的首部，包含此位置的字符
     * @param end 验证码正则表达式与验证码相连的尾部，不包含此位置的字符
     */
    public SmsCodeWatcher(Context context, CodeListener listener, String pattern, long timeoutMs, int start, int end) {
        super();
        this.context = context;
        this.callback = listener;
        this.pattern = pattern;
        this.timeoutMs = timeoutMs;
        this.start = start;
        this.end = end;
    }

    /**
     * @param context  上下文，不能为null
     * @param listener 短信获取事件监听器，不能为null
     */
    public SmsCodeWatcher(Context context, CodeListener listener) {
        this(context, listener, DEFAULT_PATTERN, DEFAULT_TIMEOUT_MS, DEFAULT_START, DEFAULT_END);
    }

    /**
     * 注册短信获取
     */
    public void register() {
        // Passing true also reports changes under descendant URIs of the SMS root.
        context.getContentResolver().registerContentObserver(SMS_URI, true, observer);
    }

    /**
     * 取消短信获取的注册
     */
    public void unregister() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * 扫描短信，并根据预置的规则来获取验证码
     */
    public void scanSms() {
        String[] columns = { "body" };
        // Only messages newer than timeoutMs before now are selected; with the default timeout
        // that is the last 600000 ms.
        String criteria = " date >  " + (System.currentTimeMillis() - timeoutMs);
        //只获取最近短信验证码，默认为10分钟之内
        Cursor smsCursor = context.getContentResolver().query(SMS_URI, columns, criteria, null, "date desc");
        if (smsCursor == null) { return; }
        String result = "";
        smsCursor.moveToFirst();
        while (!smsCursor.isAfterLast()) {
            String body = smsCursor.getString(0);
            Pattern codePattern = Pattern.compile(pattern);
            // A message without a body matches nothing.
            Matcher matcher = codePattern.matcher(body == null ? "" : body);
            if (matcher.find()) {
                String matched = matcher.group();
                // The code is matched.substring(start, end): a 12-character match with start 5 and
                // end 11 yields its characters 5 to 10, six in all; a match shorter than end is
                // passed over and scanning continues.
                if (!TextUtils.isEmpty(matched) && start >= 0 && end <= matched.length()) {
                    String code = matched.substring(start, end);
                    result = code;
                    if (callback != null) {
                        callback.onCodeMatched(result);
                    }
                    break;
                }
            }
            smsCursor.moveToNext();
        }
        // When no row yields a code the listener is still called, with an empty string.
        if (TextUtils.isEmpty(result)) {
            if (callback != null) {
                callback.onCodeMatched(result);
            }
        }
        smsCursor.close();
    }
}
