package app.news;

/**
 * Generates hash using {@link String#hashCode()}.
 * 
 */
public class HashCodeHasher implements StringHasher {
	@Override
	public String hash(String data) {
		// Decimal hashCode, possibly negative; "a" gives "97". Null data throws
		// NullPointerException.
		return String.valueOf(data.hashCode());
	}
}
