/*
 * Names each application icon by a base file name plus flags for which pixel sizes exist (16, 24,
 * 32, 48, 64) and whether an unsized default file exists. Each sized getter builds a path from
 * ICON_RESOURCES_PATH, the size as a prefix, then the base name. For example, MOVIE.get16() gives
 * a path ending in "16movie.im". A missing size logs a warning and resolves to the unsized default
 * when there is one, otherwise to the WARNING file with the same size prefix.
 */
package com.galritor.h2m.constant;

import com.galritor.debug.Log;
import com.galritor.h2m.AppConstants;

public enum IconConstant {

    H2M_LOGO("h2m.im", true, true, false, false),
    MOVIE("movie.im", true, false, false, true),
    AUDIO( "audio.im", true, false, false, true),
    BOOK( "book.im", true, true, false, false),
    BOOKS( "books.im", false, false, false, true),

    LOCAL_DB("local.png", true, true, false, false, false),
    WEB_SEARCH("internet.png", true, true, false, false, false),
    SHOW_MEDIUM("visualiser.im", true, false, false, true, false),
    MODIFY_MEDIUM("edit.png", true, true, false, false, false),
    GALRITOR_WEB_SITE("internet.png", true, true, false, false),

    LOCATIONS("locations.im", true, true, true, false),
    LOCATION("location.im", true, true, false, true, false),
    LANDMARK("landmark.im", true, true, false, true, false),
    CONTAINER("container.im", true, true, false, true, false),
    BORROWED("borrowed.png", false, false, false, true, false),
    BORROWS("borrows.im", true, true, false, false, false),
    BORROWER( "borrower.im", true, true, true, false),

    ADD_PERSON( "addPerson.im", false, true, false, false),
    DELETE_PERSON("delPerson.im", false, true, false, false),
    NATIONALITY( "nationality.im", false, true, false, false),
    EDITOR( "editor.im", false, true, false, false),
    LABEL("label.im", false, true, false, false),

    ADD("add.im", true, true, false, false),
    DELETE("del.im", false, true, false, false),
    CLEAR("clear.im", false, true, false, false),
    FIND("search.im", true, true, false, true),
    REFRESH( "refresh.im", false, true, false, false),

    FOLDER("folder.im", true, false, false, false),
    LICENSE("license.im", true, false, true, false),
    ABOUT("about.im", true, false, false, false),

    LOCK("lock.png", true, true, false, false),
    SETTINGS("settings.png", true, false, false, false),


    WARNING("warning.png", true, true, true, true, true),
    FATAL("256criticalRedBallIcon.png", false, false, false, false, false, true),
    NO_CONNECTION("256noConnectionIcon.png", false, false, false, false, false, true),
    CRITICAL("256criticalBlueBallIcon.png", false, false, false, false, false, true),

    SMILEY_BAD("SMILM_BAD.im", false, true, false, false, false, true),
    SMILEY_BOF("SMILM_BOF.im", false, true, false, false, false, true),
    SMILEY_GOOD("SMILM_GOOD.im", false, true, false, false, false, true),
    SMILEY_MIDDLE("SMILM_MIDDLE.im", false, true, false, false, false, true),
    SMILEY_VERYGOOD("SMILM_VERYGOOD.im", false, true, false, false, false, true),
    ;
    private String baseName;
    private boolean is16;
    private boolean is24;
    private boolean is32;
    private boolean is48;
    private boolean is64;
    private boolean hasDefault;

    /**
     * Five-flag form: sets no 64 size and no unsized default.
     */
    private IconConstant(String baseName, boolean is16, boolean is24, boolean is32, boolean is48){
        this(baseName, is16, is24, is32, is48, false);
    }

    /**
     * Six-flag form: sets no unsized default file.
     */
    private IconConstant(String baseName, boolean is16, boolean is24, boolean is32, boolean is48, boolean is64){
        this(baseName, is16, is24, is32, is48, is64, false);
    }

    /**
     * Flags come in the order 16, 24, 32, 48, 64, then default, so seven-argument entries such as
     * FATAL set only hasDefault among the size flags.
     */
    private IconConstant(String baseName, boolean is16, boolean is24, boolean is32, boolean is48, boolean is64,boolean hasDefault){
        this.baseName = baseName;
        this.is16 = is16;
        this.is24 = is24;
        this.is32 = is32;
        this.is48 = is48;
        this.is64 = is64;
        this.hasDefault = hasDefault;
    }


    /**
     * When hasDefault is set, returns baseName alone under the icon path. Without a default it
     * warns and yields the path plus "warning.png", because the empty size prefix is kept.
     */
    public String get(){
        return getImageName(hasDefault, "");
    }

    public String get16(){
        return getImageName(is16, "16");
    }

    public String get24(){
        return getImageName(is24, "24");
    }

    public String get32(){
        return getImageName(is32, "32");
    }

    public String get48(){
        return getImageName(is48, "48");
    }

    public String get64(){
        return getImageName(is64, "64");
    }

    /**
     * exist is the flag for the requested size, and prefix is the size text put before the file
     * name. Example: SMILEY_BAD.get16() finds is16 false and logs the warning. Since hasDefault is
     * true it returns get(), which comes back here with exist true and gives ICON_RESOURCES_PATH +
     * "SMILM_BAD.im".
     */
    private String getImageName(boolean exist, String prefix) {
        if (!exist) {
            Log.warn("Icon '" + prefix + baseName + "' does not exist ! Check in directory : " + AppConstants.ICON_RESOURCES_PATH);
            // The detour through get() ends after one step, because get() passes hasDefault as the
            // exist flag, and that flag is true on this branch.
            if (hasDefault) {
                return get();
            }
        }
        // missing sizes fall back to the warning icon of the same size
        return AppConstants.ICON_RESOURCES_PATH + (exist ? prefix + baseName : prefix + WARNING.baseName);
    }

}
