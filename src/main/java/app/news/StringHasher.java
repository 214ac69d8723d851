package app.news;

/**
 * String hash generator.
 */
public interface StringHasher {
	/**
	 * Computes and returns the hash of the String data
	 * 
	 * @param data string for computing hash
	 * @return hash for the specify data
	 */
	public String hash(String data);
}
