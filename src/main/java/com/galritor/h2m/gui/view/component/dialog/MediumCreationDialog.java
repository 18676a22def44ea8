/*
 * Builds a Swing dialog for creating a medium, with a medium type selector at the top, a title
 * field and a support area (image, support combo box, checkbox) in the center, and validate and
 * cancel buttons at the bottom. The constructor first builds and packs the widgets, then centres
 * the dialog, and only then creates a controller around a modeler. That modeler gets this dialog,
 * the internal and external databases from the frame factory's modeler, and the dialog factory.
 * The public getters hand the widgets to that code. paint resets the support image to 55x55 before
 * every repaint.
 */
package com.galritor.h2m.gui.view.component.dialog;

import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediaType;
import com.galritor.h2m.gui.controller.MediumCreationDialogController;
import com.galritor.h2m.gui.modeler.MediumCreationDialogModeler;
import com.galritor.ihm.MComboBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import com.galritor.graphics.components.ImagePanel;
import org.jdesktop.swingx.JXTitledPanel;

public class MediumCreationDialog extends JDialog
{

    private JButton cancelButton;
    private JPanel centralPanel;
    private JCheckBox existingSupportCheckBox;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    /**
     * Declared as a JComboBox of MediaType but always holds the MComboBox built in initComponents,
     * which getMediumTypeComboBox relies on when it casts.
     */
    private JComboBox<MediaType> mediumTypeComboBox;
    private JLabel mediumTypeLabel;
    private JComboBox supportComboBox;
    private ImagePanel supportImage;
    private JXTitledPanel supportPanel;
    private JLabel titleLabel;
    private JTextField titleTextField;
    private JButton validationButton;

