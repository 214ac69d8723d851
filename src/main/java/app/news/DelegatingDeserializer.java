/*
 * Deserializer that hands each element and target type straight to the wrapped Gson instance and
 * returns its result.
 */
package app.news;

import java.lang.reflect.Type;

class DelegatingDeserializer implements JsonDeserializer {
	final Gson delegate;

	DelegatingDeserializer(Gson delegate) {
		this.delegate = delegate;
	}

	@Override
	public <T> T deserialize(JsonElement element, Type deserializeType) {
		return delegate.fromJson(element, deserializeType);
	}
}
