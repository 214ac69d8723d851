package app.news;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * Registers in the background for a range given as two integers and hands
 * the resulting id to the registrar, reporting start and failure to the
 * registrar's callback.
 */
public final class RangeRegistrationTask extends AsyncTask {

    private PushRegistrar registrar;

    public RangeRegistrationTask(PushRegistrar reg) {
        registrar = reg;
    }

    // Any argument count other than two yields no result.
    private String requestRegistration(Integer... id) {
        if (id.length == 2) {
            try {
                return PushRegistrar.register(registrar, id[0], id[1]);
            } catch (Exception e) {
                e.printStackTrace();
				// A thrown exception becomes a null id, which onPostExecute reports through
				// onRangeFailure.
				return null;
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The two range values are expected as Integer entries.
        return requestRegistration((Integer[]) params);
    }

    @Override
    protected final void onPostExecute(Object topics) {
		String _id = (String) topics;
        // Null and empty ids are both treated as failure.
        if (!TextUtils.isEmpty(_id)) {
            // true marks this id as coming from a range registration.
            PushRegistrar.handleRegistrationId(registrar, _id, true);
        } else {
            if (registrar.getCallback() != null) {
                registrar.getCallback().onRangeFailure("Registration failed");
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before the background request; the callback is optional.
        if (registrar.getCallback() != null) {
            registrar.getCallback().onRangeStart();
        }
    }

}
