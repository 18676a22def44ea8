/*
 * Tree node that shows one location landmark by its name, with a plain-weight title and a 24-pixel
 * landmark icon. It keeps the landmark object so that refresh can pull the current name back into
 * the label.
 */
package com.galritor.h2m.gui.view.component.node;

import com.galritor.h2m.beans.location.LocationLandmark;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.gui.view.component.DefaultDBTreeNode;

import java.awt.Font;

import javax.swing.ImageIcon;

public class LandmarkTreeNode extends DefaultDBTreeNode implements RefreshableTreeNode {

    private LocationLandmark landmark;

    public LandmarkTreeNode(LocationLandmark landmARK) {
        super(landmARK.getName(), true);

        this.landmark = landmARK;

        getTreeNodePanel().getTitleLabel().setFont(getTreeNodePanel().getTitleLabel().getFont().deriveFont(Font.PLAIN));
        getTreeNodePanel().setIcon(new ImageIcon(IconConstant.LANDMARK.get24()));
    }

    @Override
    public void refresh() {
        // Reads the name again from the landmark object held since construction, so a rename made
        // on that object shows once refresh is called.
        getTreeNodePanel().getTitleLabel().setText(getLandmark().getName());
    }

    public LocationLandmark getLandmark() {
        return landmark;
    }

}
