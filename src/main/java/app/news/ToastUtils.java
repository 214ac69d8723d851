/*
 * Shows short toasts one at a time. Every call cancels and drops the previous toast before showing
 * a new one. With a null context the previous toast is still cancelled, but nothing new appears.
 */
package app.news;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils
{
    /**
     * A static reference to the last toast, and so to its context, kept until the next call
     * replaces it.
     */
    private static Toast toast;
    
    public static void show(final Context context, final int resId) {
        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
            ToastUtils.toast = null;
        }
        if (context != null) {
            (ToastUtils.toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT)).show();
        }
    }
    
    public static void show(final Context context, final CharSequence text) {
        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
            ToastUtils.toast = null;
        }
        if (context != null) {
            (ToastUtils.toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)).show();
        }
    }
}
