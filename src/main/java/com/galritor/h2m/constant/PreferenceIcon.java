/*
 * Maps a numeric rating to one of five smiley icons and gives that icon's default and 24-pixel
 * paths. Two lookup maps are built once at class load, one for a 0 to 10 scale and one for a 0 to
 * 20 scale. Both are filled by walking values() in declaration order, so moving constants changes
 * which levels map where.
 */
package com.galritor.h2m.constant;

import java.util.HashMap;
import java.util.Map;

public enum PreferenceIcon {

    BAD(IconConstant.SMILEY_BAD),
    BOF(IconConstant.SMILEY_BOF),
    MEDIUM(IconConstant.SMILEY_MIDDLE),
    GOOD(IconConstant.SMILEY_GOOD),
    VERYGOOD(IconConstant.SMILEY_VERYGOOD);

    private IconConstant icon;

    private PreferenceIcon(IconConstant icon){
        this.icon = icon;
    }


    public String getDefaultPath(){
        return icon.get();
    }

    public String get24Path(){
        return icon.get24();
    }

    private final static Map<Integer, PreferenceIcon> lookup10Map;
    private final static Map<Integer, PreferenceIcon> lookup20Map;

    static {
        lookup10Map = initLookup10Map();
        lookup20Map = initLookup20Map();
    }

    /**
     * Gives each constant two consecutive keys and the middle constant (ordinal 2, MEDIUM) a
     * third. The result is BAD 0-1, BOF 2-3, MEDIUM 4-6, GOOD 7-8, VERYGOOD 9-10, so exactly keys
     * 0 to 10 are filled.
     */
    private static Map<Integer, PreferenceIcon> initLookup10Map() {
        final Map<Integer, PreferenceIcon> map = new HashMap<Integer, PreferenceIcon>();
        int i = 0;
        for(PreferenceIcon pi : values()){
            map.put(i++, pi);
            map.put(i++, pi);
            if(pi == MEDIUM){
                map.put(i++, pi);
            }
        }
        return map;
    }

    /**
     * Same scheme with four keys for each constant and five for MEDIUM: BAD 0-3, BOF 4-7, MEDIUM
     * 8-12, GOOD 13-16, VERYGOOD 17-20. This fills exactly keys 0 to 20.
     */
    private static Map<Integer, PreferenceIcon> initLookup20Map() {
        final Map<Integer, PreferenceIcon> map = new HashMap<Integer, PreferenceIcon>();
        int i = 0;
        for(PreferenceIcon pi : values()){
            for(int j = 0 ; j < 4 ; j++) {
                map.put(i++, pi);
            }
            if(pi == MEDIUM){
                map.put(i++, pi);
            }
        }
        return map;
    }

    /**
     * Gets the preference icon for a level on a 0 to 10 scale.
     *
     * @param level the level
     * @return the matching icon, MEDIUM when the level is out of range
     */
    public static PreferenceIcon getOn10(final int level) {
        final PreferenceIcon pi = lookup10Map.get(level);
        return pi == null ? MEDIUM : pi;
    }

    /**
     * Gets the preference icon for a level on a 0 to 20 scale.
     *
     * @param level the level
     * @return the matching icon, MEDIUM when the level is out of range
     */
    public static PreferenceIcon get(final int level) {
        final PreferenceIcon pi = lookup20Map.get(level);
        return pi == null ? MEDIUM : pi;
    }
}
