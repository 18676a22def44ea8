/*
 * Maps each saved application setting to the key string it is stored under, read through getKey.
 * The keys differ from the constant names; for example, FRAME_POSITION_X uses "lastFrameX" and
 * SELECTED_TAB uses "lastCommandSelectedTabIndex".
 */
package com.galritor.h2m.constant;

public enum Parameter {

    FONT_NAME("commonFontName"),
    FONT_SIZE("commonFontSize"),



    FRAME_POSITION_X("lastFrameX"),
    FRAME_POSITION_Y("lastFrameY"),
    FRAME_WIDTH("lastFrameWidth"),
    FRAME_HEIGHT("lastFrameHeight"),

    FRAME_STATE("lastFrameState"),
    FRAME_SPLIT_DIVISER_LOCATION("lastFrameSplitDiviserLocation"),
    TEXT_GLOWED("glowedText"),
    SELECTED_TAB("lastCommandSelectedTabIndex"),

    PROFIL_FILE_PATH("lastProfilFilePath"),
    CREATION_THUMBNAIL("lastCreationThumbnailCBSelection"),

    CREATION_SEARCH_TITLE_COLUMN_WIDTH("creationSearchTableTitleColumnWidth"),
    CREATION_SEARCH_SITE_COLUMN_WIDTH("creationSearchTableSiteColumnWidth");

    private String key;

    private Parameter(String paramKey){
        this.key = paramKey;
    }

    public final String getKey() {
        return key;
    }
}
