/*
 * Process-wide forwarding point for analytics calls: one eagerly created instance passes every
 * AnalyticsListener call, with its arguments unchanged, to a replaceable target. The target starts
 * as NO_OP and is swapped with setDelegate, which ignores null, so the field is never null and no
 * forwarding method checks it. Calls made before setDelegate reach NO_OP, and later calls go to
 * whichever target was set last.
 */
package app.news;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class AnalyticsDelegate implements AnalyticsListener {
	/**
	 * Built when the class loads, so getInstance never returns null and every caller shares this
	 * one object.
	 */
	private static AnalyticsDelegate instance = new AnalyticsDelegate();
	private AnalyticsListener delegate = NO_OP;

	public static AnalyticsDelegate getInstance() {
		return instance;
	}

	/**
	 * Passing null keeps the current target; to stop forwarding to a set target, pass NO_OP rather
	 * than null.
	 */
	public void setDelegate(AnalyticsListener delegate) {
		if (delegate != null) {
			this.delegate = delegate;
		}
	}

	@Override
	public void trackEvent(Context context, String eventId) {
		// Each override returns right after this call, so any exception the target throws reaches
		// the caller.
		delegate.trackEvent(context, eventId);
	}

	@Override
	public void trackPage(String pageId) {
		delegate.trackPage(pageId);
	}

	@Override
	public void onResume(Context context) {
		delegate.onResume(context);
	}

	@Override
	public void onPause(Context context) {
		delegate.onPause(context);
	}

	@Override
	public void onStop(Context context) {
		delegate.onStop(context);
	}

	@Override
	public void trackEventWithMap(Context context, HashMap<String, String> map) {
		delegate.trackEventWithMap(context, map);
	}

	@Override
	public void onStart(Context context, String strFname) {
		delegate.onStart(context, strFname);
	}

	@Override
	public void onEnd(Context context, String strFname) {
		delegate.onEnd(context, strFname);
	}

	@Override
	public void trackEventWithParams(Context context, String event,
			HashMap<String, String> data) {
		delegate.trackEventWithParams(context, event, data);
	}

	@Override
	public void onDuration(Context context, String event) {
		delegate.onDuration(context, event);
	}

	@Override
	public void reportError(Context context, Throwable e) {
		delegate.reportError(context, e);
	}

	@Override
	public void onTag(Context context, String tag) {
		delegate.onTag(context, tag);
	}

	@Override
	public void trackDuration(Context context, String event, long duration) {
		delegate.trackDuration(context, event, duration);
	}

	@Override
	public void trackTimedEvent(Context context, String event, long start,
			long end) {
		delegate.trackTimedEvent(context, event, start, end);
	}

	@Override
	public void trackFullEvent(Context context, String event, Long du, Long ct,
			HashMap<String, String> data) {
		delegate.trackFullEvent(context, event, du, ct, data);
	}

	@Override
	public void trackValues(Context context, String event,
			HashMap<String, String> map) {
		delegate.trackValues(context, event, map);
	}

	@Override
	public void trackJson(Context context, String event, JSONObject json) {
		delegate.trackJson(context, event, json);
	}

	@Override
	public void trackVarargs(Context context, HashMap<String, String> params,
			String... values) {
		delegate.trackVarargs(context, params, values);
	}

}
