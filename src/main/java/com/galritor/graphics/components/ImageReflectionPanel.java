/*
 * Fits an image into the panel with room left below for a reflection, draws it at the top centre,
 * then draws a vertically flipped copy beneath it that fades out downward. The image comes from
 * ImageFile, so a bad path gives a blank image rather than null. Setters for distance, length and
 * opacity repaint at once; the quality flag takes effect at the next paint.
 */
package com.galritor.graphics.components;

import com.galritor.graphics.ImageFile;

import java.awt.AlphaComposite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Paints an image scaled into the panel with a fading mirror reflection below it.
 */
public class ImageReflectionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private String imageFilePath;
    private Image image;
    private int reflectDistance;
    /**
     * Reflection height as a fraction of the drawn image height.
     */
    private float length = 0.35f;
    /**
     * Alpha at the top edge of the reflection, fading to 0 at its bottom.
     */
    private float opacity = 0.4f;
    private boolean betterQualitySize;
    private boolean blurEnabled;
    private int blurRadius;

    public ImageReflectionPanel(String imageFilePath) {
        this(imageFilePath, 0);
    }

    public ImageReflectionPanel(String imageFilePath, boolean betterQualitySize) {
        this(imageFilePath, 0);
        this.betterQualitySize = betterQualitySize;
    }

    public ImageReflectionPanel(String imageFilePath, int reflectDistance) {
        this.reflectDistance = reflectDistance;
        setOpaque(false);
        loadImage(imageFilePath);
    }

    public final void loadImage(String imageFilePath) {
        this.imageFilePath = imageFilePath;
        this.image = ImageFile.read(imageFilePath);
        repaint();
    }

    public String getImageFilePath() { return imageFilePath; }

    public int getReflectDistance() { return reflectDistance; }

    public void setReflectDistance(int reflectDistance) { this.reflectDistance = reflectDistance; repaint(); }

    public float getLength() { return length; }

    public void setLength(float length) { this.length = length; repaint(); }

    public void setOpacity(float opacity) { this.opacity = opacity; repaint(); }

    public void setBetterQualitySize(boolean betterQualitySize) { this.betterQualitySize = betterQualitySize; }

    public void setBlurEnabled(boolean blurEnabled) { this.blurEnabled = blurEnabled; }

    public void setBlurRadius(int blurRadius) { this.blurRadius = blurRadius; }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        if (w <= 0 || h <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Image and reflection share the panel height: with a height of 270 and length 0.35,
        // available = 270 / 1.35 = 200, leaving 70 rows for the reflection.
        int available = (int) (getHeight() / (1 + length));
        double r = Math.min((double) getWidth() / w, (double) available / h);
        // At least 1 pixel, because a BufferedImage cannot be created with a zero width or height.
        int tw = Math.max(1, (int) (w * r));
        int th = Math.max(1, (int) (h * r));
        int x = (getWidth() - tw) / 2;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, betterQualitySize
                ? RenderingHints.VALUE_INTERPOLATION_BICUBIC : RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(image, x, 0, tw, th, null);
        int rh = Math.max(1, (int) (th * length));
        BufferedImage reflection = new BufferedImage(tw, rh, BufferedImage.TYPE_INT_ARGB);
        Graphics2D rg = reflection.createGraphics();
        // A negative height flips the image; starting at y = th puts its bottom row at the top of
        // the buffer, and rows past rh are clipped.
        rg.drawImage(image, 0, th, tw, -th, null);
        // DstIn keeps the flipped pixels only as far as the gradient's alpha, scaling them by
        // opacity at the top and by 0 at the bottom.
        rg.setComposite(AlphaComposite.DstIn);
        rg.setPaint(new GradientPaint(0, 0, new java.awt.Color(0, 0, 0, opacity), 0, rh, new java.awt.Color(0, 0, 0, 0f)));
        rg.fillRect(0, 0, tw, rh);
        rg.dispose();
        // reflectDistance adds a gap between the image and its reflection.
        g2.drawImage(reflection, x, th + reflectDistance, null);
        g2.dispose();
    }
}
