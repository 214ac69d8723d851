/*
 * Fetches a registration id off the main thread. onPreExecute calls the callback's onStart, then
 * doInBackground asks PushRegistrar for the id, turning a thrown Exception into null.
 * onPostExecute hands a non-empty id to handleRegistrationId with false, and otherwise reports
 * onFailure. The callback is null-checked before each use, so a registrar without one gets no
 * notifications.
 */
package app.news;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * Fetches a registration id in the background and hands it to the registrar,
 * reporting start and failure to the registrar's callback.
 */
public final class RegistrationTask extends AsyncTask {

    private PushRegistrar registrar;

    public RegistrationTask(PushRegistrar reg) {
        registrar = reg;
    }

    private String fetchRegistrationId() {
        try {
            return PushRegistrar.fetchRegistrationId(registrar);
        } catch (Exception e) {
            e.printStackTrace();
			return null;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchRegistrationId();
    }

    @Override
    protected final void onPostExecute(Object id) {
		String _id = (String) id;
        // An empty string is treated like null, so both a failed fetch and a blank id end in
        // onFailure.
        if (!TextUtils.isEmpty(_id)) {
            PushRegistrar.handleRegistrationId(registrar, _id, false);
        } else {
            if (registrar.getCallback() != null) {
                registrar.getCallback().onFailure("Registration failed");
            }
        }
        super.onPostExecute(_id);
    }

    @Override
    protected final void onPreExecute() {
        if (registrar.getCallback() != null) {
            registrar.getCallback().onStart();
        }
    }

}
