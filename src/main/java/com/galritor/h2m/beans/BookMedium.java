/*
 * Represents a book, adding an editor and a list of authors to the data held by Medium. It can be
 * built from explicit arguments or from parallel key and value lists. In the second case,
 * fieldValuesDistribution reads the editor text and parses the author text into Person objects.
 * Edits come back as MediumField objects through setFieldValue. getModifiableFieldsContent pairs
 * each field with a language label, and buildInformationContent renders an HTML table.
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
 * modelizing a book / compendium
 */
public class BookMedium extends Medium {
	/** book specific fields */
	public static enum BookFields{
		/**
		 * Matched by name() against raw field keys and against MediumField names.
		 */
		BOOK_EDITOR,
		AUTHORS;
	}
	
	private String editor;
	private List<Person> authors;
	
	/**
	 * constructor of the entity
	 * @param id                    : id of the record
	 * @param title                 : title of the book
	 * @param releaseYear           : release year of the book
	 * @param editor                : editor
	 * @param authors               : list of the authors 
	 * @param nationalities         : nationalities
	 * @param genres                : genres / categories of the book
	 * @param info                  : information content
	 * @param preferenceLevel       : entry-specific level of preference
	 * @param support               : distribution support 
	 */
	public BookMedium(String id, String title, int releaseYear, String editor, List<Person> authors,
						List<String> nationalities, List<String> genres, String info, int preferenceLevel, 
						MediumSupport support){
		// init resets the fields before the arguments are stored, so the arguments always win,
		// including a null one.
		super(id, title, title, releaseYear, nationalities, genres, info, preferenceLevel, support);
		
		/* init */
		init();
		
		/* class-specific */
		this.editor = editor;
		this.authors = authors;
	}
	
	/**
	 * Constructing a medium from a list of values
	 * @param values                 : list of values
	 * @param fields                 : list of fields to associate to the values
	 * @param support                : distribution support
	 */
	public BookMedium(List<String> values, List<String> fields, MediumSupport support){
		// fields and values are parallel lists, so values needs at least as many elements as
		// fields.
		super(values, fields, support);
		
		/* init */
		init();
		
		/* generate the given vectors using the PersonListGen */
		KeyValueList fieldValues = new KeyValueList();
		for(int i = 0; i < fields.size(); i++)
			fieldValues.add(new KeyValue(fields.get(i), values.get(i)));
		// init has to run before this call. It overwrites authors and editor unconditionally, so
		// calling it afterwards would discard the parsed values.
		this.fieldValuesDistribution(fieldValues);
	}
	
	/**
	 * re-used code for the constructors
	 */
	private void init(){
		/* reset the authors */
		authors = new ArrayList<Person>();
		
		/* reset the editor */
		editor = "";
	}
	
	/**
	 * dispatch values on the proper fields
	 * @param fields
	 */
	private void fieldValuesDistribution(KeyValueList fields){
		// Both key tests run for every entry, and a repeated key overwrites the earlier value, so
		// the last BOOK_EDITOR or AUTHORS entry wins.
		for(KeyValue kv : fields)
		{
			if(kv.getKey().equals(BookFields.BOOK_EDITOR.name()))
				editor = kv.getValue();
			// Author text becomes a list through TextManager. PersonListGenerator then turns it
			// into Person objects, using the superclass's default identity elements and a space
			// separator.
			if(kv.getKey().equals(BookFields.AUTHORS.name()))
				authors = Person.PersonListGenerator.toPersonList(new TextManager(kv.getValue()).toList(), 
						super.defaultPersonIdentityElements, " ");
		}
	}
	
	/**
	 * set the editor
	 * @param editor : name of the editor
	 */
	public void setEditor(String editor){
		this.editor = editor;
	}
	
	/**
	 * get the editor name
	 * @return editor
	 */
	public String getEditor(){
		return editor;
	}
	
	/**
	 * get authors vector
	 */
	public List<Person> getAuthors() {
		return authors;
	}

	/**
	 * set authors list
	 */
	public void setAuthors(List<Person> authors){
		this.authors = authors;
	}
	
	@Override
	public boolean setFieldValue(MediumField field){
		/* delegate */
		super.setFieldValue(field);
		
		/* specifics */
		if(field.getFieldName().equals(BookFields.AUTHORS.name()))
			setAuthors((List<Person>) field.getFieldValue());
		else if(field.getFieldName().equals(BookFields.BOOK_EDITOR.name()))
			setEditor((String) field.getFieldValue());
		
		// The superclass result is ignored, and true is returned for any field name. A name other
		// than AUTHORS or BOOK_EDITOR changes nothing here.
		return true;
	}
	
