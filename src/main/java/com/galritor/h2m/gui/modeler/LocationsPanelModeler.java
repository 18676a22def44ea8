/*
 * Drives a Swing panel that shows locations, landmarks and support containers as a tree, and their
 * supports as a one-column table. The constructor binds this modeler to the panel and sets up the
 * tree and table. loadLanguage installs localized texts and a new read-only DefaultTableModel;
 * removeAllSupports and loadSupportsFromBranch cast the table model to DefaultTableModel, so
 * loadLanguage must run before they are used. refreshTree rebuilds the whole tree from the
 * profile's database and tries to restore the previous selection, while loadSupportsFromBranch
 * fills the table with the supports of a container and of everything nested under it. The three
 * branch titles are upper-cased once, when the object is created, and loadLanguage does not
 * recompute them.
 */
package com.galritor.h2m.gui.modeler;

import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.location.DefaultLocationContainer;
import com.galritor.h2m.beans.location.LocationLandmark;
import com.galritor.h2m.beans.location.SupportContainer;
import com.galritor.h2m.beans.location.SupportLocation;
import com.galritor.h2m.beans.service.TreeService;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.data.LocalDataBase;
import com.galritor.h2m.gui.view.component.DefaultDBTreeNode;
import com.galritor.h2m.gui.view.component.LocationsPanel;
import com.galritor.h2m.gui.view.component.node.LandmarkTreeNode;
import com.galritor.h2m.gui.view.component.node.LocationTreeNode;
import com.galritor.h2m.gui.view.component.node.SupportContainerTreeNode;
import com.galritor.h2m.gui.view.renderer.SupportTableRenderer;
import com.galritor.h2m.gui.view.renderer.painter.PainterBuilder;
import com.galritor.utils.io.PropertiesReader;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTree;

/**
 * Models the LocationsPanel.
 *
 * @see com.galritor.h2m.gui.view.component.LocationsPanel
 */
public class LocationsPanelModeler extends AbstractCommandPanelModeler {

    /**
     * The LocationsPanel being modeled.
     */
    private LocationsPanel panel = null;

    /**
     * The currently assigned language file contents.
     */
    private PropertiesReader language = null;

    /**
     * The title to use for the locations branch of the tree.
     */
    private String locationsNodeTitle = getString(NodeNames.locationsText.name()).toUpperCase();

    /**
     * The title to use for the landmarks branch of the tree.
     */
    private String landmarksNodeTitle = getString(NodeNames.locationLandmarksText.name()).toUpperCase();
    
    /**
     * The title to use for the support containers branch of the tree.
     */
    private String supportContainersNodeTitle = getString(NodeNames.locationSupportContainersText.name()).toUpperCase();
    
    /**
     * Creates a new Modeler for the LocationsPanel.
     *
     * @param panel the LocationsPanel to model
     * @param language the current language file contents
     */
    public LocationsPanelModeler(LocationsPanel panel, PropertiesReader language) {
        this.panel = panel;
        // Registers this modeler with the panel so the panel can call back into it.
        this.panel.setModeler(this);
        this.language = language;
        // Selecting a nested path, as refreshTree does when it restores a selection, also expands
        // that path's ancestors.
        this.panel.getLocationsTree().setExpandsSelectedPaths(true);
        this.panel.getLocationsTree().setAutoscrolls(true);
        this.panel.getSupportsTable().setEditable(false);
        this.panel.getSupportsTable().setRolloverEnabled(true);
        // A fixed row height of 26 pixels gives room for the rows drawn by the support renderer.
        this.panel.getSupportsTable().setRowHeight(26);
    }

    /* (non-Javadoc)
     * @see com.galritor.h2m.gui.modeler.AbstractCommandPanelModeler#loadLanguage(com.galritor.utils.io.PropertiesReader)
     */
    @Override
    public void loadLanguage(PropertiesReader language) {
        this.language = language;
        // The panel title and the content title are drawn by painters built from the localized
        // text, not set as plain strings.
        panel.getTitlePanel().setTitlePainter(PainterBuilder.builderPanelTitlePainter(language.getProperty("locationsText"), panel.getFont()));
        panel.getContentPanel().setTitle(" ");
        panel.getContentPanel().setTitlePainter(PainterBuilder.buildTitleTextPainter(language.getProperty("supportsLabel"), panel.getFont()));
        panel.getCreateLocationButton().setText(language.getProperty("createButtonText"));
        panel.getModifyLocationButton().setText(language.getProperty("modifyButtonText"));
        panel.getDeleteLocationButton().setText(language.getProperty("deleteMenuTitle"));
        panel.getAddSupportButton().setText(language.getProperty("creationCreationButtonText"));
        panel.getRemoveSupportButton().setText(language.getProperty("removeButtonText"));
        // A fresh model replaces the old one, so any supports already listed are dropped on every
        // language change.
        panel.getSupportsTable().setModel(new DefaultTableModel(0, 1) {
            // Reports the class of the value in the first row, so JTable picks the renderer
            // registered for MediumSupport; an empty table falls back to the default column class.
            public Class<?> getColumnClass(int columnIndex) { if (getRowCount() > 0 && getColumnCount() > 0) return getValueAt(0, columnIndex).getClass(); else return super.getColumnClass(columnIndex); }
            public boolean isCellEditable(int rowIndex, int columnIndex) { return false; }
        });
        // Must run after setModel: the new model rebuilds the table's columns, which resets the
        // header value and renderer set before.
        reloadModelLanguage();
    }

