/*
 * Read-only queries over a LocalDataBase that build lists for the interface: distinct years,
 * persons, genres, nationalities and editors. The array-taking variants work on any subset of
 * media, and each no-argument variant applies them to every medium in the database. Duplicates are
 * removed by linear search, and string results are sorted alphabetically.
 */
package com.galritor.h2m.data.services;

import com.galritor.h2m.beans.AudioMedium;
import com.galritor.h2m.beans.BookMedium;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.data.LocalDataBase;
import com.galritor.object.Person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalDataBaseServices {

	private LocalDataBase db;
	
	public enum AddOption {doubleOption, mergeOption, defaultOption}
	
	public LocalDataBaseServices(LocalDataBase db) {
		this.db = db;
	}
	
	
	// ----------------- MEDIA ---------------------
	
	public List<Integer> getAllYears() {
		// récupération des différentes années
		List<Integer> years = new ArrayList<Integer>();
		// Distinct years are found by comparing int values, so two equal Integer objects count
		// once.
		for(Medium m : db.getMedia()) {
			boolean add = true;
			Integer year = m.getYear();
			for(Integer i : years) {
				if(i.intValue()==year.intValue()) add = false;
			}
			if(add) {
				years.add(year);
			}
		}
		
		// Tri par ordre décroissant
		for(int i=0; i<years.size(); i++) {
			// Selection-style sort in descending order: each pass swaps larger values into
			// position i. Example: [2001, 2005, 1999] becomes [2005, 2001, 1999] after i=0.
			for(int j=i ; j<years.size(); j++) {
				if(years.get(j)>years.get(i)) {
					Integer tmp = years.get(j);
					years.set(j, years.get(i));
					years.set(i, tmp);
				}
			}
		}
		
		return years;
	}
	
	/**
	 * Collects people from movie credits, audio artists and compositors, and book authors. The
	 * casts expect getMovies, getAudios and getBooks to hold only the matching medium type.
	 */
	public List<Person> getAllPersons() {
		List<Person> persons = new ArrayList<Person>();
		
		for(Medium m : db.getMovies()) {
			for(Person person : ((MovieMedium)m).getActors()) {
				addPersonIfNotExists(persons, person);
			}
			for(Person person : ((MovieMedium)m).getCompositors()) {
				addPersonIfNotExists(persons, person);
			}
			for(Person person : ((MovieMedium)m).getDirectors()) {
				addPersonIfNotExists(persons, person);
			}
			for(Person person : ((MovieMedium)m).getScriptwriters()) {
				addPersonIfNotExists(persons, person);
			}
		}
		
		for(Medium m : db.getAudios()) {
			for(Person person : ((AudioMedium)m).getArtists()) {
				addPersonIfNotExists(persons, person);
			}
			for(Person person : ((AudioMedium)m).getCompositors()) {
				addPersonIfNotExists(persons, person);
			}
		}
		
		for(Medium m : db.getBooks()) {
			for(Person person : ((BookMedium)m).getAuthors()) {
				addPersonIfNotExists(persons, person);
			}
		}
		
		return persons;
	}
	
	/**
	 * Two persons are duplicates when both name and forename are equal. The first one met is kept,
	 * so movie credits win over audio and book entries.
	 */
	private void addPersonIfNotExists(final List<Person> persons, final Person person) {
		for(Person candidate : persons) {
			if(candidate.getName().equals(person.getName()) && candidate.getForename().equals(person.getForename())) {
				return;
			}
		}
		
		persons.add(person);
	}

	/**
	 * Passing an empty array to toArray lets the list allocate an array of the right size.
	 */
	public Medium[] mediaVectorToArray(List<Medium> media) {
		return media.toArray(new Medium[0]);
	}

	
	// ----------------- GENRES ---------------------
	public List<String> getAllGenres(Medium[] media) {
		// contains keeps each genre once before the final alphabetical sort.
		List<String> genres = new ArrayList<String>();
		for(Medium m : media) {
			for(String genre : m.getGenres()) {
				if(!genres.contains(genre)) genres.add(genre);
			}
		}
		Collections.sort(genres);
		return genres;
	}

	public List<String> getAllGenres() {
		return getAllGenres(mediaVectorToArray(db.getMedia()));
	}

	
	// ----------------- NATIONALITY ---------------------
	public List<String> getAllNationalities(Medium[] media) {
		List<String> nationalities = new ArrayList<String>();
		for(Medium m : media) {
			for(String na : m.getNationality()) {
				if(!nationalities.contains(na)) nationalities.add(na);
			}
		}
		Collections.sort(nationalities);
		return nationalities;
	}

	public List<String> getAllNationalities() {
		return getAllNationalities(mediaVectorToArray(db.getMedia()));
	}

	// ----------------- EDITORS -------------------------
	public List<String> getAllEditors(Medium[] media) {
		List<String> editors = new ArrayList<String>();
		// The variable is declared outside the loop, so a medium that is none of the three types
		// reuses the previous value.
		String editor = "";
		
		for(Medium m : media) {
			if(m instanceof MovieMedium){
				editor = ((MovieMedium)m).getDistributor();
			} else if(m instanceof AudioMedium) {
				editor = ((AudioMedium)m).getEditor();
			} else if(m instanceof BookMedium) {
				editor = ((BookMedium)m).getEditor();
			}
			
			// Blank names are left out, and each name is added only once.
			if(!editor.equals("") && !editors.contains(editor)) editors.add(editor);
		}
		Collections.sort(editors);
		return editors;
	}

	public List<String> getAllEditors() {
		return getAllEditors(mediaVectorToArray(db.getMedia()));
	}

	

}
