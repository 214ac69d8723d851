/*
 * Adapts AsyncImageLoader's callback, which is keyed by URL, to one keyed by content ID.
 */
package app.news;

import android.graphics.drawable.Drawable;

/**
 * Loads the head-news image, reporting it with the content ID it belongs to.
 */
public class HeadImageLoader {

    public interface OnImageLoadedListener {
        void imageLoaded(Drawable imageDrawable, Long cid);
    }

    private final AsyncImageLoader loader = new AsyncImageLoader();

    /**
     * cid is captured per call, so overlapping loads each report their own ID. A cached image is
     * returned directly, and the listener is then not called.
     */
    public Drawable loadImage(String url, final long cid, final OnImageLoadedListener listener) {
        return loader.load(url, new AsyncImageLoader.ImageLoadCallback() {
            @Override
            public void onImageLoaded(Drawable drawable, String imageUrl) {
                listener.imageLoaded(drawable, cid);
            }
        });
    }
}
