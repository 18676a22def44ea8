/*
 * Lets the user edit the current profile's display settings in a modal dialog with three tabs:
 * four stage colors and a stage altitude, the interface language, and two option flags. init
 * builds the Swing components, fills them from the profile held by AppInstance and lists the
 * available languages. loadLanguage replaces placeholder texts with localized strings, and
 * initListeners wires the color swatches, buttons, Escape key and spinner. The working state is
 * the four swatch panels' background colors plus the spinner value, and every edit and paint
 * pushes it into the GradientStagePanel preview through thumbnailRecoloration. The profile changes
 * only when validationAction copies the widgets into it, saves it, refreshes the
 * language-dependent parts of the application and closes the dialog; cancel and Escape only
 * dispose.
 */
package com.galritor.h2m.gui.view.component.dialog;

import com.galritor.debug.Log;
import com.galritor.graphics.components.GradientStagePanel;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.constant.ProfileOption;
import com.galritor.h2m.data.LanguageManager;
import com.galritor.h2m.data.Profile;
import com.galritor.utils.io.PropertiesReader;
import com.galritor.utils.text.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Settings dialog whose swatches, spinner, list and check boxes act as an editable copy of the
 * profile until the save button is pressed.
 */
public class OptionDialog extends GalriTorDialog {
    /**
     * Each constant is both a language-property key and the label key used in loadLanguage.
     * retrievePropertyName matches a clicked swatch's component name to one of these to build the
     * color chooser's title, so renaming a constant means changing the language files as well.
     */
    public enum ColorChooserTitles {
        profileOptionTopColorLabel, profileOptionBottomColorLabel,
        profileOptionBackColorLabel, profileOptionFrontColorLabel
    }
    /**
     * Set as the components' names in init so ButtonActions can tell the two buttons apart without
     * keeping field references.
     */
    private enum ButtonNames {
        validationButton, cancelButton
    }

