package com.galritor.h2m.gui.view.component.node;

/**
 * Signe que le noeud peut se rafraichir lui même
 */
public interface RefreshableTreeNode {
    
    /**
     * Refresh to object data (typically name)
     */
    public void refresh();
    
}