    /**
     * Helper method used to reset language information for model dependent items like tables.
     */
    private void reloadModelLanguage() {
    	// Returns early while the table has no model.
    	if (panel.getSupportsTable().getModel() == null) return;
    	String header = language.getProperty("support");
    	// Capitalizes only the first letter, for example "SUPPORT" becomes "Support".
    	header = header.substring(0, 1).toUpperCase() + header.substring(1).toLowerCase();
    	panel.getSupportsTable().getColumn(0).setHeaderValue(header);
    	panel.getSupportsTable().setDefaultRenderer(MediumSupport.class, new SupportTableRenderer());
    }

    /**
     * For language file access.
     */
    public enum NodeNames {
        /**
         * Constants whose name() serves as a language property key, as used for the branch titles.
         */
        locationSupportContainerText,
        locationSupportContainersText,
        locationLandmarkText,
        locationLandmarksText,
        locationText,
        locationsText
    }

    /**
     * Rebuilds the tree based on current data base information.
     */
    public void refreshTree() {
        // Reads the database of the current application profile; nothing is cached between
        // refreshes.
        LocalDataBase db = AppInstance.getInstance().getProfile().getDataBase();
        JXTree t = panel.getLocationsTree();
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("root");
        // A top-level branch is added only when its list is non-empty, so an empty database leaves
        // the hidden root with no children.
        if (db.getLocations().size() > 0) {
            DefaultDBTreeNode locationNode = new DefaultDBTreeNode(locationsNodeTitle, true);
            locationNode.getTreeNodePanel().setIcon(new ImageIcon(IconConstant.LOCATION.get48()));
            rootNode.add(locationNode);
        }
        if (db.getLandmarks().size() > 0) {
            DefaultDBTreeNode landmarkNode = new DefaultDBTreeNode(landmarksNodeTitle, true);
            landmarkNode.getTreeNodePanel().setIcon(new ImageIcon(IconConstant.LANDMARK.get48()));
            rootNode.add(landmarkNode);
        }
        if (db.getContainers().size() > 0) {
            DefaultDBTreeNode containerNode = new DefaultDBTreeNode(supportContainersNodeTitle, true);
            containerNode.getTreeNodePanel().setIcon(new ImageIcon(IconConstant.CONTAINER.get48()));
            rootNode.add(containerNode);
        }
        t.setRootVisible(false);
        t.setShowsRootHandles(true);
        t.setCellRenderer(new LocalDBPanelModeler.DBTreeCellRenderer());
        // Each top-level node is matched to its list by its title text and then filled from that
        // list.
        for (int i = rootNode.getChildCount() - 1; i >= 0; i--) {
            DefaultMutableTreeNode cN = (DefaultMutableTreeNode) rootNode.getChildAt(i);
            if (cN.toString().contains(locationsNodeTitle)) buildLocationBranch(cN, db.getLocations());
            else if (cN.toString().contains(landmarksNodeTitle)) buildLandmarkBranch(cN, db.getLandmarks());
            else if (cN.toString().contains(supportContainersNodeTitle)) buildContainerBranch(cN, db.getContainers());
        }
        // The selection is captured before the root is replaced, because replacing the root resets
        // the tree's selection.
        TreePath selPath = t.getSelectionPath();
        if (t.getModel() == null) t.setModel(new DefaultTreeModel(rootNode));
        else ((DefaultTreeModel) t.getModel()).setRoot(rootNode);
        // The string forms are compared because the saved path holds nodes of the replaced tree; a
        // selection that matches the first row, or any selection once the tree has no rows, is not
        // restored.
        if (selPath != null && t.getPathForRow(0) != null && !selPath.toString().equals(t.getPathForRow(0).toString())) TreeService.selectPath(selPath, panel.getLocationsTree());
    }

