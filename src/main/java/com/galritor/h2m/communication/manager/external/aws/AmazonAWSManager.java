/*
 * Looks up products on the signed item-search web service and turns its XML replies into
 * application objects. The constructor picks a regional host, or the French one in test mode, and
 * builds one signing helper for it. Both public entry points build a query string, sign it through
 * that helper, and parse the reply with a builder that loads no external entities or DTDs. search
 * gathers ExternalDBResult rows over up to five result pages. buildMovieFromWebWithSupport reads a
 * single item into a MovieMedium, fills its support and fetches its image. If building the helper
 * fails, the error is only logged, and every later request ends in a catch branch that returns
 * null or an empty list.
 */
package com.galritor.h2m.communication.manager.external.aws;

import com.galritor.debug.Log;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.communication.manager.binder.AmazonAWSMapper;
import com.galritor.h2m.communication.manager.external.AbstractExternalDBManager;
import com.galritor.h2m.communication.manager.external.ExternalDBResult;
import com.galritor.h2m.communication.manager.external.ManagerConstants;
import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.object.Person;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;

public class AmazonAWSManager extends AbstractExternalDBManager {

    public static final String AMAZON_SITE_NAME = "AMAZON";
    private static final String SEARCH_URL_START_FR = "ecs.amazonaws.fr";
    private static final String SEARCH_URL_START_EN = "ecs.amazonaws.co.uk";
    private static final String SEARCH_URL_START_DE = "ecs.amazonaws.de";
    private static final String SEARCH_URL_START_ES = "ecs.amazonaws.com";
    /**
     * Fixed head of every query: service, API version, the ItemSearch operation and the associate
     * tag. Each request copies it, then appends a response group, a search index and keywords.
     */
    private static final String PARAMETERS = "Service=AWSECommerceService&Version=2011-08-01&Operation=ItemSearch&AssociateTag="+ManagerConstants.AMAZON_AWS_ASSOCIATE_TAG;
    /**
     * The Medium group is used when building one full item; the Small group is used for search
     * listings, which only need ASIN, product group and title.
     */
    private static final String RESPONSE_GROUP_MEDIUM = "&ResponseGroup=Medium";
    private static final String RESPONSE_GROUP_SMALL = "&ResponseGroup=Small";

    /**
     * Search index names; search() picks one of them by checking the filter in a fixed order.
     */
    private static final String FOR_VIDEO = "Video";
    private static final String FOR_BOOK = "Books";
    private static final String FOR_SOFTWARE = "SoftwareVideoGames";
    private static final String FOR_AUDIO = "Music";
    private static final String SEARCH_INDEX = "&SearchIndex=";
    private static final String PAGE = "&ItemPage=";

    private SignedRequestsHelper helper;
    /**
     * When true, the host and label are fixed to French, and buildMovieFromWebWithSupport skips
     * the support-type lookup, so no support database is touched.
     */
    private boolean isInTestMode;
    /**
     * Upper bound on result pages fetched by processSearch, whatever TotalPages the service
     * reports.
     */
    private static final int MAX_RESULT_PAGE_COUNT = 5;

    private AmazonAWSMapper mapper;

    public AmazonAWSManager() {
        this(false);
    }

