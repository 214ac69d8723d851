/*
 * Stand-in for the image-loader library's configuration (outside code that can't be had here).
 * It keeps the configuration.
 */
package app.news;

import android.content.Context;

public class ImageCacheConfig {
    public final ImageDisplayOptions defaultDisplayOptions;
    public final int threadPoolSize;

    ImageCacheConfig(Builder b) {
        defaultDisplayOptions = b.options;
        threadPoolSize = b.threadPoolSize;
    }

    public static class Builder {
        ImageDisplayOptions options;
        int threadPoolSize;

        public Builder(Context context) {
        }

        public Builder defaultDisplayOptions(ImageDisplayOptions options) {
            this.options = options;
            return this;
        }

        public Builder threadPoolSize(int size) {
            threadPoolSize = size;
            return this;
        }

        /** Fills what was not set: simple display options and three threads. */
        public Builder applyDefaults() {
            if (options == null) {
                options = new ImageDisplayOptions.Builder().build();
            }
            if (threadPoolSize <= 0) {
                threadPoolSize = 3;
            }
            return this;
        }

        public ImageCacheConfig build() {
            return new ImageCacheConfig(this);
        }
    }
}
