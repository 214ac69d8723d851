/*
 * Retry handler for the forum page's error panel, which clears the error state before loading
 * again.
 */
package common;

import android.view.View;
import android.widget.Toast;

import com.quavivik.krnews.BBSActivity;
import com.quavivik.krnews.R;

/**
 * The error panel's retry: with network, hides the panel and loads the page again.
 */
public class BBSRefreshListener implements View.OnClickListener {
    final BBSActivity activity;

    public BBSRefreshListener(BBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without network nothing changes: the panel stays visible and only a toast is shown.
        if (!activity.checkNetwork()) {
            Toast.makeText(activity, R.string.NetWorkUnavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // The error flag is cleared before the reload so onPageFinished in BBSWebViewClient can
        // show the web view again; isShowProgressByRefresh makes BBSChromeClient report progress
        // through webLoadingByClick.
        activity.isCurrentWebLoadingError = false;
        activity.mFaileLoading.setVisibility(View.GONE);
        activity.isShowProgressByRefresh = true;
        activity.reloadWeb(0);
    }
}
