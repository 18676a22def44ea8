/*
 * Holds the movie data of a Medium: directors, actors, compositors and scriptwriters as Person
 * lists, plus duration, distributor and keywords as text. Values arrive through the constructors,
 * either directly or as name/value pairs that fieldValuesDistribution routes by matching each key
 * against a MovieFields constant name. Later edits come through setFieldValue, usually fed with
 * the MediumField entries that getModifiableFieldsContent builds. Both the editable-field list and
 * the HTML summary index label arrays by position, so their order must stay in step with the code
 * that reads them.
 */
package com.galritor.h2m.beans;

import com.galritor.object.Person;
import com.galritor.utils.list.KeyValue;
import com.galritor.utils.list.KeyValueList;
import com.galritor.utils.text.StringUtils;
import com.galritor.utils.text.TextManager;

import java.util.ArrayList;
import java.util.List;

public class MovieMedium extends Medium
{
    /**
     * Person lists are replaced whole by setters and parsing, never merged, and the instance keeps
     * the exact list object it is given.
     */
    private List<Person>  directors ;
    /**
     * Duration is free text, not a number; init() starts it as an empty string.
     */
    private String        duration ;
    private List<Person>  actors ;
    private String        distributor ;
    private List<Person>  compositors ;
    private List<Person>  scriptwriters ;
    /**
     * Keywords are absent from getModifiableFieldsContent, so they change only through parsing,
     * setKeyWords or a MOVIE_KEYWORDS field passed to setFieldValue.
     */
    private List<String> keyWords;
    
    /**
     * The constant names are the keys for incoming values: fieldValuesDistribution compares them
     * through toString(), and setFieldValue and isPersonVector through name(). Neither is
     * overridden, so both give the same text, and renaming a constant changes which incoming key
     * it accepts.
     */
    public static enum MovieFields //For the automatic field names bind system
    {
        MOVIE_DISTRIBUTOR,
        MOVIE_DIRECTORS,
        MOVIE_ACTORS,
        MOVIE_KEYWORDS,
        MOVIE_DURATION,
        MOVIE_SCIPTWRITERS,
        MOVIE_COMPOSITORS
    }
    
    public MovieMedium ()
    {
        init();
    }
    
    public MovieMedium (String        movieId,
                                  String        title,
                                  String        originalTitle,
                                  int           releaseYear,
                                  String        duration,
                                  List<String> nationality,
                                  List<String> genres,
                                  String        synopsis,
                                  int           preferenceLevel,
                                  List<Person>  directors,
                                  List<Person>  actors,
                                  String        distributor,
                                  List<String> keyWords,
                                  MediumSupport support)
    {
        super (movieId, title, originalTitle, releaseYear, nationality, genres, synopsis, preferenceLevel, support) ;
        // init() runs after the parent constructor and before the assignments below. Compositors
        // and scriptwriters are not parameters here, so they stay empty lists. A null argument is
        // stored as null.
        init ();
        this.actors      = actors ;
        this.duration    = duration ;
        this.directors   = directors ;
        this.distributor = distributor ;
        this.keyWords    = keyWords ;    
    }
    
    private void init ()
    {
        actors = new ArrayList<> ();
        compositors = new ArrayList<> ();
        scriptwriters = new ArrayList<> ();
        directors = new ArrayList<> ();
        keyWords = new ArrayList<> ();
        duration = "" ;
        distributor = "" ;
    }
    
    public MovieMedium (List<String> values,
                                  List<String> fields,
                                  MediumSupport support)
    {
        // The parent receives the raw parallel lists first. init() must come before
        // fieldValuesDistribution so that any movie field with no matching key keeps its empty
        // default.
        super (values, fields, support);
        KeyValueList fieldsList = new KeyValueList () ;
        init ();
        // Pairs names and values by position, up to the shorter list. For example, three field
        // names with two values yield two pairs, and the third name is dropped.
        for (int i = 0, size = Math.min (fields.size(), values.size()) ; i < size ; i ++)
        {
            fieldsList.add (new KeyValue (fields.get (i), values.get (i))) ;
        }
        fieldValuesDistribution (fieldsList);
    }
    
    @Deprecated
    public MovieMedium (KeyValueList fields,
                                  MediumSupport support)
    {
        super (fields, support);
        init ();
        // Keys that match no movie constant are skipped here.
        fieldValuesDistribution (fields);
    }
    