    /**
     * Helper method used to build the locations branch of the tree.
     */
    private void buildLocationBranch(DefaultMutableTreeNode node, List<SupportLocation> cs) {
        // A null or empty list leaves the node unchanged.
        if (cs == null || (cs != null && cs.size() < 1)) return;
        // DefaultMutableTreeNode.add throws IllegalStateException on a node that does not allow
        // children, so that flag is turned on first.
        if (!node.getAllowsChildren()) node.setAllowsChildren(true);
        for (SupportLocation c : cs) {
            LocationTreeNode locNode = new LocationTreeNode(c);
            // Under each location, its landmarks come first, each with its own containers, and
            // then its direct containers; for example, a location with one landmark holding two
            // containers plus one direct container gets a landmark node with two children,
            // followed by one container node.
            buildLandmarkBranch(locNode, locNode.getLocation().getLandmarks());
            buildContainerBranch(locNode, locNode.getLocation().getContainers());
            node.add(locNode);
        }
    }

    /**
     * Helper method used to build the landmarks branch of the tree.
     */
    private void buildLandmarkBranch(DefaultMutableTreeNode node, List<LocationLandmark> cs) {
        if (cs == null || (cs != null && cs.size() < 1)) return;
        if (!node.getAllowsChildren()) node.setAllowsChildren(true);
        for (LocationLandmark c : cs) {
            LandmarkTreeNode lmNode = new LandmarkTreeNode(c);
            // Containers nested in a landmark become that landmark's children.
            buildContainerBranch(lmNode, lmNode.getLandmark().getContainers());
            node.add(lmNode);
        }
    }

    /**
     * Helper method used to build the containers branch of the tree.
     */
    private void buildContainerBranch(DefaultMutableTreeNode node, List<SupportContainer> cs) {
        if (cs == null || (cs != null && cs.size() < 1)) return;
        if (!node.getAllowsChildren()) node.setAllowsChildren(true);
        // Container nodes are leaves; the branch ends here.
        for (SupportContainer c : cs) node.add(new SupportContainerTreeNode(c));
    }

    /**
     * Removes all listed support items from the supports table.
     */
    public void removeAllSupports() {
        DefaultTableModel sm = ((DefaultTableModel) panel.getSupportsTable().getModel());
        // Rows are removed from the last to the first so the remaining indices stay valid;
        // removing 3 rows deletes indices 2, 1, then 0.
        for (int i = sm.getRowCount() - 1; i >= 0; i--) sm.removeRow(i);
    }

    /**
     * Loads all supports of a data container branch into the supports table.
     *
     * @param container container to load
     */
    public void loadSupportsFromBranch(DefaultLocationContainer container) {
        // Clearing first makes the table list only the given branch, not rows left from an earlier
        // one.
        removeAllSupports();
        loadSubSupportsFromBranch(container);
    }

    /**
     * Recursively adds the supports of a container and of its sub containers to the supports table.
     */
    private void loadSubSupportsFromBranch(DefaultLocationContainer container) {
    	DefaultTableModel sm = ((DefaultTableModel) panel.getSupportsTable().getModel());
    	List<MediumSupport> ss = new ArrayList<MediumSupport>();
    	// A null container adds no rows and starts no recursion.
    	if (container != null) ss = container.getSupports();
    	for (MediumSupport s : ss) sm.addRow(new Object[] { s });
    	if (container != null) {
    		// Depth-first order: the container's own supports, then each direct container's, then
    		// each landmark's together with its containers; a location with support a, container C
    		// holding b, and landmark M holding c plus container D holding d yields rows a, b, c,
    		// d.
    		if (container instanceof SupportLocation) {
    			for (SupportContainer c : ((SupportLocation) container).getContainers()) loadSubSupportsFromBranch(c);
    			for (LocationLandmark l : ((SupportLocation) container).getLandmarks()) loadSubSupportsFromBranch(l);
    		} else if (container instanceof LocationLandmark) {
    			// A plain SupportContainer has no nested containers, so the recursion stops at it.
    			for (SupportContainer c : ((LocationLandmark) container).getContainers()) loadSubSupportsFromBranch(c);
    		}
    	}
    }

    /**
     * Returns the currently selected tree node.
     *
     * @return the selected tree node
     */
    public DefaultMutableTreeNode getSelectedTreeNode() {
        JXTree t = panel.getLocationsTree();
        // Returns null when nothing is selected; with several selections, the node at the end of
        // the first selected path is returned.
        if (t.getSelectionCount() > 0)
            return (DefaultMutableTreeNode) panel.getLocationsTree().getSelectionPath().getLastPathComponent();
        return null;
    }
    
}// end LocationsPanelModeler
