/*
 * JSON null maps to Java null in both directions. One SimpleDateFormat instance is shared by reads
 * and writes, so readDate and writeDate are synchronized on the adapter.
 */
package app.news;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapts {@link java.sql.Date} to and from its "MMM d, yyyy" string representation
 */
public final class DateTypeAdapter2 extends TypeAdapter<Object> {
  public static final AdapterFactory FACTORY = new DateTypeAdapterFactory();

  private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

  @Override
  public void write(JsonWriter writer, Object value)
          throws IOException {
    // The cast throws ClassCastException for any non-null value that is not a java.sql.Date.
    writeDate(writer, (Date) value);
  }

  @Override
  public Object read(JsonReader reader) {
    return readDate(reader);
  }

  public synchronized Date readDate(JsonReader reader) {
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    try {
      // Month abbreviations follow the default locale of the format, so text written under one
      // locale may not parse under another.
      long time = this.format.parse(reader.nextString()).getTime();
      Date date = new Date(time);
      return date;
    } catch (ParseException e) {
      // Unparseable text is rethrown unchecked, since read declares no checked exception.
      throw new DateRuntimeException(e);
    }
  }

  public synchronized void writeDate(JsonWriter writer, Date date)
          throws IOException {
    String str;
    // str stays null for a null date and is passed to writer.value as is.
    if (date == null)
      str = null;
    else
      str = this.format.format(date);
    writer.value(str);
  }
}
