/*
 * Represents an audio medium, adding album, editor, duration, track titles, artists and
 * compositors to the data held by Medium. It can be built from explicit arguments or from parallel
 * lists of field keys and raw text values. In the second case, fieldValuesDistribution picks out
 * the audio keys and parses artist and compositor text into Person lists. init then fills any
 * field still null with an empty value. Edits arrive as MediumField objects through setFieldValue.
 * getModifiableFieldsContent produces those field objects paired with language-entry labels, and
 * buildInformationContent renders the medium as an HTML table.
 */
package com.galritor.h2m.beans;

import com.galritor.object.Person;
import com.galritor.utils.list.KeyValue;
import com.galritor.utils.list.KeyValueList;
import com.galritor.utils.text.StringUtils;
import com.galritor.utils.text.TextManager;

import java.util.ArrayList;
import java.util.List;

/**
 *	class to modelize an internal music piece
 */
public class AudioMedium extends Medium {
	/** fields of an audio medium */
	public static enum AudioFiels{
		/**
		 * Each constant is matched by its enum text, both against raw keys in
		 * fieldValuesDistribution and against MediumField names in setFieldValue. Renaming a
		 * constant therefore changes which key is accepted.
		 */
		AUDIO_ALBUM,
		AUDIO_EDITOR,
		AUDIO_DURATION,
		AUDIO_ARTISTS,
		AUDIO_COMPOSITORS,
		AUDIO_TITLES;
	}
	
	/**
	 * init replaces a null in these fields with "" or an empty list. The setters and the first
	 * constructor store their argument exactly as given.
	 */
	private String album;
	private String editor;
	private String duration;
	private List<String> titles;
	private List<Person> artists;
	
	/** compositors vector */
	private List<Person> compositors;
	
	/**
	 * constructor
	 * @param audioID       : main ID
	 * @param title         : title
	 * @param releaseYear   : year of release
	 * @param duration      : length of the audio content
	 * @param nationality   : list of nationalities
	 * @param genres        : list of genres
	 * @param album         : associated album
	 * @param editor        : editor
	 * @param artists       : list of artists
	 * @param compositors   : list of person related to the audio medium 
	 * @param audioInformations : info text provided about the medium
	 * @param preferenceLevel   : entry preferred level by its owner   
	 * @param support           : distribution support 
	 */
	public AudioMedium(String audioID, String title, int releaseYear, String duration, 
			List<String> nationality, List<String> genres, String album, String editor, List<Person> artists, 
			List<Person> compositors, String audioInformations, int preferenceLevel, MediumSupport support){
		// init runs after the arguments below are stored, so a null album, editor, duration,
		// artists or compositors argument gets its default. titles is not a parameter and starts
		// as an empty list.
		super(audioID, title, title, releaseYear, nationality, genres, audioInformations, preferenceLevel, support);
		
		/* new attributes */ 
		this.album = album;
		this.editor = editor;
		this.duration = duration;
		this.artists = artists;
		this.compositors = compositors;
		
		/* init */
		init();
	}
	
	/**
	 * constructor
	 * @param values : list of values
	 * @param fields : list of fields
	 * @param support : associated support
	 */
	public AudioMedium(List<String> values, List<String> fields, MediumSupport support){
		// The superclass receives the same two lists first. init then gives every audio field a
		// default, so a key absent from fields leaves that field empty.
		super(values, fields, support);
		
		/** init */
		init();
		
		/* generate the given vectors using the PersonListGen */
		KeyValueList fieldValues = new KeyValueList();
		// fields and values are parallel: entry i of fields names entry i of values. values must
		// have at least as many elements as fields, or get(i) throws IndexOutOfBoundsException.
		for(int i = 0; i < fields.size(); i++)
			fieldValues.add(new KeyValue(fields.get(i), values.get(i)));
		this.fieldValuesDistribution(fieldValues);
		
	}
	
	/**
	 *  constructing re-used code for the constructors
	 */
	private void init()
	{
		/* init vectors */
		if(artists == null)
			artists = new ArrayList<Person>();
		// Only null fields receive a default. This lets fieldValuesDistribution call init again
		// after storing parsed values without losing them.
		if(compositors == null)
			compositors = new ArrayList<Person>();
		
		/* verify the fields */
		if(duration == null)
			duration = "";
		if(editor == null)
			editor = "";
		if(titles == null)
			titles = new ArrayList<String>();
		if(album == null)
			album = "";
	}
	
