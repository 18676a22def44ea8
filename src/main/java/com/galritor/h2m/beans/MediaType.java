/*
 * Lists the media types, each with a language key and the translated text looked up for that key
 * when the enum is initialized. toString returns the translation. getWebSearchCriteria maps each
 * search-criterion key of a type to its translated text.
 */
package com.galritor.h2m.beans;

import com.galritor.h2m.AppConstants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * enum elements of the different media types usable in the application
 */
public enum MediaType {
	MOVIE_MEDIUM_ENTRY("movieMedium"),
	AUDIO_MEDIUM_ENTRY("audioMedium"),
	BOOK_MEDIUM_ENTRY("bookMedium"),
	VIDEO_GAME_MEDIUM_ENTRY("videoGameMedium"),
	SOFTWARE_MEDIUM_ENTRY("softwareMedium"),
	FILE_MEDIUM_ENTRY("fileMedium"),
	FOLDER_MEDIUM_ENTRY("folderMedium");
	
	private String typeName;
	private String translated;
	
	/**
	 * constructor
	 */
	MediaType(String langKey){
		this.typeName = langKey;
		// The lookup runs once, when the enum class is initialized. The language must be loaded
		// before first use, and later language changes are not reflected.
		this.translated = AppConstants.getLanguage().getProperty(langKey);
	}
	
	/** @return the translated name */
	public String getTranslation(){
		return translated;
	}
	
	/** @return the type name */
	public String getTypeName(){
		return typeName;
	}
	
	/** String implementation */
	@Override
	public String toString(){
		return translated;
	}
	
	/**
	 * get all possible entries for the type
	 */
	public static Map<String, String> getWebSearchCriteria(MediaType type){
		// Movie, audio and book types have their own criteria lists. Every other type receives the
		// plain Medium list.
		switch(type){
			case MOVIE_MEDIUM_ENTRY:
				return buildMap(MovieMedium.getWebSearchCriteriaLanguageEntries());
				
			case AUDIO_MEDIUM_ENTRY:
				return buildMap(AudioMedium.getWebSearchCriteriaLanguageEntries());
				
			case BOOK_MEDIUM_ENTRY:
				return buildMap(BookMedium.getWebSearchCriteriaLanguageEntries());
				
			default:
				return buildMap(Medium.getWebSearchCriteriaLanguageEntries());
		}
	}
	
	private static Map<String, String> buildMap(String[] stringList){
		// LinkedHashMap keeps the keys in array order. A key repeated in the array yields a single
		// entry.
		Map<String, String> map = new LinkedHashMap<String, String>();
		
		for(String s : stringList)
			map.put(s, AppConstants.getLanguage().getProperty(s));
		
		return map;
	}
}
