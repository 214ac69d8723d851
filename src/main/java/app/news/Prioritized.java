/*
 * Priority levels 0 to 3; the task manager stacks 0 and 1 together, and 2 and 3 together.
 */
package app.news;

public interface Prioritized {
    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 2;
    public static final int PRIORITY_URGENT = 3;
    
    public int getPriority();
   
}
