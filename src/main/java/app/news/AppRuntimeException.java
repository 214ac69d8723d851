/*
 * Unchecked exception type for the app: each constructor passes its message and/or cause straight
 * to RuntimeException, so callers need not declare or catch it.
 */
package app.news;

/**
 * 基础RuntimeException类
 */
public class AppRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 7972126303816120616L;

    public AppRuntimeException() {
        super();
    }

    public AppRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public AppRuntimeException(Throwable throwable) {
        super(throwable);
    }

    public AppRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }


}
