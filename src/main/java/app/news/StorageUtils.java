/*
 * Storage helpers for Android: they check whether external storage is mounted, measure free and
 * total bytes of the volume holding a path, format byte counts, decode a bitmap file, delete files
 * and folders, list writable mount points and pick a cache folder. Each size query walks a missing
 * path up to its nearest existing ancestor before asking StatFs, and reports 0 when StatFs cannot
 * be built. Deletion renames first and then removes, recursing through folders by calling back
 * into deleteFileSafely for every child.
 */
package app.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储工具类
 * 
 *
 */
public class StorageUtils {

    /** 10Mb */
    public static final long LOW_SPACE_THRESHOLD = 1024 * 1024 * 10;
    /**
     * Computed once when the class loads, and ends with '/'.
     */
    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /**
     * Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
     */
    public static boolean isExternalStorageMounted() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 获取外部存储的可用空间
     * 
     * @return 外部可用空间
     */
    public static long getExternalAvailableBytes() {

        String storageDirectory = Environment.getExternalStorageDirectory().toString();
        StatFs stat = null;
        try {
            stat = new StatFs(storageDirectory);
            // Both factors are cast to long before multiplying so large volumes do not overflow
            // int, e.g. 1,000,000 blocks of 4096 bytes is 4,096,000,000.
            return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();

        } catch (RuntimeException ex) {
            // A StatFs failure reads as 0 bytes, the same as a full volume.
            return 0;
        }
    }
    
    /**
     * 外部存储空间不足
     * 
     * @return 空间不足则返回true，否则返回false
     */
    public static boolean isExternalLowSpace() {

        // The threshold is 10 MiB, 10,485,760 bytes; an unreadable volume counts as low because it
        // reports 0.
        return getExternalAvailableBytes() < LOW_SPACE_THRESHOLD;
    }
    
    /**
     * 判断储存空间是否不足
     * 
     * @return 空间不足则返回true，否则返回false
     */
    public static boolean isLowSpace(String path) {

        return getFreeBytes(path) < LOW_SPACE_THRESHOLD;
    }
    
    /**
     * 获取该目录所在存储空间可用大小
     * 
     * @param path 存储路径
     * @return 可用空间大小
     */
    public static long getFreeBytes(String path) {

        File file = new File(path);
        // A path not yet created is measured on its volume: for a/b/c where only a exists, a is
        // the one asked.
        while (!file.exists()) {
            file = file.getParentFile();
            // With no existing ancestor, file is null, getAbsolutePath throws
            // NullPointerException, and the catch below turns that into 0.
            if (file == null) {
                break;
            }
        }
        StatFs stat = null;
        try {
            stat = new StatFs(file.getAbsolutePath());
            // Only the blocks usable by apps count, not those reserved for the system.
            return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } catch (RuntimeException ex) {
            return 0;
        }

    }
    
    /**
     * 获取该目录所在存储空间总共大小
     * 
     * @param path 存储路径
     * @return 总共存储空间
     */
    public static long getTotalBytes(String path) {

        File file = new File(path);
        while (!file.exists()) {
            file = file.getParentFile();
            if (file == null) {
                break;
            }
        }
        StatFs stat = null;
        try {
            stat = new StatFs(file.getAbsolutePath());
            // Counts every block of the volume, so used and reserved space are included.
            return (long) stat.getBlockCount() * (long) stat.getBlockSize();
        } catch (RuntimeException ex) {
            return 0;
        }

    }

    /**
     * 获取该目录所在存储空间的可用大小
     * 
     * @param path 存储路径
     * @return 可用空间大小
     */
    public static long getAvailableBytes(String path) {

        File file = new File(path);
        while (!file.exists()) {
            file = file.getParentFile();
            if (file == null) {
                break;
            }
        }
        StatFs stat = null;
        try {
            stat = new StatFs(file.getAbsolutePath());
            // Gives the same figure as getFreeBytes.
            return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } catch (RuntimeException ex) {
            return 0;
        }
    }
    
