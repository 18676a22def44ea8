/*
 * Runs an IMDB search with an encoded query and checks that exactly one match comes back,
 * converted to a token that carries the IMDB id, the title with its year and the site id, and that
 * an unmatched title gives an empty list.
 */
package com.galritor.h2m.communication.manager.external.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galritor.h2m.communication.manager.external.ExternalDBResult;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.utils.net.URLTranformer;

import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * Runs against the local services of stubs/services.py, which .ci/run starts on port 8089.
 */
public class IMDBManagerTest {

    @Test
    public void searchFindsTheMatchingTitlesOnly() {
        // Encoded as the creation panel sends it.
        List<ExternalDBResult> results = new IMDBManager(Locale.ENGLISH).search(URLTranformer.encodeReservedCharacters("night train"));
        assertEquals(1, results.size());
        WebSiteMediumToken token = results.get(0).toToken();
        assertEquals("tt9000002", token.getMediumId());
        assertEquals("Night Train to the Coast (2004)", token.getTitle());
        assertEquals("IMDB", token.getWebSiteId());
        // This query is passed unencoded, and the result must be a non-null empty list, since
        // isEmpty is called on it directly.
        assertTrue(new IMDBManager(Locale.ENGLISH).search("no such film").isEmpty());
    }
}
