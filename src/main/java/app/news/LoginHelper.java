/*
 * Login state lives in one private preferences file: saveLoginInfo writes every field, logout
 * removes all of them but the username, and isLogin tests only the user id. The other helpers keep
 * no state: password and email checks, a network check, the local IPv4 address, and a request's
 * sign and signed URL. buildSignedUrl appends whatever sign it is given, such as one from
 * buildSign for the same act and params.
 */
package app.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;

import common.ApiConfig;
import common.AppInfo;

/**
 * The login state, kept in SharedPreferences, and the helpers of the login module's requests.
 */
public class LoginHelper {
    private static final String PREFS = "login_info";
    private static final String USERNAME = "username";
    private static final String USER_ID = "userid";
    private static final String TOKEN = "token";
    private static final String SSO_TOKEN = "sso_token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        // A missing user id reads as "", so only a saved, non-empty id counts as logged in.
        return !TextUtils.isEmpty(prefs(context).getString(USER_ID, ""));
    }

    public static boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    /** The user's name while logged in, else "". */
    public static String getUserName(Context context) {
        return isLogin(context) ? getSavedUsername(context) : "";
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(USER_ID, "");
    }

    public static String getToken(Context context) {
        return prefs(context).getString(TOKEN, "");
    }

    /** The last name that logged in; a logout keeps it. */
    public static String getSavedUsername(Context context) {
        return prefs(context).getString(USERNAME, "");
    }

    public static void saveLoginInfo(Context context, String username, String userId, String password,
            String token, String ssoToken) {
        prefs(context).edit().putString(USERNAME, username).putString(USER_ID, userId)
                .putString(NewsApiConstants.PASSWORD_KEY, password).putString(TOKEN, token)
                .putString(SSO_TOKEN, ssoToken).commit();
    }

    public static void logout(Context context) {
        // Because USERNAME is left in place, getUserName returns "" after logout while
        // getSavedUsername still returns the name.
        prefs(context).edit().remove(USER_ID).remove(TOKEN).remove(SSO_TOKEN)
                .remove(NewsApiConstants.PASSWORD_KEY).commit();
    }

    public static void showMessage(Activity activity, int containerViewId, String msg) {
        ToastUtils.show(activity, msg);
    }

    /** One character repeated, or a run of consecutive characters such as "123456" or "abcdef". */
    public static boolean isPasswordTooSimple(String password) {
        // Each flag stays true only while every step between neighbouring characters is 0, +1 or
        // -1. For "123456" every step is +1, so up holds. For "123457" the last step is +2, so all
        // three flags fail. A password of zero or one character never enters the loop and counts
        // as too simple.
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            int d = password.charAt(i) - password.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        return same || up || down;
    }

    public static boolean isValidEmail(String email) {
        return email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both read as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String encryptPassword(String password, int mode) {
        return Md5Util.md5(password);
    }

    public static String getClientIp(Context context) {
        try {
            // Returns the first non-loopback IPv4 address, in the order the interfaces and their
            // addresses are listed. It returns "" when none is found or the lookup throws.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The request's sign: the md5 of act, the sorted params and the app id, as lowercase hex. */
    public static String buildSign(Context context, String act, String[] params) {
        // The sort runs on a copy, so the caller's array keeps its order. Example: params
        // {"b=2","a=1"} with act "login" hash the string "logina=1&b=2" followed by the app id.
        String[] sorted = params.clone();
        Arrays.sort(sorted);
        return Md5Util.md5(act + TextUtils.join("&", sorted) + AppInfo.getAppId(context)).toLowerCase();
    }

    /** The GET URL of act with its params, sign and app id. */
    public static String buildSignedUrl(Context context, String act, String sign, String[] params) {
        StringBuilder url = new StringBuilder(ApiConfig.BASE_URL).append("?act=").append(act);
        try {
            for (String param : params) {
                // Only the value after the first '=' is encoded; the name and the '=' go in as
                // they are, so "q=a b" becomes "&q=a+b". A param with no '=' gives eq -1, so
                // nothing is appended raw and the whole param is encoded.
                int eq = param.indexOf('=');
                url.append('&').append(param, 0, eq + 1)
                        .append(URLEncoder.encode(param.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return url.append("&sign=").append(sign).append("&appid=").append(AppInfo.getAppId(context)).toString();
    }
}
