/*
 * Base for jobs polled by the task manager; by default a job has no task and counts as finished,
 * so dispatch drops it.
 */
package app.news;

public abstract class Job
{
  protected PriorityTask getTask()
  {
    return null;
  }
  
  protected void onTaskDispatched(PriorityTask task) {}
  
  protected boolean hasTask()
  {
    return false;
  }
  
  protected boolean isFinished()
  {
    return true;
  }
  
  protected void cancel() {}
  
  protected void onTaskStart(PriorityTask task) {}
  
  protected void onTaskEnd(PriorityTask task) {}
  
  public abstract int getPriority();
}
