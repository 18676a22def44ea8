package com.galritor.h2m.gui.factory;

import com.galritor.debug.Log;
import com.galritor.graphics.components.TranslucentPanel;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.version.AppVersion;
import com.galritor.ihm.dialog.AboutDialog;
import com.galritor.ihm.dialog.LicenseDialog;
import com.galritor.ihm.dialog.SimpleConfirmMessageDialog;
import com.galritor.ihm.dialog.SimpleCriticalMessageDialog;
import com.galritor.ihm.dialog.SimpleMessageDialog;
import com.galritor.ihm.dialog.SimpleWarningMessageDialog;
import com.galritor.sound.WaveSoundPlayer;
import com.galritor.utils.io.CopyrightFile;
import com.galritor.utils.io.FileUtils;
import com.galritor.utils.io.LicenseFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * <pre>
 * <b>FACTORY</b> DialogFactory.java
 *
 * Fabrique de messages. Permet de construire un message et de l'afficher
 * </pre>
 */
public class DialogFactory {
    /**
     * The parent component of every dialog built by this factory.
     */
    private Component frame;
    /**
     * The three cached players stay null until their first play or request, then are reused.
     */
    private WaveSoundPlayer criticalSound;
    private WaveSoundPlayer warningSound;
    private WaveSoundPlayer messageSound;

    /**
     * Construit une fabrique de message
     * 
     * @param frame
     *            la fenêtre
     */
    public DialogFactory(Component frame) {
        this.frame = frame;
    }

    public void showExceptionMessageDialog(Exception e) {
        // Message layout: class name, a newline, the message, then each stack frame on its own
        // line. For example, new Exception("Error !") starts with "java.lang.Exception\nError
        // !\n\nStackTrace : " followed by the frames.
        StringBuilder exTrace = new StringBuilder(e.getClass().getName());
        exTrace.append("\n");
        exTrace.append(e.getMessage()).append("\n\nStackTrace : ");
        for (final StackTraceElement el : e.getStackTrace()) {
            exTrace.append(el.toString()).append("\n");
        }

        SimpleCriticalMessageDialog d = new SimpleCriticalMessageDialog(buildDialogTitle(getString("errorEncounted")),
                getString("unexpectedErrorArisen") + "\n\n" + exTrace.toString() + "\n" + getString("supportEmailMessage"),
                getString("helpShortMessage"),
                frame);
        d.setIconPath(IconConstant.FATAL.get());
        playCriticalSound();
        d.setVisible(true);
    }

    /**
     * A connection failure is shown at warning level, with the exception's message in square
     * brackets under two localized hints.
     */
    public void showConnectivityExceptionMessageDialog(Exception e) {
        SimpleWarningMessageDialog d = new SimpleWarningMessageDialog(buildDialogTitle(getString("unblockingErrorEncounted")),
                getString("webConnectionProblem") + "\n" + getString("checkInternetConnection") + "\n" + "   [" + e.getMessage() + "]",
                getString("messageDefaultComment"),
                frame);
        d.setIconPath(IconConstant.NO_CONNECTION.get());
        playWarningSound();
        d.setVisible(true);
    }

    /**
     * This is the only shown dialog kind that sets no icon path, so it keeps the critical dialog's
     * own default icon.
     */
    public void showKnownCriticalMessage(String title, String message) {
        SimpleCriticalMessageDialog d = new SimpleCriticalMessageDialog(buildDialogTitle(title),
                message,
                getString("messageDefaultComment"),
                frame);
        playCriticalSound();
        d.setVisible(true);
    }

    public void showKnownErrorMessage(String title, String errorMessage) {
        SimpleWarningMessageDialog d = new SimpleWarningMessageDialog(buildDialogTitle(title),
                errorMessage,
                getString("messageDefaultComment"),
                frame);
        // A known error uses a warning dialog with the critical icon and the warning sound.
        d.setIconPath(IconConstant.CRITICAL.get());
        playWarningSound();
        d.setVisible(true);
    }

    public void showMessage(final String message) {
        // The default title comes from the language key messageDefaultTitle.
        showMessage(getString("messageDefaultTitle"), message);
    }

    public void showMessage(final String title, final String message) {
        SimpleMessageDialog d = new SimpleMessageDialog("Home Media Manager - " + title,
                message,
                frame);
        playMessageSound();
        d.setVisible(true);
    }

