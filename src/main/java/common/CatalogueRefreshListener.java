/*
 * A click listener that reloads the given activity's catalogue through its static reloadCatalogue.
 */
package common;

import android.view.View;

import com.quavivik.krnews.CatalogueActivity;

public class CatalogueRefreshListener implements View.OnClickListener {
    final CatalogueActivity activity;

    public CatalogueRefreshListener(CatalogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CatalogueActivity.reloadCatalogue(activity);
    }
}
