/*
 * Panel that puts an image panel, given a preferred size of 30 by 24, on its west side and lets a
 * label fill the rest. It is transparent so its parent's background shows through.
 */
package com.galritor.h2m.gui.view.component.panel;

import com.galritor.graphics.components.ImagePanel;
import com.galritor.graphics.components.textcomponents.AntialiasingLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public class ContainerImagedLabel extends JPanel {

    public ContainerImagedLabel(ImagePanel panel, AntialiasingLabel label) {
        super();

        setLayout(new BorderLayout());
        setOpaque(false);

        panel.setPreferredSize(new Dimension(30, 24));
        add(panel, BorderLayout.WEST);
        add(label, BorderLayout.CENTER);
    }

}
