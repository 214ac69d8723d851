/*
 * Type adapter that writes a BigInteger as a JSON value and reads one back from the string form of
 * the next token, with JSON null read as null.
 */
package app.news;

import java.io.IOException;
import java.math.BigInteger;

final class BigIntegerAdapter extends TypeAdapter<BigInteger> {
	@Override
	public void write(JsonWriter writer, BigInteger value) throws IOException {
		writeBigInteger(writer, value);
	}

	@Override
	public BigInteger read(JsonReader reader) {
		return readBigInteger(reader);
	}

	public BigInteger readBigInteger(JsonReader reader) {
		// Null is consumed explicitly so the reader moves past it before null is returned.
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		}
		try {
			// Text that is not an integer, such as "1.5", makes BigInteger throw
			// NumberFormatException, which is rethrown as DateRuntimeException.
			return new BigInteger(reader.nextString());
		} catch (NumberFormatException e) {
			throw new DateRuntimeException(e);
		}
	}

	public void writeBigInteger(JsonWriter writer, BigInteger value)
			throws IOException {
		writer.value(value);
	}
}
