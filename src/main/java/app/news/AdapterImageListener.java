/*
 * Image-load callback that puts a loaded drawable into the ImageView of the adapter's list whose
 * tag equals the image URL.
 */
package app.news;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class AdapterImageListener implements AsyncImageLoader.ImageLoadCallback {
    final RecommendAdapter adapter;

    AdapterImageListener(final RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
        ImageView iv = (ImageView) adapter.listView.findViewWithTag(imageUrl);
        // This is null once the row has been retagged for another URL or has left the list, and
        // then the late image is dropped.
        if (iv != null) {
            iv.setImageDrawable(drawable);
        }
    }
}
