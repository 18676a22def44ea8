/*
 * Builds, once per run, two sorted maps keyed by the "language" property of every properties file
 * in the language resource folder. One map points to each file's absolute path, the other to its
 * "languageCode" property. Both static getters create the single shared instance on their first
 * call and then return that instance's maps. Lazy creation is not synchronized.
 */
package com.galritor.h2m.data;

import com.galritor.debug.Log;
import com.galritor.h2m.AppConstants;
import com.galritor.utils.io.PropertiesReader;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is dedicated to the management of the languages that can be applied to the application UI.<br/>
 * Works like a container and it is able to make a file path list and a language name list.
 * The list are built with the files contained in the language resource folder.
 * @see AppConstants#LANGUAGE_RESOURCES_PATH
 */
public class LanguageManager 
{
	/**
	 * This map contains the file paths of the language files, keyed by language name.
	 */
	private Map<String, String> languageFilePaths;
	/**
	 * Maps each language name to its code, filled alongside languageFilePaths.
	 */
	private Map<String, String> languageCodes;

	/**
	 * The shared instance, created lazily by whichever getter is called first.
	 */
	private static LanguageManager lm;
	
	/**
	 * Builds a simple new language management system.
	 */
	private LanguageManager()
	{
		initLanguageList();	
	}
	
	private void initLanguageList()
	{
		// The folder must exist and be a directory, because listFiles returns null otherwise.
		File f = new File(AppConstants.LANGUAGE_RESOURCES_PATH);
		File [] fs = f.listFiles();
		// TreeMap keeps the language names in alphabetical order for callers that list them.
		languageFilePaths = new TreeMap<String, String>();
		languageCodes = new TreeMap<String, String>();
		
		for(File cf : fs)
		{
			// Only files with the properties extension are read; any other file is ignored.
			if(cf.getPath().endsWith(PropertiesReader.PROPERTIES_EXTENTION))
			{
				PropertiesReader pr = new PropertiesReader(cf.getAbsolutePath());
				
				// Two files declaring the same language name collide, and the one listed later
				// replaces the earlier entry in both maps.
				languageFilePaths.put(pr.getProperty("language"), cf.getAbsolutePath());
				languageCodes.put(pr.getProperty("language"), pr.getProperty("languageCode"));
			}
		}		
	}
	
	/**
	 * Gets a map with the language names as keys and and their respective code (for Java standards ISO code) as values.
	 * @return The language list.
	 */
	public static Map<String, String> getLanguageAvailable() {
		if(lm == null)
			lm = new LanguageManager();
		return lm.languageCodes;
	}
	
	/**
	 * Map composed of the language names and their respective file paths as values.
	 * @return The file path of the language.
	 */
	public static Map<String, String> getLanguageFilePaths() 
	{
		if(lm == null)
			lm = new LanguageManager();
		return lm.languageFilePaths;
	}
	
	/**
	 * Test case
	 * @param args 
	 */
	public static void main(String [] args)
	{
		// Setting the level to DEBUG makes the Log.debug lines below print.
		Log.get().setLevel(Log.Level.DEBUG);
		Map<String, String> languages = getLanguageAvailable();
		for(Map.Entry<String, String> kv : languages.entrySet())
			Log.debug(kv.getKey() + " >> " + kv.getValue());
	}
}
