package com.galritor.ihm.dialog;

import java.awt.Component;

/**
 * A message box of the warning kind, with a comment line under the message.
 */
public class SimpleWarningMessageDialog extends SimpleMessageDialog {

    private static final long serialVersionUID = 1L;

    public SimpleWarningMessageDialog(String title, String message, String comment, Component owner) {
        super(title, message, comment, owner);
    }
}
