/*
 * Reads and writes java.util.Date as a JSON string: parsing tries the default-locale date-time
 * format, then the US one, then an ISO-style UTC pattern, while writing always uses the US format.
 */
package app.news;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTypeAdapter extends TypeAdapter<Date> {
    public static final AdapterFactory FACTORY = new DateAdapterFactory();

    private final DateFormat usDateFormat = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US);
    private final DateFormat defaultDateFormat = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT);
    /**
     * The trailing 'Z' is matched as literal text, and the UTC zone set on the format makes such
     * strings read as UTC times.
     */
    private final DateFormat isoDateFormat = createIsoFormat();


    private static DateFormat createIsoFormat() {
        DateFormat result = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        result.setTimeZone(TimeZone.getTimeZone("UTC"));
        return result;
    }

    @Override
    public Date read(JsonReader reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return parseDate(reader.nextString());
    }

    /**
     * Synchronized because DateFormat instances keep mutable parse state and are shared by every
     * call on this adapter; a DateRuntimeException, carrying the text and the last ParseException,
     * is thrown only when all three attempts fail.
     */
    private synchronized Date parseDate(String text) {
        try {
            return defaultDateFormat.parse(text);
        } catch (ParseException ignored) { // fall through
        }
        try {
            return usDateFormat.parse(text);
        } catch (ParseException ignored) { // fall through
        }
        try {
            return isoDateFormat.parse(text);
        } catch (ParseException e) {
            throw new DateRuntimeException(text, e);
        }
    }

    @Override
    public synchronized void write(JsonWriter writer, Date date) throws IOException {
        if (date == null) {
            writer.nullValue();
            return;
        }
        writer.value(usDateFormat.format(date));
    }
}
