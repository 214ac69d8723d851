package app.news;

import android.view.View;

import com.quavivik.krnews.CatalogueActivity;

public class CatalogueClickListener implements android.view.View.OnClickListener {
    final CatalogueActivity activity;

    public CatalogueClickListener(CatalogueActivity catalogueactivity) {
        super();
        activity = catalogueactivity;
    }

    // Hides the clicked view and the overlay views, then shows the catalogue.
    @Override
    public void onClick(View view) {
        // 8 is View.GONE and 0 is View.VISIBLE, so the guide overlay is removed and the catalogue
        // becomes the only visible part.
        view.setVisibility(8);
        CatalogueActivity.getOverlayView(activity).setVisibility(8);
        CatalogueActivity.getGuideTextView(activity).setVisibility(8);
        CatalogueActivity.getGuideImageView(activity).setVisibility(8);
        CatalogueActivity.getCatalogueView(activity).setVisibility(0);
    }
}
