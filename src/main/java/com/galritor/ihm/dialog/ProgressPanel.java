/*
 * Lays out a text label above a progress bar that runs from 0 to 100. The panel is transparent, so
 * a background painted behind it shows through. It also nests an abstract ProgressDialog that only
 * forwards its constructor to the top-level ProgressDialog of the same package.
 */
package com.galritor.ihm.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A label over a progress bar.
 */
public class ProgressPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as a space so the label keeps its text height before any text is set.
     */
    private final JLabel label = new JLabel(" ");
    private final JProgressBar bar = new JProgressBar(0, 100);

    public ProgressPanel() {
        super(new BorderLayout(4, 4));
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(label, BorderLayout.NORTH);
        add(bar, BorderLayout.CENTER);
    }

    public void setLabel(String text) { label.setText(text); }

    public String getLabel() { return label.getText(); }

    public void setValue(int value) {
        // Setting a value switches the bar out of indeterminate mode, so the number is shown.
        bar.setIndeterminate(false);
        bar.setValue(value);
    }

    public void setIndeterminate(boolean b) { bar.setIndeterminate(b); }

    public void setBarStringPainted(boolean b) { bar.setStringPainted(b); }

    public void setBarString(String s) { bar.setString(s); }

    /**
     * A progress dialog whose work, action, runs on its own thread while the dialog shows.
     */
    public abstract static class ProgressDialog extends com.galritor.ihm.dialog.ProgressDialog {

        private static final long serialVersionUID = 1L;

        protected ProgressDialog(Frame owner, boolean modal) {
            super(owner, modal);
        }
    }
}
