/*
 * Fills its own background at a chosen opacity before Swing paints the rest; the panel is
 * non-opaque, so Swing does not fill the background itself. The fill uses the background colour
 * and, when bordered, an outline in the foreground colour; the arc is used only when rounded.
 */
package com.galritor.graphics.components;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * A panel whose background is painted with an opacity in percent, optionally as a rounded
 * rectangle with a border.
 */
public class TranslucentPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private int opacity;
    private boolean rounded;
    private boolean bordered;
    private int arc;

    public TranslucentPanel(int opacity) {
        this(opacity, false, false, 0);
    }

    public TranslucentPanel(int opacity, boolean rounded, boolean bordered, int arc) {
        this.opacity = opacity;
        this.rounded = rounded;
        this.bordered = bordered;
        this.arc = arc;
        setOpaque(false);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Opacity is clamped to 0..100 and scaled to an alpha: 150 gives 1.0, -5 gives 0, 40 gives
        // 0.4.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0, Math.min(100, opacity)) / 100f));
        g2.setColor(getBackground());
        int a = rounded ? arc : 0;
        // Width and height less one keep the outline's right and bottom edges inside the panel.
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, a, a);
        if (bordered) {
            g2.setColor(getForeground());
            g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, a, a);
        }
        g2.dispose();
        super.paintComponent(g);
    }
}
