/*
 * Click handler that moves the activity to the next item and loads it, or shows a toast when the
 * position is already the last index.
 */
package app.news;

import android.view.View;

import com.quavivik.krnews.NewsShowActivity;
import com.quavivik.krnews.R;

public class NextPageClickListener implements View.OnClickListener {
    final NewsShowActivity activity;

    public NextPageClickListener(NewsShowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int currentIndex = NewsShowActivity.getPosition(activity);
        // With a count of 5, positions 0 to 3 advance and position 4 shows the toast.
        if(currentIndex == NewsShowActivity.getNewsCount(activity) - 1)
            activity.shortToast(R.string.lastPage);
        else {
            NewsShowActivity.incrementPosition(activity);
            NewsShowActivity.triggerLoadNews(activity);
        }
    }
}