    /**
     * Only forwards the owner frame and modality; component setup happens in init.
     */
    public OptionDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    @Override
    protected void init() {
        // Must run first: every component field is null until initComponents creates it, and it
        // also packs the dialog, so the next call can centre a window that already has its real
        // size.
        initComponents();
        setLocationRelativeTo(getParent());
        setIconImage(new ImageIcon(IconConstant.SETTINGS.get16()).getImage());

        // The hand cursor marks the four swatches as clickable; ColorSelectorPanelListeners opens
        // the color chooser on click.
        topColorPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        bottomColorPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        backgroundColorPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        frontColorPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        // With no profile loaded, the widgets keep the defaults set in initComponents, which are
        // neutral panel backgrounds and a spinner at zero.
        Profile p = AppInstance.getInstance().getProfile();
        if (p!=null) {
            topColorPanel.setBackground(p.getStageTopColor());
            bottomColorPanel.setBackground(p.getStageBottomColor());
            backgroundColorPanel.setBackground(p.getStageBackColor());
            frontColorPanel.setBackground(p.getStageFrontColor());

            // Loads the saved altitude into the spinner. Its change listener later keeps the value
            // between 0 and 100, and the preview reads it back as an Integer.
            percentageHighStageSpinner.setValue(p.getStageAltitude());
            
            optionsLoadMissingImagesAutomaticallyCheckBox.setSelected(
                    p.getLoadMissingImageAutomatically());

            // The update-notification flag is stored as a generic profile parameter string, so
            // anything other than "true" (ignoring case), including a missing value, leaves the
            // box unchecked.
            notifyUpdateAvailableCheckBox.setSelected(
                    Boolean.parseBoolean(p.getParameter(ProfileOption.NOTIFY_UPDATE_AVAILABLE)));
        }

        // These names are the only thing ButtonActions checks: a button named validationButton
        // saves, and any other button closes the dialog.
        validationButton.setName(ButtonNames.validationButton.name());
        cancelButton.setName(ButtonNames.cancelButton.name());

        // Replaces the placeholder model from initComponents with one display name per available
        // language, in the map's iteration order.
        DefaultListModel<String> model = new DefaultListModel<String>();
        // Row to preselect; it stays 0, the first language, if no entry's code equals the
        // profile's language code.
        int index = 0;
        // Language Panel display
        Map<String, String> languages = LanguageManager.getLanguageAvailable();
        int i=0;
        // Map keys are shown in the list, and map values are language codes compared with the
        // profile's code. If several entries share the profile's code, the last one in iteration
        // order wins because index is overwritten. Example: entries English→en, Français→fr with
        // profile code fr select row 1.
        for (Map.Entry<String, String> langEntry : languages.entrySet()) {
            model.addElement(langEntry.getKey());
            if (AppInstance.getInstance().getProfile() != null
                    && langEntry.getValue().equals(AppInstance.getInstance().getProfile().getLanguageCode())) {
                index = i;
            }
            i++;
        }
        languageList.setModel(model);
        // Selecting a row here means validationAction normally finds an index above -1 and sets
        // the language, even if the user never touches the list.
        languageList.setSelectedIndex(index);
    }
    @Override
    protected void loadLanguage() {
        // Fills every visible text from the current language properties, replacing the jLabel and
        // jButton placeholders set in initComponents.
        PropertiesReader language = AppConstants.getLanguage();
        setTitle(language.getProperty("profileOptionTitle"));

        // Tab indices 0, 1 and 2 follow the order in which initComponents adds the color, language
        // and options panels; reordering the tabs there requires changing these indices.
        tabbedPane.setTitleAt(0, language.getProperty("profileOptionColorLabel"));
        tabbedPane.setTitleAt(1, language.getProperty("profileOptionLanguageTitle"));
        tabbedPane.setTitleAt(2, language.getProperty("profileOptionOptionTitle"));

        topColorLabel.setText(language.getProperty("profileOptionTopColorLabel"));
        bottomColorLabel.setText(language.getProperty("profileOptionBottomColorLabel"));
        backgroundColorLabel.setText(language.getProperty("profileOptionBackColorLabel"));
        frontColorLabel.setText(language.getProperty("profileOptionFrontColorLabel"));
        stageHighLabel.setText(language.getProperty("profileOptionStageHighLabel"));
        percentageStageHighLabel.setText(language.getProperty("profileOptionPercentageStageHigh"));
        optionsLoadMissingImagesAutomaticallyCheckBox.setText(language.getProperty("profileOptionLoadMissingImageAuto"));
        notifyUpdateAvailableCheckBox.setText(language.getProperty("profileOptionNotifyUpdateAvailable"));
        // The validation button is labelled as a save action, matching validationAction, which
        // saves the profile.
        validationButton.setText(language.getProperty("saveButtonText"));
        cancelButton.setText(language.getProperty("cancelButtonText"));
    }

