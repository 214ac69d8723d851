/*
 * Keeps bitmaps behind references in a synchronized map keyed by string, so whether an entry
 * survives garbage collection depends on the reference kind the subclass returns from
 * createReference. The untyped getValue and removeValue forward to the string-keyed methods.
 */
package app.news;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Base cache which stores {@link android.graphics.Bitmap Bitmaps} in {@link java.lang.ref.Reference references}
 * keyed by String. Subclasses decide which kind of reference is created.
 */
public abstract class BitmapReferenceCache implements BitmapCache {
	private final Map<String, Reference<Bitmap>> referenceMap = Collections
			.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

	@Override
	public Object getValue(Object key) {
		// The cast means a non-String key throws ClassCastException.
		return getBitmap((String) key);
	}

	@Override
	public Object removeValue(Object key) {
		return removeBitmap((String) key);
	}

	public Bitmap getBitmap(String key) {
		Bitmap result = null;
		Reference<Bitmap> reference = referenceMap.get(key);
		if (reference != null) {
			// Null comes back both when there is no entry and when the referent has already been
			// collected.
			result = reference.get();
		}
		return result;
	}

	@Override
	public boolean putBitmap(String key, Bitmap bitmap) {
		// Replaces any earlier entry under the same key and always reports success.
		referenceMap.put(key, createReference(bitmap));
		return true;
	}

	public Bitmap removeBitmap(String key) {
		Reference<Bitmap> bmpRef = referenceMap.remove(key);
		return bmpRef == null ? null : bmpRef.get();
	}

	@Override
	public Collection<String> keys() {
		// Iterating a synchronized map's key view needs the map's own lock, and the copy lets
		// callers iterate without holding it.
		synchronized (referenceMap) {
			return new HashSet<String>(referenceMap.keySet());
		}
	}

	@Override
	public void clear() {
		referenceMap.clear();
	}

	/** Creates reference for {@link android.graphics.Bitmap} */
	protected abstract Reference<Bitmap> createReference(Bitmap value);
}
