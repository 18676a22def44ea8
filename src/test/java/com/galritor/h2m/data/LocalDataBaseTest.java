/*
 * Exercises the local media database through its file path. Each test builds supports that hold
 * movie media, adds them to a database created in a JUnit temporary folder, and then checks the
 * in-memory state or reopens the same path to check what was written. The shared movie helper
 * fills every field with fixed values and registers each movie with its support before the
 * database sees it. The cases cover reloading fields, merging a support that reuses a stored id,
 * dropping emptied supports, moving media, building unique ids, saving without an image and
 * matching supports by content.
 */
package com.galritor.h2m.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.constant.SupportType;
import com.galritor.h2m.data.services.LocalDataBaseServices;
import com.galritor.object.Person;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalDataBaseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Public and static so other tests build media the same way; the original title is the title
     * plus a suffix, and the second actor has an empty forename, which the save test uses to check
     * one-word names.
     */
    public static MovieMedium movie(String id, String title, MediumSupport support) {
        MovieMedium m = new MovieMedium(id, title, title + " (original)", 1999, "120 min",
                Arrays.asList("France", "Italy"), Arrays.asList("Drama"), "A note", 15,
                Arrays.asList(new Person("Smith", "John")), Arrays.asList(new Person("Doe", "Jane"), new Person("Cher", "")),
                "Distributor", Arrays.asList("key"), support);
        // Registers the movie in the support's list, so the database sees it through the support
        // when the support is added.
        support.addMedium(m);
        return m;
    }

    @Test
    public void savedMediaReadBackWithTheirFields() {
        // The temporary folder is fresh for each test and removed afterwards, so no file exists
        // yet at this path.
        String path = new File(folder.getRoot(), "db." + LocalDataBase.DATABASE_EXTENTION).getPath();
        LocalDataBase db = new LocalDataBase(path, null, null);
        // A database opened at a path with no file still reports itself valid, so creation starts
        // from empty.
        assertTrue(db.isValide());
        // The type is looked up by the DVD constant, and the reload below shows that this type is
        // named DVD-VIDEO.
        MediumSupport support = new MediumSupport("S1", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        support.setName("Shelf DVD");
        movie("M1", "The Film", support);
        db.addSupport(support, false);
        assertTrue(db.save());

        // A second instance on the same path reads the saved file, so the asserts below check what
        // reached disk rather than the objects built above.
        LocalDataBase reread = new LocalDataBase(path, null, null);
        assertTrue(reread.isValide());
        assertEquals(1, reread.getSupports().size());
        MediumSupport s = reread.getSupports().get(0);
        assertEquals("Shelf DVD", s.getName());
        assertEquals("DVD-VIDEO", s.getSupportType().getName());
        MovieMedium m = (MovieMedium) reread.getMediumFromId("M1");
        assertEquals("The Film", m.getTitle());
        assertEquals("The Film (original)", m.getOriginalTitle());
        assertEquals(1999, m.getYear());
        assertEquals(Arrays.asList("France", "Italy"), m.getNationality());
        assertEquals(15, m.getPreferenceLevel());
        assertEquals("120 min", m.getDuration());
        assertEquals("John", m.getDirectors().get(0).getForename());
        assertEquals("Smith", m.getDirectors().get(0).getName());
        // A one-word person is read back as a name.
        assertEquals("Cher", m.getActors().get(1).getName());
        // Cher was built with an empty forename, and it reads back as an empty string rather than
        // null.
        assertEquals("", m.getActors().get(1).getForename());
        // The reloaded medium's support equals the one the reloaded database lists, so the link
        // between them is rebuilt on read.
        assertEquals(s, m.getSupport());
    }

    @Test
    public void mergeSkipsAMediumTheSupportAlreadyHoldsByTitle() {
        String path = new File(folder.getRoot(), "merge." + LocalDataBase.DATABASE_EXTENTION).getPath();
        LocalDataBase db = new LocalDataBase(path, null, null);
        MediumSupport first = new MediumSupport("S1", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        movie("M1", "Same", first);
        db.addSupport(first, false);

        // A separate support object reuses id S1 and holds one title already stored, Same, plus
        // two new ones.
        MediumSupport again = new MediumSupport("S1", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        movie("M2", "Same", again);
        movie("M3", "Other", again);
        movie("M4", "Third", again);
        // With the merge option it is folded into the stored S1: Same is skipped as a duplicate
        // title and Other and Third are added, giving 1 + 2 = 3 media in one support, and M2 never
        // reaches the media list.
        db.addSupport(again, false, LocalDataBaseServices.AddOption.mergeOption);

        assertEquals(1, db.getSupports().size());
        assertEquals(3, db.getSupports().get(0).getMediaCount());
        assertFalse(db.getMedia().stream().map(Medium::getId).anyMatch("M2"::equals));
    }

    @Test
    public void deletingTheLastMediumOfASupportDropsTheSupport() {
        String path = new File(folder.getRoot(), "delete." + LocalDataBase.DATABASE_EXTENTION).getPath();
        LocalDataBase db = new LocalDataBase(path, null, null);
        MediumSupport shared = new MediumSupport("S1", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        MovieMedium kept = movie("M1", "Kept", shared);
        MovieMedium gone = movie("M2", "Gone", shared);
        db.addSupport(shared, false);
        MediumSupport single = new MediumSupport("S2", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        MovieMedium last = movie("M3", "Last", single);
        db.addSupport(single, false);

        // Deleting M2 leaves S1 with M1, while deleting M3 empties S2, which the database then
        // removes.
        db.deleteMedium(gone);
        db.deleteMedium(last);

        assertEquals(Arrays.asList(kept), db.getMedia());
        assertEquals(Arrays.asList(shared), db.getSupports());
        // The deletion also takes the medium out of the support's own list, from 2 down to 1.
        assertEquals(1, shared.getMediaCount());
    }

    @Test
    public void changingTheSupportMovesTheMedium() {
        String path = new File(folder.getRoot(), "move." + LocalDataBase.DATABASE_EXTENTION).getPath();
        LocalDataBase db = new LocalDataBase(path, null, null);
        MediumSupport from = new MediumSupport("S1", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        MovieMedium moved = movie("M1", "Moved", from);
        movie("M2", "Stays", from);
        db.addSupport(from, false);
        MediumSupport to = new MediumSupport("S2", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        movie("M3", "There", to);
        db.addSupport(to, false);

        // M1 is only added to S2 and never removed from S1, yet the reload shows S1 with 1 medium
        // and S2 with 2, so this call alone moves it.
        to.addMedium(moved);
        assertTrue(db.save());

        LocalDataBase reread = new LocalDataBase(path, null, null);
        // Supports read back in the order they were added, S1 then S2.
        assertEquals(1, reread.getSupports().get(0).getMediaCount());
        assertEquals(2, reread.getSupports().get(1).getMediaCount());
        assertEquals("S2", reread.getMediumFromId("M1").getSupport().getId());
    }

    @Test
    public void aSecondNewSupportOfTheSameNameGetsAnIdOfItsOwn() {
        LocalDataBase db = new LocalDataBase(new File(folder.getRoot(), "ids." + LocalDataBase.DATABASE_EXTENTION).getPath(), null, null);
        MediumSupportType dvd = db.getSupportDB().getSupportTypeByName(SupportType.DVD);
        MediumSupport first = new MediumSupport(db.buildUniqueID(dvd, "Green Film"), dvd);
        movie("M1", "Green Film", first);
        db.addSupport(first, false);
        // The same type and name are passed again once the first support is stored, and the two
        // supports kept below show that the id differs from the first.
        MediumSupport second = new MediumSupport(db.buildUniqueID(dvd, "Green Film"), dvd);
        movie("M2", "Green Film", second);
        db.addSupport(second, false);
        assertEquals(2, db.getSupports().size());
    }

    @Test
    public void aMediumWithoutImageIsSaved() {
        String path = new File(folder.getRoot(), "noimage." + LocalDataBase.DATABASE_EXTENTION).getPath();
        LocalDataBase db = new LocalDataBase(path, null, null);
        MediumSupport support = new MediumSupport("S1", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        // Clearing the cover must not stop the save, and the title must still read back.
        movie("M1", "No Cover", support).setPrincipalImage(null);
        db.addSupport(support, false);
        assertTrue(db.save());
        assertEquals("No Cover", new LocalDataBase(path, null, null).getMediumFromId("M1").getTitle());
    }

    @Test
    public void aSupportWithTheSameMediaHasTheSameContent() {
        LocalDataBase db = new LocalDataBase(new File(folder.getRoot(), "same." + LocalDataBase.DATABASE_EXTENTION).getPath(), null, null);
        MediumSupport stored = new MediumSupport("S1", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        movie("M1", "A", stored);
        movie("M2", "B", stored);
        db.addSupport(stored, false);
        // The twin has its own id, S2, but the same type and the same titles, A and B, in the same
        // order.
        MediumSupport twin = new MediumSupport("S2", stored.getSupportType());
        movie("M3", "A", twin);
        movie("M4", "B", twin);
        // The twin itself was never added, so the match is made on its content, not its id.
        assertTrue(db.checkSupportWithContentExistance(twin));
        // Index 1 is the second medium, B, and with only A left the twin no longer matches S1's
        // two media.
        twin.removeMedium(twin.getMedium(1));
        assertFalse(db.checkSupportWithContentExistance(twin));
    }
}
