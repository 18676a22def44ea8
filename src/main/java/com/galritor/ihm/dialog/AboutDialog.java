package com.galritor.ihm.dialog;

import com.galritor.graphics.ImageFile;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The "about" box: an image, the application, company and version lines, the copyright text,
 * and buttons to show the licence and to close.
 */
public class AboutDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JLabel imageLabel = new JLabel();
    private final JLabel applicationLabel = new JLabel();
    private final JLabel companyLabel = new JLabel();
    private final JLabel versionLabel = new JLabel();
    /**
     * Created with the HTML content type so that setCopyrightHTMLText renders markup rather than
     * showing tags.
     */
    private final JEditorPane copyright = new JEditorPane("text/html", "");
    private final JButton licenseButton = new JButton("License");
    private final JButton closeButton = new JButton("Close");

    public AboutDialog(Frame owner, boolean modal, LicenseDialog licenseDialog) {
        super(owner, modal);
        copyright.setEditable(false);
        setLayout(new BorderLayout());
        add(imageLabel, BorderLayout.WEST);
        JPanel center = new JPanel(new BorderLayout());
        // One row per line, so the application, company and version labels share the height
        // evenly.
        JPanel lines = new JPanel(new GridLayout(3, 1));
        // Not opaque, so the centre panel's background shows behind the three lines.
        lines.setOpaque(false);
        lines.add(applicationLabel);
        lines.add(companyLabel);
        lines.add(versionLabel);
        center.add(lines, BorderLayout.NORTH);
        center.add(new JScrollPane(copyright), BorderLayout.CENTER);
        add(center, BorderLayout.CENTER);
        JPanel south = new JPanel();
        south.add(licenseButton);
        south.add(closeButton);
        add(south, BorderLayout.SOUTH);
        // The same licence dialog instance is shown at each press; this listener neither builds
        // nor fills it.
        licenseButton.addActionListener(e -> licenseDialog.setVisible(true));
        closeButton.addActionListener(e -> dispose());
        setSize(600, 360);
        setLocationRelativeTo(owner);
    }

    /**
     * ImageFile.read loads the image from the path, and the label in the west region takes its
     * width from that image.
     */
    public void setImageFromPath(String path) { imageLabel.setIcon(new ImageIcon(ImageFile.read(path))); }

    public void setApplicationName(String name) { applicationLabel.setText(name); }

    public void setCompanyName(String name) { companyLabel.setText(name); }

    public void setVersionText(String text) { versionLabel.setText(text); }

    public void setCopyrightHTMLText(String html) { copyright.setText(html); }

    public void setLicenseButtonText(String text) { licenseButton.setText(text); }

    public void setCloseButtonText(String text) { closeButton.setText(text); }
}
