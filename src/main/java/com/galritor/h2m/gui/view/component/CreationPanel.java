/*
 * Builds a vertical Swing form that stacks, from top to bottom, a thin title bar, a media-type
 * selector, a criteria row (criterion combo, text field, search button), a scrollable result
 * table, a result-count row with an update button and a thumbnail checkbox, a support section with
 * a combo, a checkbox and an image, a creation button, and a progress bar. The panel adds no
 * listeners and loads no data. It only creates, sizes and exposes the widgets through getters. A
 * controller and a modeler are passed in through setters and returned through the CommandPanelImpl
 * getters.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.beans.MediaType;
import com.galritor.h2m.gui.controller.CreationPanelController;
import com.galritor.h2m.gui.modeler.CreationPanelModeler;
import com.galritor.ihm.MComboBox;
import com.galritor.ihm.MNamedComboBox;
import com.galritor.object.NamedObject;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import com.galritor.graphics.components.ImagePanel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

/**
 * getController and getModeler below override CommandPanelImpl. The rest of the class is layout
 * code and accessors.
 */
public final class CreationPanel extends JPanel implements CommandPanelImpl {

    /**
     * Set from outside through setController. The panel only stores and returns it, and it stays
     * null until that setter is called.
     */
    private CreationPanelController controller;
    /**
     * Works like controller. It is stored for getModeler, never read by the panel itself, and null
     * until setModeler is called.
     */
    private CreationPanelModeler modeler;

    /** Creates new form CreationPanel */
    public CreationPanel() {
        // Must stay first: every widget field is null until this runs, so any line above it that
        // touched a widget would throw NullPointerException.
        initComponents();
        // Repeats the 55 by 55 preferred size that initComponents already set. This keeps the
        // image square smaller than its 75 by 75 minimum.
        this.getSupportImage().setPreferredSize(new Dimension(55, 55));

        // Allows at most one selected result row, so the table's selected row describes the whole
        // selection.
        this.getSearchResultTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Hidden at start. BoxLayout gives invisible children no space, so the form closes up
        // around the bar until the bar is made visible.
        progressBar.setVisible(false);
        this.mediaTypeSelector.setForeground(GalriTorColors.DARK_FIRE_BRICK);
    }

    public JButton getCreationButton() {
        return creationButton;
    }

    public JXTitledPanel getCreationPanelTitle() {
        return creationPanelTitle;
    }

    /**
     * The cast cannot fail while initComponents assigns an MNamedComboBox to this field. It is
     * unchecked only because the field is declared with the wider JComboBox type.
     */
    public MNamedComboBox<String> getCriteriaComboBox() {
        return (MNamedComboBox<String>) criteriaComboBox;
    }

    public JTextField getCriteriaTextField() {
        return criteriaTextField;
    }

    public JXTitledPanel getCriteriaTitledPanel() {
        return criteriaTitledPanel;
    }

    public JButton getDefaultListUpdateButton() {
        return defaultListUpdateButton;
    }

    /**
     * For the same reason, the field holds the MComboBox created in initComponents, so this
     * narrowing cast succeeds.
     */
    public MComboBox<MediaType> getMediaTypeSelector() {
        return (MComboBox<MediaType>) mediaTypeSelector;
    }

    public JLabel getResultQuantityLabel() {
        return resultQuantityLabel;
    }

    public JButton getSearchButton() {
        return searchButton;
    }

    public JXTable getSearchResultTable() {
        return searchResultTable;
    }

    /**
     * The field is a raw JComboBox, so it converts to this generic type with only an unchecked
     * warning. Nothing checks the element type at runtime.
     */
    public JComboBox< NamedObject<?>> getSupportComboBox() {
        return supportComboBox;
    }

    public ImagePanel getSupportImage() {
        return supportImage;
    }

