/*
 * Serves movie data from the MovieCovers site, which identifies movies by IDMC strings.
 * updateMovieCoversIDMC downloads the full IDMC list to a local file, and getDefaultIDMCList loads
 * that file once per instance. search filters the loaded lines by substring.
 * buildMovieFromWebWithSupport posts the chosen IDMC to the site, parses the text reply line by
 * line into a MovieMedium and fetches the cover image.
 */
package com.galritor.h2m.communication.manager.external.video;

import com.galritor.debug.Log;
import com.galritor.graphics.ImageFile;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.communication.manager.MovieContentImporter;
import com.galritor.h2m.communication.manager.external.AbstractExternalDBManager;
import com.galritor.h2m.communication.manager.external.ExternalDBManager;
import com.galritor.h2m.communication.manager.external.ExternalDBResult;
import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.utils.io.TextFileManager;
import com.galritor.utils.net.NetFileImport;
import com.galritor.utils.net.URLTranformer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MovieCoversManager extends AbstractExternalDBManager {

  public static final String SITE_NAME = "MovieCovers";
  private static final String BASE_URL = "https://moviecovers.com/";
  private static final String DEFAULT_IDMC_DATABASE_URL = BASE_URL + "/DATA/movies.txt";
  public static final String MOVIECOVERS_MOVIEMEDIUM_REQUEST_START = BASE_URL + "/getfilm.html";
  public static final String MOVIECOVERS_MOVIEIMAGEMEDIUM_REQUEST_START1 = BASE_URL + "/getjpg.html/";
  public static final String MOVIECOVERS_MOVIEIMAGEMEDIUM_REQUEST_START2 = "http://" + "data" + ".moviecovers" + ".com/DATA/zipcache/";
  public static final String MOVIECOVERS_ENCODE = "ISO-8859-1";

  public static final String MOVIECOVERS_IDDB_FILE_PATH = ExternalDBManager.DEFAULT_EXTERNAL_IDDATABASE_DIRECTORY + "moviecovers_idmc" + ".xiddb";

  /**
   * Creates the parent directory and an empty file when missing, then overwrites the file with the
   * downloaded list and logs the elapsed whole seconds. An instance that has already cached the
   * list does not see the new content.
   */
  public static synchronized void updateMovieCoversIDMC() throws MalformedURLException, IOException {
    long startTime = System.currentTimeMillis();

    File mcDBFile = new File(MOVIECOVERS_IDDB_FILE_PATH);

    if (!mcDBFile.exists()) {
      mcDBFile.getParentFile().mkdir();
      mcDBFile.createNewFile();
    }

    NetFileImport.saveFileFromURL(MOVIECOVERS_IDDB_FILE_PATH, DEFAULT_IDMC_DATABASE_URL);
    Log.debug(MovieCoversManager.class + "  updateMovieCoversIDMC() --> " + (System.currentTimeMillis() - startTime) / 1000 + "sec");
  }

  /**
   * Cached lines of the local IDMC file, filled on first use and never reloaded.
   */
  private List<String> defaultIDMCList;

  public List<String> getDefaultIDMCList() throws FileNotFoundException, IOException {
    if (this.defaultIDMCList == null) {
      this.defaultIDMCList = TextFileManager.getTextFileContentList(MOVIECOVERS_IDDB_FILE_PATH, null);
    }
    // Each call wraps the same cached list in a new synchronized view, so callers share one
    // underlying list.
    return Collections.synchronizedList(this.defaultIDMCList);
  }

  @Override
  public synchronized MovieMedium buildMovieFromWebWithSupport(WebSiteMediumToken token, MediumSupport support, boolean isLive) throws MalformedURLException, IOException {
    final HttpURLConnection connection = NetFileImport.getConnectionFromURL(MovieCoversManager.MOVIECOVERS_MOVIEMEDIUM_REQUEST_START, "POST");
    Log.debug(connection.getURL().toString() + "&idmc=" + token.getMediumId());

    connection.setDoOutput(true);
    // The writer is closed before connect so that the form body is fully sent with the POST.
    final OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "utf8");
    // the idmc parameter is the url-encoded real title matching the IDMC id
    out.write("idmc=" + URLTranformer.encodeReservedCharacters(this.getRealTitleFromIDMC(token.getMediumId())));
    out.close();

    connection.connect();

    // The reply is decoded as ISO-8859-1 whatever charset the request used.
    final String content = NetFileImport.getTextFileContentFromConnection(connection, MOVIECOVERS_ENCODE);
    connection.disconnect();

    // A reply starting with "<html>" is an error page rather than movie data: it is logged, a
    // dialog is shown and null is returned.
    if (content.startsWith("<html>")) {
      Log.error("Error Moviecovers result with HTML : " + content);
      AppInstance.getInstance().getDialogFactory().showKnownErrorMessage(AppConstants.getLanguage().getProperty("errorEncounted"), AppConstants.getLanguage().getProperty("movieDataProviderError"));
      return null;
    }

    // Each reply line is one value, matched by position to the field order supplied by
    // MovieContentImporter.
    final List<String> lines = Arrays.asList(content.split("\n"));
    final List<String> fields = MovieContentImporter.getMovieCoversContentOrder();

    final MovieMedium movie = new MovieMedium(lines, fields, support);
    movie.setId(AppInstance.getInstance().getProfile().getDataBase().buildUniqueID(movie));
    movie.getSupport().addMedium(movie);

    movie.setPrincipalImage(this.getMovieImageFromWebSite(token.getMediumId(), movie.getId(), isLive));
    movie.setPreferenceLevel(10);

    return movie;
  }

  /**
   * Requests getjpg.html/<encoded real title>.jpg, follows redirects, saves the image to the
   * medium's image path and polls every 200 ms until the importer reports done before returning
   * the file.
   */
  protected synchronized ImageFile getMovieImageFromWebSite(String idmc, String mediumID, boolean isLive) throws MalformedURLException, IOException {
    String imagePath = this.getImagePath(mediumID, isLive);
    HttpURLConnection connection = NetFileImport.getConnectionFromURL(MovieCoversManager.MOVIECOVERS_MOVIEIMAGEMEDIUM_REQUEST_START1 + URLTranformer.encodeReservedCharacters(this.getRealTitleFromIDMC(idmc)) + ".jpg", "GET");
    connection.setInstanceFollowRedirects(true);
    connection.connect();

    NetFileImport importer = new NetFileImport(connection);
    importer.saveWebFileToLocalFile(imagePath);
    // wait for the download to complete
    while (!importer.isOkOrFinished()) {
      try {
        Thread.sleep(200);
      } catch (Exception ex) {
      }
    }
    connection.disconnect();
    return new ImageFile(imagePath);
  }

  @Override
  public List<ExternalDBResult> search(String text, ResultType... filter) {
    final List<ExternalDBResult> result = new ArrayList<>();
    try {
      // If decoding fails, the error is logged and the text is searched as given.
      text = URLTranformer.decodeURL(text);
    } catch (UnsupportedEncodingException ex) {
      Log.error(ex.getClass().getName(), ex);
    }
    // Each VIDEO or ALL entry in the filter triggers a full scan, so passing both adds every match
    // twice; an empty filter or other types give an empty list.
    for (ResultType rt : filter) {
      if (rt == ResultType.VIDEO || rt == ResultType.ALL) {
        try {
          for (String s : this.getDefaultIDMCList()) {
            if (s.toLowerCase().contains(text.toLowerCase())) {

              // The matching IDMC line serves as id, title and name at once.
              result.add(new ExternalDBResult(ResultType.VIDEO, s, s, s, SITE_NAME));
            }
          }
        } catch (IOException ex) {
          Log.error(ex.getClass().getName(), ex);
        }
      }
    }
    return result;
  }

  @Override
  public List<ExternalDBResult> search(String text) {
    // Searching without a filter uses ALL, which runs exactly one scan.
    return this.search(text, ResultType.ALL);
  }

  /**
   * The title MovieCovers knows an IDMC entry by: the entry line without its surrounding blanks.
   */
  private String getRealTitleFromIDMC(String idmc) {
    return idmc.trim();
  }
}
