/*
 * Tree node for one medium support, titled with its name in plain weight and shown with the mini
 * icon of its support type.
 */
package com.galritor.h2m.gui.view.component.node;

import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.gui.view.component.DefaultDBTreeNode;

import java.awt.Font;

public class SupportTreeNode extends DefaultDBTreeNode implements RefreshableTreeNode {

    private MediumSupport support;

    public SupportTreeNode(MediumSupport supp) {
        super(supp.getName(), true);

        this.support = supp;

        getTreeNodePanel().getTitleLabel().setFont(getTreeNodePanel().getTitleLabel().getFont().deriveFont(Font.PLAIN));
        getTreeNodePanel().setIcon(support.getSupportType().getMiniIcon());
    }

    @Override
    public void refresh() {
        getTreeNodePanel().getTitleLabel().setText(getSupport().getName());
        // The icon is read again as well, so refresh reflects a change of the support's type, not
        // only a rename.
        getTreeNodePanel().setIcon(support.getSupportType().getMiniIcon());
    }

    public MediumSupport getSupport() {
        return support;
    }

}
