/*
 * Listener called after each main-tab switch and on the first display.
 */
package app.news;

/**
 * Told when the main tabs have switched, or first shown.
 */
public interface TabCallback {
    void onTabSwitched();
}
