package app.news;

import android.graphics.Bitmap;

/**
 * Simple interface for image pre-processing.
 * 
 */
public interface BitmapProcessor {
	/**
	 * Processes Bitmap (crop, resize, round etc.)
	 * 
	 * @param bitmap
	 *            Original bitmap
	 * @return Processed bitmap
	 */
	Bitmap process(Bitmap bitmap);
}
