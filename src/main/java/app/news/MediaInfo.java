/*
 * A plain holder filled through its setters; each field stays 0 or null until it is set.
 */
package app.news;

/**
 * One favourite row: its ContentID, DateAdded, Title and CollectionID.
 */
public class MediaInfo {
    private long contentId;
    /**
     * Kept as the text it was given; nothing here parses it as a date.
     */
    private String dateAdded;
    private String title;
    private long collectionId;

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }
}
