/*
 * Queries a film database REST API that answers in JSON, and turns its replies into search results
 * and MovieMedium objects. getBaseUrlAndSiteName picks the regional host and site label from the
 * profile language on every call. search adds an optional type filter to the query and pages
 * through results by recursion. buildMovieFromWebWithSupport fetches one film or series by code
 * and maps its fields, cast, synopsis and poster onto a new MovieMedium. getResultTypeCode links
 * ResultType values to the API's type names, which appear in request paths, in the filter list and
 * as JSON keys of search results.
 */
package com.galritor.h2m.communication.manager.external.video;

import com.galritor.debug.Log;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.communication.manager.external.AbstractExternalDBManager;
import com.galritor.h2m.communication.manager.external.ExternalDBResult;
import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.object.Person;
import com.galritor.utils.net.NetFileImport;
import com.galritor.utils.text.TextManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

@SuppressWarnings({"unchecked", "rawtypes"})
public class AlloCineManager extends AbstractExternalDBManager {

    // Site labels returned in slot 1 of getBaseUrlAndSiteName; contains compares names ignoring
    // case and returns false for null.
    public static enum SiteNames {
        Allocine, Screenrush, Filmstarts, Sensacine;

        public static boolean contains(String name) {
            if (name == null)
                return false;
            for (SiteNames n : values()) {
                if (n.name().toLowerCase().equals(name.toLowerCase()))
                    return true;
            }
            return false;
        }
    }

    private static final String SEARCH_URL_START_FR = "https://api.allocine.fr";
    private static final String SEARCH_URL_START_EN = "https://api.screenrush.co.uk";
    private static final String SEARCH_URL_START_DE = "https://api.filmstarts.de";
    private static final String SEARCH_URL_START_ES = "https://api.sensacine.com";
    // Request paths are built from these parts: search uses REQUEST plus the query text, GET_BY_ID
    // has its TYPE placeholder replaced by a type code, and DEFAULT_PARAMETERS, which asks for
    // JSON output, is appended to every request.
    private static final String URL_2ND_PART = "/rest/v3/";
    private static final String REQUEST = URL_2ND_PART + "search?q=";
    private static final String TYPE_TO_REPLACE = "TYPE";
    private static final String GET_BY_ID = URL_2ND_PART + TYPE_TO_REPLACE + "?code=";
    private static final String GET_FILMOGRAPHY = URL_2ND_PART + "filmography?";
    private static final String DEFAULT_PARAMETERS = "&partner=YW5kcm9pZC12M3M&profile=medium&format=json";
    private static final String FILTER = "&filter=";

    // Caps the recursion of the private search at five pages.
    private static final int MAX_RESULT_PAGE_COUNT = 5;
    private static final String PAGE_PARAMETER = "&page=";
    private static final String COUNT_PARAMETER = "&count=";


    // Maps VIDEO, TV_SERIES and PERSON to movie, tvseries and person, and every other type to all.
    // The same names are the keys under which the search feed lists its results.
    private String getResultTypeCode(ResultType type) {
        switch (type) {
            case VIDEO:
                return "movie";
            case TV_SERIES:
                return "tvseries";
            case PERSON:
                return "person";
            default:
                return "all";
        }
    }

    // For example, a TV_SERIES token with id 123 gives the host, then /rest/v3/tvseries?code=123,
    // then the default parameters.
    private String buildGetByIdRequest(WebSiteMediumToken token) {
        return getBaseUrlAndSiteName()[0] +
                GET_BY_ID.replaceFirst(TYPE_TO_REPLACE, getResultTypeCode(token.getType())) +
                token.getMediumId() + DEFAULT_PARAMETERS;
    }

