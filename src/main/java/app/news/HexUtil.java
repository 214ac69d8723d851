/*
 * Converts between bytes and uppercase hexadecimal text, two digits per byte, and renders a
 * throwable's stack trace as a string. String conversions use the platform default charset.
 */
package app.news;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * hex字符传操作相关工具类
 */
public final class HexUtil {
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    public static String toHex(String s) {
        return toHex(s.getBytes());
    }

    public static String hexToString(String hex) {
        return new String(hexToBytes(hex));
    }

    public static byte[] hexToBytes(String hex) {
        // An odd-length input drops its last character, so "ABC" gives one byte, 0xAB.
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // Digits of either case parse, and byteValue wraps values above 127 into negatives, so
            // "FF" becomes -1.
            result[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            // A null array gives an empty string rather than throwing.
            return "";
        }
        StringBuffer ret = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(ret, bytes[i]);
        }
        return ret.toString();
    }

    private static void appendHexByte(StringBuffer ret, byte val) {
        // Masking after the shift drops the sign bits, so -1 gives "FF" instead of a negative
        // index.
        ret.append(HEX_DIGITS.charAt((val >> 4) & 0x0f)).append(HEX_DIGITS.charAt(val & 0x0f));
    }

    public static String stackTraceToString(Throwable throwable) {
        String ret = null;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);

        ret = sw.toString();
        pw.close();
        return ret;
    }
}
