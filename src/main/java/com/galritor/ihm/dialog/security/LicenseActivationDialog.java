/*
 * Lays out the activation form: the e-mail and licence fields and a comment label in a grid, above
 * a scrollable activation log, with validate and cancel buttons below. Only cancel has behaviour
 * here, and it disposes the dialog. Validation, the log text and the label texts are wired up by
 * callers through the getters, which return the live components. The dialog is built without an
 * owner or title and stays modeless unless a caller changes that.
 */
package com.galritor.ihm.dialog.security;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The form of the licence activation: e-mail and licence number fields, a comment, a log of
 * the activation steps and the validate and cancel buttons.
 */
public class LicenseActivationDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JLabel emailLabel = new JLabel("E-mail");
    private final JTextField emailTextField = new JTextField(30);
    private final JLabel licenseLabel = new JLabel("License");
    private final JTextField licenseTextField = new JTextField(20);
    private final JLabel commentLabel = new JLabel();
    /**
     * Twelve rows by fifty columns set the log's preferred size, which pack uses to size the
     * window.
     */
    private final JTextArea activationTextArea = new JTextArea(12, 50);
    private final JButton validationButton = new JButton("Validate");
    private final JButton cancelButton = new JButton("Cancel");

    public LicenseActivationDialog() {
        setLayout(new BorderLayout());
        // Three rows by two columns: the comment label takes the first cell of the last row, and
        // the second cell stays empty.
        JPanel form = new JPanel(new GridLayout(3, 2, 4, 4));
        form.add(emailLabel);
        form.add(emailTextField);
        form.add(licenseLabel);
        form.add(licenseTextField);
        form.add(commentLabel);
        add(form, BorderLayout.NORTH);
        add(new JScrollPane(activationTextArea), BorderLayout.CENTER);
        JPanel south = new JPanel();
        south.add(validationButton);
        south.add(cancelButton);
        add(south, BorderLayout.SOUTH);
        cancelButton.addActionListener(e -> dispose());
        // pack sizes the window from the preferred sizes of the form, the log and the buttons,
        // instead of from a fixed size.
        pack();
    }

    public JLabel getEmailLabel() { return emailLabel; }

    public JTextField getEmailTextField() { return emailTextField; }

    public JLabel getLicenseLabel() { return licenseLabel; }

    public JTextField getLicenseTextField() { return licenseTextField; }

    public JLabel getCommentLabel() { return commentLabel; }

    public JTextArea getActivationTextArea() { return activationTextArea; }

    public JButton getValidationButton() { return validationButton; }

    public JButton getCancelButton() { return cancelButton; }
}
