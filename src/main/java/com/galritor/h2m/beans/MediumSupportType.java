package com.galritor.h2m.beans;

import com.galritor.graphics.ImageFile;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.constant.SupportType;
import com.galritor.utils.io.PropertiesReader;

import javax.swing.ImageIcon;

/**
 * A kind of support as the program shows it: its type name, translated name and icons.
 */
public class MediumSupportType {

    private final SupportType type;

    public MediumSupportType(SupportType type) {
        this.type = type;
    }

    public SupportType getType() {
        return type;
    }

    /** The type name, as written in the database. */
    public String getName() {
        return type.getTypeName();
    }

    /** The language's name for the type, or the type name where the type has no language key. */
    public String getTranslatedName() {
        return getTranslatedName(AppConstants.getLanguage());
    }

    public String getTranslatedName(PropertiesReader language) {
        return type.getLangKey() == null ? type.getTypeName() : language.getProperty(type.getLangKey());
    }

    public ImageIcon getIcon() {
        return new ImageIcon(ImageFile.read(type.getIconPath()));
    }

    public ImageIcon getMiniIcon() {
        return new ImageIcon(ImageFile.read(type.getSmallIconPath()));
    }

    public String getSupportImagePath() {
        return type.getBigIconPath();
    }

    @Override
    public String toString() {
        return getTranslatedName();
    }
}
