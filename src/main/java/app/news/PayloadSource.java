/*
 * Combines pending-intent creation and payload processing in one type.
 */
package app.news;

public interface PayloadSource extends PendingIntentFactory,PayloadProcessor{
}
