/*
 * Turns the guide's install picks into analytics events: each public callback only chooses its
 * event id and hands the package to report, which builds and sends one special-click event per
 * call.
 */
package app.news;

import com.quavivik.krnews.GuideActivity;

/**
 * The guide's "install with this app" picks: each click and download is reported as a BI event.
 */
public class InstallBICallback {
    final GuideActivity activity;

    public InstallBICallback(GuideActivity activity) {
        this.activity = activity;
    }

    public void onClick(String packageName) {
        report(BiEventNames.BIND_CLICK, packageName);
    }

    public void onDownload(String packageName) {
        report(BiEventNames.BIND_DOWNLOAD, packageName);
    }

    /**
     * The package name goes in under the "package" key, and the activity is the context the event
     * is sent with.
     */
    private void report(String eventId, String packageName) {
        BiEvent event = new BiEvent(eventId, BiEvent.Type.TYPE_SPECIAL_CLICK);
        event.put("package", packageName);
        BiAnalytics.onEvent(activity, event);
    }
}
