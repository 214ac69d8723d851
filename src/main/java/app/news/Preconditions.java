/*
 * Static checks that throw an unchecked exception when an argument fails, with no message
 * attached.
 */
package app.news;

/**
 * Static argument checks.
 */
public final class Preconditions {

    /**
     * Returns the reference unchanged so it can be checked and used in one expression.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
