package com.galritor.ihm.dialog;

import java.awt.Component;

/**
 * A message box of the critical kind, with a comment line under the message.
 */
public class SimpleCriticalMessageDialog extends SimpleMessageDialog {

    private static final long serialVersionUID = 1L;

    public SimpleCriticalMessageDialog(String title, String message, String comment, Component owner) {
        super(title, message, comment, owner);
    }
}
