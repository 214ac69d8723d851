/*
 * Converts between JSON numbers and Float values for JsonConverter, mapping JSON null to and from
 * a null reference.
 */
package app.news;

import java.io.IOException;

class FloatTypeAdapter extends ValueAdapter {
    final JsonConverter outer;

    FloatTypeAdapter(final JsonConverter outer) {
        this.outer = outer;
    }

    @Override
    public void write(final JsonOutput writer, final Object o) throws IOException {
        this.writeNumber(writer, (Number)o);
    }

    @Override
    public Object read(final JsonInput reader) {
        return this.readFloat(reader);
    }

    public Float readFloat(final JsonInput reader) {
        if (reader.peek() == InputToken.NULL) {
            reader.nextNull();
            return null;
        }
        // The number is read as a double and narrowed to float, so digits beyond float precision
        // are lost.
        return (float)reader.nextDouble();
    }

    public void writeNumber(final JsonOutput writer, final Number n) throws IOException {
        if (n == null) {
            writer.nullValue();
            return;
        }
        final float floatValue = n.floatValue();
        // The float value goes to the converter first; the original Number, not the narrowed
        // float, is what gets written.
        JsonConverter.access$1700(this.outer, floatValue);
        writer.value((Number)n);
    }
}
