/*
 * Adapter that either skips its type or passes it on: with skipRead a read discards the JSON value
 * and returns null, with skipWrite a write emits JSON null, and otherwise both go to the adapter
 * that getDelegate supplies.
 */
package app.news;

import java.io.IOException;

class DelegatingTypeAdapter extends TypeAdapter {
	final NumberPolicy gson;
	final boolean skipRead;
	final boolean skipWrite;
	final Gson factory;
	private TypeAdapter cachedDelegate;
	final TypeKey typeToken;

	DelegatingTypeAdapter(NumberPolicy gson, boolean skipRead,
			boolean skipWrite, Gson factory, TypeKey typeToken) {
		this.gson = gson;
		this.skipRead = skipRead;
		this.skipWrite = skipWrite;
		this.factory = factory;
		this.typeToken = typeToken;
	}

	@Override
	public Object read(JsonReader in) {
		if (this.skipRead) {
			in.skipValue();
			return null;
		} else {
			return this.getDelegate().read(in);
		}
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (this.skipWrite) {
			out.nullValue();

		} else {
			this.getDelegate().write(out, value);
		}
	}

	/**
	 * Asks factory only once, on first need, then reuses the cached adapter.
	 */
	private TypeAdapter getDelegate() {
		TypeAdapter d = this.cachedDelegate;
		if (d == null) {
			d = this.factory.getDelegateAdapter(this.gson, this.typeToken);
			this.cachedDelegate = d;
		}

		return d;
	}
}
