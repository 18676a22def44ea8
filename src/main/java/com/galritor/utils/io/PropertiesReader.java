package com.galritor.utils.io;

import com.galritor.debug.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads a UTF-8 properties file. The locale form looks for PREFIX + language_COUNTRY, then
 * PREFIX + language, then PREFIX + en_GB. A missing key reads as the key itself between
 * exclamation marks, so a gap shows on screen instead of failing.
 */
public class PropertiesReader {

    public static final String PROPERTIES_EXTENTION = "properties";

    private final Properties properties = new Properties();

    public PropertiesReader(String filePath) {
        load(filePath);
    }

    public PropertiesReader(String prefix, String country, String language) {
        String[] candidates = {
            prefix + language + "_" + country + "." + PROPERTIES_EXTENTION,
            prefix + language + "." + PROPERTIES_EXTENTION,
            prefix + "en_GB." + PROPERTIES_EXTENTION
        };
        for (String candidate : candidates) {
            if (new File(candidate).isFile()) {
                load(candidate);
                return;
            }
        }
        Log.warn("No language file for " + prefix + language + "_" + country);
    }

    private void load(String filePath) {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(filePath), StandardCharsets.UTF_8)) {
            properties.load(in);
        } catch (IOException ex) {
            Log.error("Properties file not readable : " + filePath, ex);
        }
    }

    public String getProperty(String key) {
        return properties.getProperty(key, "!" + key + "!");
    }
}
