package com.galritor.graphics.components;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * A scroll pane that lets its parent's background show through.
 */
public class TranslucentScrollPane extends JScrollPane {

    private static final long serialVersionUID = 1L;

    public TranslucentScrollPane(Component view) {
        super(view);
        setOpaque(false);
        getViewport().setOpaque(false);
        setBorder(null);
    }
}