	/**
	 * dispatch the given values on the appropriate fields
	 * @param fields
	 */
	private void fieldValuesDistribution(KeyValueList fields){
		// Keys matching no AudioFiels constant are skipped here. If a key appears more than once,
		// the last entry wins because each match overwrites the field. For example, a key
		// AUDIO_ALBUM with value X sets album to X.
		for(KeyValue kv : fields)
		{
			// Artist and compositor text is first turned into a list by TextManager.
			// PersonListGenerator then builds Person objects from it, using the superclass's
			// default identity elements and a space as separator.
			if(kv.getKey().equals(AudioFiels.AUDIO_ARTISTS.toString()))
				artists = Person.PersonListGenerator.toPersonList(new TextManager(kv.getValue()).toList(), 
						super.defaultPersonIdentityElements, " ");
			else if(kv.getKey().equals(AudioFiels.AUDIO_COMPOSITORS.toString()))
				compositors = Person.PersonListGenerator.toPersonList(new TextManager(kv.getValue()).toList(), 
						super.defaultPersonIdentityElements, " ");
			else if(kv.getKey().equals(AudioFiels.AUDIO_ALBUM.toString()))
				album = kv.getValue();
			else if(kv.getKey().equals(AudioFiels.AUDIO_DURATION.toString()))
				duration = kv.getValue();
			else if(kv.getKey().equals(AudioFiels.AUDIO_EDITOR.toString()))
				editor = kv.getValue();
			else if(kv.getKey().equals(AudioFiels.AUDIO_TITLES.toString()))
				titles = new TextManager(kv.getValue()).toList();
		}
		
		/* init */
		init();
		
		/* verify title in case of emptyness */
		if(super.getOriginalTitle() != null && super.getOriginalTitle().length() < 1 
				&& getArtists() != null && getArtists().size() > 0 && getArtists().size() < 9)
		{
			// Reached only when the original title is an empty string (not null) and there are 1
			// to 8 artists. With two artists, the list's toString gives "[A, B]", and stripping
			// the brackets leaves "A, B" as the title. Each element appears as its own toString,
			// and any bracket inside that text is removed as well.
			String artistList = getArtists().toString().replace("[", "").replace("]", "");
			setOriginalTitle(artistList);
		}
	}
	
	/**
	 * get the album's title of the medium
	 */
	public String getAlbum() {
		return album;
	}
	
	/**
	 * set the album's title
	 */
	public void setAlbum(String album) {
		this.album = album;
	}
	
	/**
	 * get artists vector
	 */
	public List<Person> getArtists() {
		// Returns the stored list itself, so a caller changing it changes this medium's artists.
		return artists;
	}
	
	/**
	 * set artists list
	 */
	public void setArtists(List<Person> artists) {
		this.artists = artists;
	}
	
	/**
	 * get the compositors' vector
	 * @return compositors' vector
	 */
	public List<Person> getCompositors(){
		return compositors;
	}
	
	/**
	 * set the compositors' vector
	 * @param compositors : composers & compositors
	 */
	public void setCompositors(List<Person> compositors){
		this.compositors = compositors;
	}
	
	/**
	 * get duration of the medium
	 */
	public String getDuration() {
		return duration;
	}
	
	/**
	 * set the duration of the medium
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	/**
	 * get the name of the editor
	 * @return the name of the editor
	 */
	public String getEditor(){
		return editor;
	}
	
	/**
	 * set editor's name
	 */
	public void setEditor(String editor){
		this.editor = editor;
	}
	
	/**
	 * @return the titles
	 */
	public List<String> getTitles() {
		return titles;
	}

	/**
	 * @param titles the titles to set
	 */
	public void setTitles(List<String> titles) {
		this.titles = titles;
	}
	
