/*
 * Click handler that asks the activity to open its share dialog through
 * NewsShowActivity.triggerShareDialog; the clicked view is not used.
 */
package app.news;

import android.view.View;

import com.quavivik.krnews.NewsShowActivity;

public class NewsActionListener implements View.OnClickListener {
    final NewsShowActivity activity;
    public NewsActionListener(NewsShowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsShowActivity.triggerShareDialog(activity);
    }
}
