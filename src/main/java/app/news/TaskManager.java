/*
 * Runs jobs on two thread pools from one daemon worker thread. addJob pushes low and normal jobs
 * on one stack and high and urgent jobs on another; the worker loop dispatches at most one task
 * per pass, trying the high stack first, and waits until wakeWorker signals new work. Both stacks
 * and the dispatch step are guarded by the primaryJobs monitor. Shutdown either drains until
 * nothing is left to dispatch or clears everything at once, and the shared instance is then
 * dropped so getInstance builds a new one.
 */
package app.news;

import java.util.Stack;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class TaskManager implements Runnable, TerminationListener {
    
	private static final int STATE_IDLE = 0;
	private static final int STATE_SHUTTING_DOWN = 1;
	private static final int STATE_STOPPED = 2;
    
	private static final int SECONDARY_CORE_SIZE = 5;
	private static final int SECONDARY_MAX_SIZE = 30;
	private static final int PRIORITY_CAP = 3;
    
	private int queueCapacity;
	private TerminationAwarePool primaryPool;
	private TerminationAwarePool secondaryPool;
	private Stack<Job> primaryJobs;
	private Stack<Job> secondaryJobs;
	/**
	 * STATE_DRAINING shares the value 1 with STATE_SHUTTING_DOWN, so draining makes addJob and
	 * containsJob refuse jobs.
	 */
	private static final int STATE_DRAINING = 1;
	private boolean running;
	private Thread worker;
	private TerminationListener listener;
	/**
	 * Set by wakeWorker and cleared by the worker loop; a wakeup that arrives before the worker
	 * waits makes it skip the wait.
	 */
	private boolean wakeupRequested;
	
	/**
	 * The construct function.
	 * @param primaryCoreSize - the core pool size of manager
	 * @param primaryMaxSize - the max pool size of manager
	 * @param secondaryCoreSize - the core pool size of secondary thread pool;
	 * @param secondaryMaxSize - the max pool size of secondary thread pool;
	 */
	protected TaskManager(int primaryCoreSize, int primaryMaxSize, int secondaryCoreSize, int secondaryMaxSize) {
	    queueCapacity = 1;
	    // Keep-alive is 20000 microseconds, 20 ms, for threads above the core size. Each pool
	    // queues at most one waiting task, so once its core threads are busy further work starts
	    // extra threads up to the maximum.
	    primaryPool = new TerminationAwarePool(primaryCoreSize, primaryMaxSize, 20000, TimeUnit.MICROSECONDS, new ArrayBlockingQueue(queueCapacity));
        secondaryPool = new TerminationAwarePool(secondaryCoreSize, secondaryMaxSize, 20000, TimeUnit.MICROSECONDS, new ArrayBlockingQueue(queueCapacity));
        primaryJobs = new Stack<Job>();
        secondaryJobs = new Stack<Job>();
        if (secondaryPool != null)
            secondaryPool.setListener(this);
        if (primaryPool != null)
            primaryPool.setListener(this);
        state = STATE_IDLE;
        running = true;
        wakeupRequested = true;
        worker = new Thread(this, "TBThreadPoolMgr");
        worker.setDaemon(true);
        worker.start();
	}
	
	/**
	 * Default initial size of construct function.
	 */
	protected TaskManager() {
	    // Primary pool 1 core and 3 max threads; secondary 5 core and 30 max.
	    this(1, 3, 5, 30);
	}
	
	public int getState() {
		return state;
	}
	
	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static synchronized TaskManager getInstance() {
		// Created lazily under the class lock; shutdownNow and a finished drain reset it to null,
		// so the next call builds a fresh manager with a new worker thread.
		if (instance == null)
			instance = new TaskManager();
		return instance;
	}
	
	 /**
     * Registers a job with the job stack that matches its priority.
     *    
     * @param job the job to register
     */
	public void addJob(Job job) {
	    synchronized (primaryJobs) {
	        if (job != null) {
	            if (state == STATE_SHUTTING_DOWN || state == STATE_STOPPED)
	                return;
	            else {
	                // Priorities outside 0 to 3 are dropped; a job already on its stack is not
	                // pushed twice, and later pushes sit on top, where dispatch looks first.
	                switch (job.getPriority()) {
	                default:
	                    return;
	                case Prioritized.PRIORITY_NORMAL:
	                case Prioritized.PRIORITY_LOW:
	                    if (primaryJobs != null && !primaryJobs.contains(job))
	                        primaryJobs.push(job);
	                    break;
	                case Prioritized.PRIORITY_HIGH:
	                case Prioritized.PRIORITY_URGENT:
	                    if (secondaryJobs != null && !secondaryJobs.contains(job))
	                        secondaryJobs.push(job);
	                    break;
	                }
	            }
	        }
	    }
	}
	
	public boolean containsJob(Job job) {
	    synchronized (primaryJobs) {
            if (job != null) {
                if (state == STATE_SHUTTING_DOWN || state == STATE_STOPPED)
                    return false;
                else {
                    switch (job.getPriority()) {
                    default:
                        return false;
                    case Prioritized.PRIORITY_LOW:
                    case Prioritized.PRIORITY_NORMAL:
                        if (primaryJobs != null)
                            return primaryJobs.contains(job);
                        else
                            return false;
                    case Prioritized.PRIORITY_HIGH:
                    case Prioritized.PRIORITY_URGENT:
                        if (secondaryJobs != null)
                            return secondaryJobs.contains(job);
                        else
                            return false;
                    }
                }
            }
            else
                return false;
	    }
	}
	
	/**
	 * Works in any state; the job's current priority picks which stack is searched.
	 */
	public void removeJob(Job job) {
	    synchronized (primaryJobs) {
	        if (job == null)
	            return;
	        else {
	            switch (job.getPriority()) {
	            default:
	                return ;
	            case Prioritized.PRIORITY_LOW:
	            case Prioritized.PRIORITY_NORMAL:
	                if (primaryJobs != null)
	                    primaryJobs.remove(job);
	                break;
	            case Prioritized.PRIORITY_HIGH:
	            case Prioritized.PRIORITY_URGENT:
	                if (secondaryJobs != null)
	                    secondaryJobs.remove(job);
	                break;
	            }
	        }
        }
	}
	
	/**
     * Set termination listens
     * 
     * @param listener the listening class which needs to implement @class TerminationListener
     */
    public void setListener(TerminationListener listener) {
    	this.listener = listener;
    }
    
    /**
     * Cancels all jobs; the worker shuts the pools down once nothing more can be dispatched.
     */
    public static void shutdownGracefully() {
        // Setting the draining state first stops new jobs from being added; the worker shuts both
        // pools down on its first pass that finds nothing to dispatch.
        if (instance != null) {
            instance.state = STATE_DRAINING;
            instance.wakeWorker();
            synchronized (instance.primaryJobs) {
                int count1 = instance.secondaryJobs.size();
                for (int i = 0; i < count1; i++) {
                    // Jobs are cancelled from the top of each stack down, high stack first.
                    instance.secondaryJobs.elementAt(count1 - i -1).cancel();
                }
                int count2 = instance.primaryJobs.size();
                for (int i = 0; i < count2; i++) {
                    instance.primaryJobs.elementAt(count2 - i - 1).cancel();
                }
            }
        }
    }
    
    /**
     * Terminate thread right now. The current task will be removed without waiting for completion.
     */
    public static void shutdownNow() {
        if (instance != null) {
            instance.state = STATE_STOPPED;
            synchronized (instance.primaryJobs) {
                instance.secondaryJobs.clear();
                instance.primaryJobs.clear();                
            }
            instance.running = false;
            // The wakeup lets a waiting worker see running is false and leave its loop.
            instance.wakeWorker();
            instance.secondaryPool.shutdownNow();
            instance.primaryPool.shutdownNow();
            instance = null;
        }
    }
    
    /**
     * Dispatch loop of the worker thread.
     */
	@Override
	public void run() {
		while (running) {
            try {
                boolean dispatchSuccess;
                synchronized (primaryJobs) {
                    // Urgent jobs go first; the second dispatch is tried only when the first found
                    // no task.
                    dispatchSuccess = dispatch(secondaryPool, secondaryJobs) || dispatch(primaryPool, primaryJobs);
                }
                if (!dispatchSuccess) {
                    // Idle and not draining: when a wakeup came in since the last pass, sleep 1 ms
                    // and skip the wait, otherwise block until wakeWorker notifies. Clearing the
                    // flag afterwards makes the next idle pass wait.
                    if (state != STATE_DRAINING) {
                        if (wakeupRequested)
                            Thread.sleep(1);
                        synchronized (worker) {
                            if (!wakeupRequested)
                                worker.wait();
                        }
                        wakeupRequested = false;
                    }
                    else {
                        // Draining with nothing left to dispatch: pools stop taking work but
                        // finish queued tasks, and the worker loop ends.
                        secondaryPool.shutdown();
                        primaryPool.shutdown();
                        running = false;
                        instance = null;
                        state = STATE_STOPPED;
                    }
                }
                else {
                    // After a dispatch the loop runs again after 1 ms without waiting, since more
                    // tasks may be ready.
                    wakeupRequested = false;
                    Thread.sleep(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } 
        }
	}
	
	
	/**
	 * Walks the stack from top to bottom and stops at the first job with a non-null task,
	 * returning true even when the pool was full and the task stayed with its job. Finished jobs
	 * without a task are removed on the way; removing while walking down leaves the lower,
	 * unvisited indices unchanged. Example: with A, B, C pushed in order and only A holding a
	 * task, finished C and B are removed, then A's task is executed.
	 */
	private boolean dispatch(TerminationAwarePool pool, Stack<Job> jobs) {
	    boolean result = false;
	    if (jobs != null) {
	        int jobQty = jobs.size();
	        for (int i = 0; i < jobQty; i++) {
	            Job job = jobs.elementAt(jobQty - i - 1);
	            if (job.hasTask()) {
	                PriorityTask task = job.getTask();
	                if (task != null) {
	                    result = true;
	                    try {
	                        if (pool != null) {
	                            // onTaskDispatched runs only after execute accepted the task, so a
	                            // task skipped or rejected stays with its job.
	                            if (pool.getActiveCount() < pool.getMaximumPoolSize()) {
	                                pool.execute(task);
	                                job.onTaskDispatched(task);
	                                // once the core threads are busy, submit and withdraw a no-op runnable
	                                if (pool.getActiveCount() >= pool.getCorePoolSize()) {
	                                    Runnable waste = new SaturationProbe();
	                                    pool.execute(waste);
	                                    pool.remove(waste);
	                                }
	                            }
	                        }
	                        break;
	                    } catch (RejectedExecutionException e) {
	                        e.printStackTrace();
	                        break;
	                       }                               
	                }
	            }
	            else if (job.isFinished())
	                jobs.remove(job);
	        }
	    }
	    return result;
	}

	class SaturationProbe implements Runnable{
        
        @Override
        public void run() {
            //do nothing             
        }
    }

	@Override
	public void onTerminated() {
	    // Each pool calls this on terminating; the listener is told only when both pools report
	    // terminated.
	    if (secondaryPool.isTerminated() && primaryPool.isTerminated()) {
	        if (listener != null)
	            listener.onTerminated();
	    }
	}
	
	 public void wakeWorker() {
	        // Flag and notify share the monitor the loop waits on, so a wakeup between the loop's
	        // check and its wait is not lost.
	        synchronized (worker) {
	            wakeupRequested = true;
	            worker.notify();
	        }
	        synchronized (this) {
	            // If the worker thread has died while the manager should still run, a replacement
	            // is started and state is reset to idle.
	            if (!worker.isAlive() && running) {
	                worker = new Thread(this, "TBThreadPoolMgr_back");
	                worker.setDaemon(true);
	                worker.start();
	                state = STATE_IDLE;
	                running = true;
	            }
	        }
	    }
	 
	private static TaskManager instance = null;
    private int state;

}
