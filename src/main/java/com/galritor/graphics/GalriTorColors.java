/*
 * Holds fixed theme colours as shared constants; some reuse the standard AWT colours, others are
 * built from red, green and blue components, and the private constructor stops the class from
 * being instantiated.
 */
package com.galritor.graphics;

import java.awt.Color;

/**
 * Named colours of the maker's graphic theme.
 */
public final class GalriTorColors {

    /**
     * Each component is in 0 to 255, as the int constructor of java.awt.Color requires.
     */
    public static final Color BEIGE = new Color(245, 245, 220);
    public static final Color BLACK = Color.BLACK;
    public static final Color DARK_BLUE = new Color(0, 0, 139);
    public static final Color DARK_FIRE_BRICK = new Color(139, 26, 26);
    public static final Color DARK_GREEN = new Color(0, 100, 0);
    public static final Color DARK_RED = new Color(139, 0, 0);
    public static final Color LIGHT_BLEU = new Color(173, 216, 230);
    public static final Color LIGHT_BROWN = new Color(205, 133, 63);
    public static final Color LIGHT_GRAY = Color.LIGHT_GRAY;
    public static final Color ORANGE = Color.ORANGE;
    public static final Color WHITE = Color.WHITE;

    private GalriTorColors() {
    }
}
