/*
 * Lets tests wait for work that finishes asynchronously by draining the Robolectric main looper
 * again and again until a condition holds, failing after ten seconds.
 */
package app.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/** Shared by the tests: runs the main looper until a condition holds. */
public final class TestUtil {
    private TestUtil() {
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time because background threads keep running between looper
        // idles.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Idling runs any tasks posted to the main thread, including results handed back by
            // worker threads; the sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        // String.valueOf turns a missing toast into "null", so equals never sees null.
        waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
