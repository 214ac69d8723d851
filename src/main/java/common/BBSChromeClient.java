/*
 * Routes WebView load progress to one of two displays on the forum activity, chosen by its flags.
 */
package common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quavivik.krnews.BBSActivity;

/**
 * The first load shows the loading animation; a load the user asked for shows the progress bar.
 */
public class BBSChromeClient extends WebChromeClient {
    final BBSActivity activity;

    public BBSChromeClient(BBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // isFirst is checked first and wins over the refresh flag; when neither is set, progress
        // is ignored.
        if (activity.isFirst) {
            activity.webLoadingFirstAnim(progress);
        } else if (activity.isShowProgressByRefresh) {
            activity.webLoadingByClick(progress);
        }
    }
}
