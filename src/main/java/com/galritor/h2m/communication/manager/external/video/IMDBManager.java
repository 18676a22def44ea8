/*
 * Turns imdb-api.com JSON responses into search results and MovieMedium objects. Every request URL
 * is built from the base URL, the language of the constructor locale, the API marker, an endpoint
 * name, the key and either the search text or a medium id. search calls the SearchMovie endpoint
 * and returns one VIDEO result per entry. buildMovieFromWebWithSupport reads the Title endpoint
 * for the token's medium id, fills a new MovieMedium, attaches it to the given support and
 * downloads its poster through getMovieImageFromWebSite.
 */
package com.galritor.h2m.communication.manager.external.video;

import com.galritor.debug.Log;
import com.galritor.graphics.ImageFile;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.communication.manager.external.AbstractExternalDBManager;
import com.galritor.h2m.communication.manager.external.ExternalDBResult;
import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.object.Person;
import com.galritor.utils.net.NetFileImport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class IMDBManager extends AbstractExternalDBManager {

  public enum SiteNames {
    IMDB;

    /**
     * Compares lowercased names, so "imdb" and "Imdb" both match IMDB; a null name returns false.
     */
    public static boolean contains(String name) {
      if (name == null) {
        return false;
      }
      for (SiteNames n : SiteNames.values()) {
        if (n.name().toLowerCase().equals(name.toLowerCase())) {
          return true;
        }
      }
      return false;
    }
  }
  private static final String BASE_API_URL = "https://imdb-api.com/";
  private static final String API_URL_MARKER = "/API/";
  private static final String API_KEY = "YOUR_IMDB_API_KEY";

  private final String lang;

  public IMDBManager(Locale locale) {
    this.lang = locale.getLanguage();
  }

  @Override
  public MovieMedium buildMovieFromWebWithSupport(WebSiteMediumToken token, MediumSupport support, boolean isLive) throws MalformedURLException, IOException, ParseException {
    OkHttpClient client = new OkHttpClient().newBuilder()
            .build();

    // For example, with lang "fr" this gives BASE_API_URL + "fr/API/Title/" + key + "/" + id.
    String fullRequest = BASE_API_URL + this.lang + API_URL_MARKER + "Title/" + API_KEY + "/" + token.getMediumId();
    Request request = new Request.Builder()
            .url(NetFileImport.localize(fullRequest))
            .method("GET", null)
            .build();
    Response response = client.newCall(request).execute();

    final String responseStr = response.body().string();
    Log.debug("A : " + responseStr);

    final JSONParser parser = new JSONParser();
    // The whole body must be a JSON object; otherwise the cast or the ParseException propagates to
    // the caller, since this method does not catch it.
    final JSONObject medium = (JSONObject) parser.parse(responseStr);

    String title = (String) medium.get("title");
    String originalTitle = (String) medium.get("originalTitle");
    // When the API gives an empty original title, the full title is used instead.
    originalTitle = originalTitle.isEmpty() ? (String) medium.get("fullTitle") : originalTitle;

    final MovieMedium movie = new MovieMedium();
    movie.setTitle(title);
    movie.setOriginalTitle(originalTitle);

    // The support is set before the id is built and before the movie is added to that support, so
    // the database sees a movie already linked to its support.
    movie.setSupport(support);
    movie.setId(AppInstance.getInstance().getProfile().getDataBase().buildUniqueID(movie));
    movie.getSupport().addMedium(movie);

    movie.setDuration((String) medium.get("runtimeStr"));
    movie.setKeyWords((List<String>) medium.get("keywordList"));
    movie.setDistributor((String) medium.get("companies"));

    // Directors and writers keep only the name, with an empty second field, while actors below put
    // the character in brackets first.
    movie.setDirectors(((List<JSONObject>) medium.get("directorList")).stream().map(obj -> {
      return new Person((String) obj.get("name"), "");
    }).collect(Collectors.toList()));
    // actors are stored as "[character]" / actor name
    movie.setActors(((List<JSONObject>) medium.get("actorList")).stream().map(obj -> {
      return new Person("[" + (String) obj.get("asCharacter") + "]", (String) obj.get("name"));
    }).collect(Collectors.toList()));

    String imageURL = (String) medium.get("image");
    movie.setPrincipalImage(this.getMovieImageFromWebSite(imageURL, movie.getId(), isLive));
    movie.setGenres(((List<JSONObject>) medium.get("genreList")).stream().map(obj -> {
      return (String) obj.get("value");
    }).collect(Collectors.toList()));
    movie.setScriptwriters(((List<JSONObject>) medium.get("writerList")).stream().map(obj -> {
      return new Person((String) obj.get("name"), "");
    }).collect(Collectors.toList()));
    movie.setNationality(((List<JSONObject>) medium.get("countryList")).stream().map(obj -> {
      return (String) obj.get("value");
    }).collect(Collectors.toList()));
    // The year arrives as a string; a non-numeric value throws NumberFormatException out of this
    // method.
    movie.setYear(Integer.parseInt((String) medium.get("year")));
    // The note joins the local plot, the release date and the awards with double line breaks; a
    // missing release date or awards key adds an empty string.
    movie.setNote((String) medium.get("plotLocal") + "<br/><br/>" + (String) medium.getOrDefault("releaseDate", "") + "<br/><br/>" + (String) medium.getOrDefault("awards", ""));

    movie.setPreferenceLevel(10);

    return movie;
  }

  /**
   * Downloads the image to the path given by getImagePath for this medium and live flag, then
   * polls the importer every 250 ms until it reports done. Only then is the connection closed and
   * the file wrapped. Being synchronized, only one download per manager runs at a time.
   */
  protected synchronized ImageFile getMovieImageFromWebSite(String imageUrl, String mediumID, boolean isLive) throws MalformedURLException, IOException {
    String imagePath = this.getImagePath(mediumID, isLive);
    HttpURLConnection connection = NetFileImport.getConnectionFromURL(imageUrl, "GET");
    connection.setInstanceFollowRedirects(true);
    connection.connect();

    final NetFileImport importer = new NetFileImport(connection);
    importer.saveWebFileToLocalFile(imagePath);
    // wait for the download to complete
    while (!importer.isOkOrFinished()) {
      try {
        Thread.sleep(250);
      } catch (InterruptedException ex) {
      }
    }
    connection.disconnect();
    return new ImageFile(imagePath);
  }

  @Override
  public List<ExternalDBResult> search(String text) {
    // Searching without a filter asks for VIDEO results.
    return this.search(text, ResultType.VIDEO);
  }

  @Override
  public List<ExternalDBResult> search(String text, ResultType... filter) {
    // Network and JSON errors are logged and not thrown, so the caller gets whatever was
    // collected, usually an empty list.
    final List<ExternalDBResult> result = new ArrayList<>();
    OkHttpClient client = new OkHttpClient().newBuilder()
            .build();
    try {
      // The search text is appended to the URL path as given, so any encoding must already be done
      // by the caller.
      String fullRequest = BASE_API_URL + this.lang + API_URL_MARKER + "SearchMovie/" + API_KEY + "/" + text;
      // The key is masked before the URL is logged.
      Log.info(fullRequest.replace(API_KEY, "***"));
      Request request = new Request.Builder()
              .url(NetFileImport.localize(fullRequest))
              .method("GET", null)
              .build();
      Response response = client.newCall(request).execute();
      String responseStr = response.body().string();

      final JSONParser parser = new JSONParser();
      final JSONObject obj = (JSONObject) parser.parse(responseStr);
      List<JSONObject> resultList = (JSONArray) obj.get("results");

      // A response with no "results" array yields an empty list.
      if (resultList == null) {
        return result;
      }

      for (JSONObject movie : resultList) {
        String movieName = (String) movie.get("title");
        String movieId = (String) movie.get("id");
        // The display title adds the description in brackets, for example "Star Wars (1977)",
        // while the plain title is kept as the name.
        String title = movieName + " (" + movie.get("description") + ")";

        result.add(new ExternalDBResult(ResultType.VIDEO, movieId, title, movieName, SiteNames.IMDB.name()));
      }
    } catch (IOException | ParseException ex) {
      Log.error(ex);
    }

    return result;
  }

  /**
   * Runs one French-locale search for "star wars" and logs how many results came back.
   */
  public static void main(String[] args) {
    IMDBManager man = new IMDBManager(Locale.FRANCE);
    List<ExternalDBResult> searchResult = man.search("star wars");
    Log.info(searchResult.size() + "");
  }

}
