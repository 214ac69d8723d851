/*
 * Stand-in for the BI analytics SDK's event (outside code that can't be had here): an id, a type
 * and its values.
 */
package app.news;

import java.util.LinkedHashMap;
import java.util.Map;

public class BiEvent {
    public enum Type {
        TYPE_SPECIAL_CLICK
    }

    public final String id;
    public final Type type;
    public final Map<String, String> values = new LinkedHashMap<String, String>();

    public BiEvent(String id, Type type) {
        this.id = id;
        this.type = type;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return id + ":" + type + ":" + values;
    }
}
