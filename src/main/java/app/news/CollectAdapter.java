/*
 * Fills rows from the MediaInfo list it shares with ArrayAdapter, so the row count and the row
 * contents come from one list.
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
 * The favourites list: each row shows the article's title and when it was added.
 */
public class CollectAdapter extends ArrayAdapter<MediaInfo> {
    private final Activity activity;
    private final List<MediaInfo> items;

    public CollectAdapter(Activity activity, List<MediaInfo> items) {
        // The base class never inflates resource id 0, because getView builds every row itself.
        super(activity, 0, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and both of its texts are overwritten, so nothing from its
        // previous item remains.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.collect_item, parent, false);
        MediaInfo item = items.get(position);
        ((TextView) row.findViewById(R.id.collect_text_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.collect_text_time)).setText(item.getDateAdded());
        return row;
    }
}
