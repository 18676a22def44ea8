/*
 * Lists physical and storage media types, each with a display type name, an icon file name and an
 * optional language key. The three icon path getters put a different AppConstants directory in
 * front of the same file name. A map of lower-cased names built at class load lets get match a
 * type name regardless of case.
 */
package com.galritor.h2m.constant;

import com.galritor.h2m.AppConstants;

import java.util.HashMap;
import java.util.Map;

public enum SupportType {

    DVD("DVD-VIDEO", "DVD-VIDEO.png"),
    BLU_RAY("BLU-RAY", "BLU-RAY.png"),
    HD_DVD("HD-DVD", "HD-DVD.png"),
    HDD("HDD", "HDD.png", "HDD"),
    NETWORK("NETWORK", "NETWORK.png", "NETWORK"),
    EXTERNAL_HDD_3_5_INCHES("EXTERNAL HDD 3.5'","xHDD(2).png", "EXTERNAL_HDD_35"),
    EXTERNAL_HDD_2_25_INCHES("EXTERNAL HDD 2.25'","xHDD.png", "EXTERNAL_HDD_25"),
    VHS("VHS","VHS.png"),
    AMOVIBLE("AMOVIBLE","AMOVIBLE.png", "AMOVIBLE"),
    DVD_R("DVD-R", "DVD-R.png"),
    DVD_RW("DVD-RW", "DVD-RW.png"),
    CD_AUDIO("CD-AUDIO", "CD-AUDIO.png"),
    USB_KEY("USB-KEY", "USB-KEY.png", "USB_KEY"),
    BOOK("BOOK", "BOOK.png", "BOOK"),
    CD_R("CD-R", "CD-R.png"),
    CD_RW("CD-RW", "CD-RW.png"),
    FLOPPY_DISK("3.5 DISK", "DISQUETTE.png", "35DISK"),
    CD_ROM("CD-ROM", "CD-ROM.png"),
    LD("LD", "LD.png"),
    OTHER("OTHER", "OTHER.png", "OTHER")
    ;
    private String typeName;
    private String iconName;
    private String langKey;

    SupportType(String typeName, String iconName){
        this(typeName, iconName, null);
    }

    /**
     * A non-null langKey is stored with an "STT_" prefix; for example, FLOPPY_DISK gets
     * "STT_35DISK". The two-argument form leaves langKey null, so getLangKey returns null for DVD,
     * VHS and the other entries built that way.
     */
    SupportType(String typeName, String iconName, String langKey){
        this.typeName = typeName;
        this.iconName = iconName;
        if(langKey != null){
            this.langKey = "STT_" + langKey;
        }
    }

    public String getTypeName() {
        return typeName;
    }

    public String getIconName() {
        return iconName;
    }

    public String getBigIconPath() {
        return AppConstants.SUPPORT_BIG_ICON_RESSOURCES_PATH + iconName;
    }

    public String getIconPath() {
        return AppConstants.SUPPORT_ICON_RESSOURCES_PATH + iconName;
    }

    public String getSmallIconPath() {
        return AppConstants.SUPPORT_ICO_ICON_RESSOURCES_PATH + iconName;
    }

    public String getLangKey() {
        return langKey;
    }

    /**
     * Keys are lower-cased type names such as "dvd-video". All type names differ, so each constant
     * keeps its own entry.
     */
    private static Map<String, SupportType> nameLookupMapInit() {
        final Map<String, SupportType> nameMap = new HashMap<String, SupportType>();
        for(final SupportType t : values()){
            nameMap.put(t.getTypeName().toLowerCase(), t);
        }
        return nameMap;
    }

    private final static Map<String, SupportType> nameLookupMap = nameLookupMapInit();

    /**
     * Gets the support type matching the given type name, ignoring case.
     *
     * @param typeName the type name
     * @return the support type, or null if none matches
     */
    public static SupportType get(final String typeName) {
        // typeName must not be null, since toLowerCase is called on it. "Blu-Ray" matches BLU_RAY
        // because both sides are lower-cased.
        return nameLookupMap.get(typeName.toLowerCase());
    }
}
