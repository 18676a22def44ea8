/*
 * Lists the roles a person can have, each with a short code and a language key. getTranslation
 * fetches the key's text from the language returned by AppConstants.getLanguage(). A map from code
 * to constant is built once at class load, so getByCode turns a code such as "REA" into
 * REALISATEUR.
 */
package com.galritor.h2m.constant;

import com.galritor.h2m.AppConstants;

import java.util.HashMap;
import java.util.Map;

public enum RoleType {

    AUTEUR("AUT", "auteur"),
    CHANTEUR("CHAN", "chanteur"),
    MUSICIEN("MUS", "musicien"),
    COMPOSITEUR("COMP", "compositeur"),
    ACTEUR("ACT", "acteur"),
    ARTISTE("ART", "artiste"),
    REALISATEUR("REA", "realisateur"),
    SCENARISTE("SCEN", "scenariste"),
    ;
    private String code;
    private String langCode;

    RoleType(final String code, final String langCode){
        this.code = code;
        this.langCode = langCode;
    }

    public String getCode() {
        return code;
    }

    public String getLangCode() {
        return langCode;
    }

    public final String getTranslation() {
        return AppConstants.getLanguage().getProperty(langCode);
    }

    /**
     * Every code is distinct, so no entry overwrites another. Lookups are exact and case-sensitive
     * because the keys are the raw code strings.
     */
    private static Map<String, RoleType> initReverseMap() {
        final Map<String, RoleType> map = new HashMap<String, RoleType>(values().length);
        for(RoleType rt : values()){
            map.put(rt.code, rt);
        }
        return map;
    }

    /**
     * The static block runs after the constants are created, so values() inside initReverseMap
     * already sees all of them.
     */
    private final static Map<String, RoleType> reverseMap;
    static {
        reverseMap = initReverseMap();
    }

    /**
     * Gets the role type matching the given code.
     *
     * @param code the code
     * @return the role type, or null if none matches
     */
    public static RoleType getByCode(String code) {
        return reverseMap.get(code);
    }
}
