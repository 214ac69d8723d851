/*
 * Rows for a news list with icons, which come from the shared image cache or load in the
 * background.
 */
package app.news;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.krnews.R;

import java.util.List;

/**
 * A news list: each row shows the title, the summary and the icon, which loads by its URL.
 */
public class ImageGridAdapter extends ArrayAdapter<NewsItem> {
    private final Activity activity;
    private final List<NewsItem> items;
    final ListView container;
    private final AsyncImageLoader imageLoader = new AsyncImageLoader();

    public ImageGridAdapter(Activity activity, List<NewsItem> items, ListView container) {
        super(activity, 0, items);
        this.activity = activity;
        this.items = items;
        this.container = container;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.listview_item, parent, false);
        NewsItem item = items.get(position);
        ((TextView) row.findViewById(R.id.list_text_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.list_text_desc)).setText(item.getSummary());
        // The audio badge is hidden on every bind, because these rows never show it and a recycled
        // view may carry any state.
        row.findViewById(R.id.list_image_audio_icon).setVisibility(View.GONE);
        ImageView icon = (ImageView) row.findViewById(R.id.list_image_icon);
        // The tag is set to this row's URL before loading, so a recycled icon now names the image
        // it wants; TagImageCallback, given this adapter, receives that URL with the image.
        icon.setTag(item.getIconUrl());
        Drawable cached = imageLoader.load(item.getIconUrl(), new TagImageCallback(this));
        if (cached != null) {
            icon.setImageDrawable(cached);
        } else {
            // A miss shows the placeholder at once, so a recycled row does not keep the previous
            // item's picture while the new one loads.
            icon.setImageResource(R.drawable.hj);
        }
        return row;
    }
}
