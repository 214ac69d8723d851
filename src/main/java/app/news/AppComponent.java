/*
 * Base for parts that AppHolder attaches to the application. attach stores the holder's
 * application before calling onAttach, and detach calls onDetach before clearing it, so both hooks
 * see a non-null application. The API service and app key are read from the AppHolder singleton on
 * each call.
 */
package app.news;

import android.app.Application;
import android.content.Context;

public abstract class AppComponent {
    private Application application;

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application == null ? null : application.getApplicationContext();
    }

    public ApiService getApiService() {
        return AppHolder.getInstance().getApiService();
    }

    public String getAppKey() {
        return AppHolder.getInstance().getAppKey();
    }

    protected abstract void onAttach(Application application);

    protected abstract void onDetach();

    final void attach(AppHolder holder) {
        application = holder.getApplication();
        onAttach(application);
    }

    final void detach() {
        onDetach();
        application = null;
    }
}
