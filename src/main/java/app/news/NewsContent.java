/*
 * A mutable article holder, filled field by field through its setters. Its text fields start as
 * "", so unset ones read as empty rather than null. The getters use shorter names than the
 * setters: getId returns the content id and getTime returns the last update time.
 */
package app.news;

/**
 * An article, as GetContent gives it: MediaUrl is its audio, LastUpdateTime its time and
 * ContentID its id.
 */
public class NewsContent {
    private String audioUrl = "";
    private String title = "";
    private long contentId;
    private int langsParentCate;
    private String lastUpdateTime = "";
    private int langsCate;
    private String content = "";
    private String tags = "";
    private int postType;

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /** The mp3 of the article, "" when it has none. */
    public String getAudioUrl() {
        return audioUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    /**
     * Returns the same value that setContentId stores.
     */
    public long getId() {
        return contentId;
    }

    public void setLangsParentCate(int langsParentCate) {
        this.langsParentCate = langsParentCate;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Returned as the stored string, not parsed.
     */
    public String getTime() {
        return lastUpdateTime;
    }

    public void setLangsCate(int langsCate) {
        this.langsCate = langsCate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The article's HTML body. */
    public String getContent() {
        return content;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }
}