    public void showHTMLMessage(final String title, final String htmlMessage) {
        showHTMLMessage(title, htmlMessage, SimpleMessageDialog.DEFAULT_DIMENSION);
    }

    public void showHTMLMessage(final String title, final String htmlMessage, final Dimension size) {
        SimpleMessageDialog d = new SimpleMessageDialog("Home Media Manager - " + title, htmlMessage, frame);
        // HTML mode is switched on and the size set before setMessage re-applies the text, which
        // was already passed to the constructor.
        d.setUseHTMLMode(true);
        d.setSize(size);
        d.repaint();
        d.setMessage(htmlMessage);
        playMessageSound();
        d.setVisible(true);
    }

    public SimpleConfirmMessageDialog buildConfirmDialog(final String title, final String question) {
        // The confirm dialog receives the cached message player, creating it here if no message
        // has played yet.
        SimpleConfirmMessageDialog d = new SimpleConfirmMessageDialog(title, question, frame, getMessageSoundPlayer());

        d.getYesButton().setText(getString("yesText"));
        // Every mnemonic key used here must map to a non-empty string, since getChar reads its
        // first character.
        d.getYesButton().setMnemonic(getChar("yesMnemonic"));
        d.getNoButton().setText(getString("noText"));
        d.getNoButton().setMnemonic(getChar("noMnemonic"));
        d.getCancelButton().setText(getString("cancelButtonText"));
        d.getCancelButton().setMnemonic(getChar("cancelButtonMnemonic"));
        d.getYesForAllButton().setText(getString("yesForAllText"));
        d.getYesForAllButton().setMnemonic(getChar("yesForAllMnemonic"));
        d.getNoForAllButton().setText(getString("noForAllText"));
        d.getNoForAllButton().setMnemonic(getChar("noForAllMnemonic"));

        // The Cancel button starts selected.
        d.getCancelButton().setSelected(true);

        // The dialog is returned without being shown; the caller displays it and reads the answer.
        return d;
    }

    private String getString(final String key) {
        return AppConstants.getLanguage().getProperty(key);
    }

    private char getChar(final String key) {
        // The first character of the property is the mnemonic; an empty or missing property fails
        // here.
        return getString(key).charAt(0);
    }

    private String buildDialogTitle(final String title) {
        return "Home Media Manager - " + title;
    }

    /**
     * Joue un son critique
     */
    public void playCriticalSound() {
        if (criticalSound == null) {
            criticalSound = new WaveSoundPlayer(AppConstants.SOUND_RESOURCES_PATH + "criticalSound.wav");
        }
        criticalSound.play();
    }

    /**
     * Joue un son "warning"
     */
    public void playWarningSound() {
        if (warningSound == null) {
            warningSound = new WaveSoundPlayer(AppConstants.SOUND_RESOURCES_PATH + "warningClac.wav");
        }
        warningSound.play();
    }

    public void playMessageSound() {
        getMessageSoundPlayer().play();
    }

    private WaveSoundPlayer getMessageSoundPlayer() {
        if (messageSound == null) {
            messageSound = new WaveSoundPlayer(AppConstants.SOUND_RESOURCES_PATH + "wine-glass-clink-2.wav");
        }
        return messageSound;
    }

    /**
     * Joue le son de recherche
     * 
     * @return le lecteur qui joue le son
     */
    public WaveSoundPlayer playSearchSound() {
        // A new player is made on each call and returned to the caller, unlike the cached players
        // above.
        WaveSoundPlayer sp = new WaveSoundPlayer(AppConstants.SOUND_RESOURCES_PATH + "Electronique 12.wav");
        sp.play();
        return sp;
    }

