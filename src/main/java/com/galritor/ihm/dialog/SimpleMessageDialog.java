/*
 * Builds an application-modal message box whose owner window is found from any component. A window
 * is used directly, another component gives its window ancestor, and null gives no owner. The
 * message is shown in a read-only editor pane whose content type follows the HTML flag, so
 * switching the flag shows the stored message again in the new type. The constructor calls the
 * overridable addButtons before setting the message, so subclasses can supply their own buttons.
 * The comment line is added only when a comment is given.
 */
package com.galritor.ihm.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A modal message box: an optional icon, the message (plain text or HTML), an optional comment
 * and the buttons of its kind.
 */
public class SimpleMessageDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    public static final Dimension DEFAULT_DIMENSION = new Dimension(450, 200);

    private final JEditorPane messagePane = new JEditorPane();
    private final JLabel iconLabel = new JLabel();
    private final JLabel commentLabel = new JLabel();
    /**
     * Protected so that subclasses can fill or replace the buttons; its right-aligned flow layout
     * places them in the east region.
     */
    protected final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private boolean useHTMLMode;
    private String message;

    public SimpleMessageDialog(String title, String message, Component owner) {
        this(title, message, null, owner);
    }

    public SimpleMessageDialog(String title, String message, String comment, Component owner) {
        super(owner instanceof Window ? (Window) owner : owner == null ? null : SwingUtilities.getWindowAncestor(owner), title, ModalityType.APPLICATION_MODAL);
        messagePane.setEditable(false);
        messagePane.setOpaque(false);
        messagePane.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        setLayout(new BorderLayout());
        add(iconLabel, BorderLayout.WEST);
        add(new JScrollPane(messagePane), BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        if (comment != null) {
            commentLabel.setText(comment);
            south.add(commentLabel, BorderLayout.CENTER);
        }
        south.add(buttonPanel, BorderLayout.EAST);
        add(south, BorderLayout.SOUTH);
        addButtons();
        // useHTMLMode is still false here, so the first message shows as plain text until
        // setUseHTMLMode(true) applies it again.
        setMessage(message);
        setSize(DEFAULT_DIMENSION);
        setLocationRelativeTo(owner);
    }

    /** Puts the buttons of this kind of dialog; a plain message has one OK button. */
    protected void addButtons() {
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> dispose());
        buttonPanel.add(ok);
    }

    public void setUseHTMLMode(boolean useHTMLMode) {
        this.useHTMLMode = useHTMLMode;
        setMessage(message);
    }

    public final void setMessage(String message) {
        this.message = message;
        // The content type is set before the text so that the text is read by the matching kind of
        // editor, HTML or plain.
        messagePane.setContentType(useHTMLMode ? "text/html" : "text/plain");
        messagePane.setText(message);
        // Scrolls back to the top so a long message opens at its start.
        messagePane.setCaretPosition(0);
    }

    public String getMessage() {
        return message;
    }

    public void setIconPath(String iconPath) {
        // ImageIcon loads the icon from a file path, not from a classpath resource.
        iconLabel.setIcon(new ImageIcon(iconPath));
    }
}
