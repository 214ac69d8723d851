/*
 * Copies the outcome of an HTTP exchange into the ResponseState it was built with. The status code
 * goes into statusCode. Either the body text or an error text goes into the same content field.
 */
package app.news;

import android.os.Message;

import org.apache.http.HttpResponse;

class StatusResponseHandler extends ResultCallback {
	final ResponseState outer;

    StatusResponseHandler(ResponseState state) {
        super();
        this.outer = state;
    }

    @Override
    void onResponse(HttpResponse response) {
        // The code is stored before super.onResponse runs, so it is already set for anything that
        // call triggers.
        this.outer.statusCode = response.getStatusLine().getStatusCode();
        super.onResponse(response);
        return;
    }

    @Override
    protected void handleMessage(Message message) {
        this.dispatchMessage(message);
        return;
    }

    @Override
    public void onContent(String content) {
        this.outer.content = content;
        return;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // On failure, content holds buildError's text in place of a body.
        this.outer.content = this.outer.buildError(error, content);
        return;
    }
}
