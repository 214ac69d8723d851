/*
 * Unchecked error for push messages that cannot be parsed or posted.
 */
package app.news;

/**
 * A push notification could not be shown.
 */
public class PushException extends RuntimeException {
    public PushException(String message, Throwable cause) {
        super(message, cause);
    }
}
