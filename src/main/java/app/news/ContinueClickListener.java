/*
 * Leaves the guide for the main screen.
 */
package app.news;

import android.content.Intent;
import android.view.View;

import com.quavivik.krnews.GuideActivity;
import com.quavivik.krnews.MainTabActivity;

/**
 * The guide's continue button: the main tabs open and the guide closes.
 */
public class ContinueClickListener implements View.OnClickListener {
    final GuideActivity activity;

    public ContinueClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainTabActivity.class));
        // Finishing after the tabs start removes the guide from the back stack, so pressing back
        // in the tabs does not return to it.
        activity.finish();
    }
}
