/*
 * Click handler that finishes the activity passed to its constructor, so a tap closes that screen;
 * the clicked view is not used.
 */
package app.news;

import android.view.View;

import com.quavivik.krnews.RecommendMoreActivity;

public class ClosePageListener implements View.OnClickListener {
    final RecommendMoreActivity activity;

    public ClosePageListener(RecommendMoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
