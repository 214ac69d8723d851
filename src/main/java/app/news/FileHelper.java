/*
 * Merges one folder tree into another, depth first.
 */
package app.news;

import java.io.File;

/**
 * Moves the app's files when their folder changes.
 */
public class FileHelper {

    /**
     * Moves everything under from, the old folder, into to, the folder the app uses now, keeping
     * files that to already has, then removes what is left of from.
     */
    public static void migrateDirectory(String to, String from) {
        File source = new File(from);
        File[] children = source.listFiles();
        // listFiles returns null when from is not a readable folder; then nothing happens, and to
        // is not even created.
        if (children == null) {
            return;
        }
        FileUtil.createDirectory(to);
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                migrateDirectory(target.getPath(), child.getPath());
            } else if (!target.exists()) {
                child.renameTo(target);
            }
        }
        FileUtil.deleteDirectory(from);
    }
}
