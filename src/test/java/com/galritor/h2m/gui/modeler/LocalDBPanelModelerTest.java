/*
 * Fills the database of a profile opened by the shared search test helper with one named support
 * holding two movies, then drives the local database panel through its modeler. After the last
 * leader board entry is picked and the tree is refreshed, selecting the support must leave its
 * node as the tree selection, and once both movies are deleted a refresh must leave no rows.
 */
package com.galritor.h2m.gui.modeler;

import static com.galritor.h2m.data.LocalDataBaseTest.movie;
import static org.junit.Assert.assertEquals;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.service.SearchMediaServiceTest;
import com.galritor.h2m.constant.SupportType;
import com.galritor.h2m.data.LocalDataBase;
import com.galritor.h2m.gui.view.component.LocalDBPanel;
import com.galritor.h2m.gui.view.component.node.SupportTreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalDBPanelModelerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Go to support selects the support in the tree sorted by support; a tree emptied later still refreshes. */
    @Test
    public void theSupportIsSelectedInTheTreeSortedBySupport() throws Exception {
        LocalDataBase db = SearchMediaServiceTest.openProfile(folder.getRoot()).getDataBase();
        MediumSupport support = new MediumSupport("S1", db.getSupportDB().getSupportTypeByName(SupportType.DVD));
        support.setName("Shelf");
        Medium first = movie("M1", "First", support);
        Medium second = movie("M2", "Second", support);
        db.addSupport(support, false);
        LocalDBPanel panel = new LocalDBPanel();
        // The modeler is built from the panel alone, so it reaches the data filled above through
        // the profile opened here.
        LocalDBPanelModeler modeler = new LocalDBPanelModeler(panel);
        modeler.loadLanguage(AppConstants.getLanguage());
        // The last leader board entry is chosen before the first refresh, so the tree is built in
        // the order the selection step relies on.
        panel.getLeaderBoardComboBox().setSelectedIndex(panel.getLeaderBoardComboBox().getItemCount() - 1);
        modeler.refreshDBTree();

        modeler.selectSupportInTree(support);
        assertEquals(support, ((SupportTreeNode) panel.getLocalDBTree().getSelectionPath().getLastPathComponent()).getSupport());

        // As in the database tests, deleting the last medium drops the support, so the refreshed
        // tree has 0 rows.
        db.deleteMedium(first);
        db.deleteMedium(second);
        modeler.refreshDBTree();
        assertEquals(0, panel.getLocalDBTree().getRowCount());
    }
}
