/*
 * Optional features that an edition's ModulesManager list can switch on, checked by membership.
 */
package com.galritor.h2m.version;

/**
 * Modules names.
 */
public enum ActivableModuleName {
    
    LOCATIONS_MANAGEMENT,
    BORROWINGS_MANAGEMENT,
    HTML_GENERATION,
    ALLOCINE_DB_MANGEMENT,
    IMDB_DB_MANGEMENT,
    AMAZON_DB_MANAGEMENT;
    
}
