/*
 * Watches the sign-in WebView. It shows and hides the activity's progress bar around each page
 * load. On the first URL that starts with the redirect prefix, it ends the activity with the
 * token, the secret and the name.
 */
package app.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.krnews.OauthActivity;

/**
 * Follows the sign-in page. Its redirect back to AuthHelper.REDIRECT_URL carries the token, which
 * goes back to the caller as result 22.
 */
public class OauthWebViewClient extends WebViewClient {
    final OauthActivity activity;

    public OauthWebViewClient(OauthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith(AuthHelper.REDIRECT_URL)) {
            // Returning false lets the WebView load every other URL itself.
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent result = new Intent();
        // A query parameter missing from the redirect is stored as a null extra.
        result.putExtra(AuthHelper.EXTRA_TOKEN, uri.getQueryParameter(AuthHelper.EXTRA_TOKEN));
        result.putExtra(AuthHelper.EXTRA_TOKEN_SECRET, uri.getQueryParameter(AuthHelper.EXTRA_TOKEN_SECRET));
        result.putExtra(AuthHelper.EXTRA_NAME, uri.getQueryParameter(AuthHelper.EXTRA_NAME));
        activity.setResult(22, result);
        activity.finish();
        // Returning true stops the WebView from loading the redirect URL.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shown at every page start and hidden at every page finish.
        OauthActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        OauthActivity.getProgressBar(activity).setVisibility(View.GONE);
    }
}
