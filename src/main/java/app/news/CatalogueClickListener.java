package app.news;

import android.view.View;

import com.quavivik.krnews.CatalogueActivity;

public class CatalogueClickListener implements android.view.View.OnClickListener {
    final CatalogueActivity activity;

    public CatalogueClickListener(CatalogueActivity catalogueactivity) {
        super();
        activity = catalogueactivity;
    }

    // Hides the clicked title button, the list, the refresh button and the progress bar, then
    // shows the catalogue tiles.
    @Override
    public void onClick(View view) {
        // 8 is View.GONE and 0 is View.VISIBLE, so the open category is put away and the tiles
        // become the only visible part.
        view.setVisibility(8);
        CatalogueActivity.getCatalogueList(activity).setVisibility(8);
        CatalogueActivity.getRefreshButton(activity).setVisibility(8);
        CatalogueActivity.getProgressBar(activity).setVisibility(8);
        CatalogueActivity.getCatalogueLayout(activity).setVisibility(0);
    }
}
