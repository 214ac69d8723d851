/*
 * Mutable data holder of nine fields with plain getters and setters and no validation. A new
 * instance has its numbers at 0, the flag false and the strings null.
 */
package app.news;

public class RecordInfo {
    private int code;
    private String message;
    private String title;
    private String url;
    private boolean enabled;
    /**
     * total and count are independent ints; nothing here ties count to total or keeps either
     * non-negative.
     */
    private int total;
    private int count;
    private String label;
    private String token;

    public RecordInfo() {

    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters store values as given, so any int or null string is accepted.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
