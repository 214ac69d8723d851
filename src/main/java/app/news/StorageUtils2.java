package app.news;

import android.content.Context;

import java.io.File;

/**
 * Where the push module keeps the images and audio of its messages.
 */
public class StorageUtils2 {

    /** An absolute folder path with no trailing "/"; the folder exists. */
    public static String getDownloadDir(Context context) {
        File base = StorageUtils.isExternalStorageMounted() ? context.getExternalCacheDir() : null;
        File dir = new File(base != null ? base : context.getCacheDir(), "push");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
