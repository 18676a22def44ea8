/*
 * Builds a tree node whose constructor also creates a DefaultTreeNodePanel and puts the node title
 * in that panel's label, so each node carries its own display panel.
 */
package com.galritor.h2m.gui.view.component;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Une extension de {@link DefaultMutableTreeNode} qui associe automatiquement
 * une instance de {@link DefaultTreeNodePanel} au noeud.
 */
public class DefaultDBTreeNode extends DefaultMutableTreeNode {

    private DefaultTreeNodePanel treeNodePanel;

    public DefaultDBTreeNode(final String nodeTitle) {
        // The single-argument form creates a node that cannot have children.
        this(nodeTitle, false);
    }

    public DefaultDBTreeNode(final String nodeTitle, final boolean canHaveChildren) {
        super(nodeTitle, canHaveChildren);
        this.treeNodePanel = new DefaultTreeNodePanel();
        getTreeNodePanel().getTitleLabel().setText(nodeTitle);
    }

    public DefaultTreeNodePanel getTreeNodePanel() {
        return treeNodePanel;
    }
}
