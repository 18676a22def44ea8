/*
 * Plain java.io filter, usable with File.listFiles, that keeps only regular files whose extension
 * equals PropertiesReader.PROPERTIES_EXTENTION.
 */
package com.galritor.h2m.data.filter;

import com.galritor.utils.io.FileUtils;
import com.galritor.utils.io.PropertiesReader;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts only .properties files.
 */
public class PropertiesFileFilter implements FileFilter {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(final File file) {

		// Unlike the chooser filters, this one rejects directories, so listing is not recursive.
		if (file.isFile() && FileUtils.getFileExtentionWithoutDot(file.getName()).equals(PropertiesReader.PROPERTIES_EXTENTION)) {
			return true;
		}
		
		return false;
	}

}
