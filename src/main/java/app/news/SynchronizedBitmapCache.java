/*
 * Bitmap cache wrapper in which keys the comparator treats as equal replace each other. Only put
 * locks the delegate, so the key scan, the removal and the new insert happen as one step; the
 * other methods pass straight through unlocked.
 */
package app.news;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

public class SynchronizedBitmapCache implements BitmapCache{
    private final BitmapCache delegate;
    private final Comparator<String> keyComparator;

    public SynchronizedBitmapCache(BitmapCache delegate, Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    public boolean put(String key, Bitmap bitmap) {
        String replacedKey = null;
        // Keys the comparator treats as equal replace each other. The first matching key is
        // removed before the new put, under the same lock.
        synchronized (delegate) {
            for (String eachKey : delegate.keys()) {
                // For example, with a case-insensitive comparator, putting "A.png" removes an
                // existing "a.png".
                if (0 == keyComparator.compare(key, eachKey)) {
                    replacedKey = eachKey;
                    break;
                }
            }
            if (null != replacedKey) {
                delegate.remove(replacedKey);
            }
            return delegate.put(key, bitmap);
        }
    }

    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    public Bitmap get(String key) {
        return delegate.get(key);
    }

    public void clear() {
        delegate.clear();
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }
}
