/*
 * Wraps HttpHelper's blocking calls in a new thread per request and hands the outcome back through
 * a handler on the main looper. get sends no body and post sends the encoded RequestParams; a null
 * body is what selects GET in execute. Only an IOException becomes onError.
 */
package common;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.news.HttpHelper;
import app.news.ResultCallback;

/**
 * Asynchronous requests to the account service. The request runs on its own thread; the
 * callback is called on the main thread: onStart, then onSuccess or onError, then onFinish.
 */
public class HttpClient {
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread whatever thread
     * uses this class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, ResultCallback callback) {
        request(url, null, callback);
    }

    public static void post(String url, RequestParams params, ResultCallback callback) {
        request(url, params.toString(), callback);
    }

    private static void request(final String url, final String body, final ResultCallback callback) {
        // onStart runs synchronously on the caller's thread, before the worker thread starts.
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
                // Copied into finals so the inner runnable can capture them.
                final String content = result;
                final Throwable failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // failure alone picks the branch, so a call that returns null without
                        // throwing still reaches onSuccess, with null.
                        if (failure == null) {
                            callback.onSuccess(content);
                        } else {
                            callback.onError(failure, failure.getMessage());
                        }
                        // onFinish runs after either branch, within the same main-thread task.
                        callback.onFinish();
                    }
                });
            }
        }).start();
    }

    private static String execute(String url, String body) throws IOException {
        return body == null ? HttpHelper.httpGet(url, "") : HttpHelper.post(url, body);
    }
}
