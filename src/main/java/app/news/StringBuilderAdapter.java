/*
 * Type adapter that stores a StringBuilder as a JSON string and builds a new builder from the next
 * string token, with JSON null read as null.
 */
package app.news;

import java.io.IOException;

final class StringBuilderAdapter extends TypeAdapter<StringBuilder> {
    @Override
    public void write(JsonWriter writer, StringBuilder value) throws IOException {
        writeStringBuilder(writer, value);
    }

    @Override
    public StringBuilder read(JsonReader reader) {
        return readStringBuilder(reader);
    }

    public StringBuilder readStringBuilder(JsonReader reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            return new StringBuilder(reader.nextString());
        }
    }

    public void writeStringBuilder(JsonWriter writer, StringBuilder value) throws IOException {
        // A null builder is handed to the writer as a null string rather than as text.
        writer.value(value == null ? null : value.toString());
    }
}
