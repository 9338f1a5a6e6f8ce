/*
 * Computes a text's MD5 sign from its UTF-8 bytes as 32 lower-case hex characters, one pair for
 * each of the 16 digest bytes.
 */
package com.bytedance.sdk.component.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digest {
    /** The sign of a text: its MD5 digest in lower-case hex. */
    public static String hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads to two digits and prints a negative byte as unsigned, so -1 gives "ff"
                // and 10 gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
