/*
 * Writes one cache entry in the background. The key's file is deleted if present, recreated, and
 * filled with the value by Java serialization, so a value that is not Serializable fails in
 * writeObject. Failures are only printed, and the caller gets no result.
 */
package app.news;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

class CacheWriteTask implements Runnable {
    final CacheManager cache;

    CacheWriteTask(final CacheManager cache, final String key, final Object value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    private final String key;

    private final Object value;

    @Override
    public void run() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File f = new File(CacheManager.getFilePath(cache, key));
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            fos = new FileOutputStream(f);
            oos = new ObjectOutputStream(fos);
            // 写入文件
            oos.writeObject(value);
            // Stamps the current time explicitly, so the file's age counts from this write.
            f.setLastModified(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
