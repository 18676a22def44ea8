package com.galritor.graphics;

import com.galritor.debug.Log;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * An image read from a file path. A file that the standard image readers cannot read gives a
 * blank image of the same default size, so a missing picture never stops the program.
 */
public class ImageFile {

    private static final int BLANK_SIZE = 64;

    private String imageFilePath;
    private Image image;

    public ImageFile(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
        this.image = null;
    }

    public Image getImage() {
        if (image == null) {
            image = read(imageFilePath);
        }
        return image;
    }

    public ImageIcon getImageIcon() {
        return new ImageIcon(getImage());
    }

    public static Image read(String path) {
        try {
            if (path != null && new File(path).isFile()) {
                BufferedImage im = ImageIO.read(new File(path));
                if (im != null) {
                    return im;
                }
            }
        } catch (IOException ex) {
            Log.error("Image not readable : " + path, ex);
        }
        return new BufferedImage(BLANK_SIZE, BLANK_SIZE, BufferedImage.TYPE_INT_ARGB);
    }
}
