/*
 * Connects a LocationsPanel's locations tree, supports table and buttons to edits of the profile's
 * location database. The tree selection drives every action: getSelectedContainer turns the
 * selected node into the matching object held by the database (through retrieveFromDataBase), and
 * the modeler reloads the supports table from that container. Creating or editing a location goes
 * through LocationEditionDialog and is followed by modeler.refreshTree. Adding or removing a
 * support marks the database as modified, refreshes the frame title and reloads the supports
 * table. The panel field must be set before initListeners runs, because every listener is attached
 * through it.
 */
package com.galritor.h2m.gui.controller;

import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.location.DefaultLocationContainer;
import com.galritor.h2m.beans.location.LocationLandmark;
import com.galritor.h2m.beans.location.SupportContainer;
import com.galritor.h2m.beans.location.SupportLocation;
import com.galritor.h2m.beans.service.TreeService;
import com.galritor.h2m.gui.modeler.LocationsPanelModeler;
import com.galritor.h2m.gui.view.component.LocationsPanel;
import com.galritor.h2m.gui.view.component.dialog.LocationEditionDialog;
import com.galritor.h2m.gui.view.component.node.LandmarkTreeNode;
import com.galritor.h2m.gui.view.component.node.LocationTreeNode;
import com.galritor.h2m.gui.view.component.node.SupportContainerTreeNode;
import com.galritor.ihm.dialog.SimpleConfirmMessageDialog;
import com.galritor.ihm.dialog.SimpleInformationMessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTree;

/**
 * <p><b>Title:</b> LocationsPanelController</p>
 * <p><b>Description:</b> The locations panel controller.</p>
 */

public class LocationsPanelController extends AbstractCommandPanelController {

    /**
     * The panel.
     */
    private LocationsPanel panel;

    /**
     * The panel modeler.
     */
    private LocationsPanelModeler modeler;

    /**
     * Builds the controller.
     *
     * @param panel          the panel.
     * @param mainController the main frame controller.
     */
    public LocationsPanelController(LocationsPanel panel, MainFrameController mainController) {
        super(mainController);

        this.panel = panel;
        // Gives the panel a back-reference to this controller before any listener is attached.
        this.panel.setController(this);
        // The modeler is shared with the main controller and is used by every supports-table
        // refresh, so it must be set before the first event arrives.
        this.modeler = getMainController().getModeler().getLocationsPanelModeler();

        initListeners();
    }

