/*
 * Joins folder, prefix, language code and extension into one path, then reads that file whole as
 * UTF-8.
 */
package com.galritor.utils.io;

import java.io.File;
import java.io.IOException;

/**
 * A text of a language, in FOLDER/PREFIX_LANGCODE.EXTENSION.
 */
abstract class LanguageTextFile {

    private final String path;

    LanguageTextFile(String folder, String prefix, String languageCode, String extension) {
        // For example doc, license, fr and txt give doc/license_fr.txt where the separator is a
        // slash.
        this.path = folder + File.separator + prefix + "_" + languageCode + "." + extension;
    }

    public String getPath() {
        return path;
    }

    public String getContent() throws IOException {
        return TextFileManager.getTextFileContent(path, null);
    }
}
