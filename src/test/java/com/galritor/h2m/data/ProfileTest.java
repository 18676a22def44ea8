/*
 * Checks that a profile created at a path and saved reopens with its name, that its database path
 * is the profile path with the database extension in place of the profile extension, and that this
 * database loads as valid. A profile opened where no file exists takes its name from the file name
 * without the extension.
 */
package com.galritor.h2m.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galritor.h2m.constant.ProfileOption;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedProfileIsReadBackAndAMissingOneIsNamedAfterItsFile() {
        String path = new File(folder.getRoot(), "home." + Profile.PROFILE_EXTENTION).getPath();
        Profile created = new Profile(path, true);
        created.setName("Films of the house");
        created.save();

        Profile reread = new Profile(path, false);
        assertEquals("Films of the house", reread.getName());
        assertEquals(new File(folder.getRoot(), "home." + LocalDataBase.DATABASE_EXTENTION).getPath(),
                reread.getParameter(ProfileOption.DB_FILE_PATH));
        reread.loadDataBase(null);
        assertTrue(reread.getDataBase().isValide());

        Profile missing = new Profile(new File(folder.getRoot(), "attic." + Profile.PROFILE_EXTENTION).getPath(), false);
        assertEquals("attic", missing.getName());
    }
}
