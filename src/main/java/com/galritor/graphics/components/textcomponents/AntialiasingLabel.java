/*
 * Turns on text anti-aliasing on the given graphics before JLabel paints, so the label text is
 * drawn smoothly; the hint stays set on that graphics object afterwards.
 */
package com.galritor.graphics.components.textcomponents;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * A label painted with anti-aliased text.
 */
public class AntialiasingLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    public AntialiasingLabel(String text) {
        super(text);
    }

    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paintComponent(g);
    }
}
