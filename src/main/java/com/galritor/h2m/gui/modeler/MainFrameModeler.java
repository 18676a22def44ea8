/*
 * Connects the main window to its data and settings: it builds one modeler per command panel,
 * applies saved parameters, language, fonts and theme to the frame, and fills the central view
 * from a medium or a support. The constructor creates the shared database managers and the
 * sub-modelers, then init loads everything once on the calling thread and refreshes the panels.
 * The borrowing and locations modelers exist only when the frame provides those panels, so each
 * internal use checks them for null. The language field is set only by loadLanguage, and both form
 * loaders read their labels from it.
 */
package com.galritor.h2m.gui.modeler;

import com.galritor.debug.Log;
import com.galritor.graphics.ImageFile;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.Parameters;
import com.galritor.h2m.beans.AudioMedium;
import com.galritor.h2m.beans.BookMedium;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.beans.location.DefaultLocationContainer;
import com.galritor.h2m.beans.location.LocationLandmark;
import com.galritor.h2m.beans.location.SupportContainer;
import com.galritor.h2m.beans.location.SupportLocation;
import com.galritor.h2m.communication.manager.InternalDBManager;
import com.galritor.h2m.communication.manager.external.ExternalDBManager;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.constant.PreferenceIcon;
import com.galritor.h2m.constant.SupportType;
import com.galritor.h2m.gui.MainFrame;
import com.galritor.h2m.gui.factory.DialogFactory;
import com.galritor.h2m.gui.view.component.MainFrameMenu;
import com.galritor.object.NamedObject;
import com.galritor.utils.io.FileUtils;
import com.galritor.utils.io.PropertiesReader;

import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.json.simple.parser.ParseException;

public class MainFrameModeler {
    private MainFrame frame;
    private ExternalDBManager externalDB;
    private InternalDBManager internalDB;
    private PropertiesReader language;
    private DialogFactory dialogFactory;
    private LocalDBPanelModeler localDBPanelModeler;
    private CreationPanelModeler creationPanelModeler;
    private ModificationPanelModeler modificationPanelModeler;
    private BorrowingPanelModeler borrowingPanelModeler;
    private LocationsPanelModeler locationsPanelModeler;
    /**
     * Stays false through the parameter load that init triggers, so buildModels passes false on
     * that first pass and true on every later reload.
     */
    private boolean isInitialized = false;

    /**
     * The sub-modelers must exist before init runs, because init calls into them; the creation
     * modeler shares this instance's database managers and dialog factory.
     */
    public MainFrameModeler(MainFrame frame) {
        this.frame = frame;
        this.dialogFactory = new DialogFactory(this.frame);
        externalDB = new ExternalDBManager();
        internalDB = new InternalDBManager();
        this.localDBPanelModeler = new LocalDBPanelModeler(this.frame.getLocalDBCommandPanel());
        this.creationPanelModeler = new CreationPanelModeler(this.frame.getCreationCommandPanel(), internalDB, externalDB, dialogFactory);
        this.modificationPanelModeler = new ModificationPanelModeler(this.frame.getModificationCommandPanel());
        // When the frame has no borrowing panel this modeler stays null, and the null checks
        // elsewhere skip it.
        if(this.frame.getBorrowCommandPanel() != null)
            this.borrowingPanelModeler = new BorrowingPanelModeler(this.frame.getBorrowCommandPanel(), null);
        if(this.frame.getLocationsCommandPanel() != null)
            this.locationsPanelModeler = new LocationsPanelModeler(this.frame.getLocationsCommandPanel(), null);
        // Runs before the window icon is set, so the first parameter and language load happens
        // while the constructor is still running.
        init();
        this.frame.setIconImage(new ImageFile(IconConstant.H2M_LOGO.get24()).getImage());
    }

