/*
 * Recursive create and delete built on plain java.io.File.
 */
package app.news;

import java.io.File;

/**
 * Folder helpers for the app's files on external storage.
 */
public class FileUtil {

    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the folder and all it holds; true when nothing of it is left, or none was there. */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            // Children are deleted first because File.delete fails on a folder that is not empty.
            // Their results are not checked, so a leftover child makes the folder's own delete
            // return false.
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
