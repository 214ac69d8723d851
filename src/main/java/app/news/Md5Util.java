/*
 * Returns the MD5 digest of the input's default-charset bytes as 32 uppercase hex digits, or an
 * empty string if MD5 is not available.
 */
package app.news;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5(String input) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            sb.append(HexUtil.toHex(md.digest()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
