package app.news;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * The answer to an alias or tags upload (PushConfig.upload).
 */
public abstract class PushCallback extends AsyncHttpResponseHandler {
}
