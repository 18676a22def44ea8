/*
 * Process-wide singleton that drives start-up and holds the current profile and the main frame and
 * dialog factories. The first launchApplication call shows a splash screen and picks a profile: an
 * explicit path, else the last-used path stored in Parameters, else the default profile. It then
 * loads that profile's language and database, builds the frame factory, and queues the frame
 * display on the Swing event thread. Until that build runs, the factories are null, so
 * refreshTitle, setProfil and getSupportDataBase need a launched instance. When no existing
 * profile was found, a first-use dialog offers to create one, open one or exit.
 */
package com.galritor.h2m;

import com.galritor.graphics.utils.PositioningManager;
import com.galritor.h2m.data.Profile;
import com.galritor.h2m.data.SupportDataBase;
import com.galritor.h2m.gui.factory.DialogFactory;
import com.galritor.h2m.gui.factory.MainFrameFactory;
import com.galritor.h2m.gui.view.component.SplashFrame;
import com.galritor.h2m.version.AppVersion;
import com.galritor.ihm.dialog.ProgressDialog;
import com.galritor.ihm.dialog.SimpleConfirmMessageDialog;
import com.galritor.utils.net.UsageSender;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JFrame;

public class AppInstance
{
    private DialogFactory dialogFactory;
    private MainFrameFactory frameFactory;

    private Profile profile;
    /**
     * Set true only at the end of buildAndShowMainFrame; AppConstants.initLanguage reads it to
     * choose between the profile's locale and the default locale.
     */
    private boolean launched = false;
    /**
     * Kept across calls, so a later launchApplication(null) leaves an earlier path in place.
     */
    private String profileFilePath = null;

    private static AppInstance instance;

    private AppInstance()
    {
        this.profile = null;
    }

    public boolean isLaunched()
    {
        return launched;
    }

    public Profile getProfile()
    {
        return profile;
    }

    public void setProfil(Profile profile)
    {
        setProfil(profile, null);
    }

    /**
     * Moves the optional progress dialog to 95 and then 98 around the profile switch. It stores
     * the new profile's path as the last-used one and then runs the local database panel's
     * post-opening step. A null profile fails at getFilePath.
     */
    public void setProfil(Profile profile, ProgressDialog pd)
    {
        this.profile = profile;
        if (pd != null) {
            pd.setValue(95);
        }
        Parameters.setLastProfilFilePath(profile.getFilePath());
        if (pd != null) {
            pd.setValue(98);
            pd.setLabel(AppConstants.getLanguage().getProperty("finalizesDesignAndShowMainFrame"));
        }
        this.getFrameFactory().getController().getLocalDBPanelController().treatProfilePostOpening();
    }

    public DialogFactory getDialogFactory()
    {
        return dialogFactory;
    }

    public MainFrameFactory getFrameFactory()
    {
        return frameFactory;
    }

    public void launchApplication()
    {
        launchApplication(null);
    }

    public void launchApplication(String profileFilePath)
    {
        if (profileFilePath != null)
            this.profileFilePath = profileFilePath;
        // A second call skips the splash and the build, but still refreshes the title and checks
        // the version.
        if (!launched)
        {
            SplashFrame sf = new SplashFrame();
            sf.setVisible(true);
            String initMessage = AppConstants.APPLICATION_NAME + " " + AppConstants.APPLICATION_VERSION_SHORT + " is starting...";
            sf.addLine(initMessage);
            buildAndShowMainFrame(sf);
        }
        refreshTitle();
        AppVersion.checkVersion();
    }

    public SupportDataBase getSupportDataBase()
    {
        return this.getFrameFactory().getController().getModeler().getInternalDB().getSupportDB();
    }

