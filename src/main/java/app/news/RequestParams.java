package app.news;

import java.util.Map;

/**
 * Immutable after build(); the headers map and urls array are kept as passed, not copied, so later
 * changes by the caller show through the getters.
 */
public class RequestParams {

    private final int code;
    private final Map<String, String> headers;
    private final String[] urls;
    private final Class<?> targetClass;

    private RequestParams(RequestParams.Builder builder) {
        this.code = builder.code;
        this.headers = builder.headers;
        this.urls = builder.urls;
        this.targetClass = builder.targetClass;
    }

    public Class<?> getTargetClass() {
        return this.targetClass;
    }

    public int getCode() {
        return this.code;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String[] getUrls() {
        return this.urls;
    }

    public static class Builder {
        private int code;
        private Map<String, String> headers;
        private String[] urls;
        private Class<?> targetClass;

        /**
         * Calling with no URLs gives an empty array, not null.
         */
        public Builder(int code, Map<String, String> headers, Class<?> targetClass, String... urls) {
            this.code = code;
            this.headers = headers;
            this.urls = urls;
            this.targetClass = targetClass;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }
    }
}
