/*
 * Stand-in for the image-loader library's manager (outside code that can't be had here). It
 * keeps the configuration it is given.
 */
package app.news;

public class ImageManager {
    private static final ImageManager INSTANCE = new ImageManager();
    private ImageCacheConfig config;

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public void init(ImageCacheConfig config) {
        this.config = config;
    }

    public ImageCacheConfig getConfig() {
        return config;
    }
}
