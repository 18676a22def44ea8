/*
 * Tree node that shows one support location by its name, with a plain-weight title and a 24-pixel
 * location icon. It keeps the location object so that refresh can copy the current name into the
 * title label.
 */
package com.galritor.h2m.gui.view.component.node;

import com.galritor.h2m.beans.location.SupportLocation;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.gui.view.component.DefaultDBTreeNode;

import java.awt.Font;

import javax.swing.ImageIcon;

public class LocationTreeNode extends DefaultDBTreeNode implements RefreshableTreeNode {

    private SupportLocation location;

    public LocationTreeNode(SupportLocation suppLocation) {
        super(suppLocation.getName(), true);

        this.location = suppLocation;

        getTreeNodePanel().getTitleLabel().setFont(getTreeNodePanel().getTitleLabel().getFont().deriveFont(Font.PLAIN));
        getTreeNodePanel().setIcon(new ImageIcon(IconConstant.LOCATION.get24()));
    }

    @Override
    public void refresh() {
        // Takes the name from the same location object the node was built with, so edits to that
        // object appear only after refresh runs.
        getTreeNodePanel().getTitleLabel().setText(getLocation().getName());
    }

    public SupportLocation getLocation() {
        return location;
    }

}
