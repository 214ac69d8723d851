/*
 * ThreadPoolExecutor that calls an optional listener from its terminated hook, which the executor
 * runs after shutdown once all its threads have ended; the listener is told first, then the base
 * hook runs.
 */
package app.news;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 
 * Thread pool that notifies a listener once it has terminated.
 *
 */
public class TerminationAwarePool extends ThreadPoolExecutor {
    
    private TerminationListener listener;
    
    public TerminationAwarePool(int coreSize, int maxSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue) {
        super(coreSize, maxSize, keepAliveTime, timeUnit, blockingQueue);
    }
 
    public void setListener(TerminationListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected void terminated() {
        if (listener != null)
            listener.onTerminated();
        super.terminated();
    }
}
