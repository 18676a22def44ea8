package com.galritor.ihm.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A small dialog with a progress panel on a gradient background. showAndRun shows it and runs
 * action on a worker thread; the dialog closes when action ends.
 */
public abstract class ProgressDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /** A panel painted with a vertical gradient of two colours. */
    public static class GradientBack extends JPanel {

        private static final long serialVersionUID = 1L;
        private Color top = Color.WHITE;
        private Color bottom = Color.LIGHT_GRAY;

        GradientBack() {
            super(new BorderLayout());
        }

        public void setBackground(Color top, Color bottom) {
            this.top = top;
            this.bottom = bottom;
            repaint();
        }

        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), bottom));
            g2.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    private final ProgressPanel progressPanel = new ProgressPanel();
    private final GradientBack gradientBack = new GradientBack();

    protected ProgressDialog(Frame owner, boolean modal) {
        super(owner, modal);
        gradientBack.add(progressPanel, BorderLayout.CENTER);
        setContentPane(gradientBack);
        setSize(420, 110);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    /** The work to do while the dialog shows. */
    protected abstract void action();

    public ProgressPanel getProgressPanel() { return progressPanel; }

    public GradientBack getGradientBack() { return gradientBack; }

    public void setValue(int value) { progressPanel.setValue(value); }

    public void setLabel(String label) { progressPanel.setLabel(label); }

    public void showAndRun() {
        Thread worker = new Thread(() -> {
            try {
                action();
            } finally {
                SwingUtilities.invokeLater(this::dispose);
            }
        });
        if (isModal() && !SwingUtilities.isEventDispatchThread()) {
            // A modal dialog would block this thread, so the work runs here and the dialog shows
            // without blocking.
            setModal(false);
            setVisible(true);
            try {
                action();
            } finally {
                dispose();
            }
            return;
        }
        worker.start();
        setVisible(true);
    }
}
