package com.galritor.h2m.data;

import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.constant.SupportType;

import java.util.ArrayList;
import java.util.List;

/**
 * The support types a database offers: one for each SupportType.
 */
public class SupportDataBase {

    private final List<MediumSupportType> supportTypes = new ArrayList<>();

    public SupportDataBase() {
        for (SupportType t : SupportType.values()) {
            supportTypes.add(new MediumSupportType(t));
        }
    }

    public List<MediumSupportType> getSupportTypes() {
        return supportTypes;
    }

    /** The support type of the given kind, or null for a null kind. */
    public MediumSupportType getSupportTypeByName(SupportType type) {
        for (MediumSupportType st : supportTypes) {
            if (st.getType() == type) {
                return st;
            }
        }
        return null;
    }
}
