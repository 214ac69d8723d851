/*
 * Fills a ListView with recommendation rows built from StringBean items. Each row shows an icon,
 * the app name and a description, and holds the item's link for its click listener. Icons go
 * through AsyncImageLoader: a drawable already returned by load is shown at once, otherwise a
 * placeholder appears and AdapterImageListener later swaps in the loaded image by finding the view
 * tagged with its URL. Rows are recycled, and their ViewHolder is kept as the row's tag.
 */
package app.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.krnews.R;

import java.util.List;

public class RecommendAdapter extends ArrayAdapter<StringBean> {
    public class ViewHolder {
        TextView title;
        TextView desc;
        ImageView icon;
        String url = "";
    }

    private List<StringBean> items;
    Context context;
    ListView listView;
    private AsyncImageLoader imageLoader;

    private boolean thumbnail;

    public RecommendAdapter(Activity context, List<StringBean> datas, final ListView listView, boolean thumbnail) {
        super(context, 0, datas);
        this.listView = listView;
        imageLoader = new AsyncImageLoader();
        this.items = datas;
        this.context = context;
        this.thumbnail = thumbnail;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        StringBean item = items.get(position);
        // Only a freshly inflated row needs its child views looked up. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((Activity) this.getContext()).getLayoutInflater().inflate(R.layout.recommend_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.recommend_image_icon);
            holder.title = (TextView) convertView.findViewById(R.id.recommend_text_title);
            holder.desc = (TextView) convertView.findViewById(R.id.recommend_text_desc);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        String imageUrl = item.getIconUrl();
        if (thumbnail) {
            // In thumbnail mode, "icon.gif" becomes "icon_120.gif". Every ".gif" in the URL is
            // replaced, and other extensions stay unchanged.
            imageUrl = imageUrl.replace(".gif", "_120.gif");
        }
        // The tag is set before load so the callback can find this view. On a recycled row it
        // replaces the old URL, so a late image for the previous item matches no view.
        holder.icon.setTag(imageUrl);
        Drawable cacheImage = imageLoader.load(imageUrl, new AdapterImageListener(this));
        if (cacheImage == null) {
            holder.icon.setImageResource(R.drawable.hj);
        } else {
            holder.icon.setImageDrawable(cacheImage);
        }
        holder.title.setText(item.getAppName());
        holder.desc.setText(item.getDescription());
        holder.url = item.getLink();
        // The tag is set on every call, for new and reused rows alike, so the click listener
        // always reads the current item's link.
        convertView.setTag(holder);
        convertView.setOnClickListener(new ItemClickListener(this));
        return convertView;
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }
}
