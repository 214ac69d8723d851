/*
 * Checked error carrying a service's refusal text; not android.os.RemoteException.
 */
package app.news;

/**
 * An outside service refused a request; the message is its error text.
 */
public class RemoteException extends Exception {
    public RemoteException(String message) {
        super(message);
    }
}
