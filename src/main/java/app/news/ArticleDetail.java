/*
 * A plain holder filled through setters; every field starts as null.
 */
package app.news;

/**
 * One comment under an article.
 */
public class ArticleDetail {
    private String author;
    private String content;
    /**
     * Kept as the text it arrived in; nothing here parses it.
     */
    private String publishTime;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
