/*
 * Lets a WebView page show a full-screen custom view and then undoes it when the page hides the
 * view. On show it places the view in the activity's layout, switches to landscape and sets the
 * fullscreen window flag. The view and its callback are stored on the activity through static
 * accessors. onShowCustomView sets them and onHideCustomView reads and clears them, so a non-null
 * custom view means one is on screen now.
 */
package app.news;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import com.quavivik.krnews.NewsShowActivity;

public class FullscreenChromeClient extends WebChromeClient {

	final NewsShowActivity activity;

    public FullscreenChromeClient(final NewsShowActivity activity) {
		super();
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (NewsShowActivity.getCustomView(activity) != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Asks for landscape only when it is not already requested.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        NewsShowActivity.getNewsShowLayout(activity).addView(view);
        NewsShowActivity.getNewsShowLayout(activity).setVisibility(View.VISIBLE);

        NewsShowActivity.setCustomView(activity, view);
        NewsShowActivity.setCustomViewCallback(activity, callback);
    }

    @Override
    public void onHideCustomView() {
        // Nothing is on screen, so a hide with no matching show is ignored.
        if (NewsShowActivity.getCustomView(activity) == null) {
            return;
        }
        
        NewsShowActivity.getNewsShowLayout(activity).setVisibility(View.GONE);
        NewsShowActivity.getNewsShowLayout(activity).removeView(NewsShowActivity.getCustomView(activity));
        // The view reference is cleared before the callback runs; the callback stays stored on the
        // activity and is still readable here.
        NewsShowActivity.setCustomView(activity, null);
        NewsShowActivity.getCustomViewCallback(activity).onCustomViewHidden();
    	
        // Always goes back to sensor portrait, whatever orientation was requested before the view
        // was shown.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
        
        // Removes the fullscreen flag through the window attributes, then also clears
        // FLAG_LAYOUT_NO_LIMITS.
        final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
    }
    
}
