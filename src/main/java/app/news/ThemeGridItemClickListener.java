/*
 * Handles taps on the topic grid. A real topic hides the grid, labels the back button with the
 * topic name and shows it, stores the topic code as the category and starts fetching that topic's
 * news.
 */
package app.news;

import android.view.View;
import android.widget.AdapterView;

import com.quavivik.krnews.ThemeActivity;

/**
 * A topic opens its news in place of the grid, with the back button named after it.
 */
public class ThemeGridItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeActivity activity;

    public ThemeGridItemClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index the activity's topic list directly, so the grid must be backed by that
        // same list.
        RecordInfo topic = (RecordInfo) ThemeActivity.getTopicList(activity).get(position);
        // Code -1 is the "more topics" cell, which is not a topic of its own.
        if (topic.getCode() == -1) {
            return;
        }
        // Set before fetchNews is called, so the category is already in place when the fetch
        // starts.
        ThemeActivity.setCateId(activity, topic.getCode());
        ThemeActivity.getGridView(activity).setVisibility(View.GONE);
        ThemeActivity.getBackButton(activity).setText(topic.getMessage());
        ThemeActivity.getBackButton(activity).setVisibility(View.VISIBLE);
        ThemeActivity.fetchNews(activity);
    }
}
