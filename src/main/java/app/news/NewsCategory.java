/*
 * A mutable pair of a category id and its items; cateID is 0 and newsList is null until the
 * setters run.
 */
package app.news;

import java.util.List;

/**
 * A page of news and the category, column or topic it belongs to.
 */
public class NewsCategory {
    private int cateID;
    private List<NewsItem> newsList;

    public int getCateID() {
        return cateID;
    }

    public void setCateID(int cateID) {
        this.cateID = cateID;
    }

    public List<NewsItem> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsItem> newsList) {
        this.newsList = newsList;
    }
}
