/*
 * Opens the tapped news of a topic in the article viewer, passing the row position, the full news
 * list and the theme label.
 */
package app.news;

import android.view.View;
import android.widget.AdapterView;

import com.quavivik.krnews.R;
import com.quavivik.krnews.ThemeActivity;

public class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeActivity activity;

    public ThemeItemClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startNewsShowActivity(position, ThemeActivity.getNewsList(activity), activity.getString(R.string.theme));
    }
}
