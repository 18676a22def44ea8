/*
 * Swing chooser filter showing folders and files ending in .html or .htm in any case; the
 * description's leading word can be replaced.
 */
package com.galritor.utils.net;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for HTML pages.
 */
public class HTMLFileFilter extends FileFilter {

    private String fileString = "HTML";

    public static final String DEFAULT_EXTENTION = ".html";
    public static final String EXTENTION_EXISTANCE_TEST = "htm";

    @Override
    public boolean accept(File f) {
        // Folders are accepted so the user can still browse into them.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(DEFAULT_EXTENTION) || f.getName().toLowerCase().endsWith(".htm");
    }

    @Override
    public String getDescription() {
        return fileString + " (*.html, *.htm)";
    }

    public void setFileString(String fileString) {
        this.fileString = fileString;
    }
}
