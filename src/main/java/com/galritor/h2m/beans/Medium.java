package com.galritor.h2m.beans;

import com.galritor.graphics.ImageFile;
import com.galritor.h2m.AppConstants;
import com.galritor.object.Person;
import com.galritor.utils.list.KeyValue;
import com.galritor.utils.list.KeyValueList;
import com.galritor.utils.text.TextManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What every medium has: an id, titles, a year, nationalities, genres, a note, a preference
 * level out of 20, a file path, a principal image and the support that holds it.
 */
public abstract class Medium {

    /**
     * The common field names. StringUtils.compareKeyContents matches them against the database's
     * element names (title, originalTitle...), so each name ends with its element's name.
     */
    public enum Fields {
        MEDIUM_ID, MEDIUM_TITLE, MEDIUM_ORIGINAL_TITLE, MEDIUM_YEAR, MEDIUM_NATIONALITIES,
        MEDIUM_GENRES, MEDIUM_NOTE, MEDIUM_PREFERENCE, MEDIUM_FILE_PATH
    }

    /** How person texts read: forename first, then name. */
    protected final List<Person.PersonListGenerator.IdentityElement> defaultPersonIdentityElements = Arrays.asList(
            Person.PersonListGenerator.IdentityElement.FORENAME, Person.PersonListGenerator.IdentityElement.NAME);

    private String id = "";
    private String title = "";
    private String originalTitle = "";
    private int year;
    private List<String> nationality = new ArrayList<>();
    private List<String> genres = new ArrayList<>();
    private String note = "";
    private int preferenceLevel;
    private String filePath = "";
    private ImageFile principalImage = new ImageFile(AppConstants.DEFAULT_MEDIUM_IMAGE_PATH);
    private MediumSupport support;

    protected Medium() {
    }

    protected Medium(String id, String title, String originalTitle) {
        this.id = id;
        this.title = title;
        this.originalTitle = originalTitle;
    }

    protected Medium(String id, String title, String originalTitle, int year, List<String> nationality, List<String> genres,
            String note, int preferenceLevel, MediumSupport support) {
        this(id, title, originalTitle);
        this.year = year;
        this.nationality = nationality;
        this.genres = genres;
        this.note = note;
        this.preferenceLevel = preferenceLevel;
        this.support = support;
    }

    /** Pairs names and values by position, up to the shorter list, and keeps the common fields. */
    protected Medium(List<String> values, List<String> fields, MediumSupport support) {
        this.support = support;
        KeyValueList list = new KeyValueList();
        for (int i = 0, size = Math.min(fields.size(), values.size()); i < size; i++) {
            list.add(new KeyValue(fields.get(i), values.get(i)));
        }
        fieldValuesDistribution(list);
    }

    protected Medium(KeyValueList fields, MediumSupport support) {
        this.support = support;
        fieldValuesDistribution(fields);
    }

