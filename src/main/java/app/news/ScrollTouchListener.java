/*
 * Touch listener for the article view: it sends message 25 to the activity's handler on every move
 * and lift, and leaves the touch itself to the view.
 */
package app.news;

import android.view.MotionEvent;
import android.view.View;

import com.quavivik.krnews.NewsShowActivity;

/**
 * When the finger moves or lifts, the handler (message 25) follows the scroll until it settles,
 * showing the reply bar at the article's end.
 */
public class ScrollTouchListener implements View.OnTouchListener {
    final NewsShowActivity activity;

    public ScrollTouchListener(NewsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Sent on every move event, so one drag can queue many messages.
            NewsShowActivity.getHandler(activity).sendEmptyMessage(25);
        }
        // Returning false lets the view go on scrolling normally.
        return false;
    }
}
