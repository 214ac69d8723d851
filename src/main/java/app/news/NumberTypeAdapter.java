/*
 * Adapter that routes the Object-typed overrides of u4e00 to readNumber and writeNumber, carrying
 * null through in both directions. A value read in is whatever ʿ() returns; a value written out
 * uses the number's toString form.
 */
package app.news;

import java.io.IOException;

import app.news.u4e00;
import app.news.u621;
import app.news.u68a;
import app.news.u68f;
import app.news.uabd;

class NumberTypeAdapter extends u4e00 {

	NumberTypeAdapter(final u68a owner) {
		this.owner = owner;
	}

	@Override
	public void ˊ(final uabd out, final Object value) throws IOException {
		// The cast throws ClassCastException if a value that is not a Number reaches this adapter.
		writeNumber(out, (Number) value);
	}

	@Override
	public Object ˋ(final u621 in) {
		return readNumber(in);
	}

	public Number readNumber(final u621 jsonReader) {
		if (jsonReader.ʻ() == u68f.NULL) {
			jsonReader.ι();
			return null;
		}

		return jsonReader.ʿ();
	}

	public void writeNumber(final uabd jsonWriter, final Number value) throws IOException {
		if (value == null) {
			jsonWriter.ʻ();
			return;
		}
		jsonWriter.ˋ(value.toString());
	}

	final u68a owner;
}
