/*
 * Implements an analytics callback interface by passing each show, cancel and click event to
 * DumpUploader.report, together with the activity and a parameter map rebuilt from the extras.
 */
package app.news;

import android.content.Context;

import com.hj.function.spread.IAnalyticsAgent;
import com.quavivik.krnews.MainTabActivity;

import java.util.HashMap;
import java.util.Map;

public class MainTabAnalyticsAgent implements IAnalyticsAgent {
	final MainTabActivity activity;

	public MainTabAnalyticsAgent(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShowBICallback(Context context, String eventId,
			HashMap<String, String> exdic) {
		reportEvent(eventId, exdic);
	}

	@Override
	public void onDialogCancelCallback(Context context, String eventId,
			HashMap<String, String> exdic) {
		reportEvent(eventId, exdic);
	}

	@Override
	public void onClickBICallback(Context context, String eventId,
			HashMap<String, String> exdic) {
		reportEvent(eventId, exdic);

	}

	private void reportEvent(String eventId, HashMap<String, String> exdic) {
		try {
			HashMap<String, String> params = null;
			for (Map.Entry<String, String> entry : exdic.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				// The first entry passes null and keeps the map addParam returns, and later
				// entries are added to that map. Empty extras leave params null when the event is
				// reported.
				if (params == null) {
					params = DumpUploader.addParam(null,
							key, value);
				} else {
					DumpUploader.addParam(params, key, value);
				}
			}
			DumpUploader.report(activity, eventId, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
