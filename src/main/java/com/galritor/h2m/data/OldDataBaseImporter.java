/*
 * Imports the supports and media of an old-format database file (.bdf) into the current
 * profile's database.
 */
package com.galritor.h2m.data;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.report.ImportReport;
import com.galritor.h2m.data.filter.OldDatabaseFileFilter;
import com.galritor.h2m.data.services.LocalDataBaseServices;

import javax.swing.JFileChooser;

public final class OldDataBaseImporter {

    private OldDataBaseImporter() {
    }

    /**
     * Asks for an old database file, reads it as a database of its own and merges its supports
     * into the current profile's database.
     */
    public static void importOldDatabaseOperation() {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new OldDatabaseFileFilter());
        if (fc.showOpenDialog(AppInstance.getInstance().getFrameFactory().getFrame()) != JFileChooser.APPROVE_OPTION
                || fc.getSelectedFile() == null) {
            return;
        }
        LocalDataBase old = new LocalDataBase(fc.getSelectedFile().getPath(), AppInstance.getInstance().getDialogFactory(), null);
        if (!old.isValide()) {
            return;
        }
        LocalDataBase db = AppInstance.getInstance().getProfile().getDataBase();
        int mediaBefore = db.getMedia().size();
        int supportsBefore = db.getSupports().size();
        for (MediumSupport s : old.getSupports()) {
            db.addSupport(s, true, LocalDataBaseServices.AddOption.mergeOption);
        }
        db.toModify();
        ImportReport report = new ImportReport(old.getMedia().size(), db.getMedia().size() - mediaBefore,
                old.getSupports().size(), db.getSupports().size() - supportsBefore);
        AppInstance.getInstance().getDialogFactory().showHTMLMessage(AppConstants.getLanguage().getProperty("importOldDatabaseMenuTitle"),
                report.getHTMLReport(AppConstants.getLanguage()));
    }
}
