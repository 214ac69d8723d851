/*
 * Type adapter that reads JSON numbers as Float values and writes any Number unchanged.
 */
package app.news;

import java.io.IOException;

final class FloatTypeAdapter2 extends TypeAdapter<Number> {

    @Override
    public void write(final JsonWriter writer, final Number value) throws IOException {
        writeNumber(writer, value);
    }

    @Override
    public Number read(final JsonReader reader) {
        return readFloat(reader);
    }
    
    /**
     * A JSON null is consumed before null is returned, so the reader moves past it; any other
     * value is read as a double and narrowed, so 0.1 becomes about 0.10000000149.
     */
    public Number readFloat(final JsonReader reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        return (float) reader.nextDouble();
    }
    
    
    public void writeNumber(final JsonWriter writer, final Number value) throws IOException {
        writer.value(value);
    }

}
