package app.news;

import android.app.Activity;

/**
 * Prepares the app's folders on external storage, where articles, images and audio are kept.
 */
public class AppInitializer {

    public static void init(Activity activity) {
        if (HttpHelper.isSdCardAvailable()) {
            FileUtil.createDirectory(NewsApiConstants.ARTICLE_DIR);
            FileUtil.createDirectory(NewsApiConstants.IMAGE_DIR);
            FileUtil.createDirectory(NewsApiConstants.AUDIO_DIR);
        }
    }
}