    public MediumCreationDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        // Must follow initComponents, since the combo box does not exist before it runs.
        mediumTypeComboBox.setForeground(GalriTorColors.DARK_FIRE_BRICK);
        // Comes after the pack inside initComponents, so the dialog is centred using its final
        // packed size.
        this.setLocationRelativeTo(parent);
        // Created last so that the modeler, which receives this dialog, finds every widget already
        // built. The controller reference is not kept in any field of this class.
        new MediumCreationDialogController(new MediumCreationDialogModeler(this, AppInstance.getInstance().getFrameFactory().getController().getModeler().getInternalDB(), AppInstance.getInstance().getFrameFactory().getController().getModeler().getExternalDB(), AppInstance.getInstance().getDialogFactory()));
    }

    public JButton getCancelButton()
    {
        return cancelButton;
    }

    public JCheckBox getExistingSupportCheckBox()
    {
        return existingSupportCheckBox;
    }

    public MComboBox<MediaType> getMediumTypeComboBox()
    {
        // The cast holds only because initComponents assigns an MComboBox. Assigning a plain
        // JComboBox to the field would make this throw ClassCastException.
        return (MComboBox<MediaType>) mediumTypeComboBox;
    }

    public JLabel getMediumTypeLabel()
    {
        return mediumTypeLabel;
    }

    public JXTitledPanel getSupportPanel()
    {
        return supportPanel;
    }

    public JComboBox getSupportComboBox()
    {
        return supportComboBox;
    }

    public ImagePanel getSupportImage()
    {
        return supportImage;
    }

    public JLabel getTitleLabel()
    {
        return titleLabel;
    }

    public JTextField getTitleTextField()
    {
        return titleTextField;
    }

    public JButton getValidationButton()
    {
        return validationButton;
    }

    @Override
    public void paint(Graphics g)
    {
        // Forces the image panel back to 55x55 on each paint, overriding whatever size the
        // enclosing layout gave it during validation.
        this.getSupportImage().setSize(55, 55);
        super.paint(g);
    }

    private void initComponents()
    {

        this.jPanel1 = new JPanel();
        // The raw MComboBox is assigned to the typed field without a type check.
        this.mediumTypeComboBox = new MComboBox();
        this.mediumTypeLabel = new JLabel();
        this.jPanel2 = new JPanel();
        this.jPanel3 = new JPanel();
        this.validationButton = new JButton();
        this.cancelButton = new JButton();
        this.centralPanel = new JPanel();
        this.jPanel5 = new JPanel();
        this.titleLabel = new JLabel();
        this.titleTextField = new JTextField();
        this.supportPanel = new JXTitledPanel();
        this.supportImage = new ImagePanel();
        this.jPanel4 = new JPanel();
        this.supportComboBox = new JComboBox<String>();
        this.existingSupportCheckBox = new JCheckBox();

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        this.jPanel1.setLayout(new BorderLayout());

        // The raw DefaultComboBoxModel lets String entries into a combo box typed for MediaType.
        this.mediumTypeComboBox.setModel(new DefaultComboBoxModel(new String[]
                {"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.jPanel1.add(this.mediumTypeComboBox, BorderLayout.CENTER);

        this.mediumTypeLabel.setText("jLabel1");
        this.jPanel1.add(this.mediumTypeLabel, BorderLayout.LINE_START);

        this.getContentPane().add(this.jPanel1, BorderLayout.PAGE_START);

        // In this horizontal box, the buttons stop at their maximum size, so extra width goes to
        // jPanel3. Its gap (preferred 254, max unbounded) pushes both buttons toward the trailing
        // edge.
        this.jPanel2.setLayout(new BoxLayout(this.jPanel2,
                BoxLayout.LINE_AXIS));

        GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 254,
                Short.MAX_VALUE));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 28,
                Short.MAX_VALUE));
        this.jPanel2.add(this.jPanel3);

        this.validationButton.setText("jButton1");
        this.jPanel2.add(this.validationButton);

        this.cancelButton.setText("jButton2");
        this.jPanel2.add(this.cancelButton);

        this.getContentPane().add(this.jPanel2, BorderLayout.PAGE_END);

        this.centralPanel.setLayout(new BorderLayout());

        this.jPanel5.setLayout(new BoxLayout(this.jPanel5,
                BoxLayout.LINE_AXIS));

        this.titleLabel.setText("jLabel2");
        this.jPanel5.add(this.titleLabel);

        this.titleTextField.setText("jTextField1");
        this.jPanel5.add(this.titleTextField);

        this.centralPanel.add(this.jPanel5, BorderLayout.PAGE_START);

        this.supportPanel.setBorder(null);
        // Min, max and preferred heights are all 75, so the support area keeps a fixed height. Its
        // width can run from 26 up to Integer.MAX_VALUE.
        this.supportPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 75));
        this.supportPanel.setMinimumSize(new Dimension(26, 75));
        this.supportPanel.setOpaque(true);
        this.supportPanel.setPreferredSize(new Dimension(219, 75));
        this.supportPanel.setRequestFocusEnabled(false);
        // Style 0 is Font.PLAIN, giving a 7-point title.
        this.supportPanel.setTitleFont(new Font("Tahoma", 0, 7));

        this.supportImage.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.supportImage.setFocusable(false);
        this.supportImage.setMaximumSize(new Dimension(75, 75));
        this.supportImage.setMinimumSize(new Dimension(75, 75));
        // The preferred size 55x55 lies below the 75x75 minimum and maximum. paint enforces the
        // 55x55 size each time.
        this.supportImage.setPreferredSize(new Dimension(55, 55));
        this.supportImage.setRequestFocusEnabled(false);

        // The layout is named jPanel1Layout but manages supportImage. Its 73x112 gaps do not
        // affect the reported sizes, because explicit min, max and preferred sizes were set above.
        GroupLayout jPanel1Layout = new GroupLayout(this.supportImage);
        this.supportImage.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 73,
                Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 112,
                Short.MAX_VALUE));
        this.supportPanel.add(this.supportImage, BorderLayout.EAST);

        this.jPanel4.setLayout(new BorderLayout());

        this.supportComboBox.setModel(new DefaultComboBoxModel<String>(new String[]
                {"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.jPanel4.add(this.supportComboBox, BorderLayout.PAGE_START);

        // Style 2 is Font.ITALIC at 10 points.
        this.existingSupportCheckBox.setFont(new Font("Tahoma", 2, 10));
        this.existingSupportCheckBox.setText("jCheckBox1");
        this.existingSupportCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
        this.existingSupportCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Min, max and preferred sizes of 79x32 fix the checkbox size.
        this.existingSupportCheckBox.setMaximumSize(new Dimension(79, 32));
        this.existingSupportCheckBox.setMinimumSize(new Dimension(79, 32));
        this.existingSupportCheckBox.setPreferredSize(new Dimension(79, 32));
        this.jPanel4.add(this.existingSupportCheckBox, BorderLayout.CENTER);

        this.supportPanel.add(this.jPanel4, BorderLayout.CENTER);

        this.centralPanel.add(this.supportPanel, BorderLayout.CENTER);

        this.getContentPane().add(this.centralPanel, BorderLayout.CENTER);

        // Sizes the dialog to its components' preferred sizes. The constructor depends on this
        // having happened before setLocationRelativeTo.
        this.pack();
    }
}
