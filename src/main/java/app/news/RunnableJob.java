/*
 * Job holding one runnable, wrapped in a PriorityTask at fixed priority 3, while the job's own
 * priority picks the manager's stack. Dispatch clears the task, so hasTask turns false and, with
 * isFinished true, a later pass removes the job; a null runnable means no task from the start.
 */
package app.news;

public class RunnableJob extends Job
{
  private PriorityTask task;
  private int priority;
  
  public RunnableJob(Runnable task, int priority)
  {
 
    this.priority = priority;
    if (task != null)
    {
      this.task = new PriorityTask(3, task, this);
     
    }
  }
  
  /**
   * Registers, then wakes the worker so it dispatches without waiting for another wakeup.
   */
  public void submit() {
      TaskManager.getInstance().addJob(this);
      TaskManager.getInstance().wakeWorker();
  }
  
  @Override
  protected synchronized PriorityTask getTask()
  {
    return this.task;
  }
  
  @Override
  protected void onTaskDispatched(PriorityTask task)
  {
    this.task = null;
  }
  
  @Override
  protected boolean hasTask()
  {
    return this.task != null;
  }
  
  @Override
  protected boolean isFinished()
  {
    return true;
  }

@Override
protected void onTaskStart(PriorityTask task) {
}

@Override
protected void onTaskEnd(PriorityTask task) {
}

@Override
public int getPriority() {
    return this.priority;
}
}
