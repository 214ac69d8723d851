/*
 * The footer, its button and its loading bar are created once and then reused. The owner must
 * answer each tap with showButton or removeFooter, or the loading bar stays on screen.
 */
package app.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavivik.krnews.R;

/**
 * A list with a "more" footer. A tap on it shows the loading bar and asks the listener for older
 * items; showButton brings the button back, removeFooter drops the footer when none are left,
 * and a new adapter brings it back.
 */
public class LoadMoreListView extends ListView {

    public interface OnRefreshOldListener {
        void onRefreshOld();
    }

    private final View footer;
    private final Button button;
    private final View loading;
    private OnRefreshOldListener listener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with the list as parent only for its layout params; addFooterView attaches it.
        footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, this, false);
        button = (Button) footer.findViewById(R.id.button_footer);
        loading = footer.findViewById(R.id.linearlayout_footer);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides before the listener runs, so a second tap cannot start another
                // load until showButton is called.
                button.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onRefreshOld();
                }
            }
        });
        // isSelectable is false, so the footer cannot be picked as an item.
        addFooterView(footer, null, false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A footer count of zero means removeFooter has run. The footer comes back showing the
        // button, not the loading bar.
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
            showButton();
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshOldListener(OnRefreshOldListener listener) {
        this.listener = listener;
    }

    public void showButton() {
        loading.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
    }

    public void removeFooter() {
        removeFooterView(footer);
    }
}
