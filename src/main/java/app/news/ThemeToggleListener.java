/*
 * Back button handler: it hides the topic news list and the back button, and shows the topic grid
 * again.
 */
package app.news;

import android.view.View;

import com.quavivik.krnews.ThemeActivity;

/**
 * Back from a topic's news to the topic grid.
 */
public class ThemeToggleListener implements View.OnClickListener {
    final ThemeActivity activity;

    public ThemeToggleListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The selected category is not reset; the next grid tap sets a new one.
        ThemeActivity.getThemeList(activity).setVisibility(View.GONE);
        ThemeActivity.getBackButton(activity).setVisibility(View.GONE);
        ThemeActivity.getGridView(activity).setVisibility(View.VISIBLE);
    }
}
