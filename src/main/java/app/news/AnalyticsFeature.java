/*
 * Packages one analytics action as a Task of ReportType.ANALYTICS. A builder collects the context,
 * an integer action type, an optional key/value map and string params, and isReady does the actual
 * work. When isReady runs, it first has AnalyticsAgent set up its common parameters. It then reads
 * counters from AnalyticsCounter, stores them in ConfigStore under per-kind keys and adds them to
 * the map. Finally it hands the type, map and params to AnalyticsAgent.dispatchAction. The map
 * given to the builder is the same object the feature later writes into, so the caller's map gains
 * the counter entries.
 */
package app.news;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class AnalyticsFeature implements Task {
    private final Context context;
    private final int type;
    /**
     * Not final because isReady replaces a null map with a new empty one before adding counters.
     */
    private HashMap<String, String> keyValues;
    /**
     * Passed unchanged to dispatchAction; toString shows only the first element.
     */
    private final String[] params;
    /**
     * Only reachable through AnalyticsFeatureBuilder.build, and it copies the builder's fields by
     * reference.
     */
    private AnalyticsFeature(AnalyticsFeatureBuilder builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.keyValues = builder.keyValues;
        this.params = builder.params;
    }

    /**
     * Presets context and type; keyValues and params stay null unless they are set on the returned
     * builder.
     */
    public static AnalyticsFeatureBuilder builder(Context context, int type) {
        return new AnalyticsFeatureBuilder().context(context).type(type);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A null map, null params or an empty params array prints as "null". For example, type 3
        // with no map and params {"a","b"} gives "action:ACTION_EVENT, kvs:null, params:a".
        builder.append("action:").append(actionName(this.type)).append(", kvs:").append(keyValues == null ? "null" : keyValues.toString()).append(", params:").append(this.params == null || this.params.length == 0 ? "null" : this.params[0]);
        return builder.toString();
    }

    @Override
    public ReportType getType() {
        return ReportType.ANALYTICS;
    }

    /**
     * Returns true after dispatching, and each call reads counters and dispatches again, so the
     * work happens as a side effect of this check.
     */
    @Override
    public boolean isReady() {
        Log.i("AnalyticsFeature", "Feature:" + getClass().getName() + "--" + toString());
        // Common params are set up before any counter or dispatch call on the agent.
        AnalyticsAgent.getInstance().initCommonParams(this.context);

        if (keyValues == null) {
            keyValues = new HashMap<String, String>();
        }
        long clientCount = 0;
        long globeCount = 0;
        switch(this.type) {
            // Type 1 adds the global and client counters, and calls initialize, only when the
            // agent reports device data missing; otherwise this branch adds nothing.
            case 1:
                if (AnalyticsAgent.getInstance().isDeviceDataMissing()) {
                    clientCount = AnalyticsCounter.getClientCount();
                    globeCount = AnalyticsCounter.getGlobalCount();
                    keyValues.put("analytics_index", "" + globeCount);
                    keyValues.put("analytics_client_index", "" + clientCount);
                    ConfigStore.getInstance().putLong("globe_analytics_times", globeCount);
                    ConfigStore.getInstance().putLong("client_analytics_times", clientCount);
                    Log.d("AnalyticsFeature", "Feature: is frist startup.");
                    Log.d("AnalyticsFeature", "Feature: client count:" + clientCount + " - globe count:" + globeCount);
                    // initialize receives the map already holding both index entries.
                    AnalyticsAgent.getInstance().initialize(this.context, keyValues);
                }
                break;
            // Types 2, 3 and 4 each record their own counter under a distinct ConfigStore key and
            // map key. Any other type, including 0 and 5 to 12, adds nothing in this switch.
            case 2:
                long sessionCount = AnalyticsCounter.getSessionCount();
                ConfigStore.getInstance().putLong("session_analytics_times", sessionCount);
                keyValues.put("analytics_session_index", "" + sessionCount);
                Log.d("AnalyticsFeature", "Feature: session count:" + sessionCount + " - globe count:0");
                break;
            case 3:
                long eventCount = AnalyticsCounter.getEventCount();
                ConfigStore.getInstance().putLong("event_analytics_times", eventCount);
                keyValues.put("analytics_event_index", "" + eventCount);
                Log.d("AnalyticsFeature", "Feature: event count:" + eventCount + " - globe count:0");
                break;
            case 4:
                long errorCount = AnalyticsCounter.getErrorCount();
                ConfigStore.getInstance().putLong("error_analytics_times", errorCount);
                keyValues.put("analytics_error_index", "" + errorCount);
                Log.d("AnalyticsFeature", "Feature: error count:" + errorCount + " - globe count:0");
        }

        // Every type other than 1 also gets the global counter, so type 3, for example, ends with
        // analytics_event_index and analytics_index. Type 1 skips this block because its own
        // branch writes analytics_index whenever that branch runs.
        if (this.type != 1) {
            globeCount = AnalyticsCounter.getGlobalCount();
            ConfigStore.getInstance().putLong("globe_analytics_times", globeCount);
            keyValues.put("analytics_index", "" + globeCount);
            Log.d("AnalyticsFeature", "Feature: globe count:" + globeCount);
        }

        // Dispatch happens for every type, even when no counter was added.
        AnalyticsAgent.getInstance().dispatchAction(this.context, this.type, this.keyValues, this.params);
        return true;
    }

    /**
     * Used only by toString for readable logs; any value outside 0 to 12 gives "Unknown".
     */
    private String actionName(int action) {
        switch (action) {
            case 0:
                return "ACTION_START_UP";
            case 1:
                return "ACTION_SCENE_BEGIN";
            case 2:
                return "ACTION_SCENE_END";
            case 3:
                return "ACTION_EVENT";
            case 4:
                return "ACTION_ERROR";
            case 5:
                return "ACTION_CRASH";
            case 6:
                return "ACTION_ONLINE_CONFIG";
            case 7:
                return "ACTION_CLIENT_DATA";
            case 8:
                return "ACTION_BATCH_UPLOAD";
            case 9:
                return "ACTION_TAG";
            case 10:
                return "ACTION_APPUPDATE";
            case 11:
                return "ACTION_LOG_CONFIG";
            case 12:
                return "ACTION_OLDDATA_UPLOAD";
        }
        return "Unknown";
    }

    /**
     * Each fluent setter returns the same builder. build may be called with fields unset, which
     * leaves them null or 0.
     */
    public static class AnalyticsFeatureBuilder {
        private Context context;
        private int type;
        private HashMap<String, String> keyValues;
        private String[] params;

        public AnalyticsFeatureBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public AnalyticsFeatureBuilder type(int type) {
            this.type = type;
            return this;
        }

        public AnalyticsFeatureBuilder keyValues(HashMap<String, String> keyValues) {
            this.keyValues = keyValues;
            return this;
        }

        /**
         * Calling params() with no arguments stores an empty array, which toString prints as
         * "null".
         */
        public AnalyticsFeatureBuilder params(String...params) {
            this.params = params;
            return this;
        }

        public AnalyticsFeature build() {
            return new AnalyticsFeature(this);
        }
    }
}
