package app.news;

import java.io.File;

/**
 * Moves the app's files when their folder changes.
 */
public class FileHelper {

    /**
     * Moves everything under from into to, keeping files that to already has, then removes what
     * is left of from.
     */
    public static void migrateDirectory(String from, String to) {
        File source = new File(from);
        File[] children = source.listFiles();
        if (children == null) {
            return;
        }
        FileUtil.createDirectory(to);
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                migrateDirectory(child.getPath(), target.getPath());
            } else if (!target.exists()) {
                child.renameTo(target);
            }
        }
        FileUtil.deleteDirectory(from);
    }
}