    /**
     * Each key is compared against the constant names, and the first match handles the entry. A
     * repeated key overwrites the earlier value, because later entries run after earlier ones.
     * Person fields split the text into a list with TextManager, then build Person objects using
     * defaultPersonIdentityElements and a single space as the separator.
     */
    public final void fieldValuesDistribution (KeyValueList fields)
    {
        for (KeyValue kv : fields)
        {
            if (kv.getKey ().equals (MovieFields.MOVIE_ACTORS.toString ()))
            {
                actors = Person.PersonListGenerator.toPersonList (new TextManager (kv.getValue()).toList(),
                                                                  defaultPersonIdentityElements,   
                                                                  " ")  ;
                continue ;
            }
            if (kv.getKey ().equals (MovieFields.MOVIE_DIRECTORS.toString ()))
            {
                directors = Person.PersonListGenerator.toPersonList (new TextManager (kv.getValue()).toList(),
                                                                  defaultPersonIdentityElements,   
                                                                  " ")  ;
                continue ;
            }
            if (kv.getKey ().equals (MovieFields.MOVIE_DISTRIBUTOR.toString ()))
            {
                distributor = kv.getValue() ;
                continue ;
            }
            if (kv.getKey ().equals (MovieFields.MOVIE_DURATION.toString ()))
            {
                duration = kv.getValue() ;
                continue ;
            }
            if (kv.getKey ().equals (MovieFields.MOVIE_KEYWORDS.toString ()))
            {
                keyWords = new TextManager (kv.getValue()).toList()  ;
                continue ;
            }
            if (kv.getKey ().equals (MovieFields.MOVIE_COMPOSITORS.toString ()))
            {
                compositors = Person.PersonListGenerator.toPersonList (new TextManager (kv.getValue()).toList(),
                                                                  defaultPersonIdentityElements,   
                                                                  " ")  ;
                continue ;
            }
            // This is the last test, so no continue is needed after it.
            if (kv.getKey ().equals (MovieFields.MOVIE_SCIPTWRITERS.toString ()))
            {
                scriptwriters = Person.PersonListGenerator.toPersonList (new TextManager (kv.getValue()).toList(),
                                                                  defaultPersonIdentityElements,   
                                                                  " ")  ;
            }
        }
    }
    
    /**
     * Returns the constant's name, the same key used by the parsing and editing code.
     */
    public String fieldToString (MovieFields field)
    {
        return field.toString () ;
    }
    
    public List<Person> getDirectors ()
    {
        return directors ;
    }
    
    public void setDirectors (List<Person> directors)
    {
        this.directors = directors ;
    }
    
    public String getDuration ()
    {
        return duration ;
    }
    
    public void setDuration (String duration)
    {
        this.duration = duration ;
    }
    
    public List<Person> getActors ()
    {
        return actors ;
    }
    
    public void setActors (List<Person> actors)
    {
        this.actors = actors ;
    }
    
    public String getDistributor ()
    {
        return distributor ;
    }
    
    public void setDistributor (String distributor)
    {
        this.distributor = distributor ;
    }
    
    public List<String> getKeyWords ()
    {
        return keyWords;
    }
    
    /**
     * Unlike the other setters, a null list is ignored, so the current keywords are kept.
     */
    public void setKeyWords(List<String> keyWords)
    {
        if (keyWords == null) {
            return;
        }
        this.keyWords = keyWords;
    }

    /**
     * @return the compositors
     */
    public List<Person> getCompositors() {
        // Replaces a null with a new empty list, so this getter never returns null. getDirectors
        // and getActors can still return null after a null is set.
        if (compositors == null) compositors =new ArrayList<>();
            return compositors;
    }

    /**
     * @param compositors the compositors to set
     */
    public void setCompositors(List<Person> compositors) {
        this.compositors = compositors;
    }

    /**
     * @return the scriptwriters
     */
    public List<Person> getScriptwriters() {
        if (scriptwriters == null)
        {
            scriptwriters = new ArrayList<>();
        }
        return scriptwriters;
    }

    /**
     * @param scriptwriters the scriptwriters to set
     */
    public void setScriptwriters(List<Person> scriptwriters) {
        this.scriptwriters = scriptwriters;
    }
    
