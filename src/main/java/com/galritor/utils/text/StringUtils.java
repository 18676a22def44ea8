package com.galritor.utils.text;

import java.text.Normalizer;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Concatenates two arrays, the first one's items first. */
    public static String[] buildFusionedStringTables(String[] first, String[] second) {
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Tells whether a constant name such as MEDIUM_ORIGINAL_TITLE stands for a key such as
     * originalTitle: case and underscores aside, the name ends with the key.
     */
    public static boolean compareKeyContents(String constantName, String key) {
        String a = constantName.replace("_", "").toLowerCase();
        String b = key.replace("_", "").toLowerCase();
        return !b.isEmpty() && a.endsWith(b);
    }

    public static String removeAccent(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
