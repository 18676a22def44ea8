/*
 * Gives the fixed order of the fields in a MovieCovers text answer as enum constant names, so the
 * reader of that answer can pair its nth line with the nth name.
 */
package com.galritor.h2m.communication.manager;

import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MovieMedium;

import java.util.Arrays;
import java.util.List;

/**
 * The field order of the MovieCovers text answer: one line a field.
 */
public final class MovieContentImporter {

    private MovieContentImporter() {
    }

    /**
     * Builds a new fixed-size list on each call, eight names in all, with the title first and the
     * note last.
     */
    public static List<String> getMovieCoversContentOrder() {
        return Arrays.asList(
                Medium.Fields.MEDIUM_TITLE.name(),
                MovieMedium.MovieFields.MOVIE_DIRECTORS.name(),
                Medium.Fields.MEDIUM_YEAR.name(),
                Medium.Fields.MEDIUM_NATIONALITIES.name(),
                Medium.Fields.MEDIUM_GENRES.name(),
                MovieMedium.MovieFields.MOVIE_DURATION.name(),
                MovieMedium.MovieFields.MOVIE_ACTORS.name(),
                Medium.Fields.MEDIUM_NOTE.name());
    }
}
