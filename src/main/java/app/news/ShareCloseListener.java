/*
 * Click handler that finishes the activity it was built with, closing that screen; the clicked
 * view is not used.
 */
package app.news;

import android.view.View;

import com.quavivik.krnews.ShareActivity;

public class ShareCloseListener implements View.OnClickListener {
    final ShareActivity activity;

    public ShareCloseListener(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
