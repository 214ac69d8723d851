/*
 * An immutable holder of one push message's fields, set once in the constructor and only read
 * afterwards.
 */
package app.news;

import java.util.Map;

/**
 * A MiPush message. passThrough 1 marks a message that the app shows itself.
 */
public class MiMessage {
    /**
     * Values other than 1 are stored as they are; nothing here checks the range.
     */
    private final int passThrough;
    private final String title;
    private final String description;
    private final String content;
    private final Map<String, String> extra;

    public MiMessage(int passThrough, String title, String description, String content, Map<String, String> extra) {
        this.passThrough = passThrough;
        this.title = title;
        this.description = description;
        this.content = content;
        // The map is stored as given, so later changes the caller makes to it show through
        // getExtra.
        this.extra = extra;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // The description is left out of this string.
        return "passThrough:" + passThrough + ", title:" + title + ", content:" + content + ", extra:" + extra;
    }
}
