package app.news;

/**
 * One favourite row: lastModified holds its ContentID, title its DateAdded, url its Title and
 * duration its CollectionID.
 */
public class MediaInfo {
    private long lastModified;
    private String title;
    private String url;
    private long duration;

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
