package app.news;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton that takes events on its own handler thread and decides, from the stored policy,
 * whether to queue them now or leave them for the timer.
 */
public final class EventSender {

    /**
     * 10 seconds, used when policy_interval is not stored.
     */
    private static final long DEFAULT_POLICY_INTERVAL = 10 * 1000;
    Timer timer = null;
    TimerTask timerTask = null;
    boolean timerRunning = false;
    SenderHandler handler = null;
    Callback callback = null;

    private EventSender() {
        HandlerThread handlerThread = new HandlerThread("sender_thread");
        handlerThread.start();
        this.handler = new SenderHandler(handlerThread.getLooper());
        this.callback = new PolicyCallback(this);
    }

    /**
     * The holder class delays creating the sender and its thread until the first call.
     */
    public static synchronized EventSender getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Does nothing while a task is scheduled. The period must be positive, since Timer.schedule
     * rejects a non-positive period.
     */
    void startTimer(long period) {
        Logger.d("start timer. peroid:" + period);
        if (this.timer == null) {
            // Daemon timer, so it does not keep the process alive.
            this.timer = new Timer(true);
        }
        if (this.timerTask == null) {
            this.timerTask = new PolicyTask(this);
            this.timer.schedule(this.timerTask, period, period);
            this.timerRunning = true;
        }
    }

    /**
     * A cancelled Timer cannot be reused, so it is dropped here and startTimer makes a new one.
     */
    final void stopTimer() {
        Logger.d("stop timer.");
        if (this.timerRunning) {
            if (this.timerTask != null) {
                this.timerTask.cancel();
                this.timerTask = null;
            }
            if (this.timer != null) {
                this.timer.cancel();
                this.timer.purge();
                this.timer = null;
            }
            this.timerRunning = false;
        }
    }

    /**
     * These actions skip the config check and the onOff switch.
     */
    private boolean isImmediateAction(int actionType) {
        return actionType == 11
                || actionType == 7
                || actionType == 12;
    }

    /**
     * Non-immediate items are queued only while onOff is 0, its default.
     */
    void dispatch(QueueItem info, boolean isImmediatelyAction) {
        // 根据配置判断是否开启
        if (isImmediatelyAction
                || PrefStore.getInt(
                        "onOff", 0) == 0) {
            TaskQueue.getInstance().enqueue(info, callback);
        }
    }

    /**
     * Only these actions may start the timer, and only while stored records exist.
     */
    public void checkAndFlush(QueueItem info) {
        switch (info.getActionType()) {
        	default:
        		break;
        	case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                long itemCount = PrefStore.getCount(PrefStore
                        .getContext());
                Logger.d("count:"+itemCount);
                if (itemCount > 0) {
                    this.callback.onIntervalPositive();
                }
                break;
        }
    }

    public void onDisabled(QueueItem info) {
        Logger.d("");
        this.callback.onIntervalNonPositive();
    }

    public void onSendNow(QueueItem info) {
        Logger.d("");
        this.callback.onIntervalNonPositive();
        dispatch(info, false);
    }

    /**
     * Handled on the sender thread, in the order received.
     */
    public void enqueue(long id, int action, int screen) {
        QueueItem info = new QueueItem(id, action, screen);
        Message msg = this.handler.obtainMessage(0, info);
        this.handler.sendMessage(msg);
    }

    public void stop() {
        stopTimer();
    }

    class SenderHandler extends Handler {
        public SenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            QueueItem info = (QueueItem) msg.obj;
            Logger.d("info.getActionType()" + info.getActionType());
            if (isImmediateAction(info.getActionType())) {
                // event should be send immediately
                dispatch(info, true);
            } else {
                // config is not ready, ignore send request
                boolean configsExist = PrefStore.getBoolean("get_log_config_done", true);
                Logger.d("configDone" + configsExist);
                if (!configsExist) {
                    return;
                }

                long interval = PrefStore
                        .getLong("policy_interval", DEFAULT_POLICY_INTERVAL);
                Logger.d("policy" + Long.signum(interval));
                // A negative interval other than -1 still reaches checkAndFlush, but
                // PolicyCallback starts no timer for it.
                if (interval == 0) {
                    // 0 interval, send event immediately
                    onSendNow(info);
                } else if (interval > 0) {
                    checkAndFlush(info);
                } else if (interval == -1) {
                    // intervel -1, event should be ignore
                    onDisabled(info);
                } else {
                    checkAndFlush(info);
                }
            }
        }
    }

    public interface Callback {
        void onIntervalPositive();

        void onIntervalNonPositive();

        void onApplyConfig();

        void onIdle();
    }

    static class InstanceHolder {
        public static EventSender instance = new EventSender();

        private InstanceHolder() {
        }
    }
}
