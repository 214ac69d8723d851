/*
 * Unit of work for TaskQueue3, whose type lets the queue skip repeated log-type tasks.
 */
package app.news;

public interface Task {
	public ReportType getType();

    public boolean isReady();
}
