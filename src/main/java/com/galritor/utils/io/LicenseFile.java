package com.galritor.utils.io;

import java.io.File;
import java.io.IOException;

/**
 * The licence agreement text of a language, in FOLDER/license_LANGCODE.txt.
 */
public class LicenseFile {

    private final String path;

    public LicenseFile(String folder, String languageCode) {
        this.path = folder + File.separator + "license_" + languageCode + ".txt";
    }

    public String getPath() {
        return path;
    }

    public String getContent() throws IOException {
        return TextFileManager.getTextFileContent(path, null);
    }
}
