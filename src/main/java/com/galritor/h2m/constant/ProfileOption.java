/*
 * Lists the options stored per profile, each with its key and an optional default kept as text.
 * The two-argument constructor turns the default into a string with toString, so true becomes
 * "true". The one-argument form leaves it null, which is what hasDefaultValue reports. For
 * example, LANGUAGE has no default while USE_SOUNDS defaults to "true".
 */
package com.galritor.h2m.constant;

public enum ProfileOption {

    LANGUAGE("language"),
    NAME("name"),
    DESCRIPTION("description"),
    DB_FILE_PATH("dataBaseFilePath"),

    STAGE_ALTITUDE("stageAltitude"),
    STAGE_TOP_COLOR("stageTopColor"),
    STAGE_BOTTOM_COLOR("stageBottomColor"),
    STAGE_BACK_COLOR("stageBackColor"),
    STAGE_FRONT_COLOR("stageFrontColor"),

    LOAD_MISSING_IMAGE("loadMissingImageAuto", false ),
    SEARCH_ON_AWS("searchOnAmazonWebService", true),
    SEARCH_ON_MOVIECOVERS("searchOnMovieCovers", true),
    SEARCH_ON_ALLOCINE("searchOnAllocine", true),

    SEND_ERROR_TRACE("sendErrorTrace", true),
    USE_SOUNDS("useSounds", true),
    USE_ANAMATIONS("useAnimations", true),
    NOTIFY_UPDATE_AVAILABLE("notifyUpdateAvailable", false);

    private String key;
    private String defaultValue;

    private ProfileOption(final String key){
        this(key, null);
    }

    private ProfileOption(String key, Object defaultValue){
        this.key = key;
        this.defaultValue = defaultValue != null ? defaultValue.toString() : null;
    }

    public final boolean hasDefaultValue(){
        return defaultValue != null;
    }

    public final String getDefaultValue() {
        return defaultValue;
    }

    public final String getKey() {
        return key;
    }
}
