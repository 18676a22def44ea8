/*
 * Checks that the license check fails for an activation file that does not exist, and that the
 * modules manager then reports the light edition.
 */
package com.galritor.h2m.version;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LicenseManagerTest {

    @Test
    public void withoutAnActivationFileTheProgramRunsAsLightEdition() {
        assertFalse(LicenseManager.checkLicenseFileOnly("does-not-exist.activation", 0));
        assertSame(AppEdition.LIGHT, AppVersion.MODULES_MANAGER.getEdition());
    }
}
