/*
 * Builds the borrowing panel as a vertical stack of five parts. At the top are a title bar and a
 * table of current borrows, then a row with a checkbox and two buttons, then a titled table of the
 * current support's borrows. At the bottom are the borrower's image, an editable borrower combo
 * box and a date picker beside an action button. The panel holds no behaviour of its own: getters
 * hand each control to the controller and modeler given through the setters, and CommandPanelImpl
 * exposes that pair.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.h2m.gui.controller.AbstractCommandPanelController;
import com.galritor.h2m.gui.controller.BorrowingPanelController;
import com.galritor.h2m.gui.modeler.AbstractCommandPanelModeler;
import com.galritor.h2m.gui.modeler.BorrowingPanelModeler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

public class BorrowingPanel extends JPanel implements CommandPanelImpl {

    /**
     * Both stay null until setController and setModeler are called, because the constructor does
     * not set them.
     */
    private BorrowingPanelController controller;
    private BorrowingPanelModeler modeler;

    private JComboBox borrowerComboBox;
    private JLabel borrowerImage;
    private JXTitledPanel borrowsTitlePanel;
    private JXTable currentBorrowsTable;
    private JButton currentSupportBorrowActionButton;
    private JXDatePicker currentSupportBorrowDatePicker;
    private JXTitledPanel currentSupportBorrowsPanel;
    private JXTable currentSupportBorrowsTable;
    private JButton goToSupportButton;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JCheckBox onlyUnreturnedCB;
    private JButton purgeReturnedBorrowsButton;

    /**
     * Creates new form BorrowingPanel
     */
    public BorrowingPanel() {
        // Every component field is created here, so the getters return non-null controls from
        // construction on.
        initComponents();
    }

    public JComboBox getBorrowerComboBox() {
        return borrowerComboBox;
    }

    public JXTitledPanel getBorrowsTitlePanel() {
        return borrowsTitlePanel;
    }

    public JXTable getCurrentBorrowingsTable() {
        return currentBorrowsTable;
    }

    public JButton getCurrentSupportBorrowActionButton() {
        return currentSupportBorrowActionButton;
    }

    public JXDatePicker getCurrentSupportBorrowDatePicker() {
        return currentSupportBorrowDatePicker;
    }

    public JXTitledPanel getCurrentSupportBorrowsPanel() {
        return currentSupportBorrowsPanel;
    }

    public JXTable getCurrentSupportBorrowsTable() {
        return currentSupportBorrowsTable;
    }

    public JButton getGoToSupportButton() {
        return goToSupportButton;
    }

    /**
     * Returns the control stored as onlyUnreturnedCB, the only checkbox on the panel, which sits
     * at the left of the button row.
     */
    public JCheckBox getDisplayAllCB() {
        return onlyUnreturnedCB;
    }

    public JButton getPurgeReturnedBorrowsButton() {
        return purgeReturnedBorrowsButton;
    }

    public JLabel getBorrowerImage(){
        return borrowerImage;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        borrowsTitlePanel = new JXTitledPanel();
        jScrollPane1 = new JScrollPane();
        currentBorrowsTable = new JXTable();
        jPanel1 = new JPanel();
        onlyUnreturnedCB = new JCheckBox();
        jPanel2 = new JPanel();
        purgeReturnedBorrowsButton = new JButton();
        goToSupportButton = new JButton();
        currentSupportBorrowsPanel = new JXTitledPanel();
        jPanel6 = new JPanel();
        jScrollPane2 = new JScrollPane();
        currentSupportBorrowsTable = new JXTable();
        jPanel3 = new JPanel();
        jPanel7 = new JPanel();
        borrowerComboBox = new JComboBox<>();
        jPanel4 = new JPanel();
        currentSupportBorrowDatePicker = new JXDatePicker();
        jPanel5 = new JPanel();
        currentSupportBorrowActionButton = new JButton();
        borrowerImage = new JLabel();

        // Y_AXIS stacks the children in the order they are added below, and each child's maximum
        // height decides whether it grows when the panel gets taller.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        borrowsTitlePanel.setBorder(null);
        borrowsTitlePanel.setFocusable(false);
        // Minimum, preferred and maximum heights are all 18, so the title bar keeps that height
        // while its width follows the panel.
        borrowsTitlePanel.setMaximumSize(new Dimension(22800, 18));
        borrowsTitlePanel.setMinimumSize(new Dimension(30, 18));
        borrowsTitlePanel.setPreferredSize(new Dimension(221, 18));
        // Style 1 is Font.BOLD, so the title is bold, 7 points high and white.
        borrowsTitlePanel.setTitleFont(new Font("Arial", 1, 7));
        borrowsTitlePanel.setTitleForeground(new Color(255, 255, 255));
        borrowsTitlePanel.setLayout(new BoxLayout(borrowsTitlePanel, BoxLayout.Y_AXIS));
        add(borrowsTitlePanel);

        // Starts with four columns and four rows of nulls, and the table shows that until a caller
        // sets another model.
        currentBorrowsTable.setModel(new DefaultTableModel(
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
        currentBorrowsTable.setGridColor(new Color(204, 204, 204));
        jScrollPane1.setViewportView(currentBorrowsTable);

        add(jScrollPane1);

        // Minimum and maximum heights are both 23, so the button row does not grow with the panel.
        jPanel1.setMaximumSize(new Dimension(32923, 23));
        jPanel1.setMinimumSize(new Dimension(150, 23));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

        onlyUnreturnedCB.setText("jCheckBox1");
        jPanel1.add(onlyUnreturnedCB);

        jPanel2.setPreferredSize(new Dimension(10, 30));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The gap's maximum is Short.MAX_VALUE, so this empty panel absorbs spare width in the row
        // and pushes the purge and go-to-support buttons to its right end.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 17, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 29, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel2);

        purgeReturnedBorrowsButton.setText("purge");
        jPanel1.add(purgeReturnedBorrowsButton);

        goToSupportButton.setText("goToSupport");
        jPanel1.add(goToSupportButton);

        add(jPanel1);

        currentSupportBorrowsPanel.setBorder(null);
        currentSupportBorrowsPanel.setFocusable(false);
        // Height fixed at 180. The other rows have fixed heights too, so any extra height of the
        // panel goes to the scroll pane of current borrows.
        currentSupportBorrowsPanel.setMaximumSize(new Dimension(22800, 180));
        currentSupportBorrowsPanel.setMinimumSize(new Dimension(40, 180));
        currentSupportBorrowsPanel.setPreferredSize(new Dimension(221, 180));
        currentSupportBorrowsPanel.setTitle("Classement :");
        currentSupportBorrowsPanel.setTitleFont(new Font("Arial", 1, 7));
        currentSupportBorrowsPanel.setTitleForeground(new Color(255, 255, 255));

        jPanel6.setLayout(new BoxLayout(jPanel6, BoxLayout.LINE_AXIS));

        currentSupportBorrowsTable.setModel(new DefaultTableModel(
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
        currentSupportBorrowsTable.setGridColor(new Color(204, 204, 204));
        currentSupportBorrowsTable.setMinimumSize(new Dimension(60, 50));
        // Null drops any fixed preferred size, so the table's size comes from its rows and the
        // scroll pane can scroll when they overflow.
        currentSupportBorrowsTable.setPreferredSize(null);
        currentSupportBorrowsTable.setShowGrid(true);
        jScrollPane2.setViewportView(currentSupportBorrowsTable);

        jPanel6.add(jScrollPane2);

        // The CENTER constraint lets the inner panel fill the space under the title.
        currentSupportBorrowsPanel.add(jPanel6, BorderLayout.CENTER);

        add(currentSupportBorrowsPanel);

        // Height fixed at 53 for the strip, combo box and date-picker row it holds at NORTH,
        // CENTER and PAGE_END, with the image at LINE_START.
        jPanel3.setMaximumSize(new Dimension(Integer.MAX_VALUE, 53));
        jPanel3.setMinimumSize(new Dimension(150, 53));
        jPanel3.setLayout(new BorderLayout());

        // A 4-pixel strip at NORTH whose only role is a gap above the combo box.
        jPanel7.setMaximumSize(new Dimension(Short.MAX_VALUE, 4));
        jPanel7.setMinimumSize(new Dimension(0, 4));
        jPanel7.setPreferredSize(new Dimension(207, 4));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 163, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 4, Short.MAX_VALUE)
        );

        jPanel3.add(jPanel7, BorderLayout.NORTH);

        // Editable, so the user can type a borrower name that is not in the list, and the selected
        // item can then be that typed String.
        borrowerComboBox.setEditable(true);
        // Four fixed strings, kept until a caller replaces the model.
        borrowerComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        borrowerComboBox.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        borrowerComboBox.setMinimumSize(new Dimension(93, 20));
        jPanel3.add(borrowerComboBox, BorderLayout.CENTER);

        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.LINE_AXIS));
        jPanel4.add(currentSupportBorrowDatePicker);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Zero preferred width but an unbounded maximum, so this empty panel can take spare width
        // between the date picker and the action button.
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 28, Short.MAX_VALUE)
        );

        jPanel4.add(jPanel5);

        currentSupportBorrowActionButton.setText("jButton3");
        jPanel4.add(currentSupportBorrowActionButton);

        jPanel3.add(jPanel4, BorderLayout.PAGE_END);

        borrowerImage.setText("jLabel1");
        // The same 24 by 26 size is set as minimum, maximum and preferred, so the image slot never
        // resizes.
        borrowerImage.setMaximumSize(new Dimension(24, 26));
        borrowerImage.setMinimumSize(new Dimension(24, 26));
        borrowerImage.setPreferredSize(new Dimension(24, 26));
        jPanel3.add(borrowerImage, BorderLayout.LINE_START);

        add(jPanel3);
    }

    public void setController(BorrowingPanelController controller) {
        this.controller = controller;
    }

    public void setModeler(BorrowingPanelModeler modeler) {
        this.modeler = modeler;
    }

    @Override
    public AbstractCommandPanelController getController() {
        return controller;
    }

    @Override
    public AbstractCommandPanelModeler getModeler() {
        return modeler;
    }
}
