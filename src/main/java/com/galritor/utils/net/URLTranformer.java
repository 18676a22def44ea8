/*
 * Form-style URL encoding and decoding of query values in UTF-8.
 */
package com.galritor.utils.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * URL encoding of query values.
 */
public final class URLTranformer {

    private URLTranformer() {
    }

    public static String encodeReservedCharacters(String s) {
        // Spaces become plus signs and reserved characters percent escapes: a b&c gives a+b%26c.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    public static String decodeReservedCharacters(String s) {
        // A malformed percent escape makes URLDecoder throw IllegalArgumentException.
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public static String decodeURL(String s) throws UnsupportedEncodingException {
        return decodeReservedCharacters(s);
    }
}
