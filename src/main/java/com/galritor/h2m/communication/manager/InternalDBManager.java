package com.galritor.h2m.communication.manager;

import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.data.SupportDataBase;

import java.util.List;

/**
 * The program's side of the current profile's database, for the panels that need it.
 */
public class InternalDBManager {

    public SupportDataBase getSupportDB() {
        return AppInstance.getInstance().getProfile().getDataBase().getSupportDB();
    }

    public List<MediumSupportType> getSupportTypes() {
        return getSupportDB().getSupportTypes();
    }
}
