/*
 * Controller of the main frame: builds the controllers of the command panels on the frame's
 * modeler, shows and closes the frame, and drives the visualization side (media image, support,
 * borrowing and file path panels).
 */
package com.galritor.h2m.gui.controller;

import com.galritor.debug.Log;
import com.galritor.graphics.ImageFile;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.gui.factory.DialogFactory;
import com.galritor.h2m.gui.modeler.MainFrameModeler;
import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.utils.system.FileLauncher;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.WindowConstants;

public class MainFrameController {

    /**
     * Of the five panel controllers, the borrowing and locations ones can stay null, when the
     * frame has no such command panel; callers of their getters must allow for that.
     */
    private final MainFrameModeler modeler;
    private final LocalDBPanelController localDBPanelController;
    private final CreationPanelController creationPanelController;
    private final ModificationPanelController modificationPanelController;
    private BorrowingPanelController borrowingPanelController;
    private LocationsPanelController locationsPanelController;

    public MainFrameController(MainFrameModeler modeler) {
        this.modeler = modeler;
        // Each controller receives this controller, so it can reach the modeler and the other
        // controllers through it.
        localDBPanelController = new LocalDBPanelController(this);
        creationPanelController = new CreationPanelController(this);
        modificationPanelController = new ModificationPanelController(this);
        if (modeler.getFrame().getBorrowCommandPanel() != null) {
            borrowingPanelController = new BorrowingPanelController(modeler.getFrame().getBorrowCommandPanel(), this);
        }
        if (modeler.getFrame().getLocationsCommandPanel() != null) {
            locationsPanelController = new LocationsPanelController(modeler.getFrame().getLocationsCommandPanel(), this);
        }
        // The window itself does nothing on close; every close goes through closeFrame, which can
        // still be cancelled.
        modeler.getFrame().setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        modeler.getFrame().addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeFrame();
            }
        });
    }

    public MainFrameModeler getModeler() { return modeler; }

    public DialogFactory getDialogFactory() { return modeler.getDialogFactory(); }

    public LocalDBPanelController getLocalDBPanelController() { return localDBPanelController; }

    public CreationPanelController getCreationPanelController() { return creationPanelController; }

    public ModificationPanelController getModificationPanelController() { return modificationPanelController; }

    public BorrowingPanelController getBorrowingPanelController() { return borrowingPanelController; }

    public LocationsPanelController getLocationsPanelController() { return locationsPanelController; }

    /** Shows the frame, the search input of the selected criterion and the profile's opening state. */
    public void loadAndShowFrame() {
        // The frame is made visible before the search input and the profile's opening state are
        // set up.
        modeler.getFrame().setVisible(true);
        localDBPanelController.treatChangeSearchCriterion();
        localDBPanelController.treatProfilePostOpening();
    }

    /**
     * Asks to save a modified database, keeps the window parameters and ends the program; a
     * cancel keeps the frame open.
     */
    public void closeFrame() {
        // The question is asked only when the database has unsaved changes; a "no" answer quits
        // without saving.
        if (AppInstance.getInstance().getProfile().getDataBase().isModified()) {
            com.galritor.ihm.dialog.SimpleConfirmMessageDialog.AnswerType a = getDialogFactory().buildConfirmDialog(
                    AppConstants.getLanguage().getProperty("exitMenuTitle"),
                    AppConstants.getLanguage().getProperty("saveBeforeExitQuestion"))
                    .showConfirmDialog(com.galritor.ihm.dialog.SimpleConfirmMessageDialog.OptionType.yesNoCancel);
            if (a == com.galritor.ihm.dialog.SimpleConfirmMessageDialog.AnswerType.cancel) {
                return;
            }
            if (a == com.galritor.ihm.dialog.SimpleConfirmMessageDialog.AnswerType.yes) {
                AppInstance.getInstance().getProfile().getDataBase().save();
            }
        }
        // The window parameters are saved on every path that does not cancel, then the process
        // ends.
        modeler.saveParameters();
        modeler.getFrame().dispose();
        System.exit(0);
    }

    /**
     * Where the profile asks for it, looks a medium whose image is the default one up on the web
     * and takes the image found there.
     */
    public void fixeImageMissingByWeb(Medium medium) {
        // Leaves at once unless the option is on, the medium has an image, and that image is the
        // default one. The null test comes before the path is read, so a missing image never
        // reaches getImageFilePath.
        if (!AppInstance.getInstance().getProfile().getLoadMissingImageAutomatically()
                || medium.getPrincipalImage() == null
                || !medium.getPrincipalImage().getImageFilePath().equals(AppConstants.DEFAULT_MEDIUM_IMAGE_PATH)) {
            return;
        }
        try {
            // Looks the medium up under its original title on the default site. The token carries
            // the medium's own id where a search result would carry the site's id.
            WebSiteMediumToken token = new WebSiteMediumToken(medium.getOriginalTitle(), medium.getId(),
                    modeler.getExternalDB().getDefaultSiteName(), ResultType.VIDEO);
            Medium found = modeler.loadMediumFormFromWeb(token, false);
            if (found != null && found.getPrincipalImage() != null) {
                // Only the image of the medium found on the web is copied; the rest of that medium
                // is dropped.
                medium.setPrincipalImage(new ImageFile(found.getPrincipalImage().getImageFilePath()));
                AppInstance.getInstance().getProfile().getDataBase().createMediumImage(medium);
                // The database is marked modified, so closeFrame will ask to save the new image.
                AppInstance.getInstance().getProfile().getDataBase().toModify();
            }
        } catch (Exception ex) {
            // Any failure is only logged, and the medium keeps its default image.
            Log.warn("No image found on the web for " + medium.getTitle() + " : " + ex.getMessage());
        }
    }

    public void hideVisualizationBorrowingPanel() {
        modeler.getFrame().getBorrowVisualizationPanel().setVisible(false);
    }

    public void hideVisualizationFilePathPanel() {
        modeler.getFrame().getFilePathPanel().setVisible(false);
    }

    public void loadSupportInVisualization(MediumSupport support) {
        modeler.loadSupportForm(support);
    }

    /** Puts a new image in the media image panel; the animation is skipped where the profile turns animations off. */
    public void mediaImageChangementAnimation(String imagePath, boolean fromWeb) {
        modeler.getFrame().getMediaImageReflectionPanel().loadImage(imagePath);
        modeler.getFrame().repaint();
    }

    /** Opens the shown medium's file with the system's program. */
    public void showMediaFile() {
        // Starts from the path shown on the label, but the selected medium's own file path wins
        // when a medium is selected.
        String path = modeler.getFrame().getFilePathLabel().getToolTipText();
        Medium m = localDBPanelController.getSelectedMedium();
        if (m != null) {
            path = m.getFilePath();
        }
        // The tests short-circuit, so the file is launched only when a path exists on disk. A
        // missing path, a missing file and a failed launch all show the same error.
        if (path == null || !new File(path).exists() || FileLauncher.launchFile(path).exceptionArisen()) {
            getDialogFactory().showKnownErrorMessage(AppConstants.getLanguage().getProperty("unblockingErrorEncounted"),
                    AppConstants.getLanguage().getProperty("launchFileError"));
        }
    }
}
