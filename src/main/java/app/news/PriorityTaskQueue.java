/*
 * A job on the task manager that holds tasks ordered by priority and offers them through getTask,
 * limited by maxConcurrent and the pause flag. Its hooks work in pairs: getTask only peeks at the
 * head, onTaskDispatched counts that task and takes it off the queue, and onTaskEnd uncounts it
 * and wakes the worker if more tasks wait. cancel only blocks further additions.
 */
package app.news;

import java.util.concurrent.PriorityBlockingQueue;

/** 
 * Processing queue task based on priority. 
 *   
 *  
 */ 
public class PriorityTaskQueue extends Job implements Prioritized {
	private boolean finished;
	private boolean paused;
	private int maxConcurrent;
	private int activeCount;
	private boolean cancelled;
	private int priority;
	/**
	 * Tasks wait here until dispatched. getTask only peeks; the task leaves the queue in
	 * onTaskDispatched.
	 */
	private PriorityBlockingQueue<PriorityTask> queue;
	private TaskManager manager;
	
	/** 
     * Creates a queue with the given priority and registers it with the given manager. 
     * 
     * @param priority the priority of this job 
     * @param manager the manager that dispatches the queued tasks 
     */
	public PriorityTaskQueue(int priority, TaskManager manager) {
		finished = false;
		paused = false;
		// By default one task of this queue runs at a time.
		maxConcurrent = 1;
		activeCount = 0;
		cancelled = false;
		
		this.priority = priority;
		// The initial capacity is 200, but PriorityBlockingQueue grows past it. The comparator
		// decides which task is the head.
		queue = new PriorityBlockingQueue<PriorityTask>(200, new PriorityComparator());
		this.manager = manager;
		// The queue registers in its constructor, so the manager knows it before its first task
		// arrives.
		manager.addJob(this);
	}
	
	public PriorityTaskQueue(int priority) {
	    this(priority, TaskManager.getInstance());
	}
	
	/** 
     * Add task to this job queue. 
     * 
     * @param runnable 
     * @param priority 
     */
	public void addTask(Runnable runnable, int priority) {
        // After cancel, new tasks are ignored, but tasks already queued still run.
        if (runnable != null && !cancelled) {
            synchronized (this) {
                // Each task keeps a reference to this queue as well as its own priority.
                PriorityTask runnableTask = new PriorityTask(priority, runnable, this);
                if (queue != null && runnableTask != null)
                    queue.add(runnableTask);
            }
            // If this queue is no longer registered, for example after shutdownNow replaced the
            // shared manager, it re-registers with the current instance.
            if (!manager.containsJob(this)) {
                TaskManager taskManager = TaskManager.getInstance();
                manager = taskManager;
                taskManager.addJob(this);
            }
            // The worker is woken after every add, even when pause or the concurrency limit will
            // stop getTask from returning the task.
            manager.wakeWorker();
        }
	}
	
	/** 
     * Called to releases assets occupied by the current queue queue. 
     */
	public void dispose() {
        // Pending tasks are dropped before the job is removed; tasks already dispatched are not
        // touched here.
        clearQueue();
        manager.removeJob(this); 
	}
	
	public void setFinished(boolean finished) {
	    this.finished = finished;
	}
	
	/**
     * Removes all pending tasks from the queue.
     */
    public synchronized void clearQueue() {
        if (queue != null)
            queue.clear();
    }
    
    /**
     * Pause the whole process queue. 
     */
    public void pause() {
        paused = true;
    }
    
    /**
     * The resumption of the processor tasks can begin task processing.
     */
    public void resume() {
        paused = false;
        // The worker is woken only when something waits, since pause leaves tasks in the queue.
        if (queue.size() > 0)
            manager.wakeWorker();
    }
    
    /**
     * Concurrent number of tasks allowed at the same time
     */
    public void setMaxConcurrent(int maxConcurrent) {
        // Only getTask reads this. Lowering it does not stop tasks already running; it holds back
        // new ones until activeCount falls below the new limit.
        this.maxConcurrent = maxConcurrent;
    }
    
    public int getMaxConcurrent() {
        return maxConcurrent;
    }

	@Override
	public int getPriority() {
		return this.priority;
	}
	
	@Override
	protected synchronized PriorityTask getTask() {
		// Returns null when the queue is empty, paused or at its limit. Otherwise the head stays
		// in the queue, so repeated calls before dispatch return the same task.
		if (queue == null)
			return null;
		else if (queue.size() < 1)
			return null;
		else if (!paused && activeCount < maxConcurrent)
			return queue.peek();
		else
			return null;
    }
	
	@Override
	protected void onTaskStart(PriorityTask task) {}

	@Override
	protected void onTaskEnd(PriorityTask task) {
		// Example: with maxConcurrent 1, dispatch raises activeCount to 1, and getTask returns
		// null until this brings it back to 0.
		activeCount--;
		if (queue.size() > 0)
			manager.wakeWorker();
	}
	
	@Override
	protected boolean isFinished() {
	    // False until setFinished(true), so an empty queue stays on the manager's stack.
	    return finished;
	}
	
	@Override
	protected void cancel() {
        cancelled = true;
    }
	
	@Override
	protected boolean hasTask() {
		return queue.size() > 0;
    }
	
	@Override
	protected void onTaskDispatched(PriorityTask task) {
        // Counted here and decremented in onTaskEnd. Together they bound running tasks by
        // maxConcurrent.
        activeCount++;
        queue.remove(task);
    }
}
