package com.galritor.utils.system;

import java.awt.Desktop;
import java.io.File;

/**
 * Opens a file with the program the system associates with it.
 */
public final class FileLauncher {

    private FileLauncher() {
    }

    public static Launcher launchFile(String filePath) {
        try {
            Desktop.getDesktop().open(new File(filePath));
            return new Launcher(null);
        } catch (Exception ex) {
            return new Launcher(ex);
        }
    }
}