    public LicenseDialog getLicenseDialog() {
        LicenseDialog ld = new LicenseDialog(AppInstance.getInstance().getFrameFactory().getFrame(), true);
        LicenseFile lf = new LicenseFile(AppConstants.LICENSE_RESOURCES_PATH, AppInstance.getInstance().getProfile().getLanguageCode());
        // The label is the license menu title with "..." replaced by " (" and the language code
        // added. For example, a title "License..." and code fr_FR give "License (fr_FR) : "
        // followed by the license file name.
        ld.setLicenseLabelText(getString("licenseMenuTitle").replace("...", " (") + AppInstance.getInstance().getProfile().getLanguageCode() + ") : " + FileUtils.getFileNameOnly(lf.getPath()));
        ld.setTitle(AppConstants.APPLICATION_FULL_NAME + " " + getString("licenseMenuTitle"));
        ld.setIconImage((new ImageIcon(IconConstant.H2M_LOGO.get24())).getImage());
        ld.setLabelIcon(new ImageIcon(IconConstant.LICENSE.get32()));
        ld.setCloseButtonText(getString("closeButtonText"));
        try {
            ld.setContent(lf.getContent());
        } catch (FileNotFoundException ex) {
            // Repli sur la licence en anglais si la licence dans la langue de l'utilisateur est inaccessible
            lf = new LicenseFile(AppConstants.LICENSE_RESOURCES_PATH, "en_GB");
            try {
                ld.setContent(lf.getContent());
            } catch (Exception ex1) {
                showExceptionMessageDialog(ex1);
            }
        } catch (IOException ex) {
            showExceptionMessageDialog(ex);
        }
        return ld;
    }

    public AboutDialog getAboutDialog() {
        AboutDialog ad = new AboutDialog(AppInstance.getInstance().getFrameFactory().getFrame(),
                true,
                getLicenseDialog());
        ad.setImageFromPath(AppConstants.ABOUT_DIALOG_IMAGE);
        ad.getContentPane().setBackground(Color.WHITE);
        ad.setApplicationName(AppConstants.APPLICATION_NAME);
        ad.setCompanyName("Example Software");
        // The version line combines the short application version, the full version and the
        // edition label.
        ad.setVersionText(AppConstants.APPLICATION_VERSION_SHORT + " (" + AppConstants.APPLICATION_VERSION + ") "
                + AppVersion.MODULES_MANAGER.getEdition().getFullLabel());
        CopyrightFile cf = new CopyrightFile(AppConstants.LANGUAGE_RESOURCES_PATH, AppInstance.getInstance().getProfile().getLanguageCode());
        ad.setTitle(getString("aboutMenuTitle") + " " + AppConstants.APPLICATION_NAME + AppVersion.MODULES_MANAGER.getEdition().getLabel());
        ad.setIconImage((new ImageIcon(IconConstant.H2M_LOGO.get24())).getImage());
        ad.setCloseButtonText(getString("closeButtonText"));
        ad.setLicenseButtonText(getString("licenseMenuTitle"));
        try {
            ad.setCopyrightHTMLText(cf.getContent());
        } catch (FileNotFoundException ex) {
            // Repli sur le copyright en anglais si le copyright dans la langue de l'utilisateur est inaccessible
            cf = new CopyrightFile(FileUtils.getDirectoryPath(AppConstants.LANGUAGE_RESOURCES_PATH), "en_GB");
            try {
                ad.setCopyrightHTMLText(cf.getContent());
            } catch (Exception ex1) {
                showExceptionMessageDialog(ex1);
            }
        } catch (IOException ex) {
            showExceptionMessageDialog(ex);
        }
        return ad;
    }

    /**
     * A manual test that opens a yellow translucent frame, shows each dialog type one after
     * another, then exits.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            // A look-and-feel failure is only logged, and the test continues with the default
            // look.
            Log.error(ex.getLocalizedMessage(), ex);
        }

        JFrame f = new JFrame("SimpleMessageFactory - TESTS");
        f.setSize(new Dimension(600, 400));
        f.setVisible(true);
        f.setContentPane(new TranslucentPanel(50));
        f.getContentPane().setBackground(Color.YELLOW);
        DialogFactory df = new DialogFactory(f);
        df.showConnectivityExceptionMessageDialog(new Exception("Error !"));
        df.showExceptionMessageDialog(new Exception("Error !"));
        df.showKnownErrorMessage("Known error title", "Error !");
        df.showMessage("Message / Information", "This is a message or information !");
        df.showHTMLMessage("HTML Message", "Test de message <b>HTML</b>");
        df.showHTMLMessage("HTML Message", "Test de message <b>HTML</b>", new Dimension(380, 220));
        f.dispose();
        System.exit(0);
    }
}
