package com.galritor.utils.net;

import com.galritor.debug.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Downloads texts and files over HTTP. Every outside address is sent to the local services
 * named by the system property h2m.services.url (default http://localhost:8089): the original
 * host becomes the first path segment, so https://www.site.example/a?b=c is fetched from
 * http://localhost:8089/www.site.example/a?b=c.
 */
public class NetFileImport {

    public static final String SERVICES_PROPERTY = "h2m.services.url";
    private static final String DEFAULT_SERVICES_URL = "http://localhost:8089";

    private final HttpURLConnection connection;
    private volatile boolean finished;

    public NetFileImport(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** Rewrites an outside address to the local services. */
    public static String localize(String url) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^[a-zA-Z]+://([^/?#]+)(.*)$").matcher(url);
        if (!m.matches()) {
            return url;
        }
        return System.getProperty(SERVICES_PROPERTY, DEFAULT_SERVICES_URL) + "/" + m.group(1) + m.group(2);
    }

    public static HttpURLConnection getConnectionFromURL(String url, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(localize(url)).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        c.setDoOutput("POST".equals(method));
        return c;
    }

    public static String getTextFileContentFromConnection(HttpURLConnection connection, String encoding) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), Charset.forName(encoding));
        }
    }

    public static String getTextFileContentFromURL(String url, String encoding) throws IOException {
        return getTextFileContentFromConnection(getConnectionFromURL(url, "GET"), encoding);
    }

    public static void saveFileFromURL(String filePath, String url) throws IOException {
        new NetFileImport(getConnectionFromURL(url, "GET")).copyTo(filePath);
    }

    private void copyTo(String filePath) throws IOException {
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
            in.transferTo(out);
        } finally {
            finished = true;
        }
    }

    /** Saves the connection's body to a file on a thread of its own; isOkOrFinished tells when it ends. */
    public void saveWebFileToLocalFile(String filePath) {
        new Thread(() -> {
            try {
                copyTo(filePath);
            } catch (IOException ex) {
                Log.error("Download failed : " + connection.getURL(), ex);
            }
        }).start();
    }

    public boolean isOkOrFinished() {
        return finished;
    }
}
