package com.galritor.utils.io;

import java.io.File;
import java.io.IOException;

/**
 * The copyright text of a language, in FOLDER/copyright_LANGCODE.html.
 */
public class CopyrightFile {

    private final String path;

    public CopyrightFile(String folder, String languageCode) {
        this.path = folder + File.separator + "copyright_" + languageCode + ".html";
    }

    public String getPath() {
        return path;
    }

    public String getContent() throws IOException {
        return TextFileManager.getTextFileContent(path, null);
    }
}
