/*
 * Runs Task objects on a fixed number of AppWorker threads. The threads share two lists guarded by
 * this queue's monitor: pending tasks waiting in FIFO order, and active ones being handled. start2
 * must run before anything is processed. Workers pull work through take, which blocks while
 * nothing is pending and moves the head task to active; afterwards they call removeActive or
 * requeue. stop asks every started worker to quit.
 */
package app.news;

import java.util.ArrayList;
import java.util.Observer;

public final class TaskQueue3 {
	public static final int DEFAULT_THREADS = 3;
	
	private int threadCount;
	private AppWorker workers[];

	private Observer observer;
	
	private ArrayList<Task> pending;
	private ArrayList<Task> active;
	
	/**
	 * Volatile so getPendingCount can read it without the lock; it changes only inside
	 * synchronized methods.
	 */
	private volatile int pendingCount;
	
	public TaskQueue3(int threads, Observer observer) {
		this.observer = observer;
		this.threadCount = threads;
		this.workers = new AppWorker[threads];
		this.pending = new ArrayList<Task>(8);
		this.active = new ArrayList<Task>(8);
	}
	
	public void start2() {
		for (int t = 0; t < threadCount; ++t) {
			workers[t] = new AppWorker("worker" + t, this);
			workers[t].setObserver(observer);
			workers[t].start();
		}
	}
	
	public void stop() {
		for (AppWorker worker : workers) {
			if (worker != null)
				worker.quit();
		}
	}
	
	public synchronized <T extends Task> void enqueue(T task) {
		// log-type tasks are skipped while a worker is already handling the same type
		if (isLogType(task.getType())) {
			for (AppWorker worker : workers) {
				if (worker == null)
					continue;
				
				ReportType reportType = worker.getCurrentType();
				if (reportType != null && reportType == task.getType()) {
					return;
				}
			}
		}
		pending.add(task);
		pendingCount++;
		
		// Waiters are woken only while no more tasks are pending than there are workers. For
		// example, with 3 workers the first three pending tasks call notifyAll and a fourth does
		// not.
		if(pendingCount > workers.length) {
			return;
		}
		
		notifyAll();
	}
	
	protected synchronized <T extends Task> T take() throws InterruptedException {
		while (pending.isEmpty()) {
			wait();
		}
		
		pendingCount--;
		
		T task = (T)pending.get(0);
		// remove(Object) drops the first equal element, which is the one just read from index 0.
		pending.remove(task);
		active.add(task);
		
		return task;
	}
	
	protected synchronized <T extends Task> boolean removeActive(T task) {
		return active.remove(task);
	}
	
	protected synchronized <T extends Task> void requeue(T task) {
		active.remove(task);
		pending.add(task);
		pendingCount++;
		notifyAll();
	}

	/**
	 * Returns the live list, not a copy, so callers that change or iterate it should hold the
	 * queue's lock.
	 */
	public synchronized ArrayList<Task> getPending() {
		return pending;
	}

    public int getPendingCount() {
        return pendingCount;
    }

	private boolean isLogType(ReportType type) {
        return type == ReportType.CRASH_LOG
                || type == ReportType.REPORT || type == ReportType.LOGS;
	}
	
}
