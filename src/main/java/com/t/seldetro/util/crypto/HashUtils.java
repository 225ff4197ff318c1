/*
 * Static helpers over the UTF-8 bytes of a string: an MD5 digest rendered as lowercase hex, and
 * Base64 encoding and decoding without line breaks. A null argument to any of them throws
 * NullPointerException.
 */
package com.t.seldetro.util.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要与编码工具类.<br>
 */
public class HashUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits, e.g. "" gives
     * "d41d8cd98f00b204e9800998ecf8427e".
     */
    public static String md5Encode(String str) {
        try {
            // MD5 is one of the digests every Java platform must provide, so the catch below is
            // not expected to run.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask is needed because b is signed: for byte 0xd4 (-44), b >> 4 is -3, and
                // -3 & 0xf is 13, giving 'd'; the low nibble 4 gives '4'.
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 of the UTF-8 bytes, on one line. decodeBase64 reverses it.
     */
    public static String encodeBase64(String str) {
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decodeBase64(String str) {
        // Android's Base64.decode throws IllegalArgumentException on badly padded input.
        return new String(Base64.decode(str, Base64.NO_WRAP), UTF_8);
    }
}