    private void fieldValuesDistribution(KeyValueList fields) {
        for (KeyValue kv : fields) {
            String v = kv.getValue() == null ? "" : kv.getValue();
            Fields f;
            try {
                f = Fields.valueOf(kv.getKey());
            } catch (IllegalArgumentException ex) {
                continue;
            }
            switch (f) {
                case MEDIUM_ID: id = v; break;
                case MEDIUM_TITLE: title = v; break;
                case MEDIUM_ORIGINAL_TITLE: originalTitle = v; break;
                case MEDIUM_YEAR: year = toInt(v); break;
                case MEDIUM_NATIONALITIES: nationality = new TextManager(v).toList(); break;
                case MEDIUM_GENRES: genres = new TextManager(v).toList(); break;
                case MEDIUM_NOTE: note = v; break;
                case MEDIUM_PREFERENCE: preferenceLevel = toInt(v); break;
                default: filePath = v;
            }
        }
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public abstract MediaType getType();

    /** The information table of this medium, with the given labels in the order the type reads them. */
    protected abstract String buildInformationContent(List<String> labels);

    public String buildInformationContent() {
        List<String> labels = new ArrayList<>();
        for (String key : getModifiableFieldLanguageEntries()) {
            labels.add(AppConstants.getLanguage().getProperty(key));
        }
        return buildInformationContent(labels);
    }

    /** Tells whether the field holds a list of persons; no common field does. */
    public boolean isPersonVector(String fieldName) {
        return false;
    }

    /** Applies a field edited in the modification panel; false when the name is not a common field. */
    @SuppressWarnings("unchecked")
    public boolean setFieldValue(MediumField<?> field) {
        Object v = field.getFieldValue();
        String name = field.getFieldName();
        if (name.equals(Fields.MEDIUM_TITLE.name())) {
            setTitle((String) v);
        } else if (name.equals(Fields.MEDIUM_ORIGINAL_TITLE.name())) {
            setOriginalTitle((String) v);
        } else if (name.equals(Fields.MEDIUM_YEAR.name())) {
            setYear(v instanceof Integer ? (Integer) v : toInt(String.valueOf(v)));
        } else if (name.equals(Fields.MEDIUM_NATIONALITIES.name())) {
            setNationality((List<String>) v);
        } else if (name.equals(Fields.MEDIUM_GENRES.name())) {
            setGenres((List<String>) v);
        } else if (name.equals(Fields.MEDIUM_NOTE.name())) {
            setNote((String) v);
        } else {
            return false;
        }
        return true;
    }

    /** The common editable fields, labelled by getModifiableFieldLanguageEntries in the same order. */
    public List<MediumField<?>> getModifiableFieldsContent() {
        String[] e = getModifiableFieldLanguageEntries();
        List<MediumField<?>> fields = new ArrayList<>();
        fields.add(new MediumField<>(e[0], Fields.MEDIUM_TITLE.name(), title, this));
        fields.add(new MediumField<>(e[1], Fields.MEDIUM_ORIGINAL_TITLE.name(), originalTitle, this));
        fields.add(new MediumField<>(e[2], Fields.MEDIUM_YEAR.name(), year, this));
        fields.add(new MediumField<>(e[3], Fields.MEDIUM_NATIONALITIES.name(), nationality, this));
        fields.add(new MediumField<>(e[4], Fields.MEDIUM_GENRES.name(), genres, this));
        fields.add(new MediumField<>(e[5], Fields.MEDIUM_NOTE.name(), note, this));
        return fields;
    }

    protected static String[] getModifiableFieldLanguageEntries() {
        return new String[] {"mediumTitle", "mediumOriginalTitle", "mediumYear", "mediumNationalities", "mediumGenres", "mediumNote"};
    }

    protected static String[] getWebSearchCriteriaLanguageEntries() {
        return new String[] {"mediumTitle", "mediumOriginalTitle", "mediumYear"};
    }

    /** The text, or the default empty mark when the text is null or blank. */
    protected String getNotEmptyString(String s) {
        return s == null || s.trim().isEmpty() ? AppConstants.DEFAULT_EMPTY_STRING : s;
    }

    /**
     * Leaves the support and lets go of the image before the medium is dropped; the support is
     * still named, so the database can drop it once it holds no media.
     */
    public void destroyClean() {
        if (support != null) {
            support.removeMedium(this);
        }
        principalImage = null;
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getOriginalTitle() { return originalTitle; }

    public void setOriginalTitle(String originalTitle) { this.originalTitle = originalTitle; }

    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    public String getYearInString() { return year > 0 ? String.valueOf(year) : AppConstants.DEFAULT_EMPTY_STRING; }

    public List<String> getNationality() { return nationality; }

    public void setNationality(List<String> nationality) { this.nationality = nationality; }

    public List<String> getGenres() { return genres; }

    public void setGenres(List<String> genres) { this.genres = genres; }

    public String getNote() { return note; }

    public void setNote(String note) { this.note = note; }

    public int getPreferenceLevel() { return preferenceLevel; }

    public void setPreferenceLevel(int preferenceLevel) { this.preferenceLevel = preferenceLevel; }

    public String getFilePath() { return filePath; }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    public ImageFile getPrincipalImage() { return principalImage; }

    public void setPrincipalImage(ImageFile principalImage) { this.principalImage = principalImage; }

    public MediumSupport getSupport() { return support; }

    public void setSupport(MediumSupport support) { this.support = support; }

    @Override
    public String toString() {
        return title;
    }
}
