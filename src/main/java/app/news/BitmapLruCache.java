/*
 * Size-limited bitmap cache that evicts in insertion order. It keeps its own list of stored
 * bitmaps alongside the parent's entries, and that list supplies the eldest bitmap to evict.
 */
package app.news;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BitmapLruCache extends SizeLimitedBitmapCache {
    private final List<Bitmap> bitmaps =
            Collections.synchronizedList(new LinkedList<Bitmap>());

    public BitmapLruCache(int capacity) {
        super(capacity);
    }

    @Override
    public boolean put(String url, Bitmap bitmap) {
        // The bitmap is added to the list only when the parent accepted it, so the list mirrors
        // the parent's contents.
        if(super.put(url, bitmap)){
            bitmaps.add(bitmap);
            return true;
        }

        return false;
    }

    @Override
    public Bitmap remove(String url) {
        // The bitmap is fetched before the parent's remove so its list entry can be dropped too.
        Bitmap bitmap = super.get(url);
        if (null != bitmap) {
            bitmaps.remove(bitmap);
        }
        return super.remove(url);
    }

    @Override
    public void clear() {
        bitmaps.clear();
        super.clear();
    }

    @Override
    protected int sizeOf(Bitmap bitmap) {
        // For example a 100-pixel-wide ARGB_8888 bitmap has 400 row bytes, so a height of 50 costs
        // 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected Bitmap removeEldest() {
        // Index 0 is the earliest inserted bitmap; get never reorders the list.
        return bitmaps.remove(0);
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap bitmap) {
        return new WeakReference<Bitmap>(bitmap);
    }
}