    @Override
    public MovieMedium buildMovieFromWebWithSupport(WebSiteMediumToken token, MediumSupport support, boolean isLive) throws MalformedURLException, IOException {

        String fullRequest = buildGetByIdRequest(token);
        Log.info("Allocin\u00e9 request : " + fullRequest);
        String response = null;
        // Everything from the fetch to the return is in one try. A missing field or an unexpected
        // JSON type is logged together with the request and response, any other error is logged on
        // its own, and both paths return null.
        try {
            response = NetFileImport.getTextFileContentFromURL(fullRequest, "UTF-8");

            JSONParser parser = new JSONParser();
            JSONObject obj = (JSONObject) parser.parse(response);

            JSONObject jsForm = null;
            MovieMedium movie = new MovieMedium();
            movie.setSupport(support);
            List<String> nationalities = new ArrayList<>();
            List<String> genres = new ArrayList<>();
            List<Person> directors = new ArrayList<>();
            List<Person> actors = new ArrayList<>();
            StringBuilder summary = new StringBuilder();
            StringBuilder postSummary = new StringBuilder();


            // jsForm is set only for TV_SERIES and VIDEO. For other types it stays null, so the
            // reads after the switch end in the NullPointerException branch and the method returns
            // null.
            switch (token.getType()) {
                case TV_SERIES:
                    jsForm = (JSONObject) obj.get("tvseries");
                    Long yearStart = (Long) jsForm.get("yearStart");
                    Long yearEnd = (Long) jsForm.get("yearEnd");
                    Long seasonCount = (Long) jsForm.get("seasonCount");
                    Long episodeCount = (Long) jsForm.get("episodeCount");
                    JSONObject jsSeriesType = (JSONObject) jsForm.get("seriesType");

                    // The series tail is built as series type, then years, then the bold season
                    // count with the episode count. For example, Mini, 2010, 2012, 3 seasons and
                    // 24 episodes give Mini&nbsp;2010-2012&nbsp;&nbsp;: <b>3</b> (24).
                    if (yearStart != null)
                        movie.setYear(yearStart.intValue());
                    if (jsSeriesType != null)
                        postSummary.append(jsSeriesType.get("$"));
                    if (yearStart != null && yearEnd != null) {
                        if (postSummary.length() > 0)
                            postSummary.append("&nbsp;");
                        postSummary.append(yearStart);
                        postSummary.append("-");
                        postSummary.append(yearEnd);
                    }
                    if (seasonCount != null) {
                        if (postSummary.length() > 0)
                            postSummary.append("&nbsp;&nbsp;: ");
                        postSummary.append("<b>").append(seasonCount).append("</b>");
                        if (episodeCount != null) {
                            postSummary.append("");
                            postSummary.append(" (").append(episodeCount).append(")");
                        }
                    }
                    Long jsFormatTime = (Long) jsForm.get("formatTime");
                    if (jsFormatTime != null)
                        movie.setDuration(jsFormatTime + " min");
                    break;
                case VIDEO:
                    jsForm = (JSONObject) obj.get("movie");
                    JSONObject jsRelease = (JSONObject) jsForm.get("release");
                    // Without a release block, the year, distributor and duration all stay unset,
                    // since runtime is read only after this check.
                    if (jsRelease == null)
                        break;
                    String jsReleaseDate = (String) jsRelease.get("releaseDate");
                    if (jsReleaseDate != null)
                        movie.setYear(Integer.parseInt(jsReleaseDate.split("-")[0]));
                    JSONObject jsDistributor = (JSONObject) jsRelease.get("distributor");
                    if (jsDistributor != null)
                        movie.setDistributor((String) jsDistributor.get("name"));
                    // The runtime is divided by 60 before being labelled in minutes, e.g. 5400
                    // gives 90 min.
                    Long jsRuntime = (Long) jsForm.get("runtime");
                    if (jsRuntime != null)
                        movie.setDuration((jsRuntime.intValue() / 60) + " min");
                    break;
                default:
                    break;
            }

            // The fields below exist in both forms and are read from whichever object the switch
            // selected.
            movie.setTitle((String) jsForm.get("title"));
            movie.setOriginalTitle((String) jsForm.get("originalTitle"));
            List<JSONObject> jsNationalities = (JSONArray) jsForm.get("nationality");
            if (jsNationalities != null) {
                for (JSONObject jsn : jsNationalities)
                    nationalities.add((String) jsn.get("$"));
            }
            List<JSONObject> jsGenre = (JSONArray) jsForm.get("genre");
            if (jsGenre != null) {
                for (JSONObject jsg : jsGenre)
                    genres.add((String) jsg.get("$"));
            }

            // Cast entries without an activity are skipped. Activity code 8001 adds the person to
            // the actors list, 8002 to the directors list, and every other code is ignored.
            List<JSONObject> jsPeople = (JSONArray) jsForm.get("castMember");
            if (jsPeople != null) {
                for (JSONObject jsg : jsPeople) {
                    JSONObject pActivity = (JSONObject) jsg.get("activity");
                    if (pActivity == null)
                        continue;
                    JSONObject pPerson = (JSONObject) jsg.get("person");
                    int paCode = ((Long) pActivity.get("code")).intValue();
                    String pName = (String) pPerson.get("name");

                    switch (paCode) {
                        case 8001:
                            actors.add(new Person(pName, ""));
                            break;
                        case 8002:
                            directors.add(new Person(pName, ""));
                            break;
                    }
                }
            }
            // The keywords string is handed to TextManager and split with its SPACE separator.
            movie.setKeyWords(new TextManager((String) jsForm.get("keywords")).toList(TextManager.Separator.SPACE));

            String jsSynopsis = (String) jsForm.get("synopsis");
            String jsSynopsisShort = (String) jsForm.get("synopsisShort");
            JSONObject jsMovieCertificate = (JSONObject) jsForm.get("movieCertificate");

            // The note is the full synopsis when it is non-empty, otherwise the short one. The
            // certificate in italics follows, then the series tail, and two line breaks are
            // inserted before a block only when text already precedes it.
            if (jsSynopsis != null && !jsSynopsis.isEmpty())
                summary.append(jsSynopsis);
            else if (jsSynopsisShort != null)
                summary.append(jsSynopsisShort);
            if (jsMovieCertificate != null) {
                if (summary.length() > 0)
                    summary.append("<br/><br/>");
                summary.append("<i>");
                summary.append((String) jsMovieCertificate.get("$"));
                summary.append("</i>");
            }
            if (postSummary.length() > 0) {
                if (summary.length() > 0)
                    summary.append("<br/><br/>");
                summary.append(postSummary);
            }
            movie.setNote(summary.toString());

            movie.setGenres(genres);
            movie.setNationality(nationalities);
            movie.setDirectors(directors);
            movie.setActors(actors);

            // An empty or missing title falls back to the original title.
            if ((movie.getTitle() == null || movie.getTitle().isEmpty()) && movie.getOriginalTitle() != null && !movie.getOriginalTitle().isEmpty()) {
                movie.setTitle(movie.getOriginalTitle());
            }

            // The id is built before the poster is fetched so the image file can be named after
            // it; without a profile, the token's medium id is used.
            if (AppInstance.getInstance().getProfile() != null) {
                movie.setId(AppInstance.getInstance().getProfile().getDataBase().buildUniqueID(movie));
            }

            JSONObject jsPoster = (JSONObject) jsForm.get("poster");
            if (jsPoster != null) {
                movie.setPrincipalImage(getImageFile((String) jsPoster.get("href"), (movie.getId() != null) ? movie.getId() : token.getMediumId(), isLive));
            }
            movie.setPreferenceLevel(10);
            movie.getSupport().addMedium(movie);
            return movie;

        } catch (NullPointerException | ClassCastException e) {
            Log.error(e.getLocalizedMessage() + " with : \n   - Request : " + fullRequest + "\n   - Response : \n" + response, e);
        } catch (Exception ex) {
            Log.error(ex);
        }
        return null;
    }

