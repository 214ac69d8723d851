/*
 * Fetches one URL into one file and reports on the main thread: onDownloadStart first, then
 * exactly one of complete or failed. Both posts go to the same main-thread queue, and the start is
 * posted before the worker begins, so it always arrives first.
 */
package app.news;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a worker thread. The listener is called later on the main thread.
 */
public class FileDownloader {

    public interface Listener {
        void onDownloadStart();

        void onDownloadComplete(int httpStatus, File file);

        void onDownloadFailed(int httpStatus, File file);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(final String url, final String absPath, final Listener listener) {
        final File file = new File(absPath);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The status stays 0 when the connection fails before any response code is read.
                int status = 0;
                boolean done = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    status = conn.getResponseCode();
                    // Any status other than 200 writes nothing, leaves an existing file as it was
                    // and ends in failed with that status.
                    if (status == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        FileOutputStream out = new FileOutputStream(file);
                        // The whole body is read into memory before the file is written.
                        out.write(TimeFormatter.readBytes(in));
                        out.close();
                        done = true;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // On an exception the file is deleted so no half-written file remains; status
                    // may still hold the code read before the failure.
                    file.delete();
                }
                final int httpStatus = status;
                final boolean ok = done;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onDownloadComplete(httpStatus, file);
                        } else {
                            listener.onDownloadFailed(httpStatus, file);
                        }
                    }
                });
            }
        }).start();
    }
}
