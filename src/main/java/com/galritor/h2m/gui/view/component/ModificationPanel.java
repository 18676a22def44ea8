/*
 * Builds a form of stacked titled sections for editing a selected field, a preference level with
 * its image, a media image, a file path and a support choice, with an apply button at the bottom.
 * The constructor first creates and lays out the Swing widgets, then inserts two gradient image
 * containers into panels that this layout step created. The panel registers no listeners itself:
 * its getters expose the widgets, and a controller and a modeler are injected through setters and
 * read back through the CommandPanelImpl accessors.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.graphics.components.GradientStagePanel;
import com.galritor.graphics.components.ImageReflectionPanel;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.constant.PreferenceIcon;
import com.galritor.h2m.gui.controller.AbstractCommandPanelController;
import com.galritor.h2m.gui.controller.ModificationPanelController;
import com.galritor.h2m.gui.modeler.AbstractCommandPanelModeler;
import com.galritor.h2m.gui.modeler.ModificationPanelModeler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.JXTitledPanel;

public class ModificationPanel extends JPanel implements CommandPanelImpl {

    /**
     * Shown inside preferenceImageContainer; built in buildComponents, so it is null until the
     * constructor has finished.
     */
    private ImageReflectionPanel preferenceImagePanel;
    private ImageReflectionPanel mediaImagePanel;
    private GradientStagePanel mediaImageContainer;
    private GradientStagePanel preferenceImageContainer;
    /**
     * Null until setController is called; getController returns it typed as the abstract
     * controller.
     */
    private ModificationPanelController controller;
    private ModificationPanelModeler modeler;

    /**
     * initComponents must run first: buildComponents adds into mediaImageModificationPanel and
     * preferencePanel, which are still null before it.
     */
    public ModificationPanel() {
        initComponents();

        buildComponents();
    }

    /**
     * Wraps each image in a BorderLayout gradient container with a rounded one-pixel light gray
     * border, then places the containers into panels that already hold other widgets.
     */
    private void buildComponents() {
        //BUILD THE CONTAINER OF THE MEDIA IMAGE
        mediaImageContainer = new GradientStagePanel(45, true, Color.WHITE, Color.LIGHT_GRAY, Color.GRAY, Color.WHITE);
        mediaImageContainer.setLayout(new BorderLayout());
        mediaImageContainer.setBorder(new LineBorder(Color.LIGHT_GRAY, 1, true));
        // mediaImageModificationPanel already holds its toolbar at PAGE_START, so this container
        // fills the remaining area below the buttons.
        mediaImageModificationPanel.add(mediaImageContainer, BorderLayout.CENTER);

        //BUILD THE CONTAINER OF THE MEDIA PREFERENCE IMAGE
        preferenceImageContainer = new GradientStagePanel(35, true, Color.WHITE, Color.GRAY, Color.GRAY, Color.WHITE);
        preferenceImageContainer.setLayout(new BorderLayout());
        preferenceImageContainer.setBorder(new LineBorder(Color.LIGHT_GRAY, 1, true));
        // preferencePanel already has the slider at LINE_END and the title strip at PAGE_START, so
        // this container takes the centre region between them.
        preferencePanel.add(preferenceImageContainer, BorderLayout.CENTER);

        //PUT 2 IMAGES INTO BOTH CONTAINER
        preferenceImagePanel = new ImageReflectionPanel(PreferenceIcon.MEDIUM.getDefaultPath(), -10);
        mediaImagePanel = new ImageReflectionPanel(AppConstants.DEFAULT_MEDIUM_IMAGE_PATH, 1);


        // add without a constraint on a BorderLayout container places the image panel in CENTER,
        // so it stretches with its container.
        preferenceImageContainer.add(preferenceImagePanel);
        mediaImageContainer.add(mediaImagePanel);
    }

    /**
     * The getters below hand out the live widgets rather than copies, so any code holding the
     * panel can read values from them and attach listeners to them.
     */
    public JPanel getFieldContentPanel() {
        return fieldContentPanel;
    }

    public JComboBox getFieldNamesComboBox() {
        return fieldNamesComboBox;
    }

    public JButton getInternetFinderMediaImageButton() {
        return internetFinderMediaImageButton;
    }

    public JButton getMediaImageFileBrowseButton() {
        return mediaImageFileBrowseButton;
    }

    public ImageReflectionPanel getMediaImagePanel() {
        return mediaImagePanel;
    }

    public ImageReflectionPanel getPreferenceImagePanel() {
        return preferenceImagePanel;
    }

    public JSlider getPreferenceSlider() {
        return preferenceSlider;
    }

    /**
     * Despite its name this returns the top JXTitledPanel strip, not a label.
     */
    public JXTitledPanel getTitleLabel() {
        return titleLabel;
    }

    public JButton getChangeSupportButton() {
        return changeSupportButton;
    }

    public JXTitledPanel getFieldModificationPanel() {
        return fieldModificationPanel;
    }

    public JXTitledPanel getMediaImageTitledPanel() {
        return mediaImageTitledPanel;
    }

    public JXTitledPanel getPreferenceModificationTitle() {
        return preferenceModificationTitle;
    }

    public JXTitledPanel getSupportPanel() {
        return supportPanel;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getFilePathBrowseButton() {
        return filePathBrowseButton;
    }

    public JTextField getFilePathField() {
        return filePathField;
    }

    public JXTitledPanel getFilePathPanel() {
        return filePathPanel;
    }

    /**
     * Stored only; nothing in this panel calls the controller.
     */
    public void setController(ModificationPanelController controller) {
        this.controller = controller;
    }

    /**
     * Stored only; returned by getModeler through the abstract modeler type.
     */
    public void setModeler(ModificationPanelModeler modeler) {
        this.modeler = modeler;
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any is configured, because later steps add widgets into
        // one another.
        titleLabel = new JXTitledPanel();
        fieldModificationPanel = new JXTitledPanel();
        jPanel2 = new JPanel();
        fieldNamesComboBox = new JComboBox<>();
        fieldContentPanel = new JPanel();
        preferencePanel = new JPanel();
        preferenceSlider = new JSlider();
        preferenceModificationTitle = new JXTitledPanel();
        mediaImageTitledPanel = new JXTitledPanel();
        mediaImageModificationPanel = new JPanel();
        jToolBar1 = new JToolBar();
        mediaImageFileBrowseButton = new JButton();
        internetFinderMediaImageButton = new JButton();
        filePathPanel = new JXTitledPanel();
        jToolBar2 = new JToolBar();
        filePathField = new JTextField();
        filePathBrowseButton = new JButton();
        supportPanel = new JXTitledPanel();
        changeSupportButton = new JButton();
        jPanel1 = new JPanel();
        applyButton = new JButton();

        // BoxLayout along Y stacks sections top to bottom in add order: title strip, field editor,
        // preference, media image, file path, support, apply row.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        titleLabel.setBorder(null);
        // An unbounded maximum width with a maximum height of 18 lets BoxLayout stretch the strip
        // sideways while keeping it 18 pixels tall.
        titleLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 18));
        titleLabel.setMinimumSize(new Dimension(26, 18));
        titleLabel.setPreferredSize(new Dimension(272, 18));
        // Style 0 is Font.PLAIN; size 7 gives a very small title font, and the same font is reused
        // for the other titled sections.
        titleLabel.setTitleFont(new Font("Tahoma", 0, 7)); // NOI18N
        titleLabel.setLayout(new BoxLayout(titleLabel, BoxLayout.Y_AXIS));
        add(titleLabel);

        fieldModificationPanel.setBorder(null);
        // The height is fixed at 100 by equal minimum, preferred and maximum heights, so extra
        // vertical space goes to other sections.
        fieldModificationPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 100));
        fieldModificationPanel.setMinimumSize(new Dimension(26, 100));
        fieldModificationPanel.setPreferredSize(new Dimension(272, 100));
        fieldModificationPanel.setTitleFont(new Font("Tahoma", 0, 7)); // NOI18N

        // jPanel2 stacks the field-name combo box above fieldContentPanel.
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        fieldNamesComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel2.add(fieldNamesComboBox);

        // fieldContentPanel is left empty here and is reachable through getFieldContentPanel; its
        // BorderLayout lets a single child fill it.
        fieldContentPanel.setLayout(new BorderLayout());
        jPanel2.add(fieldContentPanel);

        // The inner panel goes into the titled panel's content area with a CENTER constraint.
        fieldModificationPanel.add(jPanel2, BorderLayout.CENTER);

        add(fieldModificationPanel);

        // Height may range from 120 to 150, so this section can shrink a little when space is
        // short.
        preferencePanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 150));
        preferencePanel.setMinimumSize(new Dimension(60, 120));
        preferencePanel.setPreferredSize(new Dimension(263, 150));
        preferencePanel.setLayout(new BorderLayout());

        // JSlider's minimum defaults to 0, so the range is 0 to 20 with labelled major ticks at 0,
        // 5, 10, 15 and 20 and a minor tick at every unit; snapping makes a released knob land on
        // a whole number.
        preferenceSlider.setMajorTickSpacing(5);
        preferenceSlider.setMaximum(20);
        preferenceSlider.setMinorTickSpacing(1);
        preferenceSlider.setOrientation(SwingConstants.VERTICAL);
        preferenceSlider.setPaintLabels(true);
        preferenceSlider.setPaintTicks(true);
        preferenceSlider.setSnapToTicks(true);
        preferenceSlider.setValue(10);
        // 32767 is Short.MAX_VALUE, which leaves the vertical slider free to grow in height while
        // its width stays at 60.
        preferenceSlider.setMaximumSize(new Dimension(60, Short.MAX_VALUE));
        preferenceSlider.setMinimumSize(new Dimension(60, 120));
        preferenceSlider.setPreferredSize(new Dimension(60, 150));
        preferencePanel.add(preferenceSlider, BorderLayout.LINE_END);

        preferenceModificationTitle.setBorder(null);
        preferenceModificationTitle.setTitleFont(new Font("Tahoma", 0, 7)); // NOI18N

        // The layout holds only a gap (minimum 0, preferred width 228, height 0), so this titled
        // panel has no children and serves only as a title bar.
        GroupLayout preferenceModificationTitleLayout = new GroupLayout(preferenceModificationTitle);
        preferenceModificationTitle.setLayout(preferenceModificationTitleLayout);
        preferenceModificationTitleLayout.setHorizontalGroup(
            preferenceModificationTitleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 228, Short.MAX_VALUE)
        );
        preferenceModificationTitleLayout.setVerticalGroup(
            preferenceModificationTitleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        preferencePanel.add(preferenceModificationTitle, BorderLayout.PAGE_START);

        add(preferencePanel);

        // A minimum height of 150 is set but no maximum size, unlike the other sections.
        mediaImageTitledPanel.setBorder(null);
        mediaImageTitledPanel.setMinimumSize(new Dimension(27, 150));
        mediaImageTitledPanel.setTitleFont(new Font("Tahoma", 0, 7)); // NOI18N

        // Contains the button toolbar at PAGE_START; buildComponents later adds the image
        // container in CENTER.
        mediaImageModificationPanel.setMinimumSize(new Dimension(54, 50));
        mediaImageModificationPanel.setLayout(new BorderLayout());

        // The toolbar cannot be dragged out, and being non-opaque it lets the parent background
        // show; its preferred height of 34 fits the 34 by 34 buttons.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);
        jToolBar1.setPreferredSize(new Dimension(100, 34));

        mediaImageFileBrowseButton.setText("jButton1");
        mediaImageFileBrowseButton.setMinimumSize(new Dimension(26, 26));
        mediaImageFileBrowseButton.setPreferredSize(new Dimension(34, 34));
        jToolBar1.add(mediaImageFileBrowseButton);

        internetFinderMediaImageButton.setText("jButton2");
        internetFinderMediaImageButton.setMinimumSize(new Dimension(26, 26));
        internetFinderMediaImageButton.setPreferredSize(new Dimension(34, 34));
        jToolBar1.add(internetFinderMediaImageButton);

        mediaImageModificationPanel.add(jToolBar1, BorderLayout.PAGE_START);

        mediaImageTitledPanel.add(mediaImageModificationPanel, BorderLayout.CENTER);

        add(mediaImageTitledPanel);

        // Fixed at 40 pixels high in the same way as the support section below.
        filePathPanel.setBorder(null);
        filePathPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 40));
        filePathPanel.setMinimumSize(new Dimension(27, 40));
        filePathPanel.setPreferredSize(new Dimension(272, 40));
        filePathPanel.setTitleFont(new Font("Tahoma", 0, 7)); // NOI18N

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        // The path field starts with the text "-".
        filePathField.setText("-");
        jToolBar2.add(filePathField);

        filePathBrowseButton.setText("jButton1");
        // The browse button never takes keyboard focus, so clicking it leaves focus where it was,
        // for example in the path field.
        filePathBrowseButton.setFocusable(false);
        filePathBrowseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        filePathBrowseButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar2.add(filePathBrowseButton);

        filePathPanel.add(jToolBar2, BorderLayout.CENTER);

        add(filePathPanel);

        supportPanel.setBorder(null);
        supportPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 40));
        supportPanel.setMinimumSize(new Dimension(27, 40));
        supportPanel.setPreferredSize(new Dimension(272, 40));
        supportPanel.setTitleFont(new Font("Tahoma", 0, 7)); // NOI18N

        changeSupportButton.setText("jButton1");
        supportPanel.add(changeSupportButton, BorderLayout.CENTER);

        add(supportPanel);

        // This row wrapping the apply button is capped at 25 pixels high.
        jPanel1.setMaximumSize(new Dimension(Short.MAX_VALUE, 25));
        jPanel1.setMinimumSize(new Dimension(100, 25));
        jPanel1.setPreferredSize(new Dimension(272, 25));

        // Style 1 is Font.BOLD at size 11, so the apply button stands out from the 7-point section
        // titles.
        applyButton.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        applyButton.setText("jButton1jButton1 jButton1 jButton1");
        applyButton.setMinimumSize(new Dimension(20, 23));

        // Horizontally the button stretches from its default size, preferring 228, up to the row
        // width; vertically it keeps its preferred height at the top, and a flexible container gap
        // below absorbs leftover height.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(applyButton, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(applyButton, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Returns the field set by setController, or null if it was never set.
     */
    @Override
    public AbstractCommandPanelController getController() {
        return controller;
    }

    /**
     * Returns the field set by setModeler, or null if it was never set.
     */
    @Override
    public AbstractCommandPanelModeler getModeler() {
        return modeler;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton applyButton;
    private JButton changeSupportButton;
    private JPanel fieldContentPanel;
    private JXTitledPanel fieldModificationPanel;
    private JComboBox fieldNamesComboBox;
    private JButton filePathBrowseButton;
    private JTextField filePathField;
    private JXTitledPanel filePathPanel;
    private JButton internetFinderMediaImageButton;
    /**
     * jPanel1 holds only the apply button, under a GroupLayout.
     */
    private JPanel jPanel1;
    /**
     * jPanel2 holds the field-name combo box and fieldContentPanel.
     */
    private JPanel jPanel2;
    /**
     * jToolBar1 holds the two media image buttons.
     */
    private JToolBar jToolBar1;
    /**
     * jToolBar2 holds the path field and its browse button.
     */
    private JToolBar jToolBar2;
    private JButton mediaImageFileBrowseButton;
    private JPanel mediaImageModificationPanel;
    private JXTitledPanel mediaImageTitledPanel;
    private JXTitledPanel preferenceModificationTitle;
    private JPanel preferencePanel;
    private JSlider preferenceSlider;
    private JXTitledPanel supportPanel;
    private JXTitledPanel titleLabel;
    // End of variables declaration//GEN-END:variables
}
