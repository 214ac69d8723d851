/*
 * Runnable with a priority that wraps another runnable and reports its start and end to an owning
 * job; a null job or runnable is skipped.
 */
package app.news;

public class PriorityTask implements Runnable, Prioritized {
    private int priority;
    private Runnable task;
    private Job job;
    
    public PriorityTask(int priority, Runnable task, Job job) {
        this.priority = priority;
        this.task = task;
        this.job = job;
    }
    
    @Override
    public void run() {
        if (job != null)
            job.onTaskStart(this);
        if (task != null)
            task.run();
        // Not reached if the wrapped runnable throws.
        if (job != null)
            job.onTaskEnd(this);
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
