/*
 * Swing file chooser filter that shows directories and files whose extension is "bdf", labelled
 * with a description taken from the current language properties.
 */
package com.galritor.h2m.data.filter;

import com.galritor.h2m.AppConstants;
import com.galritor.utils.io.FileUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class OldDatabaseFileFilter extends FileFilter {
	@Override
	public boolean accept (File file) {
		// Directories are accepted so that the user can still navigate through folders in the
		// chooser.
		if(file.isDirectory() || (file.isFile() && FileUtils.getFileExtentionWithoutDot(file.getName()).equals("bdf")))
			return true;
		return false;
	}

	@Override
	public String getDescription () {
		return AppConstants.getLanguage().getProperty("oldDatabaseFileFilterDescription");
	}
}
