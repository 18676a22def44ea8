package com.galritor.h2m.version;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Runs against the local services of stubs/services.py, which .ci/run starts on port 8089 and
 * which answer the current version.
 */
public class AppVersionTest {

    @Test
    public void theVendorsCurrentVersionIsCheckedWithoutAnnouncingAnUpdate() {
        assertTrue(AppVersion.checkVersion());
    }
}
