/*
 * A user profile: a small parameter file (.mh2mp) that names the profile, its language, its
 * stage colours and options, and the database file it works on. The database itself is loaded
 * by a LoadDataBaseDialog, which shows the loading progress.
 */
package com.galritor.h2m.data;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.constant.ProfileOption;
import com.galritor.h2m.data.filter.ProfileFileFilter;
import com.galritor.h2m.gui.factory.DialogFactory;
import com.galritor.ihm.dialog.ProgressPanel;
import com.galritor.utils.io.FileUtils;
import com.galritor.utils.io.ParametersFile;

import java.awt.Color;
import java.awt.Frame;
import java.io.File;
import java.util.Locale;

import javax.swing.JFileChooser;

public class Profile {

    public static final String PROFILE_EXTENTION = "mh2mp";
    /**
     * The profile used when no other is chosen, kept in the user resource directory.
     */
    public static final String DEFAULT_PROFIL_PATH = AppConstants.getUserResourceDirectoryPath() + "default." + PROFILE_EXTENTION;

    private final String filePath;
    private final ParametersFile parameters;
    /**
     * Stays null until loadDataBase runs, so getDataBase returns null before the load dialog has
     * finished.
     */
    private LocalDataBase dataBase;
    private DialogFactory dialogFactory;
    /**
     * Set by every setParameter call and by the defaults a new profile gets; only save clears it.
     */
    private boolean modified;

