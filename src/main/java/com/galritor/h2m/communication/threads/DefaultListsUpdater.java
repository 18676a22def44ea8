/*
 * Runs a movie-covers list update off the caller's thread while a progress bar and a control show
 * that work is in progress. runMovieCoversIDMCUpdate starts a new thread on this same Runnable.
 * run shows the bar in indeterminate mode, disables the control and calls
 * MovieCoversManager.updateMovieCoversIDMC. It reports checked failures through the dialog factory
 * and the log, then re-enables the control and hides the bar.
 */
package com.galritor.h2m.communication.threads;

import com.galritor.debug.Log;
import com.galritor.h2m.communication.manager.external.ExternalDBManager;
import com.galritor.h2m.communication.manager.external.video.MovieCoversManager;
import com.galritor.h2m.gui.factory.DialogFactory;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class DefaultListsUpdater implements Runnable {

    private ExternalDBManager manager;
    private JComponent actionComponent;
    private JProgressBar pBar;
    private DialogFactory dialogFactory;

    public DefaultListsUpdater(ExternalDBManager manager, JComponent actionComponent, JProgressBar pBar, DialogFactory dialogFactory) {
        this.manager = manager;
        this.actionComponent = actionComponent;
        this.pBar = pBar;
        this.dialogFactory = dialogFactory;
    }

    public void runMovieCoversIDMCUpdate() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        // the components are changed on the event thread, the list is fetched on this one
        SwingUtilities.invokeLater(() -> {
            pBar.setVisible(true);
            pBar.setIndeterminate(true);
            actionComponent.setEnabled(false);
        });
        try {
            MovieCoversManager.updateMovieCoversIDMC();
        } catch (MalformedURLException ex) {
            dialogFactory.showExceptionMessageDialog(ex);
            Log.error(ex);
        } catch (IOException ex) {
            dialogFactory.showConnectivityExceptionMessageDialog(ex);
            Log.error(ex);
        }
        SwingUtilities.invokeLater(() -> {
            actionComponent.setEnabled(true);
            pBar.setIndeterminate(false);
            pBar.setVisible(false);
        });
    }

}
