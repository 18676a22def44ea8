/*
 * Builds a vertical Swing panel for locations. From top to bottom it holds a fixed-height title
 * strip, a scrollable tree, a right-aligned row of three location buttons, and a titled section
 * with a grid table and add and remove buttons beneath it. The constructor calls initComponents
 * once to create, size and stack these in that order. Getters expose the tree, the table, both
 * titled panels and all five buttons to other code. The controller and modeler stay null until
 * their setters run.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.h2m.gui.controller.AbstractCommandPanelController;
import com.galritor.h2m.gui.controller.LocationsPanelController;
import com.galritor.h2m.gui.modeler.AbstractCommandPanelModeler;
import com.galritor.h2m.gui.modeler.LocationsPanelModeler;

public class LocationsPanel extends javax.swing.JPanel implements CommandPanelImpl{
    /**
     * Null until setController is called; it is returned through the interface as
     * AbstractCommandPanelController.
     */
    private LocationsPanelController controller;
    private LocationsPanelModeler modeler;
    
    public LocationsPanel() {
        initComponents();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Form-Generated Methods">
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        titlePanel = new org.jdesktop.swingx.JXTitledPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        locationsTree = new org.jdesktop.swingx.JXTree();
        locationsButtonPanel = new javax.swing.JPanel();
        emptyPanel = new javax.swing.JPanel();
        createLocationButton = new javax.swing.JButton();
        modifyLocationButton = new javax.swing.JButton();
        deleteLocationButton = new javax.swing.JButton();
        contentPanel = new org.jdesktop.swingx.JXTitledPanel();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        supportsTable = new org.jdesktop.swingx.JXTable();
        supportsButtonPanel = new javax.swing.JPanel();
        emptyPanel1 = new javax.swing.JPanel();
        addSupportButton = new javax.swing.JButton();
        removeSupportButton = new javax.swing.JButton();

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // Children are stacked top to bottom in the order of the add calls: title strip, tree,
        // location buttons, supports section.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        titlePanel.setBorder(null);
        titlePanel.setFocusable(false);
        // Minimum, preferred and maximum heights are all 18, so the title strip stays 18 pixels
        // tall while its width can range from 30 to 22800.
        titlePanel.setMaximumSize(new java.awt.Dimension(22800, 18));
        titlePanel.setMinimumSize(new java.awt.Dimension(30, 18));
        titlePanel.setPreferredSize(new java.awt.Dimension(221, 18));
        // Font style 1 is Font.BOLD, so the title is 7-point bold Arial in white.
        titlePanel.setTitleFont(new java.awt.Font("Arial", 1, 7)); // NOI18N
        titlePanel.setTitleForeground(new java.awt.Color(255, 255, 255));
        titlePanel.setLayout(new javax.swing.BoxLayout(titlePanel, javax.swing.BoxLayout.Y_AXIS));
        add(titlePanel);

        locationsTree.setFocusCycleRoot(true);
        // A row height of 0 lets the tree's renderer set each row's height individually.
        locationsTree.setRowHeight(0);
        jScrollPane1.setViewportView(locationsTree);

        add(jScrollPane1);

        // X_AXIS places the spacer first and then the create, modify and delete buttons from left
        // to right.
        locationsButtonPanel.setLayout(new javax.swing.BoxLayout(locationsButtonPanel, javax.swing.BoxLayout.X_AXIS));

        // A maximum width of 32767 lets this spacer soak up all extra width, which pushes the
        // three buttons to the right edge. The explicit preferred size of 172x25 overrides the
        // 99-pixel width that its GroupLayout would otherwise report.
        emptyPanel.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 25));
        emptyPanel.setMinimumSize(new java.awt.Dimension(0, 25));
        emptyPanel.setPreferredSize(new java.awt.Dimension(172, 25));

        javax.swing.GroupLayout emptyPanelLayout = new javax.swing.GroupLayout(emptyPanel);
        emptyPanel.setLayout(emptyPanelLayout);
        emptyPanelLayout.setHorizontalGroup(
            emptyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 99, Short.MAX_VALUE)
        );
        emptyPanelLayout.setVerticalGroup(
            emptyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 25, Short.MAX_VALUE)
        );

        locationsButtonPanel.add(emptyPanel);

        createLocationButton.setText("jButton1");
        locationsButtonPanel.add(createLocationButton);

        modifyLocationButton.setText("jButton2");
        locationsButtonPanel.add(modifyLocationButton);

        deleteLocationButton.setText("jButton2");
        locationsButtonPanel.add(deleteLocationButton);

        add(locationsButtonPanel);

        contentPanel.setBorder(null);
        contentPanel.setFocusable(false);
        // Minimum, preferred and maximum heights are all 180, so this section keeps a fixed height
        // and any extra vertical space goes to the location tree.
        contentPanel.setMaximumSize(new java.awt.Dimension(22800, 180));
        contentPanel.setMinimumSize(new java.awt.Dimension(40, 180));
        contentPanel.setPreferredSize(new java.awt.Dimension(221, 180));
        contentPanel.setTitle("Classement :");
        contentPanel.setTitleFont(new java.awt.Font("Arial", 1, 7)); // NOI18N
        contentPanel.setTitleForeground(new java.awt.Color(255, 255, 255));

        // jPanel8 stacks the table's scroll pane above the supports button row.
        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.Y_AXIS));

        // The model starts with 4 rows of null cells under 4 column headers. DefaultTableModel
        // supports addRow, removeRow and setRowCount, and its cells are editable by default.
        supportsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Grid lines are drawn in light gray (204, 204, 204) because setShowGrid(true) below turns
        // them on.
        supportsTable.setGridColor(new java.awt.Color(204, 204, 204));
        supportsTable.setMinimumSize(new java.awt.Dimension(60, 50));
        // Clearing the preferred size makes the table compute it from its own rows and columns, so
        // the scroll pane sizes its view from the model.
        supportsTable.setPreferredSize(null);
        supportsTable.setShowGrid(true);
        jScrollPane2.setViewportView(supportsTable);

        jPanel8.add(jScrollPane2);

        supportsButtonPanel.setLayout(new javax.swing.BoxLayout(supportsButtonPanel, javax.swing.BoxLayout.X_AXIS));

        // This spacer mirrors the one in the location button row: it stretches to push the add and
        // remove buttons to the right.
        emptyPanel1.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 25));
        emptyPanel1.setMinimumSize(new java.awt.Dimension(0, 25));
        emptyPanel1.setPreferredSize(new java.awt.Dimension(172, 25));

        javax.swing.GroupLayout emptyPanel1Layout = new javax.swing.GroupLayout(emptyPanel1);
        emptyPanel1.setLayout(emptyPanel1Layout);
        emptyPanel1Layout.setHorizontalGroup(
            emptyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 172, Short.MAX_VALUE)
        );
        emptyPanel1Layout.setVerticalGroup(
            emptyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 25, Short.MAX_VALUE)
        );

        supportsButtonPanel.add(emptyPanel1);

        addSupportButton.setText("jButton1");
        supportsButtonPanel.add(addSupportButton);

        removeSupportButton.setText("jButton2");
        supportsButtonPanel.add(removeSupportButton);

        jPanel8.add(supportsButtonPanel);

        // The inner panel goes into the CENTER slot so it fills the titled section.
        contentPanel.add(jPanel8, java.awt.BorderLayout.CENTER);

        // Added last, so the supports section sits at the bottom under the location buttons.
        add(contentPanel);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Methods">
    public void setController(LocationsPanelController controller) {
        // Overwrites any earlier controller without a null check.
        this.controller = controller;
    }
    
    public void setModeler(LocationsPanelModeler modeler) {
        this.modeler = modeler;
    }
    
    public AbstractCommandPanelController getController() {
        // Returns null before setController; callers must cast to LocationsPanelController for
        // panel-specific methods.
        return controller;
    }
    
    public AbstractCommandPanelModeler getModeler() {
        // Returns null before setModeler; the result has the abstract modeler type.
        return modeler;
    }
    
    public org.jdesktop.swingx.JXTree getLocationsTree() {
        return locationsTree;
    }

    public org.jdesktop.swingx.JXTitledPanel getTitlePanel() {
        return titlePanel;
    }

    public org.jdesktop.swingx.JXTitledPanel getContentPanel() {
        return contentPanel;
    }

    public javax.swing.JButton getAddSupportButton() {
        return addSupportButton;
    }

    public javax.swing.JButton getCreateLocationButton() {
        return createLocationButton;
    }

    public javax.swing.JButton getDeleteLocationButton() {
        return deleteLocationButton;
    }

    public javax.swing.JButton getModifyLocationButton() {
        return modifyLocationButton;
    }

    public javax.swing.JButton getRemoveSupportButton() {
        return removeSupportButton;
    }

    /**
     * The returned table still holds the 4x4 model built above until other code installs a new
     * model.
     */
    public org.jdesktop.swingx.JXTable getSupportsTable() {
        return supportsTable;
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Variable declaration">
    private javax.swing.JButton addSupportButton;
    private org.jdesktop.swingx.JXTitledPanel contentPanel;
    private javax.swing.JButton createLocationButton;
    private javax.swing.JButton deleteLocationButton;
    private javax.swing.JPanel emptyPanel;
    private javax.swing.JPanel emptyPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPanel locationsButtonPanel;
    private org.jdesktop.swingx.JXTree locationsTree;
    private javax.swing.JButton modifyLocationButton;
    private javax.swing.JButton removeSupportButton;
    private javax.swing.JPanel supportsButtonPanel;
    private org.jdesktop.swingx.JXTable supportsTable;
    private org.jdesktop.swingx.JXTitledPanel titlePanel;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>


}