    /**
     * Reads the profile file; a missing file gives a profile named after the file, in the
     * machine's language, whose database sits beside it.
     */
    public Profile(String filePath, boolean isNew) {
        this.filePath = FileUtils.getProtectedCanonicalPath(filePath);
        // The parameter file takes its path without the extension, plus the extension on its own:
        // "/home/u/films.mh2mp" gives "/home/u/films" and "mh2mp".
        this.parameters = new ParametersFile(FileUtils.getFilePathWithoutExtention(this.filePath), PROFILE_EXTENTION);
        // With isNew set, these defaults overwrite whatever the file already holds. Without it,
        // they are written only when the file has no name, so a readable profile keeps its values.
        if (isNew || parameters.getParameter(ProfileOption.NAME.getKey()) == null) {
            parameters.setParameter(ProfileOption.NAME.getKey(), FileUtils.getFileNameName(this.filePath));
            parameters.setParameter(ProfileOption.DESCRIPTION.getKey(), "");
            // If the default locale has no country this stores a code such as "en_", which
            // getLanguage splits into just "en".
            parameters.setParameter(ProfileOption.LANGUAGE.getKey(), Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            // Puts the database beside the profile with the same base name, for example
            // "/home/u/films" plus "." and the database extension.
            parameters.setParameter(ProfileOption.DB_FILE_PATH.getKey(),
                    FileUtils.getFilePathWithoutExtention(this.filePath) + "." + LocalDataBase.DATABASE_EXTENTION);
            // Marks the defaults as unsaved, so a new profile counts as modified until save writes
            // it.
            modified = true;
        }
    }

    /** Loads the profile's database, reporting progress on the dialog when there is one. */
    public void loadDataBase(ProgressPanel.ProgressDialog pd) {
        // pd may be null. The dialog factory is passed so that loading problems can be shown even
        // before the main frame exists.
        dataBase = new LocalDataBase(getParameter(ProfileOption.DB_FILE_PATH), getDialogFactory(), pd);
    }

    public LocalDataBase getDataBase() { return dataBase; }

    /** The program's dialog factory once the frame exists, else one of this profile's own. */
    public DialogFactory getDialogFactory() {
        // While the program starts up there is no program-wide factory yet, so the profile creates
        // one of its own with no owner, once, and keeps it.
        if (AppInstance.getInstance().getDialogFactory() != null) {
            return AppInstance.getInstance().getDialogFactory();
        }
        if (dialogFactory == null) {
            dialogFactory = new DialogFactory(null);
        }
        return dialogFactory;
    }

    public String getFilePath() { return filePath; }

    /** The stored value, or the option's default where nothing is stored. */
    public String getParameter(ProfileOption option) {
        String v = parameters.getParameter(option.getKey());
        return v == null ? option.getDefaultValue() : v;
    }

    public void setParameter(ProfileOption option, String value) {
        parameters.setParameter(option.getKey(), value);
        // Marks the profile modified even when the new value equals the old one.
        modified = true;
    }

    public boolean isModified() { return modified; }

    public void save() {
        parameters.save();
        modified = false;
        // The title is refreshed only once a frame exists, because a save can run at startup,
        // before the frame is built.
        if (AppInstance.getInstance().getFrameFactory() != null) {
            AppInstance.getInstance().refreshTitle();
        }
    }

    public String getName() { return getParameter(ProfileOption.NAME); }

    public void setName(String name) { setParameter(ProfileOption.NAME, name); }

    public String getDescription() { return getParameter(ProfileOption.DESCRIPTION); }

    public void setDescription(String description) { setParameter(ProfileOption.DESCRIPTION, description); }

    /** A language code such as fr_FR. */
    public String getLanguageCode() { return getParameter(ProfileOption.LANGUAGE); }

    public void setLanguage(String languageCode) { setParameter(ProfileOption.LANGUAGE, languageCode); }

    public Locale getLanguage() {
        // "fr_FR" gives Locale("fr", "FR") and "de" gives Locale("de"); any parts after the second
        // are ignored.
        String[] parts = getLanguageCode().split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /** Reloads what the program shows in the profile's language. */
    public void refreshLanguageDependencies() {
        // The language is reloaded first, so the modeler's reload of its parameters then works in
        // the new language.
        AppConstants.initLanguage();
        if (AppInstance.getInstance().getFrameFactory() != null) {
            AppInstance.getInstance().getFrameFactory().getController().getModeler().loadAllParameters();
        }
    }

    private Color getColor(ProfileOption option, Color defaultColor) {
        String v = getParameter(option);
        try {
            // Colours are stored as the decimal text of getRGB, alpha included. For example white
            // is "-1", which parses back to white. Text that does not parse as a number gives the
            // default colour.
            return v == null ? defaultColor : new Color(Integer.parseInt(v));
        } catch (NumberFormatException ex) {
            return defaultColor;
        }
    }

    private void setColor(ProfileOption option, Color c) { setParameter(option, String.valueOf(c.getRGB())); }

    public Color getStageTopColor() { return getColor(ProfileOption.STAGE_TOP_COLOR, AppConstants.STAGE_TOP_COLOR); }

    public void setStageTopColor(Color c) { setColor(ProfileOption.STAGE_TOP_COLOR, c); }

    public Color getStageBottomColor() { return getColor(ProfileOption.STAGE_BOTTOM_COLOR, AppConstants.STAGE_BOTTOM_COLOR); }

    public void setStageBottomColor(Color c) { setColor(ProfileOption.STAGE_BOTTOM_COLOR, c); }

    public Color getStageBackColor() { return getColor(ProfileOption.STAGE_BACK_COLOR, AppConstants.STAGE_BACK_COLOR); }

    public void setStageBackColor(Color c) { setColor(ProfileOption.STAGE_BACK_COLOR, c); }

    public Color getStageFrontColor() { return getColor(ProfileOption.STAGE_FRONT_COLOR, AppConstants.STAGE_FRONT_COLOR); }

    public void setStageFrontColor(Color c) { setColor(ProfileOption.STAGE_FRONT_COLOR, c); }

    public Integer getStageAltitude() {
        try {
            // Integer.parseInt throws NumberFormatException on null as well as on text that is not
            // a number, so a missing altitude also gives 30.
            return Integer.parseInt(getParameter(ProfileOption.STAGE_ALTITUDE));
        } catch (NumberFormatException ex) {
            return 30;
        }
    }

    public void setStageAltitude(Integer altitude) { setParameter(ProfileOption.STAGE_ALTITUDE, String.valueOf(altitude)); }

    /**
     * Any value other than "true", in any letter case, reads as false.
     */
    public boolean getLoadMissingImageAutomatically() { return Boolean.parseBoolean(getParameter(ProfileOption.LOAD_MISSING_IMAGE)); }

    public void setLoadMissingImageAutomatically(boolean b) { setParameter(ProfileOption.LOAD_MISSING_IMAGE, String.valueOf(b)); }

    private static File chooseProfileFile(boolean forCreation) {
        // The chooser opens in the current profile's folder, so a program profile must already be
        // set.
        JFileChooser fc = new JFileChooser(FileUtils.getDirectoryPath(AppInstance.getInstance().getProfile().getFilePath()));
        fc.setFileFilter(new ProfileFileFilter());
        // With no frame, the dialog has no owner.
        Frame owner = AppInstance.getInstance().getFrameFactory() == null ? null : AppInstance.getInstance().getFrameFactory().getFrame();
        int option = forCreation ? fc.showSaveDialog(owner) : fc.showOpenDialog(owner);
        if (option != JFileChooser.APPROVE_OPTION || fc.getSelectedFile() == null) {
            return null;
        }
        return fc.getSelectedFile();
    }

    /** Asks where to create a profile, writes it with its empty database and opens it. */
    public static void newProfileOperation() {
        File f = chooseProfileFile(true);
        if (f == null) {
            return;
        }
        // The extension is added when it is missing, so "films" becomes "films.mh2mp". The test is
        // case-sensitive, so "films.MH2MP" becomes "films.MH2MP.mh2mp".
        String path = f.getPath().endsWith("." + PROFILE_EXTENTION) ? f.getPath() : f.getPath() + "." + PROFILE_EXTENTION;
        // Saving first writes the default parameters to disk, so openProfile reads them back from
        // the file.
        new Profile(path, true).save();
        openProfile(path);
    }

    /** Asks for a profile file and opens it. */
    public static void openProfileOperation() {
        File f = chooseProfileFile(false);
        if (f != null) {
            openProfile(f.getPath());
        }
    }

    /** Loads the profile and its database, then makes it the program's profile. */
    public static void openProfile(String path) {
        Profile p = new Profile(path, false);
        // Needs the frame factory to exist, since it gives the dialog its owner.
        LoadDataBaseDialog ld = new LoadDataBaseDialog(p, AppInstance.getInstance().getFrameFactory().getFrame());
        ld.setLocationRelativeTo(ld.getOwner());
        // The dialog is modal, so the database is loaded before the profile replaces the program's
        // current one.
        ld.showAndRun();
        // The profile is set before the refreshes below, so they all run with it in place.
        AppInstance.getInstance().setProfil(p);
        p.refreshLanguageDependencies();
        AppInstance.getInstance().getFrameFactory().getController().getModeler().refreshDBTree();
        AppInstance.getInstance().refreshTitle();
    }

    /**
     * Loads a profile's database while showing its progress.
     */
    public static class LoadDataBaseDialog extends ProgressPanel.ProgressDialog {

        private static final long serialVersionUID = 1L;

        private final Profile profile;

        public LoadDataBaseDialog(Profile profile, Frame owner) {
            // true makes the dialog modal, which is what keeps openProfile waiting while the
            // database loads.
            super(owner, true);
            this.profile = profile;
            setTitle(AppConstants.APPLICATION_COMPLETE_NAME + " - " + profile.getName());
            getProgressPanel().setLabel(AppConstants.getLanguage().getProperty("loadsProfileDataBase"));
        }

        @Override
        protected void action() {
            // Passes the dialog itself, so the database loading reports its progress on it.
            profile.loadDataBase(this);
        }
    }
}
