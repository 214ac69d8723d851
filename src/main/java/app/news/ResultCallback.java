/*
 * Base callback whose hooks are all empty, so subclasses override only the stages they need, and
 * calling super does nothing.
 */
package app.news;

/**
 * Callback of an account request made through common.HttpClient. HttpClient calls onStart, then
 * onSuccess with the body or onError, then onFinish, all on the main thread.
 */
public class ResultCallback {

    public void onStart() {
    }

    public void onSuccess(String result) {
    }

    public void onError(Throwable throwable, String message) {
    }

    public void onFinish() {
    }
}
