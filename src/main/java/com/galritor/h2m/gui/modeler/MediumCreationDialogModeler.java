/*
 * Fills a medium creation dialog with localized texts, the three medium types and a list of
 * supports. The constructor loads the language and then the supports; both methods clear the lists
 * they fill, so calling them again does not duplicate entries. The support list holds either
 * existing supports from the current profile's database or the support types from the internal
 * database, depending on the existing-support checkbox, and the image beside it shows the icon of
 * the selected entry's type.
 */
package com.galritor.h2m.gui.modeler;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediaType;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.communication.manager.InternalDBManager;
import com.galritor.h2m.communication.manager.external.ExternalDBManager;
import com.galritor.h2m.gui.factory.DialogFactory;
import com.galritor.h2m.gui.view.component.dialog.MediumCreationDialog;
import com.galritor.h2m.gui.view.renderer.painter.PainterBuilder;
import com.galritor.object.NamedObject;
import com.galritor.utils.io.PropertiesReader;

import java.util.List;

public class MediumCreationDialogModeler {
    private MediumCreationDialog dialog;
    private InternalDBManager intDBManager;
    private ExternalDBManager extDBManager;
    private DialogFactory dialogFactory;

    public MediumCreationDialogModeler(MediumCreationDialog dialog, InternalDBManager intDBManager, ExternalDBManager extDBManager, DialogFactory dialogFactory) {
        this.dialog = dialog;
        this.intDBManager = intDBManager;
        this.extDBManager = extDBManager;
        this.dialogFactory = dialogFactory;
        loadLanguage();
        loadSupports();
    }

    public final void loadLanguage() {
        PropertiesReader lang = AppConstants.getLanguage();
        // Dialog
        dialog.getCancelButton().setText(lang.getProperty("cancelButtonText"));
        // The mnemonic is the first character of the localized text, so each button text property
        // must not be empty.
        dialog.getCancelButton().setMnemonic(lang.getProperty("cancelButtonText").charAt(0));
        dialog.getValidationButton().setText(lang.getProperty("validationButtonText"));
        dialog.getValidationButton().setMnemonic(lang.getProperty("validationButtonText").charAt(0));
        dialog.getSupportPanel().setTitlePainter(PainterBuilder.buildTitleTextPainter(lang.getProperty("creationSupportTitle"), dialog.getFont()));
        dialog.getExistingSupportCheckBox().setText(lang.getProperty("creationExistingSupportLabel"));
        // Dialog MediumCreation
        dialog.setTitle(lang.getProperty("mediumCreationTitle"));
        dialog.getTitleLabel().setText(lang.getProperty("mediumCreationTitleLabel"));
        // The title field is emptied on every call, so reloading the language also clears any
        // typed title.
        dialog.getTitleTextField().setText("");
        dialog.getMediumTypeLabel().setText(lang.getProperty("mediumCreationTypeLabel"));
        dialog.getMediumTypeComboBox().removeAllItems();
        dialog.getMediumTypeComboBox().addItem(MediaType.MOVIE_MEDIUM_ENTRY);
        dialog.getMediumTypeComboBox().addItem(MediaType.AUDIO_MEDIUM_ENTRY);
        dialog.getMediumTypeComboBox().addItem(MediaType.BOOK_MEDIUM_ENTRY);
    }

    /**
     * Each entry is wrapped in a NamedObject whose display name is the support name or the
     * translated type name, while the wrapped object is read back when the selection changes.
     */
    public final void loadSupports() {
        dialog.getSupportComboBox().removeAllItems();
        PropertiesReader lang = AppConstants.getLanguage();
        if(dialog.getExistingSupportCheckBox().isSelected()) {
            List<MediumSupport> vs = AppInstance.getInstance().getProfile().getDataBase().getSupports();
            // With no existing supports, the checkbox is unchecked and the method runs once more;
            // because the box is now unchecked, that second pass fills the support types and the
            // recursion ends there.
            if(vs.size()<1) {
                // No existing support: fall back to support types
                dialog.getExistingSupportCheckBox().setSelected(false);
                loadSupports();
                return;
            }
            for(MediumSupport s : vs) {
                dialog.getSupportComboBox().addItem(new NamedObject(s.getName(), s));
            }
            // The first existing support is selected explicitly, and the image shows the icon of
            // that support's type.
            dialog.getSupportComboBox().setSelectedIndex(0);
            dialog.getSupportImage().setImage(((MediumSupport)((NamedObject)dialog.getSupportComboBox().getSelectedItem()).get()).getSupportType().getIcon().getImage());
            dialog.getSupportComboBox().setToolTipText(lang.getProperty("creationSupportCBExistingTootTipText"));
        } else {
            for(MediumSupportType m : intDBManager.getSupportTypes()) {
                dialog.getSupportComboBox().addItem(new NamedObject(m.getTranslatedName(), m));
            }
            // No explicit selection is made here; this relies on the combo box selecting the first
            // item added to it when it was empty.
            dialog.getSupportImage().setImage(((MediumSupportType)((NamedObject)dialog.getSupportComboBox().getSelectedItem()).get()).getIcon().getImage());
            dialog.getSupportComboBox().setToolTipText(lang.getProperty("creationSupportCBTootTipText"));
        }
    }

    public MediumCreationDialog getDialog() {
        return dialog;
    }

    public DialogFactory getDialogFactory() {
        return dialogFactory;
    }

}
