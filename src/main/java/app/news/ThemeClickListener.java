/*
 * Click handler that passes its ThemeActivity to ThemeActivity.refresh on every click.
 */
package app.news;

import android.view.View;

import com.quavivik.krnews.ThemeActivity;

public class ThemeClickListener implements View.OnClickListener {

    final ThemeActivity activity;

    public ThemeClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ThemeActivity.refresh(activity);
    }
}