    public JCheckBox getThumbnailCheckBox() {
        return thumbnailCheckBox;
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public JCheckBox getExistingSupportCheckBox() {
        return existingSupportCheckBox;
    }

    public JXTitledPanel getSupportPanel() {
        return supportPanel;
    }

    

    /**
     * Each repaint first forces the image panel back to 55 by 55, replacing the bounds the support
     * panel's layout gave it. Only then are the children painted, so the image draws at that size.
     */
    @Override
    public void paint(Graphics g) {
        getSupportImage().setSize(55, 55);
        super.paint(g);
    }

    public void setController(CreationPanelController controller) {
        this.controller = controller;
    }

    public void setModeler(CreationPanelModeler modeler) {
        this.modeler = modeler;
    }

    @Override
    public CreationPanelController getController() {
        return controller;
    }

    @Override
    public CreationPanelModeler getModeler() {
        return modeler;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // All widgets are created before any of them is configured or added, so each setup block
        // below can refer to any other widget.
        creationPanelTitle = new org.jdesktop.swingx.JXTitledPanel();
        mediaTypeSelector = new MComboBox<MediaType>();
        criteriaTitledPanel = new org.jdesktop.swingx.JXTitledPanel();
        jPanel4 = new javax.swing.JPanel();
        criteriaComboBox = new MNamedComboBox<String>();
        criteriaTextField = new javax.swing.JTextField();
        searchButton = new javax.swing.JButton();
        searchTableScrollPane = new javax.swing.JScrollPane();
        searchResultTable = new org.jdesktop.swingx.JXTable();
        jPanel1 = new javax.swing.JPanel();
        resultQuantityLabel = new javax.swing.JLabel();
        defaultListUpdateButton = new javax.swing.JButton();
        thumbnailCheckBox = new javax.swing.JCheckBox();
        supportPanel = new org.jdesktop.swingx.JXTitledPanel();
        supportImage = new ImagePanel();
        jPanel3 = new javax.swing.JPanel();
        supportComboBox = new javax.swing.JComboBox<>();
        existingSupportCheckBox = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        creationButton = new javax.swing.JButton();
        progressBar = new javax.swing.JProgressBar();

        setFocusable(false);
        // Stacks the children vertically in the order they are added below. A child with a capped
        // maximum height keeps that height, and spare height goes to children without a cap, such
        // as the table's scroll pane.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        creationPanelTitle.setBorder(null);
        // The width is unbounded (Integer.MAX_VALUE), so the bar stretches across the form, while
        // the height is capped at 18 pixels. The same pattern fixes the heights of the criteria,
        // result-count and support sections below.
        creationPanelTitle.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 18));
        creationPanelTitle.setMinimumSize(new java.awt.Dimension(26, 18));
        creationPanelTitle.setPreferredSize(new java.awt.Dimension(420, 18));
        creationPanelTitle.setTitle("toto");
        // In these Font calls, style 0 is Font.PLAIN, 1 is Font.BOLD and 2 is Font.ITALIC.
        creationPanelTitle.setTitleFont(new java.awt.Font("Tahoma", 0, 7)); // NOI18N
        creationPanelTitle.setLayout(new javax.swing.BoxLayout(creationPanelTitle, javax.swing.BoxLayout.Y_AXIS));
        add(creationPanelTitle);

        mediaTypeSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Caps the selector at 20 pixels high while letting it stretch to 32767 pixels wide.
        mediaTypeSelector.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 20));
        mediaTypeSelector.setMinimumSize(new java.awt.Dimension(51, 20));
        add(mediaTypeSelector);

        criteriaTitledPanel.setBorder(null);
        criteriaTitledPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 62));
        criteriaTitledPanel.setMinimumSize(new java.awt.Dimension(51, 62));
        criteriaTitledPanel.setPreferredSize(new java.awt.Dimension(185, 62));
        criteriaTitledPanel.setTitle("Critère :");
        criteriaTitledPanel.setTitleFont(new java.awt.Font("Tahoma", 1, 7)); // NOI18N

        // Holds the criteria row in a BorderLayout: the criterion combo on top (NORTH), the text
        // field filling the centre, and the search button on the right (EAST).
        jPanel4.setMinimumSize(new java.awt.Dimension(51, 45));
        jPanel4.setPreferredSize(new java.awt.Dimension(185, 45));
        jPanel4.setLayout(new java.awt.BorderLayout());

        criteriaComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel4.add(criteriaComboBox, java.awt.BorderLayout.NORTH);

        criteriaTextField.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jPanel4.add(criteriaTextField, java.awt.BorderLayout.CENTER);

        // BorderLayout uses only the button's preferred width of 26 on the EAST side and stretches
        // its height to match the row.
        searchButton.setPreferredSize(new java.awt.Dimension(26, 26));
        jPanel4.add(searchButton, java.awt.BorderLayout.EAST);

        criteriaTitledPanel.add(jPanel4, java.awt.BorderLayout.CENTER);

        add(criteriaTitledPanel);

        // The starting model has four rows of nulls and two columns. The canEdit array below holds
        // one flag per column, so it covers only column indexes 0 and 1.
        searchResultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            // Returns the flag for the column. Both flags are false, so no cell of this model can
            // be edited.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With auto-resize off, columns keep their own widths, and the scroll pane shows a
        // horizontal bar when they are wider than the view.
        searchResultTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // Typing on a selected cell does not start an edit, which matches the read-only model and
        // the setEditable(false) call below.
        searchResultTable.setAutoStartEditOnKeyStroke(false);
        searchResultTable.setAutoscrolls(false);
        // Shows JXTable's column-control button in the scroll pane corner, from which the user can
        // hide or show columns.
        searchResultTable.setColumnControlVisible(true);
        searchResultTable.setDebugGraphicsOptions(javax.swing.DebugGraphics.BUFFERED_OPTION);
        searchResultTable.setEditable(false);
        searchResultTable.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        searchResultTable.setGridColor(new java.awt.Color(204, 204, 204));
        searchResultTable.setRowHeight(14);
        searchResultTable.setSelectionBackground(new java.awt.Color(0, 0, 204));
        searchResultTable.setShowHorizontalLines(false);
        searchTableScrollPane.setViewportView(searchResultTable);

        add(searchTableScrollPane);

        // The result-count row puts the count label in the centre, the update button on the right,
        // and the thumbnail checkbox along the bottom (PAGE_END), all inside a strip 50 pixels
        // high.
        jPanel1.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 50));
        jPanel1.setMinimumSize(new java.awt.Dimension(73, 50));
        jPanel1.setPreferredSize(new java.awt.Dimension(215, 50));
        jPanel1.setLayout(new java.awt.BorderLayout());

        resultQuantityLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        resultQuantityLabel.setText("-");
        jPanel1.add(resultQuantityLabel, java.awt.BorderLayout.CENTER);

        defaultListUpdateButton.setPreferredSize(new java.awt.Dimension(26, 26));
        jPanel1.add(defaultListUpdateButton, java.awt.BorderLayout.EAST);

        thumbnailCheckBox.setText("jCheckBox1");
        thumbnailCheckBox.setMinimumSize(new java.awt.Dimension(23, 23));
        jPanel1.add(thumbnailCheckBox, java.awt.BorderLayout.PAGE_END);

        add(jPanel1);

        supportPanel.setBorder(null);
        // The support section is held at 75 pixels high, the same as the image panel's minimum and
        // maximum height.
        supportPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 75));
        supportPanel.setMinimumSize(new java.awt.Dimension(26, 75));
        supportPanel.setOpaque(true);
        supportPanel.setPreferredSize(new java.awt.Dimension(219, 75));
        supportPanel.setRequestFocusEnabled(false);
        supportPanel.setTitleFont(new java.awt.Font("Tahoma", 0, 7)); // NOI18N

        supportImage.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supportImage.setFocusable(false);
        // The minimum and maximum sizes are 75 by 75, but the preferred size is 55 by 55. The
        // constructor and paint both reapply the 55 size.
        supportImage.setMaximumSize(new java.awt.Dimension(75, 75));
        supportImage.setMinimumSize(new java.awt.Dimension(75, 75));
        supportImage.setPreferredSize(new java.awt.Dimension(55, 55));
        supportImage.setRequestFocusEnabled(false);

        // The image panel has no child components. This layout only computes a size of 73 in each
        // direction that can grow without limit, and the explicit 55 by 55 preferred size set
        // above takes precedence over it.
        javax.swing.GroupLayout supportImageLayout = new javax.swing.GroupLayout(supportImage);
        supportImage.setLayout(supportImageLayout);
        supportImageLayout.setHorizontalGroup(
            supportImageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 73, Short.MAX_VALUE)
        );
        supportImageLayout.setVerticalGroup(
            supportImageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 73, Short.MAX_VALUE)
        );

        // The image sits on the right, and jPanel3 (the combo plus the existing-support checkbox)
        // fills the centre.
        supportPanel.add(supportImage, java.awt.BorderLayout.EAST);

        jPanel3.setLayout(new java.awt.BorderLayout());

        // The combo sits at the top of jPanel3 (PAGE_START), and the checkbox below it takes the
        // remaining centre area.
        supportComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(supportComboBox, java.awt.BorderLayout.PAGE_START);

        existingSupportCheckBox.setFont(new java.awt.Font("Tahoma", 2, 10)); // NOI18N
        existingSupportCheckBox.setText("jCheckBox1");
        existingSupportCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        existingSupportCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        existingSupportCheckBox.setMaximumSize(new java.awt.Dimension(79, 32));
        existingSupportCheckBox.setMinimumSize(new java.awt.Dimension(79, 32));
        existingSupportCheckBox.setPreferredSize(new java.awt.Dimension(79, 32));
        jPanel3.add(existingSupportCheckBox, java.awt.BorderLayout.CENTER);

        supportPanel.add(jPanel3, java.awt.BorderLayout.CENTER);

        add(supportPanel);

        creationButton.setText("Créer...");

        // This GroupLayout stretches the creation button across the full width (preferred 185, no
        // maximum) while keeping its natural height.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(creationButton, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(creationButton)
        );

        add(jPanel2);

        // Not focusable, so keyboard focus traversal skips the bar.
        progressBar.setFocusable(false);
        add(progressBar);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton creationButton;
    private org.jdesktop.swingx.JXTitledPanel creationPanelTitle;
    /**
     * Declared with the generic JComboBox type but created as an MNamedComboBox.
     * getCriteriaComboBox casts it back to that type.
     */
    private javax.swing.JComboBox<NamedObject<String>> criteriaComboBox;
    private javax.swing.JTextField criteriaTextField;
    private org.jdesktop.swingx.JXTitledPanel criteriaTitledPanel;
    private javax.swing.JButton defaultListUpdateButton;
    private javax.swing.JCheckBox existingSupportCheckBox;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    /**
     * Created as an MComboBox. getMediaTypeSelector narrows the field back to that type.
     */
    private javax.swing.JComboBox<MediaType> mediaTypeSelector;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JLabel resultQuantityLabel;
    private javax.swing.JButton searchButton;
    private org.jdesktop.swingx.JXTable searchResultTable;
    private javax.swing.JScrollPane searchTableScrollPane;
    private javax.swing.JComboBox supportComboBox;
    private ImagePanel supportImage;
    private org.jdesktop.swingx.JXTitledPanel supportPanel;
    private javax.swing.JCheckBox thumbnailCheckBox;
    // End of variables declaration//GEN-END:variables
}
