/*
 * Tree node that shows one support container by its name, with a plain-weight title and a 24-pixel
 * container icon. It holds the container object so that refresh can reload the label text from its
 * current name.
 */
package com.galritor.h2m.gui.view.component.node;

import com.galritor.h2m.beans.location.SupportContainer;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.gui.view.component.DefaultDBTreeNode;

import java.awt.Font;

import javax.swing.ImageIcon;

public class SupportContainerTreeNode extends DefaultDBTreeNode implements RefreshableTreeNode {

    private SupportContainer container;

    public SupportContainerTreeNode(SupportContainer suppContainer) {
        super(suppContainer.getName(), true);

        this.container = suppContainer;

        getTreeNodePanel().getTitleLabel().setFont(getTreeNodePanel().getTitleLabel().getFont().deriveFont(Font.PLAIN));
        getTreeNodePanel().setIcon(new ImageIcon(IconConstant.CONTAINER.get24()));
    }

    @Override
    public void refresh() {
        // Reads the name again from the held container object, so a rename on that object shows
        // only when refresh is called.
        getTreeNodePanel().getTitleLabel().setText(getContainer().getName());
    }

    public SupportContainer getContainer() {
        return container;
    }

}
