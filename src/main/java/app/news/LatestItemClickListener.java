/*
 * Opens the tapped row in the news reader, passing the activity's current item list and the
 * "latest" title string.
 */
package app.news;

import android.view.View;
import android.widget.AdapterView;

import com.quavivik.krnews.LatestActivity;
import com.quavivik.krnews.R;

public class LatestItemClickListener implements AdapterView.OnItemClickListener {
    final LatestActivity activity;

    public LatestItemClickListener(LatestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is used as the index into the list as it stands at the moment of the
        // tap.
        activity.startNewsShowActivity(position, LatestActivity.getItems(activity), activity.getString(R.string.latest));
    }
}