	/**
	 * extend the 'setFieldValue' method to catch an additional MediumField Object
	 */
	@Override
	public boolean setFieldValue(MediumField<?> field){
		/* delegate processing */
		super.setFieldValue(field);
		
		/* specific values */
		if(field.getFieldName().equals(AudioFiels.AUDIO_ARTISTS.name()))
			setArtists((List<Person>) field.getFieldValue());
		else if(field.getFieldName().equals(AudioFiels.AUDIO_COMPOSITORS.name()))
			setCompositors((List<Person>) field.getFieldValue());
		else if(field.getFieldName().equals(AudioFiels.AUDIO_DURATION.name()))
			setDuration((String) field.getFieldValue());
		else if(field.getFieldName().equals(AudioFiels.AUDIO_ALBUM.name()))
			setAlbum((String) field.getFieldValue());
		else if(field.getFieldName().equals(AudioFiels.AUDIO_EDITOR.name()))
			setEditor((String) field.getFieldValue());
		else if(field.getFieldName().equals(AudioFiels.AUDIO_TITLES.name()))
			setTitles((List<String>) field.getFieldValue());
		
		// The superclass result is ignored, and true is returned whatever the field name. An
		// unknown name changes nothing here. The String casts throw ClassCastException for a value
		// of another type, while the List casts are unchecked.
		return true;
	}
	
	/**
	 * buildInformationContent() of the AudioMedium
	 * @param albumLabel           : album label
	 * @param artistLabel          : artist label
	 * @param yearLabel            : year label
	 * @param compositorsLabel     : label of the "compositors"
	 * @param durationLabel        : label of the duration of the piece of music
	 * @param editorLabel          : label of the editor
	 * @param nationnalitiesLabel  : label of the nationnalities
	 * @param genresLabel          : label of the genres
	 * @param titlesLabel          : label of the titles
	 * @return html information content
	 */
	public String buildInformationContent(String albumLabel, String artistLabel, String yearLabel, String compositorsLabel, String durationLabel,String editorLabel, String nationnalitiesLabel, String genresLabel, String titlesLabel){
		// Labels are added in the fixed order that buildInformationContent(List) reads by index:
		// album 0, artists 1, year 2, compositors 3, duration 4, editor 5, nationalities 6, genres
		// 7, titles 8.
		List<String> labels = new ArrayList<String>();
		labels.add(albumLabel);
		labels.add(artistLabel);
		labels.add(yearLabel);
		labels.add(compositorsLabel);
		labels.add(durationLabel);
		labels.add(editorLabel);
		labels.add(nationnalitiesLabel);
		labels.add(genresLabel);
		labels.add(titlesLabel);
		
		return this.buildInformationContent(labels);
	}
	
	/**
	 * buildInformationContent of the AudioMedium
	 */
	@Override
	protected String buildInformationContent(List<String> labels)
	{
		// The album, year, duration and editor rows are always written, with the text fields
		// passed through getNotEmptyString. The artist, compositor, nationality, genre and title
		// rows appear only when their list has entries, one entry per line separated by <br/>.
		String htmlContent = "<table><tr color=\"#1010FF\"><td valign=\"top\"><b>" + labels.get(0) + "</b></td><td>"
								+ getNotEmptyString(getAlbum()) + "</td></tr>";
			
		if(getArtists().size() > 0)
		{
			htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(1) + "</b></td><td>";
			for(Person p : getArtists())
			{
				// Each person is shown as forename, a space, then name.
				htmlContent += p.getForename() + " " + p.getName() + "<br/>";
			}
			htmlContent += "</td></tr>";
		}
		htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(2) + "</b></td><td>" + this.getYearInString() + "</td></tr>";
		if(getCompositors() != null && getCompositors().size() > 0)
		{
			htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(3) + "</b></td><td>";
			for(Person p : getCompositors())
			{
				htmlContent += p.getForename() + " " + p.getName() + "<br/>";
			}
			htmlContent += "</td></tr>";
		}
		htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(4) + "</b></td><td>" 
					+ getNotEmptyString(getDuration()) + "</td></tr>";
		htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(5) + "</b></td><td>" 
			+ getNotEmptyString(getEditor()) + "</td></tr>";
		if(getNationality() != null && getNationality().size() > 0)
		{
			htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(6) + "</b></td><td>";
			for(String s : getNationality())
			{
				htmlContent += s + "<br/>";
			}
			htmlContent += "</td></tr>";
		}
		if(getGenres() != null && getGenres().size() > 0)
		{
			htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(7) + "</b></td><td>";
			for(String s : getGenres())
			{
				htmlContent += s + "<br/>";
			}
			htmlContent += "</td></tr>";
		}
		if(getTitles() != null && getTitles().size() > 0)
		{
			htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(8) + "</b></td><td>";
			for(String s : getTitles())
			{
				htmlContent += s + "<br/>";
			}
			htmlContent += "</td></tr>";
		}
		
		htmlContent += "</table>";
		
		return htmlContent;
	}
			
