/*
 * Image fetching shared by every list that shows pictures. The cache and the main-thread handler
 * are static, so all loader instances see the same images, and a miss on one screen fills the
 * cache for the others.
 */
package app.news;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images by URL on a worker thread and keeps them in memory. load returns a cached image at
 * once, or null, and then calls back on the main thread with the image and its URL.
 */
public class AsyncImageLoader {

    public interface ImageLoadCallback {
        void onImageLoaded(Drawable drawable, String url);
    }

    /**
     * Soft references let the garbage collector drop images under memory pressure; a cleared entry
     * counts as a miss and is fetched again.
     */
    private static final Map<String, SoftReference<Drawable>> CACHE = new HashMap<String, SoftReference<Drawable>>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Drawable load(final String url, final ImageLoadCallback callback) {
        synchronized (CACHE) {
            SoftReference<Drawable> cached = CACHE.get(url);
            // A hit returns at once and starts no thread, so the callback is called only on a
            // miss.
            if (cached != null && cached.get() != null) {
                return cached.get();
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A second load of the same URL, made before this one finishes, starts its own
                // fetch; the later put simply replaces the entry.
                final Drawable drawable = fetch(url);
                if (drawable != null) {
                    synchronized (CACHE) {
                        CACHE.put(url, new SoftReference<Drawable>(drawable));
                    }
                }
                // Posted even when the fetch failed, so the callback must accept a null drawable.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(drawable, url);
                    }
                });
            }
        }).start();
        return null;
    }

    private static Drawable fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            byte[] bytes = TimeFormatter.readBytes(in);
            conn.disconnect();
            return Drawable.createFromStream(new ByteArrayInputStream(bytes), url);
        } catch (Exception e) {
            Log.e("error", e.toString());
            return null;
        }
    }
}
