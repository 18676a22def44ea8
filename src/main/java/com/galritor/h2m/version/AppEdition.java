/*
 * Editions, each with a short label for composing names and a full label for display.
 */
package com.galritor.h2m.version;

public enum AppEdition {

    LIGHT("Light", "Light Edition"),
    STANDARD("","Standard Edition"),
    ULTIMATE("Ultimate","Ulimate Edition");

    
    private String label;
    private String fullLabel;

    private AppEdition(String label, String fullLabel){
        this.label = label;
        this.fullLabel = fullLabel;
    }

    /**
     * Returns the separator followed by the label, or an empty string when the label is empty, so
     * STANDARD adds nothing; LIGHT with " " gives " Light".
     */
    public String getLabel(String separator){
        if(label.isEmpty()) return "";
        return separator + label;
    }

    public String getLabel(){
        return label;
    }

    public String getFullLabel(){
        return fullLabel;
    }

}
