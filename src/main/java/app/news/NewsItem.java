/*
 * A mutable list row whose string fields start as "", so its getters return empty text rather than
 * null unless a setter was given null.
 */
package app.news;

import java.io.Serializable;

/**
 * One row of a news list. getId and getContentId both read the ContentID that setContentId
 * writes.
 */
public class NewsItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized items readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until setContentId runs.
     */
    private long contentId;
    private String title = "";
    private String summary = "";
    private String iconUrl = "";
    private String pubDate = "";
    private String url = "";

    public long getId() {
        return contentId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** LastUpdateTime, "yyyy-MM-dd HH:mm:ss": the end time of the next older page. */
    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
