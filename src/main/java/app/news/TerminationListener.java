package app.news;

/**
 * Receives notice when thread pools have terminated.
 */
public interface TerminationListener {
    
    /**
     * Called after the watched thread pools have terminated.
     */
    public void onTerminated();

}
