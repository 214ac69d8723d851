package app.news;

import android.content.Context;

import java.util.TimerTask;

/**
 * Runs on the timer thread. It stops the timer once the interval is no longer positive or no
 * records remain. Otherwise it queues an immediate batch send (action 12, id -1).
 */
class PolicyTask extends TimerTask {
    final EventSender owner;

    PolicyTask(EventSender owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Context context = PrefStore.getContext();
        Logger.d("wakeup now.");
        long interval = PrefStore
                .getLong("policy_interval", 10000L);
        if (interval <= 0) {
            // stop timer
            owner.stopTimer();
        } else {
            long itemCount = PrefStore
                    .getCount(context);
            if (itemCount <= 0) {
                Logger.d("db empty.");
                owner.stopTimer();
            } else {
                EventSender.getInstance().enqueue(
                        -1, 12, 0);
            }
        }
    }

}
