/*
 * Checks medium beans with the English language loaded: edit-form labels, the information sheet of
 * an audio medium with no artists, book web search criteria, role translations and how borrowings
 * compare in a set.
 */
package com.galritor.h2m.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.constant.RoleType;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

public class MediumBeansTest {

    @BeforeClass
    public static void loadLanguage() {
        // Runs once before all tests, so each test finds the GB English language already loaded.
        AppConstants.initLanguage("GB", "en");
    }

    /** The edit form of an audio medium lists each field under a label of its own. */
    @Test
    public void audioEditFormLabelsEveryFieldOnce() {
        AudioMedium audio = new AudioMedium(Arrays.asList("Blue Album"), Arrays.asList(Medium.Fields.MEDIUM_TITLE.name()), null);
        List<MediumField<?>> fields = audio.getModifiableFieldsContent();
        List<String> labels = fields.stream().map(MediumField::getLanguageEntry).collect(Collectors.toList());
        // A label used twice would make the set smaller than the list.
        assertEquals(labels.size(), new HashSet<>(labels).size());
        // findFirst().get() throws if no AUDIO_EDITOR field is listed, which also fails the test.
        assertEquals("mediumEditor", fields.stream().filter(f -> f.getFieldName().equals(AudioMedium.AudioFiels.AUDIO_EDITOR.name()))
                .findFirst().get().getLanguageEntry());
    }

    /** An audio medium built with no artists shows its sheet. */
    @Test
    public void audioMediumWithoutArtistsShowsItsSheet() {
        AudioMedium audio = new AudioMedium("A1", "Blue Album", 2001, null, Arrays.asList("France"), Arrays.asList("Jazz"),
                "Blue", null, null, null, "", 0, null);
        String sheet = audio.buildInformationContent("album", "artists", "year", "compositors", "duration", "editor",
                "nationalities", "genres", "titles");
        // The sheet is the assertion message, so a failure prints what was built.
        assertTrue(sheet, sheet.contains("2001"));
    }

    @Test
    public void bookWebSearchOffersEditorAndAuthors() {
        assertTrue(MediaType.getWebSearchCriteria(MediaType.BOOK_MEDIUM_ENTRY).keySet().containsAll(Arrays.asList("mediumEditor", "bookAuthors")));
    }

    @Test
    public void authorsAreNotLabelledAsActors() {
        assertNotEquals(RoleType.ACTEUR.getTranslation(), RoleType.AUTEUR.getTranslation());
    }

    @Test
    public void equalBorrowingsAreOneEntryOfASet() {
        MediumSupport support = new MediumSupport("S1", null);
        // A fixed instant gives both borrowings the very same day.
        Date day = new Date(0);
        Set<Borrowing> borrowings = new HashSet<>();
        borrowings.add(new Borrowing(new Borrower("Ann Lee"), support, day));
        borrowings.add(new Borrowing(new Borrower("ann lee"), support, day));
        // Names differing only in case, with the same support and day, must count as one, so
        // Borrowing's equality and hash cannot tell them apart.
        assertEquals(1, borrowings.size());
    }
}