    /**
     * The parent handles the field first. The movie branches then check the same name, so a shared
     * name would be applied twice. The value is cast to the field's expected type: a non-String
     * sent to distributor or duration throws ClassCastException. A List cast checks only the List
     * type, so wrong element types fail later, when the elements are read. The method returns true
     * whatever the parent returns and whether or not any branch matched.
     */
    @Override
    public boolean setFieldValue (MediumField mfo)
    {
        super.setFieldValue (mfo);
        if (mfo.getFieldName ().equals (MovieFields.MOVIE_ACTORS.name ()))
        {
            setActors ((List<Person>)mfo.getFieldValue ());
        }
        else
        {
            if (mfo.getFieldName ().equals (MovieFields.MOVIE_COMPOSITORS.name ()))
            {
                setCompositors ((List<Person>)mfo.getFieldValue ());
            }
            else
            {
                if (mfo.getFieldName ().equals (MovieFields.MOVIE_DIRECTORS.name ()))
                {
                    setDirectors ((List<Person>)mfo.getFieldValue ());
                }
                else
                {
                    if (mfo.getFieldName ().equals (MovieFields.MOVIE_DISTRIBUTOR.name ()))
                    {
                        setDistributor ((String)mfo.getFieldValue ());
                    }
                    else
                    {
                        if (mfo.getFieldName ().equals (MovieFields.MOVIE_DURATION.name ()))
                        {
                            setDuration ((String)mfo.getFieldValue ());
                        }
                        else
                        {
                            if (mfo.getFieldName ().equals (MovieFields.MOVIE_SCIPTWRITERS.name ()))
                            {
                                setScriptwriters ((List<Person>)mfo.getFieldValue ());
                            }
                            else
                            {
                                if (mfo.getFieldName ().equals (MovieFields.MOVIE_KEYWORDS.name ()))
                                {
                                    setKeyWords ((List<String>)mfo.getFieldValue ());
                                }
                                
                            }
                        }
                    }
                }
            }
        }
        return true ;
    }

    @Override
    public String toString ()
    {
        // Appends the parent's toString inside the braces after the movie fields.
        return "MovieMedium{" + "directors=" + directors + ", duration=" + duration + ", actors=" + actors + ", distributor=" + distributor + ", compositors=" + compositors + ", scriptwriters=" + scriptwriters + ", keyWords=" + keyWords + ", " + super.toString () + '}';
    }
    
    /**
     * Packs the nine labels into a list in the fixed order (year at 0 through compositors at 8)
     * that the protected overload reads by index.
     */
    public String buildInformationContent (String yearLabel, String durationLabel, String nationnalitiesLabel,
                                           String genresLabel, String distributorLabel, String directorsLabel,
                                           String actorsLabel, String scriptwritersLabel, String compositorsLabel)
    {
        List<String> labels = new ArrayList<> ();
        labels.add (yearLabel);//0
        labels.add (durationLabel);//1
        labels.add (nationnalitiesLabel);//2
        labels.add (genresLabel);//3
        labels.add (distributorLabel);//4
        labels.add (directorsLabel);//5
        labels.add (actorsLabel);//6
        labels.add (scriptwritersLabel);//7
        labels.add (compositorsLabel);//8
        return buildInformationContent (labels);
    }
    
    @Override
    protected String buildInformationContent (List<String> labels)
    {
        String htmlContent = "<table>" ;
        // The year and duration rows are always written, even when empty.
        htmlContent += "<tr><td valign=\"top\"><b>"+labels.get (0)+"</b></td><td>"
                     + getYearInString ()
                     + "</td></tr>" ;
        htmlContent += "<tr><td valign=\"top\"><b>"+labels.get (1)+"</b></td><td>"
                     + getNotEmptyString (getDuration ())
                     + "</td></tr>" ;

        // Nationality and genres rows appear only when the list is non-null and non-empty.
        if (getNationality () != null && getNationality ().size () > 0)
        {
            htmlContent += "<tr><td valign=\"top\"><b>"+labels.get (2)+"</b></td><td>" ;
            for (String s : getNationality ())
            {
                htmlContent += s +"<br/>" ;
            }
            htmlContent += "</td></tr>" ;
        }
        
        if (getGenres () != null && getGenres ().size () > 0)
        {
            htmlContent += "<tr><td valign=\"top\"><b>"+labels.get (3)+"</b></td><td>" ;
            for (String s : getGenres ())
            {
                htmlContent += s +"<br/>" ;
            }
            htmlContent += "</td></tr>" ;
        }
        
        // A distributor row is written whenever the field is non-null, so the empty string that
        // init() sets still produces a row.
        if (getDistributor () != null)
        {
            htmlContent += "<tr><td valign=\"top\"><b>"+labels.get (4)+"</b></td><td>"
                         + getNotEmptyString (getDistributor ()) 
                         + "</td></tr>" ;
        }
        
        if (getDirectors () != null && getDirectors ().size () > 0)
        {
            htmlContent += "<tr><td valign=\"top\"><b>"+labels.get (5)+"</b></td><td>" ;
            for (Person p : getDirectors ())
            {
                // Each person is written as forename, a space, then name, followed by a line
                // break.
                htmlContent += p.getForename () + " " + p.getName () +"<br/>" ;
            }
            htmlContent += "</td></tr>" ;
        }
        
        // Unlike directors, only null is checked here, so an empty actor list still writes a
        // labeled row with an empty cell.
        if (getActors () != null)
        {
            htmlContent += "<tr><td valign=\"top\"><b>"+labels.get (6)+"</b></td><td>" ;
            for (Person p : getActors ())
            {
                htmlContent += p.getForename () + " " + p.getName () +"<br/>" ;
            }
            htmlContent += "</td></tr>" ;
        }
        
        // Because these getters replace null with an empty list, the null check always passes;
        // only emptiness decides whether the row appears.
        if (getScriptwriters () != null && !getScriptwriters ().isEmpty ())
        {
            htmlContent += "<tr><td valign=\"top\"><b>"+labels.get (7)+"</b></td><td>" ;
            for (Person p : getScriptwriters ())
            {
                htmlContent += p.getForename () + " " + p.getName () +"<br/>" ;
            }
            htmlContent += "</td></tr>" ;
        }
        
        if (getCompositors () != null && !getCompositors ().isEmpty ())
        {
            htmlContent += "<tr><td valign=\"top\"><b>"+labels.get (8)+"</b></td><td>" ;
            for (Person p : getCompositors ())
            {
                htmlContent += p.getForename () + " " + p.getName () +"<br/>" ;
            }
            htmlContent += "</td></tr>" ;
        }
        
        htmlContent += "</table>" ;
        return htmlContent ;
    }
    
