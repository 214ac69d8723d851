package app.news;

import android.view.View;

import com.quavivik.krnews.CatalogueActivity;

public class CatalogueClickListener implements android.view.View.OnClickListener {
    final CatalogueActivity activity;

    public CatalogueClickListener(CatalogueActivity activity) {
        super();
        this.activity = activity;
    }

    // Hides the clicked title button, the list, the refresh button and the progress bar, then
    // shows the catalogue tiles.
    @Override
    public void onClick(View view) {
        // The open category is put away and the tiles become the only visible part.
        view.setVisibility(View.GONE);
        CatalogueActivity.getCatalogueList(activity).setVisibility(View.GONE);
        CatalogueActivity.getRefreshButton(activity).setVisibility(View.GONE);
        CatalogueActivity.getProgressBar(activity).setVisibility(View.GONE);
        CatalogueActivity.getCatalogueLayout(activity).setVisibility(View.VISIBLE);
    }
}
