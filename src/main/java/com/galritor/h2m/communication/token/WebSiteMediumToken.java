/*
 * Pairs a medium's title and id with the id of the web site it came from and its ResultType. Only
 * the constructor sets these values, and the getters read them back.
 */
package com.galritor.h2m.communication.token;

public class WebSiteMediumToken {
    private String title;
    private String mediumId;
    private String webSiteId;
    private ResultType type;

    public WebSiteMediumToken(String title, String mediumId, String webSiteId, ResultType type) {
        this.title = title;
        this.mediumId = mediumId;
        this.webSiteId = webSiteId;
        this.type = type;
    }

    public String getMediumId() {
        return mediumId;
    }

    public String getTitle() {
        return title;
    }

    public String getWebSiteId() {
        return webSiteId;
    }

    public ResultType getType() {
        return type;
    }
}
