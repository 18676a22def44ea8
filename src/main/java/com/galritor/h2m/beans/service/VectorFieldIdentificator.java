/*
 * Immutable pairing of a field name with a tag that says whether the field holds persons or plain
 * strings.
 */
package com.galritor.h2m.beans.service;

public class VectorFieldIdentificator {

    public static enum TYPE {
        person, string
    }

    private TYPE type;
    private String fieldName;

    public VectorFieldIdentificator(String fieldName, TYPE type) {
        this.type = type;
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public TYPE getType() {
        return type;
    }

}
