/*
 * Each instance holds a host and a keyed Mac that getInstance builds once. Each sign call is
 * independent of the others and may run on several threads, because the only state they share, the
 * Mac, is locked around its use.
 */
package com.galritor.h2m.communication.manager.external.aws;

import com.galritor.utils.net.NetFileImport;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs Product Advertising API requests (signature version 2, HMAC-SHA256): it adds the access
 * key and a timestamp, sorts the parameters, signs "GET\nhost\n/onca/xml\nquery" and returns the
 * request address, sent to the local services like every outside address.
 */
public final class SignedRequestsHelper {

    private static final String REQUEST_URI = "/onca/xml";

    private final String endpoint;
    private final String accessKey;
    private final Mac mac;

    private SignedRequestsHelper(String endpoint, String accessKey, String secretKey) throws GeneralSecurityException {
        this.endpoint = endpoint.replaceFirst("^https?://", "").replaceAll("/.*$", "");
        this.accessKey = accessKey;
        this.mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secretKey.isEmpty() ? new byte[1] : secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
    }

    public static SignedRequestsHelper getInstance(String endpoint, String accessKey, String secretKey) throws GeneralSecurityException {
        return new SignedRequestsHelper(endpoint, accessKey, secretKey);
    }

    private static String encode(String s) {
        // URLEncoder does form encoding, and these swaps give the percent form the signature
        // needs: "a b*~" becomes "a+b*%7E" and then "a%20b%2A~".
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    public String sign(String queryString) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : queryString.replaceFirst("^\\?", "").split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Values are decoded here and encoded again below, so an already encoded value is not
            // encoded twice. A pair without "=" keeps an empty value, and a repeated key keeps its
            // last value.
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        // These two parameters are set after parsing, so they replace any caller value with the
        // same name.
        params.put("AWSAccessKeyId", accessKey);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        params.put("Timestamp", fmt.format(new Date()));
        StringBuilder canonical = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            canonical.append(canonical.length() > 0 ? "&" : "").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        String toSign = "GET\n" + endpoint + "\n" + REQUEST_URI + "\n" + canonical;
        String signature;
        // The Mac keeps state until doFinal, so concurrent sign calls would mix their input
        // without this lock.
        synchronized (mac) {
            signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        }
        return NetFileImport.localize("https://" + endpoint + REQUEST_URI + "?" + canonical + "&Signature=" + encode(signature));
    }
}
