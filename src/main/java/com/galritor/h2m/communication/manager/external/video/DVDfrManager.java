/*
 * Registers DVDfr as an external movie database alongside the other managers, but does no network
 * work. Building a movie returns null, and both search overloads throw
 * UnsupportedOperationException.
 */
package com.galritor.h2m.communication.manager.external.video;

import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.communication.manager.external.AbstractExternalDBManager;
import com.galritor.h2m.communication.manager.external.ExternalDBResult;
import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

/**
 * Web-site interface to DVDfr
 *
 * NOTE : CURRENTLY NOT IMPLEMENTED YET
 *
 */
public class DVDfrManager extends AbstractExternalDBManager {

  /**
   * Returns null for every token, support and isLive value, without making any request and without
   * attaching anything to the support.
   */
  @Override
  public MovieMedium buildMovieFromWebWithSupport(WebSiteMediumToken token, MediumSupport support, boolean isLive) throws MalformedURLException, IOException {
    return null;
  }

  /**
   * This overload and the filtered one below both throw at once, so callers get an exception
   * rather than an empty list.
   */
  @Override
  public List<ExternalDBResult> search(String text) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public List<ExternalDBResult> search(String text, ResultType... filter) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

}
