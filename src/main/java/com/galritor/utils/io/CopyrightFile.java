package com.galritor.utils.io;

/**
 * The copyright text of a language, in FOLDER/copyright_LANGCODE.html.
 */
public class CopyrightFile extends LanguageTextFile {

    public CopyrightFile(String folder, String languageCode) {
        super(folder, "copyright", languageCode, "html");
    }
}
