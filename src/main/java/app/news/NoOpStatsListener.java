/*
 * AnalyticsListener that does nothing: every method returns at once without touching its
 * arguments, so null contexts, maps, JSON or values are all accepted and no call can fail. It fits
 * wherever calls must be allowed but nothing recorded, and being package-private it can only be
 * created from within this package.
 */
package app.news;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

class NoOpStatsListener implements AnalyticsListener {

	/**
	 * Each body is empty; adding work here changes behavior for every caller that reaches this
	 * listener.
	 */
	@Override
	public void trackEvent(Context context, String eventId) {
	}

	@Override
	public void trackPage(String pageId) {
	}

	@Override
	public void onResume(Context context) {
	}

	@Override
	public void onPause(Context context) {
	}

	@Override
	public void onStop(Context context) {
	}

	@Override
	public void trackEventWithMap(Context context, HashMap<String, String> map) {
	}

	@Override
	public void onStart(Context context, String strFname) {
	}

	@Override
	public void onEnd(Context context, String strFname) {
	}

	@Override
	public void trackEventWithParams(Context context, String event, HashMap<String, String> data) {
	}

	@Override
	public void onDuration(Context context, String event) {
	}

	@Override
	public void reportError(Context context, Throwable e) {
	}

	@Override
	public void onTag(Context context, String tag) {
	}

	@Override
	public void trackDuration(Context context, String event, long duration) {
	}

	@Override
	public void trackTimedEvent(Context context, String event, long start, long end) {
	}

	@Override
	public void trackFullEvent(Context context, String event, Long du, Long ct, HashMap<String, String> data) {
	}

	@Override
	public void trackValues(Context context, String event, HashMap<String, String> map) {
	}

	@Override
	public void trackJson(Context context, String event, JSONObject json) {
	}
	
	@Override
	public void trackVarargs(Context context, HashMap<String, String> params, String... values) {
	}

}
