/*
 * An editor pane built from a content type and text, made non-opaque so whatever lies behind it
 * shows through.
 */
package com.galritor.graphics.components.textcomponents;

import javax.swing.JEditorPane;

/**
 * An editor pane without its own background.
 */
public class TranslucentEditorPane extends JEditorPane {

    private static final long serialVersionUID = 1L;

    public TranslucentEditorPane(String contentType, String text) {
        super(contentType, text);
        setOpaque(false);
    }
}
