/*
 * String hasher that digests the string's default-charset bytes with MD5 and writes the result as
 * a base-36 number.
 */
package app.news;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Generates MD5 hash.
 * 
 */
public class Md5Hasher implements StringHasher {
	private static final String ALGORITHM_MD5 = "MD5";
	private static final int RADIX = 36;

	@Override
	public String hash(String data) {
		byte[] md5 = digest(data.getBytes());
		// The digest is read as a signed two's-complement number, and abs keeps the minus sign out
		// of the output.
		BigInteger bi = new BigInteger(md5).abs();
		return bi.toString(RADIX);
	}

	private byte[] digest(byte[] data) {
		byte[] digest = null;
		try {
			MessageDigest md = MessageDigest.getInstance(ALGORITHM_MD5);
			md.update(data);
			digest = md.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digest;
	}
}
