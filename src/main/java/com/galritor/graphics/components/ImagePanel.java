/*
 * Shows one image centred in a transparent panel, read through ImageFile so an unreadable path
 * still yields an image. Unscaled, it draws at natural size and takes that as its preferred size;
 * scaled, it stretches to the panel, or with keepRatio fits inside it.
 */
package com.galritor.graphics.components;

import com.galritor.graphics.ImageFile;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Paints one image, scaled to the panel when asked, keeping its proportions when asked.
 */
public class ImagePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private Image image;
    private boolean scaled;
    private boolean keepRatio;

    public ImagePanel() {
        this(null, true, true);
    }

    public ImagePanel(String imagePath) {
        this(imagePath, false, false);
    }

    public ImagePanel(String imagePath, boolean scaled, boolean keepRatio) {
        this.scaled = scaled;
        this.keepRatio = keepRatio;
        setOpaque(false);
        if (imagePath != null) {
            loadImage(imagePath);
        }
    }

    public final void loadImage(String imagePath) {
        setImage(ImageFile.read(imagePath));
    }

    public void setImage(Image image) {
        this.image = image;
        // The preferred size follows the image only when unscaled; a scaled panel takes its size
        // from the layout.
        if (image != null && !scaled) {
            setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            return;
        }
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        if (scaled && w > 0 && h > 0) {
            int tw = getWidth();
            int th = getHeight();
            if (keepRatio) {
                // The smaller ratio makes both sides fit: a 200x100 image in a 100x100 panel gives
                // r = 0.5, so it is drawn 100x50 and centred with a 25-pixel gap above.
                double r = Math.min((double) tw / w, (double) th / h);
                tw = (int) (w * r);
                th = (int) (h * r);
            }
            g.drawImage(image, (getWidth() - tw) / 2, (getHeight() - th) / 2, tw, th, null);
        } else {
            g.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, null);
        }
    }
}
