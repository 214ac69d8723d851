/*
 * Narrows the generic key-value cache to bitmaps keyed by string.
 */
package app.news;

import android.graphics.Bitmap;

public interface BitmapCache extends KeyValueCache<String, Bitmap> {
}
