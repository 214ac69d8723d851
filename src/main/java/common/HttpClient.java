package common;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.news.ResultCallback;

/**
 * Asynchronous requests to the account service. The request runs on its own thread; the
 * callback is called on the main thread: onStart, then onSuccess or onError, then onFinish.
 */
public class HttpClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, ResultCallback callback) {
        request(url, null, callback);
    }

    public static void post(String url, RequestParams params, ResultCallback callback) {
        request(url, params.toString(), callback);
    }

    private static void request(final String url, final String body, final ResultCallback callback) {
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Throwable error = null;
                try {
                    result = execute(url, body);
                } catch (IOException e) {
                    error = e;
                }
                final String content = result;
                final Throwable failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(content);
                        } else {
                            callback.onError(failure, failure.getMessage());
                        }
                        callback.onFinish();
                    }
                });
            }
        }).start();
    }

    private static String execute(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1;) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
