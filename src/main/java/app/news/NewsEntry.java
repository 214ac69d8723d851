/*
 * Serializable holder for one news item: text fields, an icon and a thumbnail bitmap, and an
 * integer id.
 */
package app.news;

import android.graphics.Bitmap;

import java.io.Serializable;

public class NewsEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
    public Bitmap icon;
    public String summary;
    public String link;
    public String author;
    public Bitmap thumbnail;
    public String source;
    public String date;
    public int id;

}
