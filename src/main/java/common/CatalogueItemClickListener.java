/*
 * Opens the news item tapped in the catalogue list, passing its position, the activity's whole
 * news list and the catalogue title to the news screen.
 */
package common;

import android.view.View;
import android.widget.AdapterView;

import com.quavivik.krnews.CatalogueActivity;
import com.quavivik.krnews.R;

public class CatalogueItemClickListener implements AdapterView.OnItemClickListener {
    final CatalogueActivity activity;

    public CatalogueItemClickListener(CatalogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startNewsShowActivity(position, CatalogueActivity.getNewsList(activity), activity.getString(R.string.catalogue));
    }
}
