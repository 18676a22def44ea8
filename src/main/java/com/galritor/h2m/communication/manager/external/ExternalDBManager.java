package com.galritor.h2m.communication.manager.external;

import com.galritor.debug.Log;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediaType;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.communication.manager.external.aws.AmazonAWSManager;
import com.galritor.h2m.communication.manager.external.video.AlloCineManager;
import com.galritor.h2m.communication.manager.external.video.IMDBManager;
import com.galritor.h2m.communication.manager.external.video.MovieCoversManager;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.h2m.constant.ProfileOption;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.simple.parser.ParseException;

/**
 * Hands searches and medium requests to the web site managers: IMDB always, AlloCine, Amazon and
 * MovieCovers where the profile's options allow them.
 */
public class ExternalDBManager {

    public static final String DEFAULT_EXTERNAL_IDDATABASE_DIRECTORY = AppConstants.getUserResourceDirectoryPath() + "EXTERNAL" + File.separator;

    private AmazonAWSManager amazon;
    private AlloCineManager alloCine;
    private IMDBManager imdb;
    private MovieCoversManager movieCovers;

    private boolean enabled(ProfileOption option) {
        String v = AppInstance.getInstance().getProfile().getParameter(option);
        return Boolean.parseBoolean(v == null ? option.getDefaultValue() : v);
    }

    private List<AbstractExternalDBManager> activeManagers() {
        List<AbstractExternalDBManager> managers = new ArrayList<>();
        if (imdb == null) {
            imdb = new IMDBManager(Locale.getDefault());
        }
        managers.add(imdb);
        if (enabled(ProfileOption.SEARCH_ON_ALLOCINE)) {
            if (alloCine == null) {
                alloCine = new AlloCineManager();
            }
            managers.add(alloCine);
        }
        if (enabled(ProfileOption.SEARCH_ON_AWS)) {
            if (amazon == null) {
                amazon = new AmazonAWSManager();
            }
            managers.add(amazon);
        }
        if (enabled(ProfileOption.SEARCH_ON_MOVIECOVERS)) {
            if (movieCovers == null) {
                movieCovers = new MovieCoversManager();
            }
            managers.add(movieCovers);
        }
        return managers;
    }

    /** The manager of the site that gave a result. */
    private AbstractExternalDBManager getManager(String siteName) {
        activeManagers();
        if (IMDBManager.SiteNames.contains(siteName)) {
            return imdb;
        }
        if (AlloCineManager.SiteNames.contains(siteName)) {
            return alloCine == null ? alloCine = new AlloCineManager() : alloCine;
        }
        if (siteName != null && siteName.startsWith(AmazonAWSManager.AMAZON_SITE_NAME)) {
            return amazon == null ? amazon = new AmazonAWSManager() : amazon;
        }
        return movieCovers == null ? movieCovers = new MovieCoversManager() : movieCovers;
    }

    public String getDefaultSiteName() {
        return IMDBManager.SiteNames.IMDB.name();
    }

    /** Searches the text on every active site; a site that fails adds nothing. */
    public List<WebSiteMediumToken> search(String text, MediaType type, String criterion) {
        List<WebSiteMediumToken> tokens = new ArrayList<>();
        for (AbstractExternalDBManager m : activeManagers()) {
            try {
                for (ExternalDBResult r : m.search(text)) {
                    tokens.add(r.toToken());
                }
            } catch (RuntimeException ex) {
                Log.warn(m.getClass().getSimpleName() + " search failed : " + ex.getMessage());
            }
        }
        return tokens;
    }

    /**
     * A preview of the medium on a new support of the given type, named after the medium's title as
     * the creation dialog names its new supports; its image is not kept.
     */
    public MovieMedium getMovieMediumFromWebSite(WebSiteMediumToken token, MediumSupportType type) throws IOException, ParseException {
        MediumSupport support = new MediumSupport(token.getMediumId(), type);
        MovieMedium movie = getManager(token.getWebSiteId()).buildMovieFromWebWithSupport(token, support, true);
        // null when the site finds no such medium
        if (movie != null) {
            support.setName(movie.getTitle());
        }
        return movie;
    }

    /** The medium, put on the given support, with its image kept. */
    public MovieMedium buildMovieFromWebWithSupport(WebSiteMediumToken token, MediumSupport support) throws IOException, ParseException {
        return getManager(token.getWebSiteId()).buildMovieFromWebWithSupport(token, support, false);
    }
}
