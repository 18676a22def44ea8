package com.galritor.h2m.gui.controller;

import static org.junit.Assert.assertEquals;

import com.galritor.h2m.AppConstants;
import com.galritor.utils.io.PropertiesReader;

import java.net.URI;

import org.junit.Test;

public class MainFrameMenuControllerTest {

    /** Help > online help, web site and product web site browse these addresses of the language file. */
    @Test
    public void helpMenuAddressesAreWebAddresses() throws Exception {
        PropertiesReader language = AppConstants.initLanguage("GB", "en");
        for (String key : new String[] {"helpOnLineURL", "webSiteURL", "webSiteProductURL"}) {
            assertEquals(key, "https", new URI(language.getProperty(key)).getScheme());
        }
    }
}