    @Override
    protected final void initListeners() {
        // Tree keys: Delete removes the selection; plus or equals adds under it (equals is the
        // unshifted plus key on common layouts); Enter edits it. Arrow, page, digit and letter
        // keys can move the tree selection, so they reload the supports table. Because this runs
        // on key release, the table is loaded for the selection that the key has already changed.
        panel.getLocationsTree().addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                    deleteAction();
                } else if (e.getKeyCode() == KeyEvent.VK_PLUS || e.getKeyCode() == KeyEvent.VK_EQUALS) {
                    addInSelectedAction();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    modifyAction();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_PAGE_DOWN || e.getKeyCode() == KeyEvent.VK_PAGE_UP
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_LEFT
                        || (e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9)
                        || (e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z)) {
                    treatRefreshSupportList();
                }
            }
        });
        panel.getLocationsTree().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // A left-button release reloads the supports for the node just clicked, and a
                // double click also opens the edit dialog for it.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    treatRefreshSupportList();
                    if (e.getClickCount() > 1) {
                        modifyAction();
                    }
                } else if (e.getButton() == MouseEvent.BUTTON3) {
                }
            }
        });

        // The same navigation key set on the supports table loads the newly selected support into
        // the visualization, and Delete detaches that support from the selected location.
        panel.getSupportsTable().addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_PAGE_DOWN || e.getKeyCode() == KeyEvent.VK_PAGE_UP
                        || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || (e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9)
                        || (e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z)) {
                    treatSupportSelection();
                } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                    removeSelectedSupport();
                }
            }
        });
        panel.getSupportsTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    treatSupportSelection();
                }
            }
        });

        // Each button runs the same action as its keyboard shortcut, so both paths stay in step.
        panel.getCreateLocationButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                addInSelectedAction();
            }
        });

        panel.getModifyLocationButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                modifyAction();
            }
        });

        panel.getDeleteLocationButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                deleteAction();
            }
        });

        panel.getAddSupportButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                addSupportInSelected();
            }
        });

        panel.getRemoveSupportButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                removeSelectedSupport();
            }
        });
    }

    /**
     * Treats the medium selection in the support table list.
     */
    public void treatSupportSelection() {
        // JTable.getSelectedRow gives the lowest selected row, and this same index is reapplied
        // after loading. A multi-row selection therefore shrinks to its first row; for example,
        // rows 2 to 5 become row 2 alone.
        int rowIndex = panel.getSupportsTable().getSelectedRow();
        MediumSupport s = getSelectedSupport();

        // Nothing is loaded or reselected when no row is selected or the row holds no
        // MediumSupport.
        if (s == null) {
            return;
        }

        getMainController().loadSupportInVisualization(s);

        panel.getSupportsTable().getSelectionModel()
                .setSelectionInterval(rowIndex, rowIndex);
    }

    /**
     * Retrieves the selected medium support.
     *
     * @return the selected medium support or null if none.
     */
    private MediumSupport getSelectedSupport() {
        int rowIndex = panel.getSupportsTable().getSelectedRow();
        // getSelectedRow returns -1 when no row is selected.
        if (rowIndex < 0) {
            return null;
        }

        // Scans every column of the row and returns the first cell that holds a MediumSupport, so
        // the lookup does not depend on which column the support sits in.
        for (int i = 0; i < panel.getSupportsTable().getColumnCount(); i++) {
            if (panel.getSupportsTable().getValueAt(rowIndex, i)
                    instanceof MediumSupport) {
                return (MediumSupport) panel.getSupportsTable().getValueAt(rowIndex, i);
            }
        }

        return null;
    }

    /**
     * Treats the refresh of the support list.
     */
    private void treatRefreshSupportList() {
        // Passes the container of the node selected at call time, which is null when nothing is
        // selected or the node is of another type.
        modeler.loadSupportsFromBranch(getSelectedContainer());
    }

    /**
     * Deletes the selected branch.
     */
    @Override
    public void deleteAction() {
        // The handler returns at once, and the summary, the confirmation and the deletions all run
        // later on the event thread, as they read and change the tree.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JXTree t = panel.getLocationsTree();
                if (t.getSelectionCount() > 0) {
                    // fills the title list of what is selected
                    String titles = "";
                    // The first selected path and its row are remembered before anything is
                    // deleted, so the selection can be restored afterwards. If the first selected
                    // row was 4, TreeService.selectPath later receives 3.
                    TreePath firstSelectionPath = t.getSelectionPath();
                    int firtSelection = t.getSelectionRows()[0];

                    int selectionCount = 0;
                    // Builds one line for each selected node of the three known kinds, using its
                    // name and a localized kind label. selectionCount counts every non-null node,
                    // including nodes that add no line. For example, two landmarks plus one other
                    // node give a count of 3 and two lines.
                    for (TreePath tp : t.getSelectionModel().getSelectionPaths()) {
                        TreeNode tn = (TreeNode) tp.getLastPathComponent();

                        if (tn != null) {
                            selectionCount++;
                            if (tn instanceof SupportContainerTreeNode) {
                                SupportContainerTreeNode node = (SupportContainerTreeNode) tn;
                                titles += "   - " + node.getContainer().getName() + " (" +
                                        lang("locationSupportContainerText") + ")\n";
                            } else if (tn instanceof LandmarkTreeNode) {
                                LandmarkTreeNode node = (LandmarkTreeNode) tn;
                                titles += "   - " + node.getLandmark().getName() + " (" +
                                        lang("locationLandmarkText") + ")\n";
                            } else if (tn instanceof LocationTreeNode) {
                                LocationTreeNode node = (LocationTreeNode) tn;
                                titles += "   - " + node.getLocation().getName() + " (" +
                                        lang("locationText") + ")\n";
                            }
                        }
                    }

                    // When no selected node is a location, landmark or container, there is nothing
                    // to confirm and the thread ends without a dialog.
                    if (titles.length() < 1) {
                        return;
                    }

                    // builds and open the dialog for confirmation
                    SimpleConfirmMessageDialog cd = getMainController().getDialogFactory()
                            .buildConfirmDialog(lang("deleteSelectedLocationsTTT"),
                                    getMainController().getModeler().getLanguage()
                                            .getProperty("deleteSelectedLocationsConfirmMessage") + " [" + selectionCount + "]\n" + titles);
                    cd.showConfirmDialog(SimpleConfirmMessageDialog.OptionType.yesNo);

                    // if the deletion is confirmed
                    if (cd.getAnswer() == SimpleConfirmMessageDialog.AnswerType.yes) {
                        // The selection is read again at this point, so the nodes deleted are the
                        // ones selected now. Each node's object is first resolved to its database
                        // instance, and only that instance is passed to deleteLocation.
                        for (TreePath tp : t.getSelectionModel().getSelectionPaths()) {
                            if (tp != null) {
                                TreeNode tn = (TreeNode) tp.getLastPathComponent();

                                // delete selected locations
                                if (tn != null) {
                                    if (tn instanceof SupportContainerTreeNode) {
                                        AppInstance.getInstance().getProfile().getDataBase().deleteLocation(
                                                retrieveFromDataBase(((SupportContainerTreeNode) tn).getContainer()));
                                    } else if (tn instanceof LandmarkTreeNode) {
                                        AppInstance.getInstance().getProfile().getDataBase().deleteLocation(
                                                retrieveFromDataBase(((LandmarkTreeNode) tn).getLandmark()));
                                    } else if (tn instanceof LocationTreeNode) {
                                        AppInstance.getInstance().getProfile().getDataBase().deleteLocation(
                                                retrieveFromDataBase(((LocationTreeNode) tn).getLocation()));
                                    }
                                }
                            }
                        }

                        // The tree is rebuilt before the old selection is restored, so the saved
                        // path and row apply to the new tree. The supports table is then reloaded
                        // for whatever node ends up selected.
                        modeler.refreshTree();
                        AppInstance.getInstance().refreshTitle();
                        TreeService.selectPath(firstSelectionPath, firtSelection - 1, t);
                        treatRefreshSupportList();
                    }
                }
            }
        });
    }

    /**
     * Adds the selected support to a location directly.
     */
    private void addSupportInSelected() {
        // The support is taken from the local database panel's selection, not from this panel's
        // supports table.
        MediumSupport support = getMainController().getLocalDBPanelController().getSelectedSupport();
        if (support != null && getSelectedContainer() != null) {
            // Only a true result from addSupport flags the database as modified, refreshes the
            // title and reloads the table. A false result leaves everything unchanged. Each call
            // to getSelectedContainer searches the database again for the current selection.
            if (getSelectedContainer().addSupport(support)) {
                AppInstance.getInstance().getProfile().getDataBase().toModify();
                AppInstance.getInstance().refreshTitle();
                treatRefreshSupportList();
            }
        } else if (getSelectedContainer() == null && support != null) {
            SimpleInformationMessageDialog d = new SimpleInformationMessageDialog(lang("locationAddSupportInLocationTitle"),
                    lang("locationNoLocationSelectedMsg"), " + " + support.getName(),
                    AppInstance.getInstance().getFrameFactory().getFrame());
            d.setVisible(true);
        } else {
            // Reached only when the support is missing. If both the support and the location are
            // missing, only this no-support message is shown.
            if (support == null) {
                SimpleInformationMessageDialog d = new SimpleInformationMessageDialog(lang("locationAddSupportInLocationTitle"),
                        lang("selectionBorrowingCreationErrorMessage"), lang("messageDefaultComment"),
                        AppInstance.getInstance().getFrameFactory().getFrame());
                d.setVisible(true);
            }
        }
    }

    /**
     * Adds in the selected branch.
     */
    private void addInSelectedAction() {
        // The selected container, or null when none is selected, becomes the parent offered to the
        // creation dialog. The tree is rebuilt only when the dialog was not cancelled.
        LocationEditionDialog d = new LocationEditionDialog(getSelectedContainer());
        d.setVisible(true);

        if (!d.isCancelled()) {
            modeler.refreshTree();
        }
    }

    /**
     * Removes the selected support from its location.
     */
    private void removeSelectedSupport() {
        DefaultLocationContainer container = getSelectedContainer();
        if (container == null) {
            return;
        }
        // Follows the same bookkeeping as adding a support, and acts only when removeSupport
        // reports a change.
        if (container.removeSupport(getSelectedSupport())) {
            AppInstance.getInstance().getProfile().getDataBase().toModify();
            AppInstance.getInstance().refreshTitle();
            treatRefreshSupportList();
        }
    }

    /**
     * Edits the selected branch.
     */
    private void modifyAction() {
        DefaultLocationContainer selected = getSelectedContainer();
        if (selected == null) {
            return;
        }

        // Unlike creation, editing needs a selection. The dialog gets the container's parent along
        // with the container, and the tree is rebuilt only if the edit was not cancelled.
        LocationEditionDialog d = new LocationEditionDialog(selected.getParent(), selected);
        d.setVisible(true);

        if (!d.isCancelled()) {
            modeler.refreshTree();
        }
    }

    /**
     * Retrieves the container in the selected node in tree.
     *
     * @return the container or null if none.
     */
    private DefaultLocationContainer getSelectedContainer() {
        // getSelectionPath returns the first selected path, so with a multiple selection only the
        // first node counts.
        TreePath path = panel.getLocationsTree().getSelectionPath();
        if (path == null) {
            return null;
        }

        // Each of the three node types carries its own object. That object is replaced by the
        // equal instance held in the database, so later additions, removals and edits change the
        // stored data.
        if (path.getLastPathComponent() instanceof SupportContainerTreeNode) {
            SupportContainerTreeNode node = (SupportContainerTreeNode) path.getLastPathComponent();
            return retrieveFromDataBase(node.getContainer());
        } else if (path.getLastPathComponent() instanceof LandmarkTreeNode) {
            LandmarkTreeNode node = (LandmarkTreeNode) path.getLastPathComponent();
            return retrieveFromDataBase(node.getLandmark());
        } else if (path.getLastPathComponent() instanceof LocationTreeNode) {
            LocationTreeNode node = (LocationTreeNode) path.getLastPathComponent();
            return retrieveFromDataBase(node.getLocation());
        }

        // other case
        return null;
    }

    /**
     * Retrieves a real object from database.
     *
     * @param lc the hand-made location container object to retrieve.
     * @return the real object or null if not found.
     */
    private DefaultLocationContainer retrieveFromDataBase(DefaultLocationContainer lc) {
        // lc must not be null, because its type selects where to search. The search covers fixed
        // depths and returns the first object that equals lc. Locations are looked up only at the
        // top level. Landmarks are looked up at the top level and then inside each location.
        // Containers are looked up at the top level, then in top-level landmarks, then directly in
        // locations, then in the landmarks of locations. Any other type, or no match, gives null.
        switch (lc.getType()) {
            case SUPPORT_LOCATION:
                for (SupportLocation cc : AppInstance.getInstance().getProfile().getDataBase().getLocations()) {
                    if (cc.equals(lc)) {
                        return cc;
                    }
                }
                break;
            case LOCATION_LANDMARK:
                for (LocationLandmark cc : AppInstance.getInstance().getProfile().getDataBase().getLandmarks()) {
                    if (cc.equals(lc)) {
                        return cc;
                    }
                }
                for (SupportLocation sl : AppInstance.getInstance().getProfile().getDataBase().getLocations()) {
                    for (LocationLandmark cl : sl.getLandmarks()) {
                        if (cl.equals(lc)) {
                            return cl;
                        }
                    }
                }
                break;
            case SUPPORT_CONTAINER:
                for (SupportContainer cc : AppInstance.getInstance().getProfile().getDataBase().getContainers()) {
                    if (cc.equals(lc)) {
                        return cc;
                    }
                }
                for (LocationLandmark cl : AppInstance.getInstance().getProfile().getDataBase().getLandmarks()) {
                    for (SupportContainer cc : cl.getContainers()) {
                        if (cc.equals(lc)) {
                            return cc;
                        }
                    }
                }
                for (SupportLocation sl : AppInstance.getInstance().getProfile().getDataBase().getLocations()) {
                    for (SupportContainer cc : sl.getContainers()) {
                        if (cc.equals(lc)) {
                            return cc;
                        }
                    }
                    for (LocationLandmark cl : sl.getLandmarks()) {
                        for (SupportContainer cc : cl.getContainers()) {
                            if (cc.equals(lc)) {
                                return cc;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * On gaining focus, the medium display of the local database panel is refreshed and the
     * supports table is reloaded, so changes made in other panels appear here.
     */
    @Override
    public void onFocusAction() {
        getMainController().getLocalDBPanelController().treatMediumDisplay();
        treatRefreshSupportList();
    }

    /**
     * Looks up a UI text in the main modeler's current language by key.
     */
    private String lang(String key) {
        return getMainController().getModeler().getLanguage().getProperty(key);
    }
}
