package app.news;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base cache which keeps a number of {@linkplain android.graphics.Bitmap bitmaps}, limited by their
 * cumulative size, strongly referenced (with hard reference).
 */
public abstract class SizeLimitedBitmapCache extends BitmapReferenceCache {
	/**
	 * 16 * 1024 * 1024 = 16777216 bytes. Exceeding it only logs a warning; the given size is still
	 * used.
	 */
	private static final int MAX_CACHE_BYTES = 16 * 1024 * 1024;// 16 mb
	/**
	 * Must agree with MAX_CACHE_BYTES, since it fills the %1$d in the warning.
	 */
	private static final int WARN_SIZE_MB = 16;// 16 mb
	private final List<Bitmap> bitmapList = Collections
			.synchronizedList(new LinkedList<Bitmap>());
	private final int maxSize;
	private final AtomicInteger currentSize;

	/**
	 * @param maxSize
	 *            Maximum sum of the sizes of the Bitmaps in the cache (in bytes)
	 */
	public SizeLimitedBitmapCache(int maxSize) {
		super();
		this.maxSize = maxSize;
		this.currentSize = new AtomicInteger();
		if (maxSize > MAX_CACHE_BYTES) {
			ErrorLogger.logWarning(
					"You set too large memory cache size (more than %1$d Mb)",
					WARN_SIZE_MB);
		}
	}

	@Override
	public boolean putBitmap(String key, Bitmap bitmap) {
		boolean putSuccessfully = false;
		int valueSize = sizeOf(bitmap);
		final int k_maxSize = getMaxSize();
		int cSize = currentSize.get();
		// Only bitmaps strictly smaller than the limit are held strongly. Larger ones still go
		// into the reference map, and the method returns false.
		if (valueSize < k_maxSize) {
			// Evicts the eldest until the new one fits. With a 10 MB limit, 8 MB held and 4 MB
			// incoming, it evicts until at most 6 MB remain.
			while (cSize + valueSize > k_maxSize) {
				Bitmap removedValue = removeEldest();
				// Size is subtracted only for bitmaps actually in the list; evicted bitmaps stay
				// in the reference map.
				if (bitmapList.remove(removedValue)) {
					cSize = currentSize.addAndGet(-sizeOf(removedValue));
				}
			}
			bitmapList.add(bitmap);
			currentSize.addAndGet(valueSize);
			putSuccessfully = true;
		}
		// Replaces the previous image that was cached with the same key
		super.putBitmap(key, bitmap);
		return putSuccessfully;
	}

	@Override
	public Bitmap removeBitmap(String key) {
		// Looked up before super removes it, so its size can still be subtracted.
		Bitmap value = super.getBitmap(key);
		if (value != null) {
			if (bitmapList.remove(value)) {
				currentSize.addAndGet(-sizeOf(value));
			}
		}
		return super.removeBitmap(key);
	}

	@Override
	public void clear() {
		// Resets the list, the count and the reference map together.
		bitmapList.clear();
		currentSize.set(0);
		super.clear();
	}

	/**
	 * Returns max cache size;
	 */
	protected int getMaxSize() {
		return maxSize;
	}

	/**
	 * Returns size of stored Bitmap for specified image (in bytes)
	 */
	protected abstract int sizeOf(Bitmap value);

	/**
	 * Remove the eldest entry in collection of stored Bitmap's.
	 * 
	 * @return Removed Bitmap
	 */
	protected abstract Bitmap removeEldest();
}
