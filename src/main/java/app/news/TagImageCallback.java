/*
 * Image-load callback for ImageGridAdapter that sets a loaded drawable on the container's view
 * tagged with the load's tag, and skips it when no such view exists or the drawable is null.
 */
package app.news;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class TagImageCallback implements AsyncImageLoader.ImageLoadCallback {
    final ImageGridAdapter outer;

    TagImageCallback(final ImageGridAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onImageLoaded(final Drawable drawable, final String tag) {
        final ImageView imageView = (ImageView) outer.container.findViewWithTag(tag);
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
