/*
 * Collects the parts of a request through chained setters: app id and tags from a Source, plus
 * network, session and device info objects. It exposes the info objects as strings through each
 * object's toString.
 */
package app.news;

public class RequestBuilder {
    private String appId;
    private String tags[];
    private NetworkInfo networkInfo;
    private SessionInfo sessionInfo;
    private DeviceInfo deviceInfo;

    public RequestBuilder() {
    }

    /**
     * Copies both values at call time, storing the array returned by getTags without copying it.
     */
    public RequestBuilder setFromSource(Source source) {
        appId = source.getAppId();
        tags = source.getTags();
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public RequestBuilder setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public RequestBuilder setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
        return this;
    }

    public RequestBuilder setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
        return this;
    }

    /**
     * Each of the three string getters returns null when its object was never set, instead of
     * throwing.
     */
    public String getNetworkString() {
        return networkInfo == null ? null : networkInfo.toString();
    }

    public String getSessionString() {
        return sessionInfo == null ? null : sessionInfo.toString();
    }

    public String getDeviceString() {
        return deviceInfo == null ? null : deviceInfo.toString();
    }

    /**
     * Null until setFromSource has been called.
     */
    public String[] getTags() {
        return tags;
    }
}
