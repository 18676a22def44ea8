package com.galritor.graphics.components.textcomponents;

import javax.swing.JTextArea;

/**
 * A text area without its own background.
 */
public class TranslucentTextArea extends JTextArea {

    private static final long serialVersionUID = 1L;

    public TranslucentTextArea() {
        setOpaque(false);
    }
}
