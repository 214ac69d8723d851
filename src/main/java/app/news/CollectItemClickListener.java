/*
 * Passes row taps to the activity.
 */
package app.news;

import android.view.View;
import android.widget.AdapterView;

import com.quavivik.krnews.CollectActivity;
import com.quavivik.krnews.R;

/**
 * Opens the tapped favourite, with the others to page through.
 */
public class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final CollectActivity activity;

    public CollectItemClickListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the screen shows, so the tapped row opens first, with the
        // whole list and the collect label passed along.
        activity.startNewsShowActivity(position, CollectActivity.getListItems(activity), activity.getString(R.string.collect));
    }
}
