/*
 * Checks ExternalDBManager against the local web services: which sites a movie search asks,
 * depending on profile options; the movie, support and cover built from a found result; and null
 * for an item a site does not know. Each test opens its own profile in a temporary folder through
 * SearchMediaServiceTest.openProfile.
 */
package com.galritor.h2m.communication.manager.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.galritor.h2m.beans.MediaType;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.beans.service.SearchMediaServiceTest;
import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.h2m.constant.ProfileOption;
import com.galritor.h2m.constant.SupportType;
import com.galritor.h2m.data.Profile;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs against the local services of stubs/services.py, which .ci/run starts on port 8089.
 */
public class ExternalDBManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<String> sites(List<WebSiteMediumToken> tokens) {
        // Keeps the result order, since the tests compare ordered lists.
        return tokens.stream().map(WebSiteMediumToken::getWebSiteId).collect(Collectors.toList());
    }

    @Test
    public void searchAsksOnlyTheSitesTheProfileTurnsOn() throws Exception {
        Profile profile = SearchMediaServiceTest.openProfile(folder.getRoot());
        // The expected site list holds for this language.
        profile.setLanguage("en_GB");
        profile.setParameter(ProfileOption.SEARCH_ON_MOVIECOVERS, "false");
        ExternalDBManager manager = new ExternalDBManager();
        assertEquals(Arrays.asList("IMDB", "Screenrush", "AMAZON GB"),
                sites(manager.search("train", MediaType.MOVIE_MEDIUM_ENTRY, null)));
        // The same manager is reused, so the search must read the profile's options each time it
        // runs.
        profile.setParameter(ProfileOption.SEARCH_ON_AWS, "false");
        profile.setParameter(ProfileOption.SEARCH_ON_ALLOCINE, "false");
        // The test expects these two options to remove the last two site ids, leaving only the
        // first.
        assertEquals(Arrays.asList("IMDB"), sites(manager.search("train", MediaType.MOVIE_MEDIUM_ENTRY, null)));
    }

    @Test
    public void aFoundMovieIsShownOnANewSupportNamedAfterIt() throws Exception {
        Profile profile = SearchMediaServiceTest.openProfile(folder.getRoot());
        ExternalDBManager manager = new ExternalDBManager();
        // The first result of the train search is the movie whose details the assertions below
        // expect.
        WebSiteMediumToken token = manager.search("train", MediaType.MOVIE_MEDIUM_ENTRY, null).get(0);
        MovieMedium movie = manager.getMovieMediumFromWebSite(token,
                profile.getDataBase().getSupportDB().getSupportTypeByName(SupportType.DVD));
        assertEquals("Night Train to the Coast", movie.getTitle());
        assertEquals(2004, movie.getYear());
        // The new support takes the movie's title as its name and gets the DVD type, whose name is
        // DVD-VIDEO.
        assertEquals("Night Train to the Coast", movie.getSupport().getName());
        assertEquals("DVD-VIDEO", movie.getSupport().getSupportType().getName());
        // Another found movie comes with a cover of its own.
        MovieMedium other = manager.getMovieMediumFromWebSite(manager.search("lighthouse", MediaType.MOVIE_MEDIUM_ENTRY, null).get(0),
                profile.getDataBase().getSupportDB().getSupportTypeByName(SupportType.DVD));
        // Different bytes show that each found movie's principal image is saved to a file with its
        // own content, not shared or overwritten by the next download.
        assertFalse(Arrays.equals(Files.readAllBytes(Paths.get(movie.getPrincipalImage().getImageFilePath())),
                Files.readAllBytes(Paths.get(other.getPrincipalImage().getImageFilePath()))));
    }

    @Test
    public void anItemTheShopDoesNotKnowGivesNoMovie() throws Exception {
        Profile profile = SearchMediaServiceTest.openProfile(folder.getRoot());
        ExternalDBManager manager = new ExternalDBManager();
        // An id the shop does not know gives null, not an exception.
        assertNull(manager.getMovieMediumFromWebSite(new WebSiteMediumToken("Gone", "B404", "AMAZON GB", ResultType.VIDEO),
                profile.getDataBase().getSupportDB().getSupportTypeByName(SupportType.DVD)));
    }
}