    /**
     * The helper is built once, for the host chosen at this moment. A later change of profile
     * language changes only the site label in search results, not the host that is queried.
     */
    public AmazonAWSManager(boolean testMode) {
        super();
        this.isInTestMode = testMode;
        mapper = new AmazonAWSMapper();
        try {
            this.helper = SignedRequestsHelper.getInstance(getBaseUrlAndSiteName()[0], ManagerConstants.AMAZON_AWS_ACCESS_KEY, ManagerConstants.AMAZON_AWS_SECRET_KET);
        } catch (Exception e) {
            // The failure is only logged and helper stays null; later sign calls then throw inside
            // their try blocks.
            Log.error(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public MovieMedium buildMovieFromWebWithSupport(WebSiteMediumToken token, MediumSupport support, boolean isLive) throws MalformedURLException, IOException {

        // Searches the All index with the token's medium id as keywords and reads only the first
        // Item of the reply, so the top-ranked match is the one built.
        StringBuilder query = new StringBuilder(PARAMETERS);
        query.append(RESPONSE_GROUP_MEDIUM);
        query.append(SEARCH_INDEX).append("All");
        query.append("&Keywords=").append(token.getMediumId());

        SAXBuilder builder = createBuilder();
        Document doc;
        try {
            // Signing and fetching share one try: any signing, network or parse error is logged
            // and the method returns null instead of throwing.
            String fullUrl = helper.sign(query.toString());
            doc = builder.build(fullUrl);
        } catch (Exception ex) {
            Log.error(ex.getClass().getCanonicalName() + " : " + ex.getLocalizedMessage());
            return null;
        }

        // Child lookups must use the root's namespace, because names without it match nothing in a
        // namespaced reply.
        Namespace ns = doc.getRootElement().getNamespace();
        Element itemsRoot = doc.getRootElement().getChild("Items", ns);

        //Get the <Item> element; an error reply or a search that finds nothing builds no movie
        Element item = (itemsRoot != null) ? itemsRoot.getChild("Item", ns) : null;
        if (item == null) {
            return null;
        }

        //Get the <ItemAttributes>
        Element iAtt = item.getChild("ItemAttributes", ns);

        Element bindingEl = iAtt.getChild("Binding", ns);
        // The Binding text is mapped to a support type name by the mapper, then resolved to a type
        // through the support database.
        if (!isInTestMode && bindingEl != null) {
            support.setSupportType(getSupportDB().getSupportTypeByName(mapper.getSupportTypeByName(bindingEl.getValue())));
        }

        // The year is the part of ReleaseDate before the first dash, e.g. 2004-06-15 gives 2004.
        // The duration is the RunningTime text, a space, then its Units attribute, or an empty
        // string when the element is absent.
        MovieMedium movie = new MovieMedium(null, iAtt.getChildText("Title", ns), iAtt.getChildText("Title", ns),
                Integer.parseInt(nn(iAtt.getChildText("ReleaseDate", ns), "1900-").split("-")[0]),
                nn(iAtt.getChildText("RunningTime", ns), "?") + " " + ((iAtt.getChild("RunningTime", ns) != null) ? iAtt.getChild("RunningTime", ns).getAttributeValue("Units") : ""),
                new Vector<>(), new Vector<>(), item.getChildText("DetailPageURL", ns), 10, null,
                null,
                nn(iAtt.getChildText("Publisher", ns), null),
                null,
                support);

        // The EAN line is the only keyword, and the same string, prefix included, becomes the
        // support's ISC value; a missing EAN yields "EAN : null".
        Vector<String> keyWords = new Vector<>();
        keyWords.add("EAN : " + iAtt.getChildText("EAN", ns));
        movie.setKeyWords(keyWords);
        support.setISC(keyWords.get(0));

        Vector<Person> actors = new Vector<>();
        for (Element a : iAtt.getChildren("Actor", ns)) {
            actors.add(new Person(a.getValue(), ""));
        }
        movie.setActors(actors);

        Vector<Person> directors = new Vector<>();
        for (Element d : iAtt.getChildren("Director", ns)) {
            directors.add(new Person(d.getValue(), ""));
        }
        movie.setDirectors(directors);

        // Only reviews whose Source is exactly "Product Description" are joined, with no
        // separator. The note is set only when EditorialReviews exists, so an element with no
        // matching review gives an empty note.
        StringBuilder synopsis = new StringBuilder();
        Element editorials = item.getChild("EditorialReviews", ns);
        if (editorials != null) {
            for (Element e : editorials.getChildren("EditorialReview", ns)) {
                if (e.getChild("Source", ns).getValue().equals("Product Description")) {
                    synopsis.append(e.getChild("Content", ns).getValue());
                }
            }
            movie.setNote(synopsis.toString());
        }

        // The id is built before the image is fetched so the image file can be named after it;
        // without a profile, the token's medium id is used instead.
        if (AppInstance.getInstance().getProfile() != null) {
            movie.setId(AppInstance.getInstance().getProfile().getDataBase().buildUniqueID(movie));
        }

        // Images are tried from largest to smallest; when none exists, no principal image is set.
        Element imgEl = item.getChild("LargeImage", ns);
        if (imgEl == null) {
            imgEl = item.getChild("MediumImage", ns);
        }
        if (imgEl == null) {
            imgEl = item.getChild("SmallImage", ns);
        }
        if (imgEl != null) {
            movie.setPrincipalImage(getImageFile(imgEl.getChildText("URL", ns), (movie.getId() != null) ? movie.getId() : token.getMediumId(), isLive));
        }

        movie.getSupport().addMedium(movie);
        return movie;
    }

    @Override
    public List<ExternalDBResult> search(String text) {
        return search(text, ResultType.VIDEO);
    }

    @Override
    public List<ExternalDBResult> search(String text, ResultType... filter) {
        StringBuffer query = new StringBuffer(PARAMETERS);
        query.append(RESPONSE_GROUP_SMALL);
        query.append(SEARCH_INDEX);
        if(ResultType.contains(filter, ResultType.VIDEO))
            query.append(FOR_VIDEO);
        else if(ResultType.contains(filter, ResultType.BOOK))
            query.append(FOR_BOOK);
        else if(ResultType.contains(filter, ResultType.AUDIO))
            query.append(FOR_AUDIO);
        else if(ResultType.contains(filter, ResultType.SOFTWARE))
            query.append(FOR_SOFTWARE);
        query.append("&Keywords=");
        query.append(text);

        return processSearch(query, filter, getBaseUrlAndSiteName(), 1);
    }

    /**
     * Fetches one page, keeps matching items, then recurses for the next page and appends its rows
     * after this page's. A failing page contributes an empty list, so rows already gathered by
     * callers for earlier pages are kept.
     */
    private List<ExternalDBResult> processSearch(StringBuffer query, ResultType[] filter, String[] siteInfo, int pageNumber) {
        List<ExternalDBResult> result = new ArrayList<>();

        // the base query is reused for the next pages, so the page parameter goes on a copy
        StringBuffer pageQuery = new StringBuffer(query).append(PAGE).append(pageNumber);

        SAXBuilder builder = createBuilder();
        Document doc;
        try {
            String fullUrl = helper.sign(pageQuery.toString());
            doc = builder.build(fullUrl);
            Log.info(fullUrl);
        } catch (Exception ex) {
            Log.error(ex.getClass().getCanonicalName() + " : " + ex.getLocalizedMessage());
            return result;
        }

        Namespace ns = doc.getRootElement().getNamespace();
        Element itemsRoot = doc.getRootElement().getChild("Items", ns);
        // an error reply holds no Items element and gives no rows
        if (itemsRoot == null) {
            return result;
        }
        List<Element> items = itemsRoot.getChildren("Item", ns);
        // TotalPages, read from the reply, bounds the recursion together with
        // MAX_RESULT_PAGE_COUNT.
        int pageCount = Integer.parseInt(itemsRoot.getChild("TotalPages", ns).getValue());

        for (Element item : items) {
            String asin = item.getChild("ASIN", ns).getValue();
            String group = item.getChild("ItemAttributes", ns).getChild("ProductGroup", ns).getValue();
            String title = item.getChild("ItemAttributes", ns).getChild("Title", ns).getValue();
            // The lowercased ProductGroup is looked up in ResultType.MANAGER. The item is added
            // once for each filter entry equal to that type, so a type repeated in the filter
            // gives repeated rows, and an item whose group maps to no filtered type is dropped.
            for (ResultType t : filter) {
                if (ResultType.MANAGER.get(group.toLowerCase()) == t) {
                    // The item title fills both the title and the original title; siteInfo[1]
                    // supplies the site label.
                    result.add(new ExternalDBResult(t, asin, title, title, siteInfo[1]));
                }
            }
        }
        // With TotalPages 12, pages 1 to 5 are fetched; with TotalPages 2, only pages 1 and 2.
        if (Math.min(MAX_RESULT_PAGE_COUNT, pageCount) > pageNumber) {
            pageNumber++;
            result.addAll(processSearch(query, filter, siteInfo, pageNumber));
        }
        return result;
    }


    /**
     * Turns off external general entities, external parameter entities and external DTD loading,
     * so parsing reads only the fetched document.
     */
    private static SAXBuilder createBuilder() {
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder;
    }

    /**
     * Slot 0 holds the host and slot 1 the display label. The profile language code is matched by
     * substring in FR, ES, DE order, and anything else, or no profile, gives the English host. The
     * label is the site name plus the language code from its fourth character on, e.g. fr_FR gives
     * AMAZON FR.
     */
    private  String[] getBaseUrlAndSiteName() {
        String[] result = new String[2];
        if (isInTestMode) {
            result[0] = SEARCH_URL_START_FR;
            result[1] = AMAZON_SITE_NAME + " FR";
            return result;
        }

        if (AppInstance.getInstance().getProfile() != null) {
            if (AppInstance.getInstance().getProfile().getLanguageCode().toUpperCase().contains("FR")) {
                result[0] = SEARCH_URL_START_FR;
            } else if (AppInstance.getInstance().getProfile().getLanguageCode().toUpperCase().contains("ES")) {
                result[0] = SEARCH_URL_START_ES;
            } else if (AppInstance.getInstance().getProfile().getLanguageCode().toUpperCase().contains("DE")) {
                result[0] = SEARCH_URL_START_DE;
            } else {
                result[0] = SEARCH_URL_START_EN;
            }
        } else {
            result[0] = SEARCH_URL_START_EN;
        }
        result[1] = AMAZON_SITE_NAME + (AppInstance.getInstance().getProfile() != null
                ? " " + AppInstance.getInstance().getProfile().getLanguageCode().substring(3) : "");
        return result;
    }

}