    @Override
    public List<ExternalDBResult> search(String text) {
        return search(text, ResultType.VIDEO, ResultType.TV_SERIES);
    }

    // Recomputed on each call, so a change of profile language takes effect on the next request.
    // FR, ES and DE are matched by substring in that order; anything else, or no profile, gives
    // the English host and the Screenrush label.
    private String[] getBaseUrlAndSiteName() {
        String[] result = new String[2];
        if (AppInstance.getInstance().getProfile() != null) {
            Log.debug(AppInstance.getInstance().getProfile().getLanguageCode());
            if (AppInstance.getInstance().getProfile().getLanguageCode().toUpperCase().contains("FR")) {
                result[0] = SEARCH_URL_START_FR;
                result[1] = SiteNames.Allocine.name();
            } else if (AppInstance.getInstance().getProfile().getLanguageCode().toUpperCase().contains("ES")) {
                result[0] = SEARCH_URL_START_ES;
                result[1] = SiteNames.Sensacine.name();
            } else if (AppInstance.getInstance().getProfile().getLanguageCode().toUpperCase().contains("DE")) {
                result[0] = SEARCH_URL_START_DE;
                result[1] = SiteNames.Filmstarts.name();
            } else {
                result[0] = SEARCH_URL_START_EN;
                result[1] = SiteNames.Screenrush.name();
            }
        } else {
            result[0] = SEARCH_URL_START_EN;
            result[1] = SiteNames.Screenrush.name();
        }
        return result;
    }

