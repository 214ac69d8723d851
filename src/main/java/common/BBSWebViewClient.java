/*
 * Ties the forum WebView to the activity's state flags: a link check decides between in-page and
 * outside loading, a load error sets isCurrentWebLoadingError and shows mFaileLoading, and a
 * finished page reveals mBBSWeb only when no error was flagged. BBSRefreshListener clears that
 * flag before a retry.
 */
package common;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.krnews.BBSActivity;

/**
 * Forum links stay in the page; others go to the browser. A load error shows the retry panel.
 */
public class BBSWebViewClient extends WebViewClient {
    final BBSActivity activity;

    public BBSWebViewClient(BBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // checkLinkType decides; true keeps the link in this WebView.
        if (activity.checkLinkType(url)) {
            view.loadUrl(url);
        } else {
            // Records that the link was handed to another app before starting it.
            activity.isJump2SysIE = true;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        // Returning true in both branches means the WebView never loads the URL on its own; the
        // in-page case loads it explicitly above.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.isCurrentWebLoadingError = true;
        activity.mFaileLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The load is cancelled and only isSslError records it; the error panel is not touched
        // here.
        activity.isSslError = true;
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The flag keeps the web view hidden whenever onReceivedError has run for this load.
        if (!activity.isCurrentWebLoadingError) {
            activity.mBBSWeb.setVisibility(View.VISIBLE);
        }
    }
}