	@Override
	public boolean isPersonVector(String fieldName) {
		// Returns true only for the artists and compositors field names, whose values
		// setFieldValue casts to List<Person>.
		if(fieldName.equals(AudioFiels.AUDIO_ARTISTS.name())
			|| fieldName.equals(AudioFiels.AUDIO_COMPOSITORS.name()))
			return true;
				
		return false;
	}
	
	/**
	 * getModifiableField Contents
	 */
	@Override
	public List<MediumField<?>> getModifiableFieldsContent() {
		List<MediumField<?>> contents = new ArrayList<MediumField<?>>();
		// Calls this class's own getModifiableFieldLanguageEntries, which hides Medium's static
		// method of the same name.
		String[] entries = getModifiableFieldLanguageEntries();
		
		/* Get the Contents from the Super Class */
		for(MediumField<?> field : super.getModifiableFieldsContent())
			contents.add(field);
		
		/* Update the Vector */
		int i = contents.size();
		// i is the number of superclass fields and serves as the index of the first audio label in
		// entries. The order of extraEntries in getModifiableFieldLanguageEntries therefore
		// decides which label each field below receives.
		contents.add(new MediumField<String>(entries[i], AudioFiels.AUDIO_DURATION.name(), this.getDuration(), this));
		contents.add(new MediumField<String>(entries[i+1], AudioFiels.AUDIO_ALBUM.name(), this.getAlbum(), this));
		contents.add(new MediumField<String>(entries[i+2], AudioFiels.AUDIO_EDITOR.name(), this.getEditor(), this));
		contents.add(new MediumField<List<String>>(entries[i+3], AudioFiels.AUDIO_TITLES.name(), this.getTitles(), this));
		contents.add(new MediumField<List<Person>>(entries[i+4], AudioFiels.AUDIO_ARTISTS.name(), this.getArtists(), this));
		contents.add(new MediumField<List<Person>>(entries[i+5], AudioFiels.AUDIO_COMPOSITORS.name(), this.getCompositors(), this));
				
		return contents;
	}
	
	/**
	 * get all the criteria syntaxes for a Audio Medium-based search
	 * @return the possible criteria to search for the given medium
	 */
	protected static String[] getWebSearchCriteriaLanguageEntries(){
		/* get the shared values with the Medium super-class */
		String[] entries = Medium.getWebSearchCriteriaLanguageEntries();
		
		/* specific criteria entries */
		String[] extraEntries = {
			"audioMediumAlbum", 
			"audioMediumArtists", 
			"audioMediumCompositors", 
			"audioMediumTitles" 
		};
		// Combines the Medium criteria keys with the four audio keys. MediaType.buildMap turns
		// each key into a map entry holding its translated text.
		return StringUtils.buildFusionedStringTables(entries, extraEntries);
	}
	
	/**
	 * get the modifiable language entries of the audio medium
	 * @return an array of entries
	 */
	protected static String[] getModifiableFieldLanguageEntries(){
		/* entries from the superclass */
		String[] entries = Medium.getModifiableFieldLanguageEntries();
		
		/* specific fields */
		String[] extraEntries = {
			"mediumDuration",
			"audioMediumAlbum",
			"mediumEditor",
			"audioMediumTitles",
			"audioMediumArtists",
			"audioMediumCompositors"
		};
		
		// Combines the superclass labels with six audio labels, which getModifiableFieldsContent
		// reads starting at the superclass field count.
		return StringUtils.buildFusionedStringTables(entries, extraEntries);
	}

	@Override
	public MediaType getType() {
		// Used to tell an audio entry apart from other Medium subclasses.
		return MediaType.AUDIO_MEDIUM_ENTRY;
	}
}
