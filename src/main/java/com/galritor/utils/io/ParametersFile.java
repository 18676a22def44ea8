/*
 * Holds a file's key=value pairs in a Properties set loaded as UTF-8 at construction and by
 * reload; setParameter changes only memory until save writes the whole set back. Read and write
 * failures are logged, not thrown.
 */
package com.galritor.utils.io;

import com.galritor.debug.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * A key=value parameter file at PATH + "." + EXTENSION, read at construction and written by
 * save.
 */
public class ParametersFile {

    private final File file;
    private final Properties parameters = new Properties();

    public ParametersFile(String pathWithoutExtension, String extension) {
        this.file = new File(pathWithoutExtension + "." + extension);
        reload();
    }

    public final void reload() {
        // Clearing first makes reload drop keys set in memory but never saved; a file that does
        // not exist leaves the set empty.
        parameters.clear();
        if (!file.isFile()) {
            return;
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            parameters.load(in);
        } catch (IOException ex) {
            Log.error("Parameters file not readable : " + file, ex);
        }
    }

    public String getParameter(String key) {
        // Null when the key is absent.
        return parameters.getProperty(key);
    }

    public void setParameter(String key, String value) {
        // Properties refuses null values, so a null value removes the key instead.
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.setProperty(key, value);
        }
    }

    public void save() {
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            parameters.store(out, null);
        } catch (IOException ex) {
            Log.error("Parameters file not writable : " + file, ex);
        }
    }
}
