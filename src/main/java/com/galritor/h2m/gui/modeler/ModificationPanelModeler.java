/*
 * Drives the modification panel. The constructor styles its buttons and disables the web image
 * search button and the file path field. loadLanguage fills every title and button text from
 * language keys. loadMedium shows one medium's preference, image, file path and editable fields.
 * It first swaps the given medium for the instance the profile's database holds under the same id,
 * and keeps that instance for getCurrentMedium. Field names are rebuilt from that medium, so once
 * loadLanguage empties the combo box it stays empty until the next loadMedium.
 */
package com.galritor.h2m.gui.modeler;

import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumField;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.constant.PreferenceIcon;
import com.galritor.h2m.gui.view.component.ModificationPanel;
import com.galritor.h2m.gui.view.renderer.painter.PainterBuilder;
import com.galritor.object.NamedObject;
import com.galritor.utils.io.PropertiesReader;

import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class ModificationPanelModeler extends AbstractCommandPanelModeler {

    private ModificationPanel panel;
    /**
     * Database instance of the last medium given to loadMedium; null until a non-null medium has
     * been loaded.
     */
    private Medium currentMedium;

    public ModificationPanelModeler(ModificationPanel panel) {
        this.panel = panel;
        this.panel.getApplyButton().setForeground(GalriTorColors.DARK_FIRE_BRICK);
        this.panel.getMediaImageFileBrowseButton().setIcon(new ImageIcon(IconConstant.FOLDER.get16()));
        this.panel.getInternetFinderMediaImageButton().setIcon(new ImageIcon(IconConstant.WEB_SEARCH.get16()));
        this.panel.getInternetFinderMediaImageButton().setEnabled(false);
        this.panel.getFilePathField().setEnabled(false);
    }

    @Override
    public void loadLanguage(PropertiesReader language) {
        Font f = panel.getFont();
        panel.getTitleLabel().setTitlePainter(PainterBuilder.builderPanelTitlePainter(getString("modificationPanelTitle"), f));
        // Field item labels depend on the language, so old items are dropped here, and
        // refreshFieldNamesCB rebuilds them on the next loadMedium.
        panel.getFieldNamesComboBox().removeAllItems();
        panel.getFieldModificationPanel().setTitlePainter(PainterBuilder.buildTitleTextPainter(getString("modificationFieldLabelText"), f));

        panel.getPreferenceModificationTitle().setTitlePainter(PainterBuilder.buildTitleTextPainter(getString("modificationPreferenceTitle"), f));

        panel.getMediaImageTitledPanel().setTitlePainter(PainterBuilder.buildTitleTextPainter(getString("modificationMediumImageTitle"), f));

        panel.getSupportPanel().setTitlePainter(PainterBuilder.buildTitleTextPainter(getString("modificationChangeSupportTitle"), f));
        panel.getChangeSupportButton().setText(getString("modificationChangeSupportButtonText"));

        panel.getApplyButton().setText(getString("modificationApplyButtonText"));
        panel.getMediaImageFileBrowseButton().setText(getString("modificationMediaImageBrowseText"));
        panel.getInternetFinderMediaImageButton().setText(getString("modificationInternetFinderMediaImageText"));
        panel.getFilePathPanel().setTitlePainter(PainterBuilder.buildTitleTextPainter(getString("modificationMediaFilePathTitle"), f));
        panel.getFilePathField().setFont(f);
        panel.getFilePathBrowseButton().setText("...");
    }

    /**
     * Null input returns at once and leaves the current medium and every field as they were.
     */
    public synchronized void loadMedium(Medium m) {
        if (m == null) {
            return;
        }
        // use the medium instance held by the database
        currentMedium = AppInstance.getInstance().getProfile().getDataBase().getMediumFromId(m.getId());
        panel.getPreferenceSlider().setValue(currentMedium.getPreferenceLevel());
        panel.getMediaImagePanel().loadImage(currentMedium.getPrincipalImage().getImageFilePath());
        panel.getFilePathField().setText(currentMedium.getFilePath());
        // The path "-" counts as no file and stays gray. Any other path turns dark red when
        // nothing exists there, for example a moved video file, and gray when it does.
        if (!currentMedium.getFilePath().equals("-") && !new File(currentMedium.getFilePath()).exists()) {
            panel.getFilePathField().setBackground(GalriTorColors.DARK_RED);
        } else {
            panel.getFilePathField().setBackground(GalriTorColors.LIGHT_GRAY);
        }
        refreshFieldNamesCB(currentMedium);
    }

    private void refreshFieldNamesCB(Medium m) {
        if (m == null) {
            return;
        }
        panel.getFieldNamesComboBox().removeAllItems();
        List<MediumField<?>> vmfo = new ArrayList<>();
        vmfo = m.getModifiableFieldsContent();
        // Each item pairs the translated label found under the field's language entry with the
        // field itself, so a selection yields the MediumField and not just its name.
        for (MediumField<?> mfo : vmfo) {
            panel.getFieldNamesComboBox().addItem(new NamedObject(AppConstants.getLanguage().getProperty(mfo.getLanguageEntry()), mfo));
        }
    }

    /**
     * Reads the slider value on a new thread and shows the icon PreferenceIcon.get gives for that
     * level, loaded from its default path.
     */
    public void refreshPreferenceImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (ModificationPanelModeler.this) {
                    int value = panel.getPreferenceSlider().getValue();
                    panel.getPreferenceImagePanel().loadImage(PreferenceIcon.get(value).getDefaultPath());
                }
            }
        }).start();
    }

    public Medium getCurrentMedium() {
        return currentMedium;
    }

}
