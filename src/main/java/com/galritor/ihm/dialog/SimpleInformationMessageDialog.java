package com.galritor.ihm.dialog;

import java.awt.Component;

/**
 * A message box of the information kind, with a comment line under the message.
 */
public class SimpleInformationMessageDialog extends SimpleMessageDialog {

    private static final long serialVersionUID = 1L;

    public SimpleInformationMessageDialog(String title, String message, String comment, Component owner) {
        super(title, message, comment, owner);
    }
}
