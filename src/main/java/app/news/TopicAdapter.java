/*
 * Grid adapter for topics. Each cell shows the topic name and an icon loaded by URL through a
 * loader shared by all cells. A drawable the loader returns at once is shown immediately;
 * otherwise the cell keeps a placeholder while ImageLoadCallback, given this adapter, waits for
 * the load. The icon view is tagged with the URL it should show.
 */
package app.news;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.krnews.R;

import java.util.List;

/**
 * The topic grid: each cell shows the topic's icon (its title field holds the IconUrl) and its
 * name (the message field).
 */
public class TopicAdapter extends ArrayAdapter<RecordInfo> {
    private final Activity activity;
    private final List<RecordInfo> topics;
    /**
     * Package-visible, so code holding this adapter can reach the grid.
     */
    final GridView container;
    /**
     * One loader per adapter, shared by every cell.
     */
    private final AsyncImageLoader imageLoader = new AsyncImageLoader();

    public TopicAdapter(Activity activity, List<RecordInfo> topics, GridView container) {
        super(activity, 0, topics);
        this.activity = activity;
        this.topics = topics;
        this.container = container;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.topic_grid_item, parent, false);
        RecordInfo topic = topics.get(position);
        ((TextView) cell.findViewById(R.id.theme_text_title)).setText(topic.getMessage());
        ImageView icon = (ImageView) cell.findViewById(R.id.theme_image_icon);
        // Also set on recycled cells, replacing the previous topic's URL.
        icon.setTag(topic.getTitle());
        // A null icon URL skips loading and goes straight to the placeholder.
        Drawable cached = topic.getTitle() == null ? null : imageLoader.load(topic.getTitle(), new ImageLoadCallback(this));
        if (cached != null) {
            icon.setImageDrawable(cached);
        } else {
            // The placeholder also replaces a recycled cell's old icon.
            icon.setImageResource(R.drawable.hj);
        }
        return cell;
    }
}
