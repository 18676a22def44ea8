/*
 * Runs SearchMediaService over two films kept in a fresh profile, checking case-insensitive
 * matching, AND between criteria, name order, the smart search and dropped duplicate criteria.
 * openProfile is shared with other tests that need an open profile without a main window.
 */
package com.galritor.h2m.beans.service;

import static com.galritor.h2m.data.LocalDataBaseTest.movie;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.service.SearchMediaService.SearchCriterionObject;
import com.galritor.h2m.beans.service.SearchMediaService.SearchCriterionObject.SearchCriteria;
import com.galritor.h2m.constant.SupportType;
import com.galritor.h2m.data.LocalDataBase;
import com.galritor.h2m.data.Profile;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SearchMediaServiceTest {

    /**
     * TemporaryFolder gives each test a new folder and deletes it afterwards, so every test starts
     * with an empty profile.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Medium film;
    private Medium other;

    /** Makes a new profile in the folder the program's profile, as it is after opening. */
    public static Profile openProfile(File folder) throws Exception {
        Profile profile = new Profile(new File(folder, "p." + Profile.PROFILE_EXTENTION).getPath(), true);
        profile.loadDataBase(null);
        // setProfil also refreshes the main window, which a test has not built.
        Field f = AppInstance.class.getDeclaredField("profile");
        f.setAccessible(true);
        f.set(AppInstance.getInstance(), profile);
        return profile;
    }

    @Before
    public void holdTwoFilms() throws Exception {
        LocalDataBase db = openProfile(folder.getRoot()).getDataBase();
        // Both films share one DVD support, added to the database after they are built with it.
        MediumSupport support = new MediumSupport("S1", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        film = movie("M1", "The Film", support);
        other = movie("M2", "Another Story", support);
        db.addSupport(support, false);
    }

    private List<Medium> search(SearchCriterionObject... criteria) {
        SearchMediaService service = new SearchMediaService();
        // A new service per call keeps the criteria of one search out of the next.
        Arrays.stream(criteria).forEach(service::addCriterion);
        return service.launchResearch();
    }

    @Test
    public void titleSearchIgnoresCase() {
        // Equality with a one-item list also checks that Another Story is not matched.
        assertEquals(Arrays.asList(film), search(new SearchCriterionObject("FILM", SearchCriteria.title)));
    }

    @Test
    public void criteriaCombineWithAndAndNoCriterionFindsNothing() {
        // Both films are expected to carry the year 1999 and to come back in the order they were
        // built.
        assertEquals(Arrays.asList(film, other), search(new SearchCriterionObject("1999", SearchCriteria.year)));
        assertEquals(Arrays.asList(other),
                search(new SearchCriterionObject("1999", SearchCriteria.year), new SearchCriterionObject("story", SearchCriteria.title)));
        // Two different years cannot both hold, so AND gives nothing; with no criteria at all the
        // result is empty, not every medium.
        assertTrue(search(new SearchCriterionObject("1999", SearchCriteria.year), new SearchCriterionObject("1998", SearchCriteria.year)).isEmpty());
        assertTrue(search().isEmpty());
    }

    @Test
    public void personMatchesForenameThenSurnameAndSmartSearchReadsEveryField() {
        assertEquals(2, search(new SearchCriterionObject("john sm", SearchCriteria.person)).size());
        assertTrue(search(new SearchCriterionObject("smith john", SearchCriteria.person)).isEmpty());
        assertEquals(Arrays.asList(other), search(new SearchCriterionObject("ANOTHER", SearchCriteria.smart)));
        // distrib is in neither title, yet both films match, so smart search reads fields beyond
        // the title.
        assertEquals(2, search(new SearchCriterionObject("distrib", SearchCriteria.smart)).size());
    }

    @Test
    public void aCriterionRepeatedInAnotherCaseIsAddedOnce() {
        SearchMediaService service = new SearchMediaService();
        service.addCriterion(new SearchCriterionObject("star", SearchCriteria.title));
        service.addCriterion(new SearchCriterionObject("Star", SearchCriteria.title));
        service.addCriterion(new SearchCriterionObject("Star", SearchCriteria.genre));
        service.addCriterion(new SearchCriterionObject("", SearchCriteria.genre));
        // star and Star under title count once, Star under genre is a separate criterion and the
        // empty value is not added: two in all.
        assertEquals(2, service.getCriteria().size());
    }
}
