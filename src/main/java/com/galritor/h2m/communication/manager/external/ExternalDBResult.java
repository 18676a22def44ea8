package com.galritor.h2m.communication.manager.external;

import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;

/**
 * One search result of a web site: its kind, its id on the site, its titles and the site.
 */
public class ExternalDBResult {

    private final ResultType type;
    private final String id;
    private final String title;
    private final String originalTitle;
    private final String siteName;

    public ExternalDBResult(ResultType type, String id, String title, String originalTitle, String siteName) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.originalTitle = originalTitle;
        this.siteName = siteName;
    }

    /** The token that asks the site for this result's medium. */
    public WebSiteMediumToken toToken() {
        return new WebSiteMediumToken(title, id, siteName, type);
    }

    public String getOriginalTitle() {
        return originalTitle;
    }
}