    @Override
    protected void initListeners() {
        // Each swatch gets its own listener instance, but the listener is stateless and works out
        // which swatch fired from the event's component.
        topColorPanel.addMouseListener(new ColorSelectorPanelListeners());
        bottomColorPanel.addMouseListener(new ColorSelectorPanelListeners());
        backgroundColorPanel.addMouseListener(new ColorSelectorPanelListeners());
        frontColorPanel.addMouseListener(new ColorSelectorPanelListeners());

        // One ButtonActions class serves as the action listener for both buttons and as the Escape
        // key listener.
        validationButton.addActionListener(new ButtonActions());
        cancelButton.addActionListener(new ButtonActions());

        // Escape closes the dialog both when the dialog itself has focus and when the spinner has
        // it.
        addKeyListener(new ButtonActions());
        // Registered on the spinner as well, because key events reach the focused component rather
        // than the dialog.
        percentageHighStageSpinner.addKeyListener(new ButtonActions());
        // On each spinner change: read the value, clamp it to 0..100, colour out-of-range values
        // red, write it back and refresh the preview.
        percentageHighStageSpinner.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                JSpinner sp = OptionDialog.this.percentageHighStageSpinner;
                // Fallback used only when the read below throws NumberFormatException; the failure
                // is logged at debug level.
                int value = 25;
                try {
                    value = (Integer)sp.getValue();
                } catch (NumberFormatException nfe) {
                    Log.debug(nfe.getLocalizedMessage() + " | "+sp.getValue()+"");
                }
                // Clamps to 0..100. Example: 120 becomes 100, -5 becomes 0, 55 is left unchanged.
                if (value > 100) {value = 100;}
                else if (value < 0) {value = 0;}

                // Values are still accepted outside 20..80 but shown in red as a warning. Example:
                // 90 stays 90 in red, and 50 is drawn in black.
                if (value > 80 || value < 20) {
                    sp.setForeground(Color.RED);
                } else {
                    sp.setForeground(Color.BLACK);
                }
                // Writes the clamped value back so the spinner, the preview and validationAction
                // all see the same number.
                sp.setValue(value);
                thumbnailRecoloration();
            }
        });
    }

    /**
     * Mouse behaviour shared by the four color swatches: clicking opens a color chooser, and
     * hovering switches the bevel between raised and lowered to give button-like feedback.
     */
    private class ColorSelectorPanelListeners extends MouseAdapter {
        /**
         * Maps a swatch to its ColorChooserTitles key by removing "Panel" from its component name,
         * so that "backColorPanel" becomes "backColor", then comparing it to each constant name
         * with StringUtils.compareKeyContents. Returns "" when nothing matches, and that empty
         * string is then looked up as a property key.
         */
        private String retrievePropertyName(JPanel p) {
            for (ColorChooserTitles cct : ColorChooserTitles.values()) {
                // Relies on the component names set in initComponents, not the field names; the
                // background swatch is named backColorPanel, which lines up with
                // profileOptionBackColorLabel.
                if (StringUtils.compareKeyContents(p.getName().replace("Panel", ""), cct.name())) {
                    return cct.name();
                }
            }
            return "";
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // Blocks until the chooser closes. The title is a localized prefix followed by the
            // swatch's own label text, and the chooser opens on the swatch's current color.
            Color newColor = JColorChooser.showDialog(
                    OptionDialog.this,
                    AppConstants.getLanguage().getProperty("profileColorChooserTitleStart") + " "
                    + AppConstants.getLanguage().getProperty(retrievePropertyName((JPanel)e.getComponent())),
                    ((JPanel)e.getComponent()).getBackground());
            // A null result means the user cancelled, so the swatch and preview are left
            // unchanged.
            if (newColor != null) {
                ((JPanel)e.getComponent()).setBackground(newColor);
                // The new color is held only in the swatch background; the profile receives it
                // when validationAction runs.
                thumbnailRecoloration();
            }
        }

        /**
         * Raised bevel while the pointer is over a swatch.
         */
        @Override
        public void mouseEntered(MouseEvent e) {
            ((JPanel)e.getComponent()).setBorder(new BevelBorder(BevelBorder.RAISED));
        }

        /**
         * Goes back to the lowered bevel the swatch had in initComponents.
         */
        @Override
        public void mouseExited(MouseEvent e) {
            ((JPanel)e.getComponent()).setBorder(new BevelBorder(BevelBorder.LOWERED));
        }
    }
    /**
     * Handles button clicks and the Escape key in one class; an instance is created for each
     * registration.
     */
    private class ButtonActions extends KeyAdapter implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Action events from sources other than JButtons are ignored.
            if (e.getSource() instanceof JButton) {
                JButton b = (JButton)e.getSource();
                // The name check is null-safe; any button without the validationButton name, which
                // in practice is the cancel button, discards the edits by disposing the dialog.
                if (b.getName()!=null && b.getName().equals(ButtonNames.validationButton.name())) {
                    validationAction();
                } else {
                    dispose();
                }
            }
        }

        @Override
        public void keyPressed(KeyEvent e) {
            // Escape discards all edits, like cancel; other keys do nothing.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                dispose();
            }
        }
    }

    /**
     * Every repaint of the dialog also re-applies the current swatch colors and altitude to the
     * preview, after the standard painting is done.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);

        thumbnailRecoloration();
    }

    /**
     * Copies the working state, meaning the four swatch backgrounds and the spinner value, into
     * the preview panel and asks it to repaint. It is called after a color is picked, after each
     * spinner change and on each dialog paint.
     */
    public void thumbnailRecoloration() {
        GradientStagePanel gsp = getThumbnailPanel();
        gsp.setTopColor(topColorPanel.getBackground());
        gsp.setBottomColor(bottomColorPanel.getBackground());
        gsp.setBackColor(backgroundColorPanel.getBackground());
        gsp.setFrontColor(frontColorPanel.getBackground());

        // The spinner value is cast to Integer, so its model has to keep producing Integer values.
        gsp.setStageAltitude((Integer)percentageHighStageSpinner.getValue(), true);
        gsp.repaint();
    }

    /**
     * Commits the dialog: it copies every widget into the profile, saves it, then refreshes the
     * language setting, window title, language-dependent data and medium display before closing.
     * It reads the profile without a null check.
     */
    public void validationAction() {
        Profile p = AppInstance.getInstance().getProfile();
        // Altitude and colors come straight from the widgets; the spinner value has already been
        // clamped to 0..100 by its change listener.
        p.setStageAltitude((Integer)percentageHighStageSpinner.getValue());
        p.setStageTopColor(topColorPanel.getBackground());
        p.setStageBottomColor(bottomColorPanel.getBackground());
        p.setStageBackColor(backgroundColorPanel.getBackground());
        p.setStageFrontColor(frontColorPanel.getBackground());
        
        p.setLoadMissingImageAutomatically(optionsLoadMissingImagesAutomaticallyCheckBox.isSelected());

        // Stored as the string form of the check box state, which init reads back with
        // Boolean.parseBoolean.
        p.setParameter(
                ProfileOption.NOTIFY_UPDATE_AVAILABLE, Boolean.toString(notifyUpdateAvailableCheckBox.isSelected()));
        // Language
        Log.info("Options chosen language : "
                + languageList.getSelectedIndex() + " : '"
                + languageList.getSelectedValue() + "' >> "
                + LanguageManager.getLanguageAvailable().get(languageList.getSelectedValue() + ""));
        // -1 means no row is selected, and the profile's language is left as it was. Otherwise the
        // selected display name is turned back into a language code through the same map init
        // used.
        if (languageList.getSelectedIndex() > -1) {
            p.setLanguage(
                LanguageManager.getLanguageAvailable().get(languageList.getSelectedValue() + ""));
        }
        
        // The refresh calls below run only after the profile has been updated and saved.
        p.save();

        // Reloads the language properties and refreshes the main window title, the profile's
        // language dependencies and the local database panel's medium display, so the new settings
        // show without a restart.
        AppConstants.initLanguage();
        AppInstance.getInstance().refreshTitle();
        p.refreshLanguageDependencies();
        AppInstance.getInstance().getFrameFactory().getController().getLocalDBPanelController().treatMediumDisplay();
        // Closes the dialog only after every refresh step has returned.
        dispose();
    }

    // METHODS GETTERS
    private GradientStagePanel getThumbnailPanel() {return (GradientStagePanel)thumbnailPanel;}

    /**
     * This method is called from init() to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component before any property or layout is set; the fields stay null until
        // this point.
        tabbedPane = new JTabbedPane();
        jPanel1 = new JPanel();
        frontColorLabel = new JLabel();
        backgroundColorLabel = new JLabel();
        bottomColorLabel = new JLabel();
        topColorLabel = new JLabel();
        topColorPanel = new JPanel();
        bottomColorPanel = new JPanel();
        backgroundColorPanel = new JPanel();
        frontColorPanel = new JPanel();
        // Declared as a JPanel field but created as a GradientStagePanel, which is what
        // getThumbnailPanel's cast depends on.
        thumbnailPanel = new GradientStagePanel();
        percentageHighStageSpinner = new JSpinner();
        percentageStageHighLabel = new JLabel();
        stageHighLabel = new JLabel();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        languageList = new JList();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jPanel4 = new JPanel();
        optionImageLabel = new JLabel();
        optionsLoadMissingImagesAutomaticallyCheckBox = new JCheckBox();
        jSeparator1 = new JSeparator();
        notifyUpdateAvailableCheckBox = new JCheckBox();
        validationButton = new JButton();
        cancelButton = new JButton();

        // Closing from the window frame disposes the dialog without saving, the same as cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);

        // Placeholder texts; loadLanguage overwrites all of them with localized strings.
        frontColorLabel.setText("jLabel4");

        backgroundColorLabel.setText("jLabel3");

        bottomColorLabel.setText("jLabel2");

        topColorLabel.setText("jLabel1");

        // Each swatch starts with a lowered bevel, which mouseEntered and mouseExited toggle. Its
        // background color is the value the user edits.
        topColorPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        // This component name is read by retrievePropertyName; it has to keep the form <key>Panel
        // to resolve a chooser title.
        topColorPanel.setName("topColorPanel"); // NOI18N
        topColorPanel.setPreferredSize(new Dimension(30, 30));

        GroupLayout topColorPanelLayout = new GroupLayout(topColorPanel);
        topColorPanel.setLayout(topColorPanelLayout);
        topColorPanelLayout.setHorizontalGroup(
            topColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );
        topColorPanelLayout.setVerticalGroup(
            topColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        bottomColorPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        bottomColorPanel.setName("bottomColorPanel"); // NOI18N
        bottomColorPanel.setPreferredSize(new Dimension(30, 30));

        GroupLayout bottomColorPanelLayout = new GroupLayout(bottomColorPanel);
        bottomColorPanel.setLayout(bottomColorPanelLayout);
        bottomColorPanelLayout.setHorizontalGroup(
            bottomColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );
        bottomColorPanelLayout.setVerticalGroup(
            bottomColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        backgroundColorPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        // Named backColorPanel rather than after the field, so that removing "Panel" matches the
        // Back in profileOptionBackColorLabel.
        backgroundColorPanel.setName("backColorPanel"); // NOI18N
        backgroundColorPanel.setPreferredSize(new Dimension(30, 30));

        GroupLayout backgroundColorPanelLayout = new GroupLayout(backgroundColorPanel);
        backgroundColorPanel.setLayout(backgroundColorPanelLayout);
        backgroundColorPanelLayout.setHorizontalGroup(
            backgroundColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );
        backgroundColorPanelLayout.setVerticalGroup(
            backgroundColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        frontColorPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        frontColorPanel.setName("frontColorPanel"); // NOI18N
        frontColorPanel.setPreferredSize(new Dimension(30, 30));

        GroupLayout frontColorPanelLayout = new GroupLayout(frontColorPanel);
        frontColorPanel.setLayout(frontColorPanelLayout);
        frontColorPanelLayout.setHorizontalGroup(
            frontColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );
        frontColorPanelLayout.setVerticalGroup(
            frontColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        // Black outline around the live preview, which takes the remaining width next to the
        // swatches.
        thumbnailPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        GroupLayout thumbnailPanelLayout = new GroupLayout(thumbnailPanel);
        thumbnailPanel.setLayout(thumbnailPanelLayout);
        thumbnailPanelLayout.setHorizontalGroup(
            thumbnailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 282, Short.MAX_VALUE)
        );
        thumbnailPanelLayout.setVerticalGroup(
            thumbnailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 145, Short.MAX_VALUE)
        );

        percentageStageHighLabel.setText("percentageHighStage");

        stageHighLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        stageHighLabel.setText("stageHighLabel");

        // Color tab layout: label and swatch rows on the left, the preview on the right, then the
        // altitude heading and spinner below.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(frontColorLabel, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                            .addComponent(backgroundColorLabel, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                            .addComponent(bottomColorLabel, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                            .addComponent(topColorLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(topColorPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bottomColorPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(backgroundColorPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(frontColorPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(thumbnailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(percentageHighStageSpinner, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(percentageStageHighLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE))
                    .addComponent(stageHighLabel, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE))
                .addGap(13, 13, 13))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(thumbnailPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(topColorLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                            .addComponent(topColorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(bottomColorLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                            .addComponent(bottomColorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(backgroundColorLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                            .addComponent(backgroundColorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(frontColorLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                            .addComponent(frontColorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stageHighLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(percentageHighStageSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(percentageStageHighLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Tab 0 is the color tab; its placeholder title is replaced in loadLanguage.
        tabbedPane.addTab("tab1", jPanel1);

        jPanel2.setLayout(new BorderLayout());

        // Placeholder model that init replaces with the real language names.
        languageList.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane1.setViewportView(languageList);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        // Tab 1 is the language tab.
        tabbedPane.addTab("tab2", jPanel2);

        // Tab 2 contains a scrollable options panel with a fixed 400x100 preferred size.
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.LINE_AXIS));

        jPanel4.setPreferredSize(new Dimension(400, 100));

        optionImageLabel.setText("Images :");

        optionsLoadMissingImagesAutomaticallyCheckBox.setText("optionsLoadMissingImagesAutomaticallyCheckBox");

        notifyUpdateAvailableCheckBox.setText("notifyUpdateAvailableCheckBox");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(optionsLoadMissingImagesAutomaticallyCheckBox, GroupLayout.DEFAULT_SIZE, 463, Short.MAX_VALUE))
                    .addComponent(jSeparator1)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(notifyUpdateAvailableCheckBox)
                            .addComponent(optionImageLabel))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(optionImageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optionsLoadMissingImagesAutomaticallyCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(notifyUpdateAvailableCheckBox)
                .addContainerGap(108, Short.MAX_VALUE))
        );

        jScrollPane2.setViewportView(jPanel4);

        jPanel3.add(jScrollPane2);

        // Tab 2 is the options tab.
        tabbedPane.addTab("tab3", jPanel3);

        validationButton.setText("jButton2");

        cancelButton.setText("jButton1");

        // Content layout: the tab pane fixed at 225 pixels high, with the two buttons
        // right-aligned underneath.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(validationButton, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
            .addComponent(tabbedPane)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 225, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(validationButton)))
        );

        // Gives the dialog its preferred size; init centres it only after this has run.
        pack();
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel backgroundColorLabel;
    /**
     * Each swatch's background holds the chosen color for one stage part until validationAction
     * writes it to the profile.
     */
    private JPanel backgroundColorPanel;
    private JLabel bottomColorLabel;
    private JPanel bottomColorPanel;
    private JButton cancelButton;
    private JLabel frontColorLabel;
    private JPanel frontColorPanel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    /**
     * Raw JList whose rows are language display names from LanguageManager, not language codes.
     */
    private JList languageList;
    private JCheckBox notifyUpdateAvailableCheckBox;
    private JLabel optionImageLabel;
    private JCheckBox optionsLoadMissingImagesAutomaticallyCheckBox;
    /**
     * Stage altitude; the change listener keeps it between 0 and 100.
     */
    private JSpinner percentageHighStageSpinner;
    private JLabel percentageStageHighLabel;
    private JLabel stageHighLabel;
    private JTabbedPane tabbedPane;
    /**
     * Typed as JPanel, holds the GradientStagePanel preview reached through getThumbnailPanel.
     */
    private JPanel thumbnailPanel;
    private JLabel topColorLabel;
    private JPanel topColorPanel;
    private JButton validationButton;
    // End of variables declaration//GEN-END:variables
}
