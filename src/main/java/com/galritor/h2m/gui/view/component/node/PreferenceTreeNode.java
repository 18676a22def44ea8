/*
 * Tree node that shows an integer rating as "n/20" (15 gives "15/20"), tinted by the category that
 * PreferenceIcon.get returns for it. BAD and BOF give red, GOOD and VERYGOOD give green, and any
 * other category gives blue. The same category supplies the 24-pixel icon, and the title is plain
 * at 14 points.
 */
package com.galritor.h2m.gui.view.component.node;

import com.galritor.h2m.constant.PreferenceIcon;
import com.galritor.h2m.gui.view.component.DefaultDBTreeNode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;

public class PreferenceTreeNode extends DefaultDBTreeNode {

    private int preference;

    public PreferenceTreeNode(int notation) {
        super(notation + "/20", true);

        this.preference = notation;

        // PreferenceIcon.get is called twice for the same rating, once here for the color and
        // again below for the icon path.
        switch (PreferenceIcon.get(notation)) {
            case BAD:
            case BOF:
                getTreeNodePanel().setBackground(new Color(0xff, 0x64, 0x64));
                break;
            case GOOD:
            case VERYGOOD:
                getTreeNodePanel().setBackground(new Color(0x64, 0xff, 0x64));
                break;
            // Every category not named above falls through to the blue background.
            default:
                getTreeNodePanel().setBackground(new Color(0x64, 0x64, 0xff));
                break;
        }
        getTreeNodePanel().setPreferredSize(new Dimension(80, 20));
        getTreeNodePanel().setIcon(new ImageIcon(PreferenceIcon.get(notation).get24Path()));

        getTreeNodePanel().getTitleLabel().setFont(getTreeNodePanel().getTitleLabel().getFont().deriveFont(Font.PLAIN).deriveFont(14f));

        getTreeNodePanel().setNoSelectedOpacity(35);
    }

    public int getPreference() {
        return preference;
    }

}
