/*
 * Holds a context and a callback so that running it calls ShareHelper.share with both; it does
 * nothing else.
 */
package app.news;

import android.content.Context;

final class ContextRunnable implements Runnable {
    final Context context;
    final MainCallback callback;

    ContextRunnable(Context context,MainCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ShareHelper.share(context,callback);
    }
}
