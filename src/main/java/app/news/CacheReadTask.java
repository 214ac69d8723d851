/*
 * Reads one cache entry in the background by deserializing the key's file. The object is put into
 * the manager's memory map as a SoftReference and posted through the manager's handler to the
 * callback. A missing file or any read failure falls through to posting a CacheMissTask instead,
 * so the callback is answered once either way.
 */
package app.news;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.ref.SoftReference;

class CacheReadTask implements Runnable {
    final CacheManager cache;

    CacheReadTask(CacheManager cache, String key, CacheManager.CacheListener callback) {
        this.cache = cache;
        this.key = key;
        this.callback = callback;
    }

    private final String key;

    private final CacheManager.CacheListener callback;

    @Override
    public void run() {
        File file = new File(CacheManager.getFilePath(cache, key));
        if (file.exists()) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            Object obj = null;
            try {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                obj = ois.readObject();
                // The soft reference lets the memory copy be reclaimed under pressure, while the
                // file stays the lasting copy.
                cache.memoryCache.put(key, new SoftReference<Object>(obj));
                cache.handler.post(new ResultTask(this, callback, obj));
                // Returning skips the miss post below, and the finally block still runs.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    fis.close();
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cache.handler.post(new CacheMissTask(this, callback));
    }
}
