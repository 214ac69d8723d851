/*
 * Compression helpers: gzip a string into memory, extract a zip archive into a directory, and add
 * up the uncompressed sizes of a zip's file entries. Extraction resolves every entry against the
 * canonical target directory and stops with IOException if an entry would land outside it.
 */
package app.news;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {
	private static final int BUFFER_SIZE = 1024;

	public static ByteArrayOutputStream gzipCompress(String str) throws IOException {

		// The capacity is only a starting size; the buffer grows as needed.
		ByteArrayOutputStream compressed = new ByteArrayOutputStream(str.length());
		GZIPOutputStream gzip = new GZIPOutputStream(compressed);
		gzip.write(str.getBytes(), 0, str.getBytes().length);
		// Closing writes the gzip trailer; returning before close would give an incomplete stream.
		gzip.close();

		return compressed;
	}

	public static void unzipStream(InputStream inputStream, String unzipPath) throws IOException {
		ZipInputStream in = new ZipInputStream(inputStream);
		try {
			// This canonical base is computed once, and every entry path is compared against it.
			File baseDir = new File(unzipPath + File.separator).getCanonicalFile();
			ZipEntry zipEntry = null;
			while ((zipEntry = in.getNextEntry()) != null) {
				String name = zipEntry.getName();

				if (zipEntry.isDirectory()) {
					// Drops the trailing "/" of a directory entry name.
					name = name.substring(0, name.length() - 1);
					File folder = new File(unzipPath + File.separator + name);
					// The check runs before mkdirs or createNewFile, so nothing is created outside
					// the base.
					checkInsideBase(baseDir, folder, zipEntry.getName());
					folder.mkdirs();
				} else {
					File file = new File(unzipPath + File.separator + name);
					checkInsideBase(baseDir, file, zipEntry.getName());
					if (file.getParentFile() != null && !file.exists()) {
						file.getParentFile().mkdirs();
					}
					file.createNewFile();
					try (FileOutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[BUFFER_SIZE];
						int count = -1;
						// read returns -1 at the end of the current entry, not at the end of the
						// archive, so each file gets only its own bytes.
						while ((count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
							out.flush();
						}
					}
				}
			}
		} finally {
			// Closing here also closes the caller's input stream, including when an entry is
			// rejected.
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Throws unless the target's canonical path equals the base or starts with the base plus a
	 * separator. The separator stops "/data/out2/x" from passing for base "/data/out".
	 */
	private static void checkInsideBase(File baseDir, File target, String entryName) throws IOException {
		String basePath = baseDir.getPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		String targetPath = target.getCanonicalPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryName);
		}
	}

	public static void unzipFile(String zipFile, String unzipPath) throws IOException {
		// The FileInputStream opened here is closed by unzipStream's finally block.
		unzipStream(new FileInputStream(zipFile), unzipPath);
	}

	public static void unzipFile(File zipFile, String unzipPath) throws IOException {
		unzipStream(new FileInputStream(zipFile), unzipPath);
	}

    /**
     * An empty name gives 0. On any read error the method falls back to the compressed file's
     * length, which is 0 for a missing file.
     */
    public static long getUncompressedSize(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return 0;
        long files = 0;
        ZipFile zFile = null;
        try {
            zFile = new ZipFile(new File(fileName), ZipFile.OPEN_READ);
            Enumeration<? extends ZipEntry> zEntries = zFile.entries();
            while (zEntries.hasMoreElements()) {
                ZipEntry entry = zEntries.nextElement();
                if (!entry.isDirectory()) {
                    // getSize returns -1 when an entry's size is unknown, which lowers the total.
                    files += entry.getSize();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            files = new File(fileName).length();
        } finally {
            try {
                if (zFile != null) {
                    zFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return files;
    }
}
