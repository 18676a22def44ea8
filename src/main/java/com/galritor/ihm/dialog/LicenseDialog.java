/*
 * Shows the licence text in a read-only, word-wrapped, scrollable area under a label that may
 * carry an icon. A close button disposes the dialog. Callers set the label, icon, button text and
 * content through the setters before showing it.
 */
package com.galritor.ihm.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the text of the licence agreement.
 */
public class LicenseDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JLabel licenseLabel = new JLabel();
    private final JTextArea content = new JTextArea();
    private final JButton closeButton = new JButton("Close");

    public LicenseDialog(Frame owner, boolean modal) {
        super(owner, modal);
        content.setEditable(false);
        content.setLineWrap(true);
        // Lines break between words rather than inside them. With line wrap on, the scroll pane
        // only needs to scroll vertically.
        content.setWrapStyleWord(true);
        setLayout(new BorderLayout());
        add(licenseLabel, BorderLayout.NORTH);
        add(new JScrollPane(content), BorderLayout.CENTER);
        JPanel south = new JPanel();
        south.add(closeButton);
        add(south, BorderLayout.SOUTH);
        closeButton.addActionListener(e -> dispose());
        setSize(600, 450);
        setLocationRelativeTo(owner);
    }

    public void setLicenseLabelText(String text) { licenseLabel.setText(text); }

    public void setLabelIcon(Icon icon) { licenseLabel.setIcon(icon); }

    public void setCloseButtonText(String text) { closeButton.setText(text); }

    public void setContent(String text) {
        content.setText(text);
        // Moves the caret to the start so the scroll pane shows the top of a long text.
        content.setCaretPosition(0);
    }
}