    /**
     * 获取当前外存状态
     * 
     * @return 挂载则返回true，否则返回false
     */
    public static boolean isExternalStorageReady() {

        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 把文件中的数据读取到Bitmap中
     * 
     * @param strFileName  读取的文件全路径名
     * @return Bitmap
     */
    public static Bitmap decodeBitmapFile(String strFileName) {

        Bitmap bitmap = null;
    
        try {
            // A missing file throws FileNotFoundException, an IOException, and an undecodable file
            // makes decodeStream return null; either way the result is null.
            InputStream is = new FileInputStream(strFileName);
           
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * 格式化文件大小
     * 
     * @param bytes 字节数
     * @return 格式化之后的文件大小字符串
     */
    public static String formatSize(long bytes) {

        // Integer division picks the unit in steps of 1024: 1,572,864 bytes gives '1.5MB', 1536
        // gives '1KB' because KB is truncated, and 500 gives '500B'.
        if (bytes / (1024 * 1024) > 0) {
            float tmpSize = (float) (bytes) / (float) (1024 * 1024);
            // '#.##' keeps up to two decimals and drops trailing zeros, so 1,048,576 bytes gives
            // '1MB'.
            DecimalFormat df = new DecimalFormat("#.##");
            return "" + df.format(tmpSize) + "MB";
        } else if (bytes / 1024 > 0) {
            return "" + (bytes / 1024) + "KB";
        } else {
            return "" + bytes + "B";
        }
    }
    
    /**
     * Formats file size.
     *
     * @param context context
     * @param size    file size
     * @return formatted String
     */
    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
    
    /**
     * 删除文件(文件夹)
     *
     * @param src the file (directory) that to be removed
     * @return true if delete succeeded.
     */
    public static boolean deleteFileSafely(File src) {
        boolean ret = false;
        if (src.exists()) {
            // A millisecond suffix gives the copy a new name; the rename frees the original name
            // at once, even if removing the copy later fails.
            final long cmp = System.currentTimeMillis();
            final File toDel = new File(src + "_" + cmp);
            // 重命名
            boolean renamed = src.renameTo(toDel);
            if (renamed) {
                // 再删除重命名后的目录或文件
                ret = deleteRecursive(toDel);
            } else {
                ret = renamed;
            }
        } else {
            Log.e(null, "File does not exist.");
        }
        return ret;
    }
    
    /**
     * 遍历删除文件(文件夹)
     * 
     * @param src the file (directory) that to be removed
     *            
     * @return true if delete succeeded.
     */
    private static boolean deleteRecursive(File src) {
        // Starts true and each step ANDs in its result, so one failure yields false while the
        // remaining entries are still tried.
        boolean ret = true;
        if (src.exists()) {
            if (src.isDirectory()) {
                // Children go through deleteFileSafely, so each one is renamed before removal.
                for (File toDel : src.listFiles()) {
                    ret &= deleteFileSafely(toDel);
                }
                // The folder goes last because File.delete removes only empty folders; once it is
                // gone, isFile below is false, so nothing is deleted twice.
                ret &= src.delete();
            }
            if (src.isFile()) {
                ret &= src.delete();
            }
            if (!ret) {
                Log.e(null, "Delete failed;");
            }
            return ret;
        } else {
            Log.e(null, "File does not exist.");
            return false;
        }
    }
    
    /** 获取手机挂载的sd卡路径 **/
    public static List<String> getMountedStoragePaths()
    {
        List<String> mountedPaths = new ArrayList<String>();
        
        String state = Environment.getExternalStorageState();
        File file = Environment.getExternalStorageDirectory();
        String sdPath = file.getAbsolutePath();
        // The primary storage path comes first, and only when it is mounted, an existing folder
        // and writable.
        if (state.equals(Environment.MEDIA_MOUNTED) && file.exists() && file.isDirectory() && file.canWrite()) {
            mountedPaths.add(sdPath);
        }

        try {
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec("mount"); /** 执行命令"mount" **/
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                // A mount line is kept when it names fat, fuse or storage and none of the excluded
                // words below.
                if (line.contains("fat") || line.contains("fuse") || line.contains("storage")) {
                    if (line.contains("secure")) continue;
                    if (line.contains("asec")) continue;
                    if (line.contains("firmware")) continue;
                    if (line.contains("shell")) continue;
                    if (line.contains("obb")) continue;
                    if (line.contains("legacy")) continue;
                    if (line.contains("data")) continue;
                    // The second space-separated field is taken as the mount point.
                    String columns[] = line.split(" ");
                    if (columns.length > 1) {
                        String path = columns[1];
                        if(path.contains("/")) { /** 必须包含'/' **/
                            if(!path.contains("data") && !path.contains("Data")) {
                                File f = new File(path);
                                if (f.exists() && f.isDirectory() && f.canWrite()) { 
                                    // Only the primary path is screened as a repeat; other points
                                    // are added as each line lists them.
                                    if(!path.equals(sdPath)) { /** 判断是否和系统的sd卡路径重复 **/
                                        mountedPaths.add(path);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            br.close();
            proc.destroy();
        } catch (IOException e) {
            // If mount cannot be run, the list holds only what was found so far.
            e.printStackTrace();
        }

        return mountedPaths;
    }

    /**
     * Where the push module keeps the images and audio of its messages: an absolute folder path
     * with no trailing "/"; the folder exists.
     */
    public static String getDownloadDir(Context context) {
        // The external cache is used only when storage is mounted and getExternalCacheDir gives a
        // folder; otherwise the internal cache holds 'push'.
        File base = isExternalStorageMounted() ? context.getExternalCacheDir() : null;
        File dir = new File(base != null ? base : context.getCacheDir(), "push");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
