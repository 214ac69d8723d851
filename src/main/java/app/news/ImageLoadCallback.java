/*
 * Delivers a loaded image to the ImageView in the adapter's container tagged with the load's tag;
 * if no view carries that tag, the image is dropped.
 */
package app.news;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageLoadCallback implements AsyncImageLoader.ImageLoadCallback {

	final TopicAdapter host;

	ImageLoadCallback(TopicAdapter host) {
		this.host = host;
	}

	@Override
	public void onImageLoaded(Drawable image, String tag) {
		ImageView imageView = (ImageView) host.container.findViewWithTag(tag);
		if (imageView != null) {
			imageView.setImageDrawable(image);
		}
	}
}
