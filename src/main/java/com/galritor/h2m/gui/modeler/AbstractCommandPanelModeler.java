/*
 * Base for command panel modelers, where subclasses apply a language and `getString` reads the
 * current language on every call.
 */
package com.galritor.h2m.gui.modeler;

import com.galritor.h2m.AppConstants;
import com.galritor.utils.io.PropertiesReader;

public abstract class AbstractCommandPanelModeler {

    public abstract void loadLanguage(PropertiesReader language);

    protected String getString(String key) {
        return AppConstants.getLanguage().getProperty(key);
    }
    
}
