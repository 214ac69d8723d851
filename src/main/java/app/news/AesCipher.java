/*
 * Encrypts and decrypts strings with AES under a key derived from a seed string, and carries the
 * ciphertext as hex text. Both directions use the same chain. First deriveKey seeds a SHA1PRNG
 * random source with the seed bytes and draws a 128-bit AES key. Then encryptBytes or decryptBytes
 * runs a Cipher in the matching mode. Text comes back only when decryption uses the same seed,
 * derived the same way, as encryption did.
 */
package app.news;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    /**
     * Null or empty cleartext throws CryptoException before any key work. Both strings become
     * bytes in the platform default charset, which is also the charset decrypt uses to rebuild the
     * text.
     */
    public static String encrypt(final String seed, String cleartext) {
        if (TextUtils.isEmpty(cleartext)) {
            throw new CryptoException("argument 'targetStr' is null");
        } else {
            byte[] rawKey = deriveKey(seed.getBytes());
            byte[] result = encryptBytes(rawKey, cleartext.getBytes());
            return HexUtil.toHex(result);
        }
    }

    /**
     * Null or empty input throws CryptoException. Otherwise the hex is decoded and decrypted. If
     * decryptBytes fails, for example on a padding failure after a different seed, it yields null
     * and this method returns an empty string instead of throwing.
     */
    public static String decrypt(final String seed, String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            throw new CryptoException("argument 'targetStr' is null");
        } else {
            final byte[] rawKey = deriveKey(seed.getBytes());
            byte[] enc = HexUtil.hexToBytes(encrypted);
            byte[] result = decryptBytes(rawKey, enc);

            if(result == null) {
                return "";
            }

            return new String(result);
        }
    }

    /**
     * The seed is set before the random source produces any bytes, so the key follows from the
     * seed. The 128 argument gives a 16-byte key. A missing algorithm or provider is only printed,
     * and the method returns null.
     */
    private static byte[] deriveKey(final byte[] seed) {
        KeyGenerator kgen = null;
        byte[] rawKey = null;
        try {
            kgen = KeyGenerator.getInstance("AES");
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");

            sr.setSeed(seed);
            kgen.init(128, sr);
            SecretKey skey = kgen.generateKey();
            rawKey = skey.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        return rawKey;
    }

    /**
     * The bare "AES" name leaves mode and padding to the provider's default, and decryptBytes asks
     * for the same name. Every cipher exception is printed and null is returned.
     */
    private static byte[] encryptBytes(final byte[] rawKey, final byte[] cleartext) {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");

        Cipher cipher = null;
        byte[] ret = null;
        try {
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            ret = cipher.doFinal(cleartext);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Works like encryptBytes in DECRYPT_MODE. A wrong key or damaged input ends in a caught
     * exception and a null result.
     */
    private static byte[] decryptBytes(final byte[] rawKey, final byte[] encrypted) {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");

        Cipher cipher = null;
        byte[] ret = null;
        try {
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            ret = cipher.doFinal(encrypted);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
