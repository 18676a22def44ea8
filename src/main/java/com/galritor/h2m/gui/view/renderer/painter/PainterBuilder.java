/*
 * Builds the gloss text painters used for panel titles. Both methods pass white text, in a bold
 * form of the given font, to the theme utilities. They differ in background color, and the title
 * painter also adds a two-space indent with left, vertically centered alignment.
 */
package com.galritor.h2m.gui.view.renderer.painter;

import com.galritor.graphics.GraphicThemeUtilities;
import com.galritor.graphics.GalriTorColors;

import java.awt.Color;
import java.awt.Font;

import org.jdesktop.swingx.painter.AbstractLayoutPainter;
import org.jdesktop.swingx.painter.Painter;

public class PainterBuilder {
    
    
    
    /**
     * No alignment is passed, so the theme utility's own default layout applies. The font must not
     * be null, since deriveFont is called on it.
     */
    public static Painter builderPanelTitlePainter(String title, Font panelFont){
        return GraphicThemeUtilities.buildGlossTextPainter(title, 
                                                           Color.WHITE, 
                                                           panelFont.deriveFont(Font.BOLD), 
                                                           GalriTorColors.DARK_FIRE_BRICK);
    }
    
    
    
    public static Painter buildTitleTextPainter(String title, Font panelFont) {
        return GraphicThemeUtilities.buildGlossTextPainter("  "+title, 
                                                            Color.WHITE, 
                                                            panelFont.deriveFont(Font.BOLD), 
                                                            GalriTorColors.DARK_BLUE, 
                                                            AbstractLayoutPainter.VerticalAlignment.CENTER,
                                                            AbstractLayoutPainter.HorizontalAlignment.LEFT);
    }
    
    
    
    
    
}
