package com.galritor.utils.io;

/**
 * The licence agreement text of a language, in FOLDER/license_LANGCODE.txt.
 */
public class LicenseFile extends LanguageTextFile {

    public LicenseFile(String folder, String languageCode) {
        super(folder, "license", languageCode, "txt");
    }
}