    @Override
    public List<ExternalDBResult> search(String text, ResultType... filter) {
        List<ExternalDBResult> result = new ArrayList<>();
        String[] siteInfo = getBaseUrlAndSiteName();

        String fullRequest = siteInfo[0] + REQUEST + text + DEFAULT_PARAMETERS;
        if (filter != null && filter.length > 0) {
            fullRequest += FILTER + buildFilter(filter);
        }
        try {
            result = search(text, Arrays.asList(filter), fullRequest, 1);
        } catch (Exception ex) {
            Log.error(ex);
        }
        return result;
    }


    // The text argument is only passed along to the next recursion, because fullRequestBase
    // already contains it. For each filter type, results are read from the feed key given by
    // getResultTypeCode, and entries with neither a title nor an original title are skipped.
    private List<ExternalDBResult> search(String text, List<ResultType> filter, String fullRequestBase, int page) throws MalformedURLException, ParseException, IOException {
        List<ExternalDBResult> result = new ArrayList<>();
        String[] siteInfo = getBaseUrlAndSiteName();

        Log.info("Allocin\u00e9 request : " + fullRequestBase + PAGE_PARAMETER + page);

        String response = NetFileImport.getTextFileContentFromURL(fullRequestBase + PAGE_PARAMETER + page, "UTF-8");
        JSONParser parser = new JSONParser();
        JSONObject obj = (JSONObject) parser.parse(response);
        JSONObject feed = (JSONObject) obj.get("feed");

        int totalCount = ((Long) feed.get("totalResults")).intValue();

        for (ResultType f : filter) {
            JSONArray list = (JSONArray) feed.get(getResultTypeCode(f));
            if (list == null)
                continue;

            for (JSONObject co : (List<JSONObject>) list) {
                String title = (String) co.get("title");
                String originalTitle = (String) co.get("originalTitle");
                Log.debug(co.get("code").getClass() + " : " + co.toString());
                if (title == null && originalTitle == null) continue;

                result.add(new ExternalDBResult(f, ((Long) co.get("code")).toString(), title, originalTitle, siteInfo[1]));
            }
        }

        // The check counts 10 results per page. With totalResults 35, pages 1 to 4 are fetched;
        // with 120, recursion stops at page 5.
        if (totalCount > page * 10 && page < MAX_RESULT_PAGE_COUNT) {
            result.addAll(search(text, filter, fullRequestBase, page + 1));
        }
        return result;
    }

    // Joins the type codes with commas and cuts the trailing comma, e.g. VIDEO and TV_SERIES give
    // movie,tvseries. A null or empty filter gives an empty string.
    private String buildFilter(ResultType... filter) {
        String result = "";
        if (filter == null || filter.length == 0)
            return result;

        for (ResultType t : filter) {
            result += getResultTypeCode(t) + ",";
        }
        Log.debug(result);
        Log.debug(result.substring(0, result.length() - 1));
        return result.substring(0, result.length() - 1);
    }
}
