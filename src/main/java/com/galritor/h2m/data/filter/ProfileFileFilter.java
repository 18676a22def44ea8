/*
 * Swing file chooser filter that shows directories and files with the "mh2mp" extension, using the
 * localized "profileFileFilterDescription" text as its label.
 */
package com.galritor.h2m.data.filter;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.data.Profile;
import com.galritor.utils.io.FileUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ProfileFileFilter extends FileFilter {

	@Override
	public boolean accept(final File file) {

		// The extension is compared case-sensitively, so a file ending in ".MH2MP" is hidden.
		if (file.isDirectory() || (file.isFile() && FileUtils.getFileExtentionWithoutDot(file.getName()).equals(Profile.PROFILE_EXTENTION))) {
			return true;
		}
		
		return false;
	}

	@Override
	public String getDescription() {
		return AppConstants.getLanguage().getProperty("profileFileFilterDescription");
	}

}
