package com.galritor.h2m.beans;

/**
 * One editable field of a medium: the language entry of its label, its field name, its value
 * and the medium it belongs to.
 */
public class MediumField<T> {

    private final String languageEntry;
    private final String fieldName;
    private Object fieldValue;
    private final Medium medium;

    public MediumField(String languageEntry, String fieldName, T fieldValue, Medium medium) {
        this.languageEntry = languageEntry;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.medium = medium;
    }

    public String getLanguageEntry() {
        return languageEntry;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Object getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(Object fieldValue) {
        this.fieldValue = fieldValue;
    }

    public Medium getMedium() {
        return medium;
    }

    /** Writes this field's value into the given medium. */
    public boolean setValueInMedium(Medium m) {
        return m.setFieldValue(this);
    }
}
