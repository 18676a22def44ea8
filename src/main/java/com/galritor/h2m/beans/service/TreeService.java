/*
 * Static helpers that walk a JXTree from its root, matching the string form of each TreePath
 * component against the node names. Matching inner nodes are expanded, and at the end either the
 * matched node or a given row is selected. The walk starts at component 1, which skips component
 * 0, the root.
 */
package com.galritor.h2m.beans.service;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTree;

public class TreeService {

    private TreeService() { }
    
    public static void selectPath(TreePath path, JXTree tree) {
        // A row of -1 means the matched node itself is selected rather than a row.
        selectPath(path, -1, tree);
    }

    public static void selectPath(TreePath path, int selectionRow, JXTree tree) {
        selectPath(path, tree, 1, selectionRow);
    }

    public static void selectPath(TreePath path, JXTree tree, int pathPart, int selectionRow) {
        selectPath(path, tree, (DefaultMutableTreeNode) tree.getModel().getRoot(), pathPart, selectionRow);
    }

    /**
     * At each level, the children of n are compared with the current component by toString. A
     * matching inner node is expanded and the walk recurses one level deeper; a match at the last
     * component sets the selection and returns.
     */
    private static void selectPath(TreePath path, JXTree tree, DefaultMutableTreeNode n, int pathPart, int selectionRow) {
        if (tree == null) {
            return;
        }
        // Stops when pathPart runs past the last component.
        if (pathPart > path.getPathCount() - 1) {
            return;
        }
        String currentElement = path.getPathComponent(pathPart).toString();
        DefaultMutableTreeNode cn = null;
        for (int i = 0; i < n.getChildCount(); i++) {
            cn = (DefaultMutableTreeNode) n.getChildAt(i);
            if (currentElement.equals(new TreePath(cn.getPath()).getLastPathComponent().toString())) {
                if (!(cn.isLeaf()) && pathPart < (path.getPathCount() - 1)) {
                    tree.expandPath(new TreePath(cn.getPath()));
                    pathPart++;
                    selectPath(path, tree, cn, pathPart, selectionRow);
                    return;
                } else {
                    if (pathPart == (path.getPathCount() - 1) && selectionRow < 0) {
                        tree.setSelectionPath(new TreePath(cn.getPath()));
                        return;
                    } else if (pathPart == (path.getPathCount() - 1) && selectionRow > -1) {
                        tree.setSelectionRow(selectionRow);
                        return;
                    }
                }
            } else {
                // A non-matching leaf at the last level selects the given row when one was
                // supplied, so a row can be selected even if no name matches.
                if (cn.isLeaf() && pathPart == (path.getPathCount() - 1) && selectionRow > -1) {
                    tree.setSelectionRow(selectionRow);
                }
            }
        }
    }

}
