/*
 * Base for the application's dialogs. Each constructor runs the JDialog constructor, then init,
 * loadLanguage and initListeners in that order, so these hooks run before any subclass field
 * initializer or constructor body.
 */
package com.galritor.h2m.gui.view.component.dialog;

import com.galritor.h2m.AppConstants;

import java.awt.Frame;

import javax.swing.JDialog;

public abstract class GalriTorDialog extends JDialog {

    public GalriTorDialog() {
        super();
        construct();
    }

    public GalriTorDialog(Frame parent, boolean modal) {
        super(parent, modal);
        construct();
    }

    public GalriTorDialog(JDialog parent, boolean modal) {
        super(parent, modal);
        construct();
    }

    /**
     * Finalizes construction of the dialog.
     */
    private void construct() {
        init();
        loadLanguage();
        initListeners();
    }

    /**
     * Initializes components and give them consistent properties.
     */
    protected abstract void init();

    /**
     * Loads language for this dialog
     */
    protected abstract void loadLanguage();

    /**
     * Initializes listeners.
     */
    protected abstract void initListeners();

    /**
     * Looks up key k in the language properties returned by AppConstants.getLanguage().
     */
    protected String s(String k) {
        return AppConstants.getLanguage().getProperty(k);
    }
}
