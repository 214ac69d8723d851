package app.news;

/**
 * Reads the interval fresh on each call, so the timer follows the latest stored policy.
 */
class PolicyCallback implements EventSender.Callback {
    final EventSender owner;

    PolicyCallback(EventSender owner) {
        this.owner = owner;
    }

    @Override
    public void onIntervalPositive() {
        long interval = PrefStore
                .getLong("policy_interval", 10000L);
        if (interval > 0 && !owner.timerRunning) {
            owner.startTimer(interval);
        }
    }

    @Override
    public void onIntervalNonPositive() {
        long interval = PrefStore
                .getLong("policy_interval", 10000L);
        if (interval <= 0 && this.owner.timerRunning) {
            this.owner.stopTimer();
        }
    }

    @Override
    public void onApplyConfig() {
        Logger.d("applyConfig");
        // Queues a batch send (action 8, id -1) of stored records once config is applied.
        PrefStore.putBoolean("get_log_config_done", true);
        EventSender.getInstance().enqueue(-1, 8, 0);
    }

    @Override
    public void onIdle() {
    }
}
