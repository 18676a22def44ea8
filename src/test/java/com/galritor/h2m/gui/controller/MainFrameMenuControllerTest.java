package com.galritor.h2m.gui.controller;

import static org.junit.Assert.assertEquals;

import com.galritor.h2m.AppConstants;

import java.net.URI;

import org.junit.Test;

public class MainFrameMenuControllerTest {

    /** Help > online help, web site and product web site browse these addresses of the language file. */
    @Test
    public void helpMenuAddressesAreWebAddresses() throws Exception {
        for (String key : new String[] {"helpOnLineURL", "webSiteURL", "webSiteProductURL"}) {
            assertEquals(key, "https", new URI(AppConstants.initLanguage("GB", "en").getProperty(key)).getScheme());
        }
    }
}
