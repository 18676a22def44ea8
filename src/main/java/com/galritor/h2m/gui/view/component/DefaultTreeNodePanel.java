/*
 * Builds a translucent row panel for a tree node, with an icon label on the left, a name label in
 * the centre and a blank spacer on the right. Callers switch it between selected and unselected
 * looks, and each look applies its own stored opacity and text colour.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.graphics.components.TranslucentPanel;
import com.galritor.h2m.AppInstance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

public class DefaultTreeNodePanel extends TranslucentPanel {

    private JLabel nameLabel;
    private JLabel iconLabel;
    /**
     * Selected rows use 80 and unselected rows use 0 until the setters change these values.
     */
    private int selectedOpacity = 80, noSelectedOpacity = 0;
    private Color textColor;
    private Color selectedTextColor;

    public DefaultTreeNodePanel() {

        super(0, true, false, 8);

        setLayout(new BorderLayout());


        nameLabel = new JLabel();
        add(nameLabel, BorderLayout.CENTER);

        iconLabel = new JLabel(" ");
        add(iconLabel, BorderLayout.WEST);
        add(new JLabel(" "), BorderLayout.EAST);

        // Both colours start as the same dark blue, so by default only the opacity distinguishes a
        // selected row.
        setTextColor(Color.BLUE.darker().darker());
        setSelectedTextColor(Color.BLUE.darker().darker());

        setBackground(AppInstance.getInstance().getProfile().getStageTopColor());
    }

    public void setTextColor(Color color) {
        nameLabel.setForeground(color);
        this.textColor = color;
    }

    /**
     * Only stores the colour. Unlike setTextColor, nothing changes on screen until
     * selectedDecoration runs.
     */
    public void setSelectedTextColor(Color selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public int getNoSelectedOpacity() {
        return noSelectedOpacity;
    }

    public void setNoSelectedOpacity(int noSelectedOpacity) {
        this.noSelectedOpacity = noSelectedOpacity;
    }

    public int getSelectedOpacity() {
        return selectedOpacity;
    }

    public void setSelectedOpacity(int selectedOpacity) {
        this.selectedOpacity = selectedOpacity;
    }

    public void selectedDecoration() {
        this.setOpacity(getSelectedOpacity());
        nameLabel.setForeground(selectedTextColor);
    }

    public void noSelectedDecoration() {
        this.setOpacity(getNoSelectedOpacity());
        nameLabel.setForeground(textColor);
    }

    public void setIcon(Icon icon) {
        this.iconLabel.setIcon(icon);
        // Only a non-null icon resizes the panel: the preferred height becomes the icon's height
        // and the current preferred width is kept. Passing null clears the icon but leaves the
        // size unchanged.
        if (iconLabel.getIcon() != null) {
            setPreferredSize(new Dimension((int) getPreferredSize().getWidth(), icon.getIconHeight()));
        }
    }

    public JLabel getTitleLabel() {
        return nameLabel;
    }
}