    private void buildAndShowMainFrame(SplashFrame sf)
    {

        sf.addLine("Loads last profile :");
        boolean hasProfile = false;
        // An explicit path wins only if its file exists; otherwise the stored last path is tried.
        if (profileFilePath != null && new File(profileFilePath).exists())
        {
            this.profile = new Profile(profileFilePath, false);
            Parameters.setLastProfilFilePath(profileFilePath);
            hasProfile = true;
        }
        else
        {
            // The stored value can be the literal string "null", written by the default branch
            // below, so both a Java null and that string mean no last profile.
            if (Parameters.getLastProfileFilePath() != null && !Parameters.getLastProfileFilePath().equals("null") && new File(Parameters.getLastProfileFilePath()).exists())
            {
                this.profile = new Profile(Parameters.getLastProfileFilePath(), false);
                hasProfile = true;
            }
            else
            {
                this.profile = new Profile(Profile.DEFAULT_PROFIL_PATH, false);
                // Records the "null" marker. hasProfile stays false, which triggers the first-use
                // dialog further down.
                Parameters.setLastProfilFilePath("null");
            }
        }
        sf.addInLastLine(" [" + profile.getName() + "]");

        // The language is rebuilt from the profile before any localized splash text. launched is
        // still false here, so the no-argument initLanguage would fall back to the default locale.
        AppConstants.initLanguage(this.profile.getLanguage().getCountry(), this.profile.getLanguage().getLanguage());
        sf.addLine(AppConstants.getLanguage().getProperty("loadsProfileDataBase") + "...");

        Profile.LoadDataBaseDialog ld = new Profile.LoadDataBaseDialog(this.profile, sf);
        PositioningManager.underOwner(ld, sf);
        ld.showAndRun();

        sf.addLine(AppConstants.getLanguage().getProperty("profileLanguageLoaded") + " " + AppConstants.getLanguage().getProperty("language"));
        sf.addLine(AppConstants.getLanguage().getProperty("buildsFrameFactoryInLanguage") + " " + AppConstants.getLanguage().getProperty("language") + "...");
        this.frameFactory = new MainFrameFactory();
        
        // The borrowing panel modeler may be absent; its tables are refreshed only when it exists.
        if(frameFactory.getController().getModeler().getBorrowingPanelModeler() != null) {
            frameFactory.getController().getModeler().getBorrowingPanelModeler().refreshTables();
        }
        
        sf.addLine(AppConstants.getLanguage().getProperty("buildsDialogFactory") + "...");
        this.dialogFactory = this.getFrameFactory().getController().getDialogFactory();
        sf.addLine(AppConstants.getLanguage().getProperty("finalizesDesignAndShowMainFrame") + "...");

        // Showing the frame is queued on the Swing event thread, so the splash lines below,
        // sf.dispose and launched = true run on the current thread without waiting for it. The
        // usage report goes out on its own thread so that it does not run on the event thread.
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                AppInstance.this.getFrameFactory().getController().loadAndShowFrame();
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        UsageSender.send(AppConstants.APPLICATION_NAME + " " + AppConstants.APPLICATION_VERSION);
                    }
                }).start();
            }
        });
        sf.addLine(AppConstants.APPLICATION_NAME + " " + AppConstants.getLanguage().getProperty("applicationIsStarted"));

        sf.dispose();

        // From here on, the no-argument AppConstants.initLanguage uses the profile's language
        // instead of the default locale.
        launched = true;

        // Lance la configuration du profil si première utilisation
        if (!hasProfile)
        {
            SimpleConfirmMessageDialog confDial = this.getProfile().getDialogFactory().buildConfirmDialog(
                    AppConstants.APPLICATION_FULL_NAME + " - " + AppConstants.getLanguage().getProperty("firstUsageTitle"),
                    AppConstants.getLanguage().getProperty("firstProfileCreationQuestion")
                    + AppConstants.getLanguage().getProperty("firstOpenProfileQuestion")
                    + AppConstants.getLanguage().getProperty("firstOpenProfileNoProfileMessage"));

            confDial.getYesButton().setText(AppConstants.getLanguage().getProperty("newProfileMenuTitle"));
            // Each mnemonic is the first character of its property; an empty property string makes
            // charAt(0) throw StringIndexOutOfBoundsException.
            confDial.getYesButton().setMnemonic(AppConstants.getLanguage().getProperty("newProfileMenuMnemonic").charAt(0));
            confDial.getNoButton().setText(AppConstants.getLanguage().getProperty("openProfileMenuTitle"));
            confDial.getNoButton().setMnemonic(AppConstants.getLanguage().getProperty("openProfileMenuMnemonic").charAt(0));
            confDial.getCancelButton().setText(AppConstants.getLanguage().getProperty("exitMenuTitle"));
            confDial.getCancelButton().setMnemonic(AppConstants.getLanguage().getProperty("exitMenuMnemonic").charAt(0));
            confDial.setSize(550, 130);
            confDial.setLocationRelativeTo(this.getFrameFactory().getFrame());

            // Yes creates a new profile and no opens one. Any other answer, such as cancel, closes
            // the main frame.
            SimpleConfirmMessageDialog.AnswerType answer = confDial.showConfirmDialog(SimpleConfirmMessageDialog.OptionType.yesNoCancel);
            if (answer == SimpleConfirmMessageDialog.AnswerType.yes)
            {
                Profile.newProfileOperation();
            }
            else if (answer == SimpleConfirmMessageDialog.AnswerType.no)
            {
                Profile.openProfileOperation();
            }
            else
            {
                this.getFrameFactory().getController().closeFrame();
            }
        }
    }

    public void refreshTitle()
    {
        // Example: profile "Home" with both a modified database and a modified profile gives
        // "Home*° - Home Media Manager 2.5", followed by whatever the edition's getLabel(" - ")
        // returns.
        JFrame f = this.getFrameFactory().getController().getModeler().getFrame();
        String title = this.getProfile().getName();
        if (this.getProfile().getDataBase().isModified())
        {
            title += "*";
        }
        if (this.getProfile().isModified())
        {
            title += "\u00b0"; // char: "°"
        }
        f.setTitle(title + " - " + AppConstants.APPLICATION_COMPLETE_NAME + AppVersion.MODULES_MANAGER.getEdition().getLabel(" - "));

    }

    /**
     * Created on the first call; the constructor leaves the profile null until launchApplication
     * loads one.
     */
    public static AppInstance getInstance()
    {
        if (AppInstance.instance == null)
        {
            AppInstance.instance = new AppInstance();
        }
        return AppInstance.instance;
    }
}
