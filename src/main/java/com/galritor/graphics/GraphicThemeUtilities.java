/*
 * Builds SwingX painters for themed text: a text painter laid over a flat matte background, a
 * left-aligned text painter with a glow area effect, and a transparent panel that uses such a glow
 * painter as its background. Each call builds new objects and no state is shared.
 */
package com.galritor.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.AbstractLayoutPainter;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.TextPainter;
import org.jdesktop.swingx.painter.effects.GlowPathEffect;

/**
 * Builds the text painters and panels of the maker's graphic theme with SwingX painters.
 */
public final class GraphicThemeUtilities {

    private GraphicThemeUtilities() {
    }

    public static Painter<?> buildGlossTextPainter(String text, Color textColor, Font font, Color background) {
        // Centres the text both ways by delegating to the full overload.
        return buildGlossTextPainter(text, textColor, font, background,
                AbstractLayoutPainter.VerticalAlignment.CENTER, AbstractLayoutPainter.HorizontalAlignment.CENTER);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Painter<?> buildGlossTextPainter(String text, Color textColor, Font font, Color background,
            AbstractLayoutPainter.VerticalAlignment vertical, AbstractLayoutPainter.HorizontalAlignment horizontal) {
        TextPainter textPainter = new TextPainter(text, font, textColor);
        textPainter.setVerticalAlignment(vertical);
        textPainter.setHorizontalAlignment(horizontal);
        // The compound painter runs its painters in the given order, so the matte fill goes down
        // first and the text lands on top of it.
        return new CompoundPainter(new MattePainter(background), textPainter);
    }

    public static TextPainter buildGlowTextPainter(String text, int glowWidth, int offset, Color glowColor, Font font) {
        TextPainter painter = new TextPainter(text, font);
        GlowPathEffect glow = new GlowPathEffect();
        glow.setBrushColor(glowColor);
        glow.setEffectWidth(glowWidth);
        // The same offset is used for x and y, so a non-zero value shifts the glow diagonally; the
        // panel builder passes 0.
        glow.setOffset(new java.awt.Point(offset, offset));
        painter.setAreaEffects(glow);
        painter.setHorizontalAlignment(AbstractLayoutPainter.HorizontalAlignment.LEFT);
        return painter;
    }

    public static JXPanel buildGlowedTextPanel(String text, Rectangle bounds, Color textColor, Color glowColor, Font font) {
        JXPanel panel = new JXPanel();
        panel.setOpaque(false);
        panel.setBounds(bounds);
        TextPainter painter = buildGlowTextPainter(text, 3, 0, glowColor, font);
        // The fill paint gives the letters textColor, while the glow keeps glowColor as its brush.
        painter.setFillPaint(textColor);
        panel.setBackgroundPainter(painter);
        return panel;
    }
}