    /**
     * True only for the four Person-list fields. Distributor, duration and keywords give false. A
     * null fieldName throws NullPointerException.
     */
    @Override
    public boolean isPersonVector (String fieldName)
    {
        if (fieldName.equals (MovieFields.MOVIE_ACTORS.name ())
            || fieldName.equals (MovieFields.MOVIE_COMPOSITORS.name ())
            || fieldName.equals (MovieFields.MOVIE_DIRECTORS.name ())
            || fieldName.equals (MovieFields.MOVIE_SCIPTWRITERS.name ()))
        {
            return true ;
        }
        return false ;
    }
    
    @Override
    public List<MediumField<?>> getModifiableFieldsContent ()
    {
        List<MediumField<?>> vmfo = new ArrayList<> () ;
        // The label array must list the parent's entries first, one per parent field, followed by
        // the six movie labels in the order used below.
        String[] ss = getModifiableFieldLanguageEntries ();
        for (MediumField<?> mfo : super.getModifiableFieldsContent ())
        {
            vmfo.add (mfo) ;
        }
        // The parent field count is the offset into the label array. For example, five parent
        // fields put the duration label at ss[5] and the scriptwriters label at ss[10]. A parent
        // field count that differs from the parent label count shifts every movie label or goes
        // past the end of the array.
        int l = vmfo.size ();
        // Each field carries the current value object and this instance. Person lists are passed
        // as they are, not copied.
        vmfo.add (new MediumField (ss[l], MovieFields.MOVIE_DURATION.name (),     getDuration (), this)) ;
        vmfo.add (new MediumField (ss[l+1], MovieFields.MOVIE_DISTRIBUTOR.name (),    getDistributor (), this)) ;
        vmfo.add (new MediumField (ss[l+2], MovieFields.MOVIE_DIRECTORS.name (),    getDirectors (), this)) ;
        vmfo.add (new MediumField (ss[l+3], MovieFields.MOVIE_ACTORS.name (),        getActors (), this)) ;
        vmfo.add (new MediumField (ss[l+4], MovieFields.MOVIE_COMPOSITORS.name (),    getCompositors (), this)) ;
        vmfo.add (new MediumField (ss[l+5], MovieFields.MOVIE_SCIPTWRITERS.name (),    getScriptwriters (), this)) ;
        return vmfo ;
    }
    
    /**
     * Static, so it hides Medium's method of the same name instead of overriding it. The class
     * named in the call decides which entries a caller gets.
     */
    protected static String[] getWebSearchCriteriaLanguageEntries ()
    {
        String[] ss = Medium.getWebSearchCriteriaLanguageEntries ();
        // Four movie search-criteria keys are combined with the parent's entries.
        String[] ss2 = 
        {
            "movieMediumDistributor",
            "movieMediumActors",
            "movieMediumScriptwriters",
            "mediumISRC"
        };
        return StringUtils.buildFusionedStringTables (ss, ss2) ;
    }
    
    /**
     * The order of these six keys must match the six fields appended in
     * getModifiableFieldsContent, because labels are picked by position.
     */
    protected static String[] getModifiableFieldLanguageEntries ()
    {
        String[] ss = Medium.getModifiableFieldLanguageEntries ();
        String[] ss2 = {
            "mediumDuration",
            "movieMediumDistributor",
            "movieMediumDirectors",
            "movieMediumActors",
            "movieMediumCompositors",
            "movieMediumScriptwriters"
        };
        
        return StringUtils.buildFusionedStringTables (ss, ss2);
    }
    
    @Override
    public MediaType getType()
    {
        // Marks every instance, however it was built, as a movie entry.
        return MediaType.MOVIE_MEDIUM_ENTRY;
    }
}
