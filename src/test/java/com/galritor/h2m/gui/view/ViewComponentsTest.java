/*
 * Checks two Swing view pieces with English texts loaded. Filling a list manager panel replaces
 * its starting entries rather than appending to them. The creation result renderer, after drawing
 * a selected row, must not carry the profile's top stage colour over to an unselected row.
 */
package com.galritor.h2m.gui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.beans.service.SearchMediaServiceTest;
import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.h2m.data.Profile;
import com.galritor.h2m.gui.view.component.ListManagerPanel;
import com.galritor.h2m.gui.view.renderer.MediaCreationListRenderer;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewComponentsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aNewListReplacesTheShownOne() {
        // Loads the English texts before the panel is built.
        AppConstants.initLanguage("GB", "en");
        ListManagerPanel panel = new ListManagerPanel(Arrays.asList("Drama"));
        panel.fillList(Arrays.asList("Mystery", "Comedy"));
        // Drama, given to the constructor, is gone, and the list holds exactly the two new entries
        // in their given order.
        assertEquals(Arrays.asList("Mystery", "Comedy"), panel.getStringList());
    }

    /** In the creation panel's result list, only the selected row takes the profile's colour. */
    @Test
    public void rowsAfterTheSelectedOneKeepTheirOwnColour() throws Exception {
        // The opened profile supplies the top stage colour that the last assert compares against.
        Profile profile = SearchMediaServiceTest.openProfile(folder.getRoot());
        MediaCreationListRenderer renderer = new MediaCreationListRenderer();
        JTable table = new JTable(2, 1);
        WebSiteMediumToken token = new WebSiteMediumToken("Night Train", "tt9000002", "IMDB", ResultType.VIDEO);
        // Row 0 is drawn selected first, so any colour set for it could linger into the next call,
        // which the next line checks.
        renderer.getTableCellRendererComponent(table, token, true, false, 0, 0);
        assertNotEquals(profile.getStageTopColor(), renderer.getTableCellRendererComponent(table, token, false, false, 1, 0).getBackground());
    }
}
