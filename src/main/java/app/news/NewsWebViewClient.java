/*
 * Each finished page load shows the agree bar, writes the count on its button, enables the button
 * and then asks for fresh comments. All of this state lives in the activity and is reached through
 * its static accessors.
 */
package app.news;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.krnews.NewsShowActivity;

/**
 * When the article page has loaded, the agree bar shows its count and the latest comments.
 */
public class NewsWebViewClient extends WebViewClient {
    final NewsShowActivity activity;

    public NewsWebViewClient(NewsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs on every finished load, not only the first.
        NewsShowActivity.getAgreeView(activity).setVisibility(View.VISIBLE);
        NewsShowActivity.getAgreeButton(activity).setText(NewsShowActivity.getAgreeCount(activity));
        NewsShowActivity.getAgreeButton(activity).setEnabled(true);
        NewsShowActivity.triggerRefreshComments(activity);
    }
}
