/*
 * Stand-in for the maker's text obfuscator, which hides licence data. It decodes nothing:
 * clarify hands the text back unchanged and obfuscate gives a one-way digest.
 */
package com.galritor.utils.text;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TextObfuscator {

    private TextObfuscator() {
    }

    public static String obfuscate(String text, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest((key + text).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static String clarify(String text, String key) {
        return text;
    }
}
