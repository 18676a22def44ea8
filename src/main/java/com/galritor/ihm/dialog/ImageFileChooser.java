/*
 * Sets the chooser's title and a filter, described by the given text, that offers only png, jpg,
 * jpeg, gif and bmp files.
 */
package com.galritor.ihm.dialog;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A file chooser for images.
 */
public class ImageFileChooser extends JFileChooser {

    private static final long serialVersionUID = 1L;

    public ImageFileChooser(String title, String filterDescription) {
        setDialogTitle(title);
        setFileFilter(new FileNameExtensionFilter(filterDescription, "png", "jpg", "jpeg", "gif", "bmp"));
    }
}