    /**
     * Loads parameters with inThread false so fonts, language and models are in place before
     * supports are loaded and the tree and tables are refreshed below.
     */
    private void init() {
        //----------   Load Parameters and Initialisation   -------//
        loadAllParameters(false);
        loadDefaultImages(true, true, true);
        creationPanelModeler.loadSupports();
        localDBPanelModeler.refreshDBTree();
        if(borrowingPanelModeler != null)
            borrowingPanelModeler.refreshTables();
        if(locationsPanelModeler != null)
            locationsPanelModeler.refreshTree();
        // The search criteria update runs on its own thread, so init does not wait for it and
        // isInitialized may become true before it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getCreationPanelModeler().updateSearchDefaultResultSelectCriteria();
            }
        }).start();
        isInitialized = true;
    }

    /**
     * Reload entry point that always runs the load on a new background thread and returns at once.
     */
    public void loadAllParameters() {
        loadAllParameters(true);
    }

    /**
     * The order matters: language must be loaded before the models are built and the menu rebuilt,
     * and the panels are refreshed last so they pick up the new settings; with inThread false the
     * whole sequence runs on the caller's thread.
     */
    public void loadAllParameters(boolean inThread) {
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                loadFont();
                loadFrameParameters();
                loadLanguage();
                buildModels();
                loadParameteredTheme();
                getFrame().getMenu().rebuild();
                refreshPanelsContent();
            }
        };
        if(inThread)
            SwingUtilities.invokeLater(loadTask);
        else
            loadTask.run();
    }

    /**
     * Refreshes the database tree and, when their panels exist, the borrowing tables and the
     * locations tree.
     */
    private void refreshPanelsContent() {
        refreshDBTree();
        if(getBorrowingPanelModeler() != null)
            getBorrowingPanelModeler().refreshTables();
        if(getLocationsPanelModeler() != null)
            getLocationsPanelModeler().refreshTree();
    }

    /**
     * Returns true once the parameters are written; on an IOException it logs the error, shows it
     * in a dialog and returns false instead of throwing.
     */
    public boolean saveParameters() {
        try {
            Parameters.saveInFile();
            return true;
        } catch (IOException ex) {
            Log.debug(ex.getMessage() + " : " + ex.getCause());
            dialogFactory.showExceptionMessageDialog(ex);
            Logger.getLogger(MainFrameModeler.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Stores the language in the field before passing it on; loadMediumForm and loadSupportForm
     * read their labels from this field, so they depend on this method having run.
     */
    public void loadLanguage() {
        language = AppConstants.getLanguage();
        frame.getSupportLabel().setText(language.getProperty("supportLabel"));
        frame.getCommentLabel().setText(language.getProperty("commentLabel"));
        localDBPanelModeler.loadLanguage(language);
        creationPanelModeler.loadLanguage(language, dialogFactory);
        modificationPanelModeler.loadLanguage(language);
        if(borrowingPanelModeler != null)
            borrowingPanelModeler.loadLanguage(language);
        if(locationsPanelModeler != null)
            locationsPanelModeler.loadLanguage(language);
    }

    /**
     * Passes false only during the load started from init, because isInitialized is set after that
     * load ends.
     */
    private void buildModels() {
        getCreationPanelModeler().buildModels(isInitialized);
    }

    /**
     * deriveFont with a float changes only the size, with a style constant only the style, and
     * with both sets both; for example, the title label gets the common font in bold at 22 points.
     */
    public void loadFont() {
        Font commonFont = Parameters.getCommonFont();
        Log.info("Font loaded : " + commonFont.getName() + ", Size : " + commonFont.getSize());
        MainFrame mainFrame = frame;
        mainFrame.getBorrowInformationLabel().setFont(commonFont.deriveFont(10f));
        mainFrame.getBorrowNameLabel().setFont(commonFont.deriveFont(Font.BOLD, 14));
        mainFrame.getFilePathLabel().setFont(commonFont.deriveFont(Font.BOLD, 14));
        mainFrame.getCommentLabel().setFont(commonFont.deriveFont(Font.BOLD));
        mainFrame.getCommentTextArea().setFont(commonFont);
        mainFrame.getMediaInformationTextArea().setFont(commonFont);
        mainFrame.getMediaTitleLabel().setFont(commonFont.deriveFont(Font.BOLD, 22));
        mainFrame.getTitleInformationLabel().setFont(commonFont.deriveFont(10f));
        mainFrame.getPreferenceValueLabel().setFont(commonFont.deriveFont(Font.BOLD));
        mainFrame.getSupportCodeLabel().setFont(commonFont.deriveFont(10f));
        mainFrame.getSupportContainerLabel().setFont(commonFont);
        mainFrame.getSupportContentMarkerLabel().setFont(commonFont.deriveFont(Font.BOLD));
        mainFrame.getSupportContentPlaceLabel().setFont(commonFont.deriveFont(Font.ITALIC));
        mainFrame.getSupportLabel().setFont(commonFont.deriveFont(Font.BOLD));
        mainFrame.getSupportNameLabel().setFont(commonFont.deriveFont(Font.BOLD));
        mainFrame.setTextIsGlowed(Parameters.isGlowedText());
    }

    /**
     * Saved bounds are applied only when the restored state is Frame.NORMAL, so a maximized or
     * iconified window keeps the size its state gives it.
     */
    public void loadFrameParameters() {
        int frameState = Parameters.getLastFrameState();
        frame.setExtendedState(frameState);
        if(frameState == Frame.NORMAL) {
            frame.setBounds(Parameters.getLastFrameBounds());
        }
        frame.getMainSplitPane().setDividerLocation(Parameters.getLastFrameSplitDiviserLocation());
        frame.getCreationCommandPanel().getThumbnailCheckBox().setSelected(Parameters.getLastCreationThumbnailCBSelection());
        try {
            frame.getCommandTabbedPane().setSelectedIndex(Parameters.getLastCommandSelectedTabIndex());
        } catch(IndexOutOfBoundsException ex) {
            frame.getCommandTabbedPane().setSelectedIndex(0);
        }
    }

    /**
     * All colours come from the current profile; the stage top colour is also used as the
     * background of the borrow and file path panels so they match the top of the stage.
     */
    public void loadParameteredTheme() {
        frame.getMainPanel().setTopColor(AppInstance.getInstance().getProfile().getStageTopColor());
        frame.getMainPanel().setBottomColor(AppInstance.getInstance().getProfile().getStageBottomColor());
        frame.getMainPanel().setBackColor(AppInstance.getInstance().getProfile().getStageBackColor());
        frame.getMainPanel().setFrontColor(AppInstance.getInstance().getProfile().getStageFrontColor());
        frame.getBorrowVisualizationPanel().setBackground(AppInstance.getInstance().getProfile().getStageTopColor());
        frame.getFilePathPanel().setBackground(AppInstance.getInstance().getProfile().getStageTopColor());
        frame.getMainPanel().setStageAltitude(AppInstance.getInstance().getProfile().getStageAltitude(), true);
        getFrame().repaintNow();
    }

    /**
     * Each flag resets one image panel to its default image: the medium picture, the generic
     * support picture and the preference icon.
     */
    public void loadDefaultImages(boolean mediaImage, boolean supportImage, boolean preferenceImage) {
        if(mediaImage)
            frame.getMediaImageReflectionPanel().loadImage(AppConstants.DEFAULT_MEDIUM_IMAGE_PATH);
        if(supportImage)
            frame.getSupportImageReflectionPanel().loadImage(SupportType.OTHER.getBigIconPath());
        if(preferenceImage)
            frame.getPreferenceValueImagePanel().loadImage(PreferenceIcon.MEDIUM.getDefaultPath());
    }

    public void refreshDBTree() {
        localDBPanelModeler.refreshDBTree();
    }

    /**
     * The selected item in the creation panel's support combo wraps either a support type or an
     * existing support. A type fetches the web medium for that type; an existing support either
     * builds a movie attached to it (forAdd) or fetches by its type. Any other content returns
     * null without touching the form.
     */
    public Medium loadMediumFormFromWeb(WebSiteMediumToken token, boolean forAdd) throws MalformedURLException, IOException, ParseException {
        NamedObject no = (NamedObject)frame.getCreationCommandPanel().getSupportComboBox().getSelectedItem();
        if(no.get() instanceof MediumSupportType) {
            MediumSupportType st = (MediumSupportType)no.get();
            return loadMediumForm(externalDB.getMovieMediumFromWebSite(token, st));
        } else if(no.get() instanceof MediumSupport) {
            if(forAdd)
                return loadMediumForm(externalDB.buildMovieFromWebWithSupport(token, (MediumSupport)no.get()));
            return loadMediumForm(externalDB.getMovieMediumFromWebSite(token, ((MediumSupport)no.get()).getSupportType()));
        } else {
            return null;
        }
    }

    /**
     * A support with exactly one medium shows that medium's form; with several it shows a summary
     * of the support; with none it returns false and leaves the form unchanged.
     */
    public boolean loadSupportForm(MediumSupport s) {
        if(s.getMediaCount() == 1) {
            loadMediumForm(s.getMedium(0));
            return true;
        } else if(s.getMediaCount() > 1) {
            frame.getMediaTitleLabel().setText(s.getName());
            frame.getTitleInformationLabel().setText(s.getSupportType().getTranslatedName());
            frame.getCommentTextArea().setText("");
            // Integer average of the media preference levels, truncated: levels 15, 16 and 18 sum
            // to 49, and 49 / 3 gives 16, shown as "16 / 20".
            int mLevel=0;
            for(int i=0; i<s.getMediaCount(); i++) {
                mLevel += s.getMedium(i).getPreferenceLevel();
            }
            mLevel /= s.getMediaCount();
            frame.getPreferenceValueLabel().setText(mLevel + " / 20");
            frame.getPreferenceValueImagePanel().loadImage(PreferenceIcon.get(mLevel).getDefaultPath());
            frame.getMediaInformationTextArea().setText(s.buildInformationContent(language));
            // Update media visualization informations panel
            getFrame().getSupportNameLabel().setText(s.getName());
            getFrame().getSupportCodeLabel().setText(s.getSupportType().getTranslatedName(getLanguage()) + " / " + s.getISC());
            getFrame().getSupportImageReflectionPanel().loadImage(s.getSupportType().getSupportImagePath());
            // The labels are reset first because setSupportLocationInformations writes only the
            // levels it finds, so values from the previously shown item would otherwise remain.
            resetSupportLocationInformations();
            setSupportLocationInformations(s.getContainer());
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null medium shows an error dialog and returns null. Otherwise the common fields are
     * filled, the information text is built by the medium's concrete type, and the same medium is
     * returned.
     */
    public Medium loadMediumForm(Medium medium) {
        if(medium == null) {
            dialogFactory.showKnownCriticalMessage(language.getProperty("errorEncounted"), language.getProperty("errorLoadingMedium"));
            return null;
        }
        frame.getMediaTitleLabel().setText(medium.getTitle());
        frame.getTitleInformationLabel().setText(medium.getOriginalTitle());
        frame.getCommentTextArea().setText(medium.getNote());
        frame.getPreferenceValueLabel().setText("" + medium.getPreferenceLevel() + " / 20");
        frame.getPreferenceValueImagePanel().loadImage(PreferenceIcon.get(medium.getPreferenceLevel()).getDefaultPath());
        if(medium instanceof MovieMedium) {
            MovieMedium m = (MovieMedium)medium;
            // The label arguments are positional and differ for each medium type, so their order
            // must match the matching buildInformationContent signature.
            frame.getMediaInformationTextArea().setText(m.buildInformationContent(
                    language.getProperty("mediumYear"),
                    language.getProperty("mediumDuration"),
                    language.getProperty("mediumNationalities"),
                    language.getProperty("mediumGenres"),
                    language.getProperty("movieMediumDistributor"),
                    language.getProperty("movieMediumDirectors"),
                    language.getProperty("movieMediumActors"),
                    language.getProperty("movieMediumScriptwriters"),
                    language.getProperty("movieMediumCompositors")));
        } else if (medium instanceof AudioMedium) {
            AudioMedium m = (AudioMedium)medium;
            frame.getMediaInformationTextArea().setText(m.buildInformationContent(
                    language.getProperty("audioMediumAlbum"),
                    language.getProperty("audioMediumArtists"),
                    language.getProperty("mediumYear"),
                    language.getProperty("movieMediumCompositors"),
                    language.getProperty("mediumDuration"),
                    language.getProperty("mediumEditor"),
                    language.getProperty("mediumNationalities"),
                    language.getProperty("mediumGenres"),
                    language.getProperty("audioMediumTitles")));
        } else if (medium instanceof BookMedium) {
            BookMedium m = (BookMedium)medium;
            frame.getMediaInformationTextArea().setText(m.buildInformationContent(
                    language.getProperty("bookAuthors"),
                    language.getProperty("mediumYear"),
                    language.getProperty("mediumEditor"),
                    language.getProperty("mediumNationalities"),
                    language.getProperty("mediumGenres")));
        } else { // Default
            frame.getMediaInformationTextArea().setText(medium.buildInformationContent());
        }
        // Update media visualization informations panel
        boolean fileExists = new File(medium.getFilePath()).exists();
        getFrame().getFileExecutionImage().setVisible(fileExists);
        getFrame().getMenu().getMenuItemByName(MainFrameMenu.MenuItemNames.showMediaFileMenu).setEnabled(fileExists);
        getFrame().getFilePathLabel().setText(FileUtils.getFileNameOnly(medium.getFilePath()));
        getFrame().getSupportNameLabel().setText(medium.getSupport().getName());
        Log.debug("Support type : " + medium.getSupport().getSupportType());
        getFrame().getSupportCodeLabel().setText(medium.getSupport().getSupportType().getTranslatedName(getLanguage()) + " / " + medium.getSupport().getISC());
        getFrame().getSupportImageReflectionPanel().loadImage(medium.getSupport().getSupportType().getSupportImagePath());
        resetSupportLocationInformations();
        setSupportLocationInformations(medium.getSupport().getContainer());
        return medium;
    }

    /**
     * "-" marks a location level that the support's container chain does not provide.
     */
    private void resetSupportLocationInformations() {
        getFrame().getSupportContainerLabel().setText("-");
        getFrame().getSupportContentMarkerLabel().setText("-");
        getFrame().getSupportContentPlaceLabel().setText("-");
    }

    /**
     * Walks up the parent chain: a container or landmark writes its label and continues with its
     * parent, while a location writes its label and ends the walk. For example, a container inside
     * a landmark inside a location fills all three labels; null or any other type ends the walk.
     */
    private void setSupportLocationInformations(DefaultLocationContainer location) {
        if(location == null)
            return;
        else if(location instanceof SupportContainer) {
            getFrame().getSupportContainerLabel().setText(location.getName());
            setSupportLocationInformations(location.getParent());
        } else if(location instanceof SupportLocation) {
            getFrame().getSupportContentPlaceLabel().setText(location.getName());
        } else if(location instanceof LocationLandmark) {
            getFrame().getSupportContentMarkerLabel().setText(location.getName());
            setSupportLocationInformations(location.getParent());
        }
    }

    /**
     * An IllegalArgumentException from the frame is shown in an exception dialog instead of being
     * passed to the caller.
     */
    public void setVisibleTabByPanel(JPanel panel) {
        try {
            frame.setVisibleTabPanel(panel);
        } catch(IllegalArgumentException iae) {
            getDialogFactory().showExceptionMessageDialog(iae);
        }
    }

    public CreationPanelModeler getCreationPanelModeler() {
        return creationPanelModeler;
    }

    public LocalDBPanelModeler getLocalDBPanelModeler() {
        return localDBPanelModeler;
    }

    public ModificationPanelModeler getModificationPanelModeler() {
        return modificationPanelModeler;
    }

    public BorrowingPanelModeler getBorrowingPanelModeler() {
        return borrowingPanelModeler;
    }

    public LocationsPanelModeler getLocationsPanelModeler() {
        return locationsPanelModeler;
    }

    public final MainFrame getFrame() {
        return frame;
    }

    public DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public PropertiesReader getLanguage() {
        return language;
    }

    public ExternalDBManager getExternalDB() {
        return externalDB;
    }

    public InternalDBManager getInternalDB() {
        return internalDB;
    }

}
