/*
 * List adapter for a topic's news rows. It reuses recycled rows and fills title and summary from
 * the list it was given.
 */
package app.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavivik.krnews.R;

import java.util.List;

/**
 * A topic's news: each row shows the title and the summary.
 */
public class ThemeNewsAdapter extends ArrayAdapter<NewsItem> {
    private final Activity activity;
    private final List<NewsItem> items;

    public ThemeNewsAdapter(Activity activity, List<NewsItem> items) {
        // Resource 0 is never inflated, because getView inflates its own layout.
        super(activity, 0, items);
        this.activity = activity;
        // The same list is handed to ArrayAdapter and kept for getView, so changes made through
        // the adapter show up here too.
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Both text views are overwritten every time, so no
        // stale text remains.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.theme_content_list_item, parent, false);
        NewsItem item = items.get(position);
        ((TextView) row.findViewById(R.id.theme_list_text_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.theme_list_text_desc)).setText(item.getSummary());
        return row;
    }
}
