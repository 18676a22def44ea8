/*
 * Lists the kinds of search result, each carrying one or more text codes, and builds one shared
 * lookup manager from all constants. contains tests whether a type is present in a filter array.
 */
package com.galritor.h2m.communication.token;

import com.galritor.utils.common.HasMultipleCodes;
import com.galritor.utils.list.LookupMultipleCodedManager;

public enum ResultType implements HasMultipleCodes<String>{

    VIDEO("movie", "dvd", "blu-ray", "vhs", "video"),
    TV_SERIES("tvseries"),
    PERSON("person"),
    ALL("all"),
    BOOK("book"),
    VIDEO_GAME("game"),
    SOFTWARE("software"),
    AUDIO("music"),
    ;

    private String [] codes;

    ResultType(String... codes){
        this.codes = codes;
    }

    public String[] getCodes() {
        return codes;
    }

    /**
     * Compares by identity, which is exact for enum constants, and stops at the first match. An
     * empty filter gives false.
     */
    public static boolean contains(final ResultType[] filter, final ResultType type){
        for(final ResultType r : filter){
            if(r == type)return true;
        }
        return false;
    }

    /**
     * Enum constants are created before this static field, so values() already returns every
     * constant here.
     */
    public static final LookupMultipleCodedManager<String,ResultType> MANAGER = new LookupMultipleCodedManager<String, ResultType>(values());
}
