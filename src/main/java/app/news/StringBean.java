/*
 * Plain data holder for one entry of the app list, filled through setters and read through
 * getters. Every field is null until set, and no value is checked or changed.
 */
package app.news;

/**
 * An app of the "good apps" list: its name, icon, description, version, download link and its
 * "a|b" link.
 */
public class StringBean {
    private String appName;
    private String iconUrl;
    private String description;
    private String version;
    private String downloadUrl;
    /**
     * Kept as one string in the "a|b" form; splitting it is up to the reader.
     */
    private String link;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
