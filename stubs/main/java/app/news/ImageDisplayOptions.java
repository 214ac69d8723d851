/*
 * Stand-in for the image-loader library's display options (outside code that can't be had
 * here). It keeps the configuration; the app loads its images with AsyncImageLoader.
 */
package app.news;

import android.graphics.Bitmap;

public class ImageDisplayOptions {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final Bitmap.Config bitmapConfig;

    ImageDisplayOptions(Builder b) {
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
        bitmapConfig = b.bitmapConfig;
    }

    public static class Builder {
        boolean cacheInMemory;
        boolean cacheOnDisk;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public Builder cacheInMemory(boolean value) {
            cacheInMemory = value;
            return this;
        }

        public Builder cacheOnDisk(boolean value) {
            cacheOnDisk = value;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public ImageDisplayOptions build() {
            return new ImageDisplayOptions(this);
        }
    }
}
