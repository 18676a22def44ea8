/*
 * Builds a vertical Swing panel that stacks a scrollable tree, a titled search section and a
 * titled leaderboard section. Getters hand the widgets out so other code can read and wire them.
 * The constructor runs initComponents once. That method creates every widget, configures it and
 * adds it in a fixed top-to-bottom order. The controller and modeler are held apart from the
 * widgets: both start null, and getController and getModeler return null until the matching setter
 * has been called. The tree, combo boxes and list get fixed contents at construction.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.h2m.gui.controller.AbstractCommandPanelController;
import com.galritor.h2m.gui.controller.LocalDBPanelController;
import com.galritor.h2m.gui.modeler.AbstractCommandPanelModeler;
import com.galritor.h2m.gui.modeler.LocalDBPanelModeler;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTree;

public class LocalDBPanel extends javax.swing.JPanel implements CommandPanelImpl {
    /**
     * Stays null until setController is called; it is stored as the concrete controller type but
     * returned through the interface's abstract type.
     */
    private LocalDBPanelController controller;
    private LocalDBPanelModeler modeler;
    
    /**
     * All widget fields are filled in before the constructor returns, so every getter below
     * returns a non-null component once construction is done.
     */
    public LocalDBPanel() {
        initComponents();
    }
    
    // <editor-fold defaultstate="collapsed" desc="View Element Accessor Methods">
    public org.jdesktop.swingx.JXTitledPanel getLeaderboardTitledPanel() {
        return leaderboardTitledPanel;
    }
    
    public JXTree getLocalDBTree() {
        return localDBTree;
    }
    
    public JButton getSearchButton() {
        return searchButton;
    }

    public javax.swing.JComboBox getSearchCriteriaComboBox() {
        return searchCriteriaComboBox;
    }

    public JTextField getSearchTextField() {
        return searchTextField;
    }

    public org.jdesktop.swingx.JXTitledPanel getSearchTitledPanel() {
        return searchTitledPanel;
    }
    
    public javax.swing.JComboBox getLeaderBoardComboBox() {
        return leaderBoardComboBox;
    }

    public javax.swing.JButton getSearchAddCriterionButton() {
        return searchAddCriterionButton;
    }

    public javax.swing.JButton getSearchClearListButton() {
        return searchClearListButton;
    }

    public javax.swing.JList getSearchCriteriaList() {
        return searchCriteriaList;
    }

    public javax.swing.JButton getSearchDelCriterionButton() {
        return searchDelCriterionButton;
    }

    public javax.swing.JPanel getSearchFieldContainer() {
        return searchFieldContainer;
    }

    public javax.swing.JToolBar getSearchToolBar() {
        return searchToolBar;
    }
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Form-Generated Methods">
    private void initComponents() {

        // Every widget is created before any is configured, so the later steps can nest components
        // in any order without touching a null field.
        jScrollPane1 = new javax.swing.JScrollPane();
        localDBTree = new org.jdesktop.swingx.JXTree();
        searchTitledPanel = new org.jdesktop.swingx.JXTitledPanel();
        searchCriteriaComboBox = new javax.swing.JComboBox<>();
        searchFieldContainer = new javax.swing.JPanel();
        searchTextField = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        searchToolBar = new javax.swing.JToolBar();
        searchAddCriterionButton = new javax.swing.JButton();
        searchDelCriterionButton = new javax.swing.JButton();
        searchClearListButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        searchButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        searchCriteriaList = new javax.swing.JList<>();
        leaderboardTitledPanel = new org.jdesktop.swingx.JXTitledPanel();
        leaderBoardComboBox = new javax.swing.JComboBox<>();

        // BoxLayout along Y_AXIS places children top to bottom in the order of the add calls
        // below: first the tree, then the search section, then the leaderboard.
        setDoubleBuffered(false);
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        // The root node has one child, "color", and that child has four leaves; DefaultTreeModel
        // is mutable, so nodes can be inserted or removed through the model later.
        javax.swing.tree.DefaultMutableTreeNode treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("Base de données");
        javax.swing.tree.DefaultMutableTreeNode treeNode2 = new javax.swing.tree.DefaultMutableTreeNode("color");
        javax.swing.tree.DefaultMutableTreeNode treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("blue");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("violet");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("red");
        treeNode2.add(treeNode3);
        treeNode3 = new javax.swing.tree.DefaultMutableTreeNode("yellow");
        treeNode2.add(treeNode3);
        treeNode1.add(treeNode2);
        localDBTree.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        localDBTree.setFocusCycleRoot(true);
        // A row height of 0 makes JTree ask the cell renderer for each row's height rather than
        // using one fixed height for every row.
        localDBTree.setRowHeight(0);
        jScrollPane1.setViewportView(localDBTree);

        add(jScrollPane1);

        searchTitledPanel.setBorder(null);
        searchTitledPanel.setTitle("Recherche :");
        // Font style 1 is Font.BOLD; the title is 7-point bold Arial drawn in white (255, 255,
        // 255).
        searchTitledPanel.setTitleFont(new java.awt.Font("Arial", 1, 7)); // NOI18N
        searchTitledPanel.setTitleForeground(new java.awt.Color(255, 255, 255));
        // Minimum and maximum heights are both 165, so BoxLayout never gives this section more or
        // less than 165 pixels of height; the 2800 width cap lets it stretch across the panel.
        // Extra vertical space therefore goes to the tree's scroll pane.
        searchTitledPanel.setMaximumSize(new java.awt.Dimension(2800, 165));
        searchTitledPanel.setMinimumSize(new java.awt.Dimension(120, 165));
        searchTitledPanel.setPreferredSize(new java.awt.Dimension(221, 140));
        searchTitledPanel.getContentContainer().setLayout(new javax.swing.BoxLayout(searchTitledPanel.getContentContainer(), javax.swing.BoxLayout.Y_AXIS));

        // The drop-down shows at most 5 rows before it scrolls; a DefaultComboBoxModel is mutable,
        // so items can be added or removed through getModel().
        searchCriteriaComboBox.setMaximumRowCount(5);
        searchCriteriaComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        searchCriteriaComboBox.setAlignmentY(0.0F);
        searchTitledPanel.getContentContainer().add(searchCriteriaComboBox);

        searchFieldContainer.setAlignmentY(0.0F);
        // The container is 20 pixels tall, and BorderLayout.CENTER makes the text field fill its
        // whole width and height.
        searchFieldContainer.setMinimumSize(new java.awt.Dimension(0, 20));
        searchFieldContainer.setPreferredSize(new java.awt.Dimension(221, 20));
        searchFieldContainer.setLayout(new java.awt.BorderLayout());

        // Font style 0 is Font.PLAIN, so the input text is 10-point plain Arial.
        searchTextField.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        searchTextField.setAlignmentY(0.0F);
        searchFieldContainer.add(searchTextField, java.awt.BorderLayout.CENTER);

        searchTitledPanel.getContentContainer().add(searchFieldContainer);

        jPanel1.setLayout(new java.awt.BorderLayout());

        // A non-floatable toolbar cannot be dragged out into its own window, and with no painted
        // border it blends into the section.
        searchToolBar.setFloatable(false);
        searchToolBar.setBorderPainted(false);
        searchToolBar.setMaximumSize(new java.awt.Dimension(55, 26));
        searchToolBar.setMinimumSize(new java.awt.Dimension(55, 26));
        searchToolBar.setPreferredSize(new java.awt.Dimension(100, 26));

        searchAddCriterionButton.setText("+");
        // Non-focusable buttons do not take keyboard focus when clicked, so focus stays where it
        // was, for example in the search text field.
        searchAddCriterionButton.setFocusable(false);
        searchAddCriterionButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        searchAddCriterionButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        searchToolBar.add(searchAddCriterionButton);

        searchDelCriterionButton.setText("-");
        searchDelCriterionButton.setFocusable(false);
        searchDelCriterionButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        searchDelCriterionButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        searchToolBar.add(searchDelCriterionButton);

        searchClearListButton.setText("new");
        searchClearListButton.setFocusable(false);
        searchClearListButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        searchClearListButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        searchToolBar.add(searchClearListButton);
        searchToolBar.add(jSeparator1);

        searchButton.setText("jButton1");
        searchToolBar.add(searchButton);

        // jPanel1 uses BorderLayout, and CENTER stretches the toolbar to the full width of the
        // search section.
        jPanel1.add(searchToolBar, java.awt.BorderLayout.CENTER);

        searchTitledPanel.getContentContainer().add(jPanel1);

        // Font style 2 is Font.ITALIC.
        searchCriteriaList.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
        // This model is an anonymous, read-only AbstractListModel over a fixed array of five
        // strings. It has no add or remove methods, so changing the list means installing a new
        // model with setModel. getElementAt throws ArrayIndexOutOfBoundsException for any index
        // outside 0 to 4.
        searchCriteriaList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane2.setViewportView(searchCriteriaList);

        // The list's scroll pane is the last child of the search section, so it sits under the
        // toolbar row.
        searchTitledPanel.getContentContainer().add(jScrollPane2);

        add(searchTitledPanel);

        leaderboardTitledPanel.setBorder(null);
        leaderboardTitledPanel.setTitle("Classement :");
        leaderboardTitledPanel.setTitleFont(new java.awt.Font("Arial", 1, 7)); // NOI18N
        leaderboardTitledPanel.setTitleForeground(new java.awt.Color(255, 255, 255));
        leaderboardTitledPanel.setFocusable(false);
        // Minimum and maximum heights are both 38, which keeps the leaderboard section at one
        // combo-box row no matter how tall the panel grows.
        leaderboardTitledPanel.setMaximumSize(new java.awt.Dimension(2800, 38));
        leaderboardTitledPanel.setMinimumSize(new java.awt.Dimension(0, 38));
        leaderboardTitledPanel.setPreferredSize(new java.awt.Dimension(221, 38));

        leaderBoardComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        javax.swing.GroupLayout leaderboardTitledPanelLayout = new javax.swing.GroupLayout(leaderboardTitledPanel.getContentContainer());
        leaderboardTitledPanel.getContentContainer().setLayout(leaderboardTitledPanelLayout);
        // Horizontally the combo box has minimum 0, preferred 221 and maximum Short.MAX_VALUE, so
        // it stretches to the full content width and can shrink to nothing.
        leaderboardTitledPanelLayout.setHorizontalGroup(
            leaderboardTitledPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(leaderBoardComboBox, 0, 221, Short.MAX_VALUE)
        );
        // Vertically the combo box is held at its preferred height, and the trailing container
        // gap, able to grow to Short.MAX_VALUE, takes up whatever remains of the 38 pixels below
        // it.
        leaderboardTitledPanelLayout.setVerticalGroup(
            leaderboardTitledPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leaderboardTitledPanelLayout.createSequentialGroup()
                .addComponent(leaderBoardComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This is added last, so the leaderboard sits below the search section.
        add(leaderboardTitledPanel);
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Methods">
    
    public void setController(LocalDBPanelController controller) {
        // Overwrites any earlier controller; nothing here checks for null.
        this.controller = controller;
    }

    public void setModeler(LocalDBPanelModeler modeler) {
        this.modeler = modeler;
    }
    
    @Override
    public AbstractCommandPanelController getController() {
        // Returns the abstract type, so callers that need LocalDBPanelController methods must
        // cast; the result is null before setController.
        return controller;
    }
    
    @Override
    public AbstractCommandPanelModeler getModeler() {
        // Returns null before setModeler; the result is widened to AbstractCommandPanelModeler in
        // the same way as the controller.
        return modeler;
    }
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Variable declaration">
    private javax.swing.JComboBox leaderBoardComboBox;
    private org.jdesktop.swingx.JXTitledPanel leaderboardTitledPanel;
    private org.jdesktop.swingx.JXTree localDBTree;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JButton searchButton;
    private javax.swing.JButton searchAddCriterionButton;
    private javax.swing.JButton searchClearListButton;
    private javax.swing.JComboBox searchCriteriaComboBox;
    private javax.swing.JList searchCriteriaList;
    private javax.swing.JButton searchDelCriterionButton;
    private javax.swing.JPanel searchFieldContainer;
    private javax.swing.JTextField searchTextField;
    private org.jdesktop.swingx.JXTitledPanel searchTitledPanel;
    private javax.swing.JToolBar searchToolBar;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