	/**
	 * build Informational content of the BookMedium
	 * @param authorsLabel       : authors label
	 * @param yearLabel          : year label
	 * @param editorLabel        : editor's label
	 * @param nationnalitiesLabel : nationnalities label
	 * @param genresLabel		  : genres label
	 * @return html content
	 */
	public String buildInformationContent(String authorsLabel, String yearLabel, String editorLabel, 
					String nationnalitiesLabel, String genresLabel)
	{
		// The order must match the indexes used by buildInformationContent(List): authors 0, year
		// 1, editor 2, nationalities 3, genres 4.
		List<String> labels = new ArrayList<String>();
		labels.add(authorsLabel);
		labels.add(yearLabel);
		labels.add(editorLabel);
		labels.add(nationnalitiesLabel);
		labels.add(genresLabel);
		
		return this.buildInformationContent(labels);
	}
	
	/**
	 * build Informationcontent of the book medium
	 */
	@Override
	protected String buildInformationContent(List<String> labels)
	{
		// The year and editor rows are always written. The authors, nationality and genre rows
		// appear only when their list has entries, one entry per line separated by <br/>.
		String htmlContent = "<table>";
		
		if(getAuthors().size() > 0)
		{
			htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(0) + "</b></td><td>";
			for(Person p : getAuthors())
				htmlContent += p.getForename() + " " + p.getName() + "<br/>";
			htmlContent += "</td></tr>";
		}
		htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(1) + "</b></td><td>" + this.getYearInString() + "</td></tr>";
		htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(2) + "</b></td><td>"
						+ getNotEmptyString(this.getEditor()) + "</td></tr>";
		if(getNationality() != null && getNationality().size() > 0)
		{
			htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(3) + "</b></td><td>";
			for(String s : getNationality())
				htmlContent += s + "<br/>";
			htmlContent += "</td></tr>";
		}
		if(getGenres() != null && getGenres().size() > 0)
		{
			htmlContent += "<tr><td valign=\"top\"><b>" + labels.get(4) + "</b></td><td>";
			for(String s : getGenres())
				htmlContent += s + "<br/>";
			htmlContent += "</td></tr>";
		}
		
		htmlContent += "</table>";
		
		return htmlContent;
	}
	
	@Override
	public boolean isPersonVector(String fieldName) {
		// Only the AUTHORS field holds a List<Person>.
		if(fieldName.equals(BookFields.AUTHORS.name()))
			return true;
		else
			return false;
	}
	
	/**
	 * get the modifiable contents
	 * @return vector of the fields
	 */
	@Override
	public List<MediumField<?>> getModifiableFieldsContent() {
		List<MediumField<?>> contents = new ArrayList<MediumField<?>>();
		String[] entries = getModifiableFieldLanguageEntries();
		
		/* get the values from the super-class */
		for(MediumField<?> mfo : super.getModifiableFieldsContent())
			contents.add(mfo);
		
		/* specific */
		int i = contents.size();
		// i is the number of superclass fields, so entries[i] and entries[i+1] are the
		// mediumEditor and bookAuthors labels, provided the merged array lists the superclass
		// labels first.
		contents.add(new MediumField<String>(entries[i], BookFields.BOOK_EDITOR.name(), getEditor(), this));
		contents.add(new MediumField<List<Person>>(entries[i+1], BookFields.AUTHORS.name(), getAuthors(), this));
		
		return contents;
	}
	
	/**
	 * get all possible search criteria for book Medium search
	 */
	protected static String[] getWebSearchCriteriaLanguageEntries(){
		/* get the entries from super-class */
		String[] entries = Medium.getWebSearchCriteriaLanguageEntries();
		String[] extraEntries = {
			"mediumEditor", 
			"bookAuthors"
		};
		
		// Combines the Medium search keys with the editor and authors keys.
		return StringUtils.buildFusionedStringTables(entries, extraEntries);
	}
	
	/**
	 * get the fields that can be modified
	 * @return entries
	 */
	protected static String[] getModifiableFieldLanguageEntries(){
		String[] entries = Medium.getModifiableFieldLanguageEntries();
		String[] extraEntries = {
			"mediumEditor",
			"bookAuthors"
		};
		
		// Combines the superclass labels with the editor and authors labels, which
		// getModifiableFieldsContent reads starting at the superclass field count.
		return StringUtils.buildFusionedStringTables(entries, extraEntries);
	}

	@Override
	public MediaType getType() {
		// Used to tell a book entry apart from other Medium subclasses.
		return MediaType.BOOK_MEDIUM_ENTRY;
	}
}
