/*
 * Runs on the timer's thread and only posts message 13, so the position update itself happens on
 * the handler's thread.
 */
package app.news;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Each run asks the handler (message 13) to show the playing position.
 */
public class ProgressTask extends TimerTask {
    private final Handler handler;

    public ProgressTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(13);
    }
}
