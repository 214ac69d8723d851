/*
 * Sign-in starts with authorize and ends when the calling activity passes the result intent of
 * request 100 to parseResult. The token is asked for directly, through response_type=token, rather
 * than through a code.
 */
package app.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quavivik.krnews.OauthActivity;

/**
 * Sina sign-in: opens the service's authorize page in OauthActivity (request code 100), whose
 * OauthWebViewClient returns result 22 with the token when the page redirects back.
 */
public class AuthHelper {
    public static final String APP_KEY = "krnews";
    public static final String APP_SECRET = "krnews-secret";
    public static final String REDIRECT_URL = "http://www.site.example/oauth/sina";
    public static final String SCOPE = "all";
    public static final String AUTH_URL = "http://api.weibo.example/oauth2/authorize";
    public static final String TOKEN_URL = "http://api.weibo.example/oauth2/access_token";

    /** The extras of OauthActivity's result. */
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_TOKEN_SECRET = "token_secret";
    public static final String EXTRA_NAME = "name";

    private final String appKey;
    private final String appSecret;

    public AuthHelper(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * Uri.Builder percent-encodes each query value, so redirectUrl and scope are passed raw, and
     * the four parameters are added after any query that authUrl already has.
     */
    public void authorize(Activity activity, String redirectUrl, String scope, String authUrl, String tokenUrl) {
        String url = Uri.parse(authUrl).buildUpon().appendQueryParameter("client_id", appKey)
                .appendQueryParameter("redirect_uri", redirectUrl).appendQueryParameter("scope", scope)
                .appendQueryParameter("response_type", "token").build().toString();
        // The built URL travels as the url extra; the caller's onActivityResult must match request
        // code 100 to recognise the reply.
        activity.startActivityForResult(new Intent(activity, OauthActivity.class).putExtra("url", url), 100);
    }

    /** The token (value), its secret (type) and the account name, or null when there is none. */
    public StringHolder parseResult(Intent intent) {
        // TextUtils.isEmpty treats a missing extra and an empty one alike, so a result with no
        // usable token yields null instead of a holder.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(EXTRA_TOKEN))) {
            return null;
        }
        StringHolder holder = new StringHolder();
        holder.setValue(intent.getStringExtra(EXTRA_TOKEN));
        holder.setType(intent.getStringExtra(EXTRA_TOKEN_SECRET));
        holder.setName(intent.getStringExtra(EXTRA_NAME));
        return holder;
    }
}
