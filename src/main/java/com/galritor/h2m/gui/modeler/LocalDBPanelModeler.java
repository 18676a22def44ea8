/*
 * Builds and refreshes the local database tree for the local database panel, and fills its
 * search-criteria and leaderboard combo boxes with localized entries. refreshDBTree reads the
 * profile database and adds a branch for each non-empty movie, audio and book list. Each branch is
 * filled by buildsMediaBranch, which groups media by the sort criterion currently selected in the
 * leaderboard combo box, so loadLanguage must have filled that combo box before a refresh. A
 * search-result branch is rebuilt from the stored searchList and coloured recursively. The select
 * methods walk the finished model to find and select a medium or support node, and
 * DBTreeCellRenderer draws DefaultDBTreeNode cells with each node's own panel.
 */
package com.galritor.h2m.gui.modeler;

import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.beans.service.SearchMediaService;
import com.galritor.h2m.beans.service.TreeService;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.data.LocalDataBase;
import com.galritor.h2m.data.SupportDataBase;
import com.galritor.h2m.data.services.LocalDataBaseServices;
import com.galritor.h2m.gui.view.component.DefaultDBTreeNode;
import com.galritor.h2m.gui.view.component.DefaultTreeNodePanel;
import com.galritor.h2m.gui.view.component.LocalDBPanel;
import com.galritor.h2m.gui.view.component.node.MediaTreeNode;
import com.galritor.h2m.gui.view.component.node.PreferenceTreeNode;
import com.galritor.h2m.gui.view.component.node.SupportTreeNode;
import com.galritor.h2m.gui.view.renderer.painter.PainterBuilder;
import com.galritor.utils.io.PropertiesReader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.Collator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTree;

public class LocalDBPanelModeler extends AbstractCommandPanelModeler {

    /*************************************************************************
     * VARIABLES
     */
    private LocalDBPanel panel;
    
    /**
     * Created again on every refreshDBTree call and then used by buildsMediaBranch to collect
     * editors, genres and nationalities, so buildsMediaBranch depends on a refresh having run
     * first.
     */
    private LocalDataBaseServices dbServices;
    /**
     * Last search result. Null means no search branch is shown. It is kept between refreshes so
     * the search branch can be rebuilt each time the tree is rebuilt.
     */
    private List<Medium> searchList;
    /**
     * Node of the most recently built search branch. It is not cleared when a later search list is
     * empty or null, so it can point to a node from an older tree.
     */
    private DefaultDBTreeNode searchNode;

    /*************************************************************************
     * CONSTRUCTORS
     */
    public LocalDBPanelModeler(
            LocalDBPanel panel) {

        // The panel is stored before the getPanel() calls below, which read this field.
        this.panel = panel;
        this.searchList = null;

        // The panel is linked back to this modeler. The tree starts with a null model, which lets
        // refreshDBTree tell a first build, which needs a new DefaultTreeModel, from later builds,
        // which only replace the root.
        getPanel().setModeler(this);
        getPanel().getLocalDBTree().setModel(null);
        getPanel().getLocalDBTree().setExpandsSelectedPaths(true);
        getPanel().getLocalDBTree().setRolloverEnabled(true);
    }

    /*************************************************************************
     * LANGUAGE LOADER
     */
    @Override
    public void loadLanguage(PropertiesReader language) {

        // Both combo boxes are emptied and filled again, so calling this method again on a
        // language change does not leave duplicate entries.
        JComboBox lcb = panel.getLeaderBoardComboBox();
        JComboBox scb = panel.getSearchCriteriaComboBox();
        
        scb.removeAllItems();
        scb.addItem(new SearchMediaService.SearchCriterionObject(
                language.getProperty("smart"),
                SearchMediaService.SearchCriterionObject.SearchCriteria.smart));
        scb.addItem(new SearchMediaService.SearchCriterionObject(
                language.getProperty("mediumYear"),
                SearchMediaService.SearchCriterionObject.SearchCriteria.year));
        scb.addItem(new SearchMediaService.SearchCriterionObject(
                language.getProperty("mediumTitle"),
                SearchMediaService.SearchCriterionObject.SearchCriteria.title));
        scb.addItem(new SearchMediaService.SearchCriterionObject(
                language.getProperty("mediumOriginalTitle"),
                SearchMediaService.SearchCriterionObject.SearchCriteria.originalTitle));
        scb.addItem(new SearchMediaService.SearchCriterionObject(
                language.getProperty("mediumNationalities"),
                SearchMediaService.SearchCriterionObject.SearchCriteria.nationality));
        scb.addItem(new SearchMediaService.SearchCriterionObject(
                language.getProperty("mediumGenres"),
                SearchMediaService.SearchCriterionObject.SearchCriteria.genre));
        scb.addItem(new SearchMediaService.SearchCriterionObject(
                language.getProperty("mediumEditor"),
                SearchMediaService.SearchCriterionObject.SearchCriteria.editor));
        // The distributor entry reuses the editor criterion, so choosing it searches the same way
        // as the editor entry, under a different label.
        scb.addItem(new SearchMediaService.SearchCriterionObject(
                language.getProperty("movieMediumDistributor"),
                SearchMediaService.SearchCriterionObject.SearchCriteria.editor));
        scb.addItem(new SearchMediaService.SearchCriterionObject(
                language.getProperty("personText"),
                SearchMediaService.SearchCriterionObject.SearchCriteria.person));
        
        // Changing the items of this combo box can fire selection events. The index is set to 0
        // once all items are added, so alphabetical order is the default criterion after each
        // language load.
        lcb.removeAllItems();
        
        // The plain title is set to a single space, and the visible title is drawn by the painter
        // built from the localized text and the panel font.
        panel.getLeaderboardTitledPanel().setTitle(" ");
        panel.getLeaderboardTitledPanel().setTitlePainter(
                PainterBuilder.buildTitleTextPainter(
                        language.getProperty("leaderboardTitle"),
                        panel.getFont()));
        
        lcb.addItem(new SortCriteriaObject(
                language.getProperty("alphabeticalOrderText"),
                SortCriteriaObject.SortCriteria.alpha));
        lcb.addItem(new SortCriteriaObject(
                language.getProperty("editorOrderText"),
                SortCriteriaObject.SortCriteria.editor));
        lcb.addItem(new SortCriteriaObject(
                language.getProperty("genreOrderText"),
                SortCriteriaObject.SortCriteria.genre));
        lcb.addItem(new SortCriteriaObject(
                language.getProperty("nationalityOrderText"),
                SortCriteriaObject.SortCriteria.nationality));
        lcb.addItem(new SortCriteriaObject(
                language.getProperty("preferenceOrderText"),
                SortCriteriaObject.SortCriteria.preference));
        lcb.addItem(new SortCriteriaObject(
                language.getProperty("supportOrderText"),
                SortCriteriaObject.SortCriteria.support));
        
        // buildsMediaBranch casts the selected item to SortCriteriaObject without a null check, so
        // a selection must exist before the tree is refreshed.
        lcb.setSelectedIndex(0);
        
        panel.getSearchTitledPanel().setTitle(" ");
        panel.getSearchTitledPanel().setTitlePainter(
                PainterBuilder.buildTitleTextPainter(
                        language.getProperty("localDBSearchTitle"),
                        panel.getFont()));
        
        panel.getSearchAddCriterionButton().setToolTipText(
                language.getProperty("addCriterionButtonText"));
        panel.getSearchDelCriterionButton().setToolTipText(
                language.getProperty("delCriteriaButtonText"));
        panel.getSearchClearListButton().setToolTipText(
                language.getProperty("clearCriteriaListButtonText"));
        panel.getSearchButton().setToolTipText(
                language.getProperty("localDBSearchButtonText"));
    }

    /**
     * ******************************************************************
     * Getters\Setters
     */
    public final LocalDBPanel getPanel() {
        return this.panel;
    }

    /*************************************************************************
     * ENUM
     */
    public enum NodeNames {

        movieMedium,
        audioMedium,
        bookMedium,
        videoGameMedium,
        softwareMedium,
        fileMedium,
        folderMedium
    }

    /**
     * Returns the localized label for a node constant, using the constant's name as the key for
     * the inherited getString(String).
     */
    private String getString(NodeNames n) {
        return getString(n.name());
    }

    /*************************************************************************
     * LOCAL DB TREE
     */
    public void refreshDBTree() {
        
        // Rebuilds the whole tree from the current profile database and replaces the model's root,
        // restoring the previous selection where possible.
        LocalDataBase db =
                AppInstance.getInstance().getProfile().getDataBase();
        this.dbServices =
                new LocalDataBaseServices(db);
        
        JXTree t = this.panel.getLocalDBTree();

        // The root is hidden, so its label never shows. Only its category children and the search
        // branch appear as top-level rows.
        DefaultMutableTreeNode rootNode =
                new DefaultMutableTreeNode("root");

        // A category node is added only when its list is not empty, so the root can have zero to
        // three category children before the search branch.
        if(!db.getMovies().isEmpty()) {
            DefaultDBTreeNode movieNode =
                    new DefaultDBTreeNode(
                    getString(NodeNames.movieMedium),
                    true);
            movieNode.getTreeNodePanel().setIcon(
                    new ImageIcon(IconConstant.MOVIE.get48()));
            
            rootNode.add(movieNode);
        }
        if(!db.getAudios().isEmpty()) {
            DefaultDBTreeNode audioNode =
                    new DefaultDBTreeNode(
                    getString(NodeNames.audioMedium),
                    true);
            audioNode.getTreeNodePanel().setIcon(
                    new ImageIcon(IconConstant.AUDIO.get48()));

            rootNode.add(audioNode);
        }
        if(!db.getBooks().isEmpty()) {
            DefaultDBTreeNode bookNode =
                    new DefaultDBTreeNode(
                    getString(NodeNames.bookMedium),
                    true);
            bookNode.getTreeNodePanel().setIcon(
                    new ImageIcon(IconConstant.BOOKS.get48()));

            rootNode.add(bookNode);
        }

        // Root handles stay visible because the root is hidden, so the top-level branches still
        // show expand controls.
        t.setRootVisible(false);
        t.setShowsRootHandles(true);
        
        // A new renderer is set on every refresh.
        t.setCellRenderer(new DBTreeCellRenderer());

        // Nodes
        for(int i = rootNode.getChildCount() - 1; i >= 0; i--) {
            // Each category node is matched to its media list by checking whether its label
            // contains the localized category label. If one localized label contained another, the
            // first matching branch in this chain would be chosen.
            DefaultMutableTreeNode cN =
                    (DefaultMutableTreeNode) rootNode.getChildAt(i);

            if(cN.toString().contains(getString(NodeNames.movieMedium)))
                this.buildsMediaBranch(cN, db.getMovies());
            else if(cN.toString().contains(getString(NodeNames.audioMedium)))
                this.buildsMediaBranch(cN, db.getAudios());
            else if(cN.toString().contains(getString(NodeNames.bookMedium)))
                this.buildsMediaBranch(cN, db.getBooks());
        }
        
        // Search Tree Node
        this.refreshSearchTreeBranch(rootNode, searchList);
        
        // The selection is read before the root is replaced, because replacing the root changes
        // the tree's selection.
        TreePath selPath =
                t.getSelectionPath();

        // On the first build the model is null, as set in the constructor, so a new model is
        // created. Later builds keep the same model and swap only its root.
        if(t.getModel() == null)
            t.setModel(new DefaultTreeModel(rootNode));
        else
            ((DefaultTreeModel) t.getModel()).setRoot(rootNode);
        
        // The old path is selected again only when the tree has rows and its string form differs
        // from the string form of the first row's path. Paths are compared as strings because the
        // nodes are new objects after a rebuild.
        if(selPath != null
                && t.getPathForRow(0) != null
                && !selPath
                .toString()
                .equals(t.getPathForRow(0).toString()))
            TreeService.selectPath(
                    selPath,
                    this.panel.getLocalDBTree());
    }
    
    /**
     * Adds a search-result branch to rootNode. A null list adds nothing and leaves the stored list
     * unchanged. A non-null list is stored even when it is empty, but an empty list adds no
     * branch.
     */
    public void refreshSearchTreeBranch(
            DefaultMutableTreeNode rootNode,
            List<Medium> searchList) {
        
        if(searchList == null)
            return;
        else if(this.searchList != searchList)
            this.searchList = searchList;
        
        if(searchList.isEmpty())
            return;
        // The search node is created without the second boolean argument used for category nodes.
        // buildsMediaBranch turns on allowsChildren first, so children can still be added.
        DefaultDBTreeNode tn =
                new DefaultDBTreeNode(getString("localDBSearchDBTreeNode"));
        
        tn.getTreeNodePanel().setIcon(
                new ImageIcon(IconConstant.FIND.get48()));
        
        // The node is attached before it is filled. It is coloured only after buildsMediaBranch
        // has added its grouping and medium children, so the recursive colouring reaches them.
        rootNode.add(tn);
        searchNode = tn;
        
        this.buildsMediaBranch(
                tn,
                searchList);
        // The search branch uses the same grouping as the category branches, following the current
        // sort criterion, and then gets italic dark green text throughout.
        this.textSearchBranchColoration(tn, GalriTorColors.DARK_GREEN);
    }
    
    /**
     * Applies colour, selection styling and italic font to a node, then recurses into every child
     * that is a DefaultDBTreeNode. Children of other types are skipped, together with their
     * subtrees. The background is the given colour made brighter twice.
     */
    private void textSearchBranchColoration(
            DefaultDBTreeNode tn,
            Color c) {
        
        tn.getTreeNodePanel().setTextColor(c);
        tn.getTreeNodePanel().setSelectedTextColor(GalriTorColors.DARK_FIRE_BRICK);
        tn.getTreeNodePanel().setSelectedOpacity(20);
        tn.getTreeNodePanel().setBackground(c.brighter().brighter());
        tn.getTreeNodePanel().setFont(tn.getTreeNodePanel().getFont().deriveFont(Font.ITALIC));
        
        if(tn.isLeaf() || tn.getChildCount() < 1)
            return;
        
        for(int i = 0; i < tn.getChildCount(); i++)
            if(tn.getChildAt(i) instanceof DefaultDBTreeNode)
                this.textSearchBranchColoration((DefaultDBTreeNode) tn.getChildAt(i),
                        c);
    }
    
    /**
     * Null until a non-empty search list has been turned into a branch.
     */
    public DefaultDBTreeNode getSearchNode() {
        
        return this.searchNode;
    }
    
    /**
     * Fills mediaNode with the given media, grouped by the criterion selected in the leaderboard
     * combo box. Media are first sorted by title, so every group lists its media in title order.
     * Media that fit no group of the editor, genre or nationality criteria end up under a "[]"
     * node added last.
     */
    private void buildsMediaBranch(
            DefaultMutableTreeNode mediaNode,
            List<? extends Medium> media) {
        
        if(!mediaNode.getAllowsChildren())
            mediaNode.setAllowsChildren(true);
        if(media == null || media.isEmpty())
            return;
        
        // The criterion is read from the combo box at build time, so the grouping changes only on
        // the next refresh.
        SortCriteriaObject.SortCriteria criteria =
                ((SortCriteriaObject) panel.getLeaderBoardComboBox()
                .getSelectedItem())
                .getSortCriteria();

        // The media are sorted in a copy array, so the caller's list keeps its order.
        Medium[] mediaArray =
                media.toArray(new Medium[0]);

        // Alpha Order
        for(int i = 0; i < mediaArray.length; i++)
            for(int j = i; j < mediaArray.length; j++) {
                // This is a swap sort that uses the default-locale Collator. For titles
                // "b","a","c": when i=0, comparing with "a" swaps to get "a","b","c", and no later
                // comparison is greater than 0. Pairs with equal ids are skipped, which includes
                // the j==i case.
                if(!mediaArray[i].getId()
                        .equals(mediaArray[j].getId())
                        && Collator.getInstance()
                        .compare(
                        mediaArray[i].getTitle(),
                        mediaArray[j].getTitle()) > 0) {
                    Medium tmp = mediaArray[i];
                    mediaArray[i] = mediaArray[j];
                    mediaArray[j] = tmp;
                }
            }
        
        // Collects media with no editor, genre or nationality. It is added only if it gets
        // children, so it never appears for the preference, support or alpha grouping.
        DefaultDBTreeNode
                nWithout = new DefaultDBTreeNode("[]", true);

        switch(criteria) {
            case editor:
                ImageIcon iced = new ImageIcon(IconConstant.EDITOR.get24());
                nWithout.getTreeNodePanel().setIcon(iced);
                
                // A medium with several editors is listed under each of them, so it can appear
                // more than once in the branch.
                for(String s : dbServices.getAllEditors(mediaArray)) {
                    DefaultDBTreeNode
                            n = new DefaultDBTreeNode(s, true);
                    
                    n.getTreeNodePanel().setIcon(iced);
                    
                    for(Medium m : mediaArray)
                        if(SearchMediaService.hasEditor(m, s))
                            n.add(new MediaTreeNode(m));

                    mediaNode.add(n);
                }
                
                for(Medium m : mediaArray)
                    if(!SearchMediaService.hasAnEditor(m))
                        nWithout.add(new MediaTreeNode(m));
                
                break;
            case genre:
                ImageIcon icgr = new ImageIcon(IconConstant.LABEL.get24());
                nWithout.getTreeNodePanel().setIcon(icgr);
                
                for(String s : dbServices.getAllGenres(mediaArray)) {
                    DefaultDBTreeNode
                            n = new DefaultDBTreeNode(s, true);
                    
                    n.getTreeNodePanel().setIcon(icgr);

                    for(Medium m : mediaArray) {
                        // Genre membership uses contains on the medium's genre collection, so a
                        // medium with several genres shows under each matching genre node.
                        if(m.getGenres().contains(s))
                            n.add(new MediaTreeNode(m));
                    }
                    mediaNode.add(n);
                }
                for(Medium m : mediaArray)
                    if(m.getGenres().isEmpty())
                        nWithout.add(new MediaTreeNode(m));
                
                break;
            case nationality:
                ImageIcon icn = new ImageIcon(IconConstant.NATIONALITY.get24());
                nWithout.getTreeNodePanel().setIcon(icn);
                for(String s : dbServices.getAllNationalities(mediaArray)) {
                    DefaultDBTreeNode
                            n = new DefaultDBTreeNode(s, true);
                    
                    n.getTreeNodePanel().setIcon(icn);
                    
                    for(Medium m : mediaArray)
                        if(m.getNationality().contains(s))
                            n.add(new MediaTreeNode(m));
                    
                    mediaNode.add(n);
                }
                for(Medium m : mediaArray)
                    if(m.getNationality().isEmpty())
                        nWithout.add(new MediaTreeNode(m));
                
                break;
            case preference:
                // Levels run from 20 down to 0, so the highest preference comes first. A medium
                // whose level is outside 0–20 goes in no node, and empty levels are left out.
                for(int i = 20; i >= 0; i--) {
                    DefaultDBTreeNode
                            n =
                            new PreferenceTreeNode(i);

                    for(Medium m : mediaArray)
                        if(m.getPreferenceLevel() == i)
                            n.add(new MediaTreeNode(m));
                    if(!n.isLeaf())
                        mediaNode.add(n);
                }
                
                break;
            case support:
                // The supports come from the profile database, not from the media being placed,
                // and the list returned by getSupports is reordered in place.
                List<MediumSupport>
                        vms = AppInstance
                        .getInstance()
                        .getProfile()
                        .getDataBase()
                        .getSupports();
                
                // Alphabetical order of the supports
                for(int i = 0; i < vms.size(); i++)
                    for(int j = i; j < vms.size(); j++) {
                        // The same swap sort as the title sort, this time by support name ignoring
                        // case. Supports are compared by identity, and a swap is done as
                        // remove-and-insert at each index: j is replaced before i, so the index i
                        // stays valid.
                        if(vms.get(i) != vms.get(j)
                                && vms.get(i)
                                .getName()
                                .compareToIgnoreCase(
                                vms.get(j).getName()) > 0) {
                            MediumSupport ms_tmp1 = vms.get(i);
                            MediumSupport ms_tmp2 = vms.get(j);
                            
                            vms.remove(j);
                            vms.add(j, ms_tmp1);
                            vms.remove(i);
                            vms.add(i, ms_tmp2);
                        }
                    }
                
                SupportDataBase
                        sdb = AppInstance
                        .getInstance()
                        .getProfile()
                        .getDataBase()
                        .getSupportDB();
                
                // Builds the nodes as type, then support, then medium. A medium is added under a
                // support node when the support is of this type and one of its stored media equals
                // the medium. Empty support and type nodes are dropped.
                for(MediumSupportType type : sdb.getSupportTypes()) {
                    DefaultDBTreeNode
                            n = new DefaultDBTreeNode(
                            type.getTranslatedName(),
                            true);
                    
                    for(MediumSupport ms : vms) {
                        DefaultMutableTreeNode
                                ns = new SupportTreeNode(ms);
                        
                        for(Medium m : mediaArray)
                            if(ms.getSupportType()
                                    .getName()
                                    .equals(type.getName())) {
                                // Each medium is checked against every medium held by the support,
                                // so the cost grows with types × supports × media × support size.
                                for(int i = 0; i < ms.getMediaCount(); i++)
                                    if(m.equals(ms.getMedium(i)))
                                        ns.add(new MediaTreeNode(m));
                            }
                        if(!ns.isLeaf())
                            n.add(ns);
                    }
                    if(!n.isLeaf())
                        mediaNode.add(n);
                }

            break;
            // Reached for the alpha criterion: the title-sorted media are added directly, with no
            // grouping nodes.
            default:
                
                for(Medium m : mediaArray)
                    mediaNode.add(new MediaTreeNode(m));
        }

        if(nWithout.getChildCount() > 0) {

            mediaNode.add(nWithout);
        }
    }
    
    public List<Medium> getSearchList() {
        return searchList;
}

public void setSearchList(List<Medium> searchList) {
        this.searchList = searchList;
}
    
    /**
     * Searches the current model for the node holding a medium with the same id and selects it.
     * The walk starts at the root once for each top-level branch that has children.
     */
    public void selectMediumInTree(Medium medium) {
        
        DefaultMutableTreeNode
                root = (DefaultMutableTreeNode) panel
                .getLocalDBTree()
                .getModel()
                .getRoot();
        
        // Branches
        for(int i = 0; i < root.getChildCount(); i++)
            if(root.getChildAt(i).getChildCount() > 0)
                this.selectMediumInNode(
                        medium,
                        root);
    }
    
    private void selectMediumInNode(
            Medium m,
            DefaultMutableTreeNode dmtn) {
        
        // Depth-first walk: nodes with children are searched recursively, and only childless
        // MediaTreeNodes are compared by id. The return ends only this level, so after a match the
        // outer loops go on and may select a later node with the same id, such as one in another
        // group or in the search branch.
        for(int i = 0; i < dmtn.getChildCount(); i++) {
            DefaultMutableTreeNode
                    currentNode = (DefaultMutableTreeNode) dmtn.getChildAt(i);
                
            if(!currentNode.isLeaf() && currentNode.getChildCount() > 0)
                this.selectMediumInNode(m, currentNode);
            else if(currentNode instanceof MediaTreeNode)
                if(((MediaTreeNode) currentNode).getMedium().getId()
                        .equals(m.getId())) {
                    TreeService.selectPath(
                            new TreePath(currentNode.getPath()),
                            panel.getLocalDBTree());
                    return;
                }
        }
    }

    /**
     * Same walk as selectMediumInTree, but it matches SupportTreeNodes whose support equals the
     * given one.
     */
    public void selectSupportInTree(MediumSupport support) {
        
        DefaultMutableTreeNode
                root = (DefaultMutableTreeNode) panel
                .getLocalDBTree()
                .getModel()
                .getRoot();
        
        // Branches
        for(int i = 0; i < root.getChildCount(); i++)
            if(root.getChildAt(i).getChildCount() > 0)
                this.selectSupportInNode(
                        support,
                        root);
    }

    private void selectSupportInNode(
            MediumSupport s,
            DefaultMutableTreeNode dmtn) {
        
        for(int i = 0; i < dmtn.getChildCount(); i++) {
            DefaultMutableTreeNode
                    currentNode = (DefaultMutableTreeNode) dmtn.getChildAt(i);

            // Support nodes are only added when they have media children, so a SupportTreeNode is
            // matched rather than recursed into; other inner nodes are walked.
            if(!(currentNode instanceof SupportTreeNode) && !currentNode.isLeaf() && currentNode.getChildCount() > 0)
                this.selectSupportInNode(s, currentNode);
            else if(currentNode instanceof SupportTreeNode)
                if(((SupportTreeNode) currentNode)
                        .getSupport()
                        .equals(s)) {
                    TreeService.selectPath(
                            new TreePath(currentNode.getPath()),
                            panel.getLocalDBTree());
                    return;
                }
        }
    }

    /*************************************************************************
     * SORT CRITERIA
     */
    public static class SortCriteriaObject {

        /****************************************************************
         * ENUM
         */
        public static enum SortCriteria {

            /**
             * The order here matches the order of the leaderboard combo box entries. Alpha is at
             * index 0, the default selection set in loadLanguage.
             */
            alpha,
            editor,
            genre,
            nationality,
            preference,
            support;
        }

        /*******************************************************************
         * VARIABLES
         */
        private String title;
        /**
         * The criterion that buildsMediaBranch switches on. Alpha has no case of its own and falls
         * to the default branch.
         */
        private SortCriteria sortCriteria;

        /*******************************************************************
         * CONSTRUCTORS
         */
        public SortCriteriaObject(
                String title,
                SortCriteria sortCriteria) {

            this.title = title;
            this.sortCriteria = sortCriteria;
        }

        /*******************************************************************
         * GETTERS\SETTERS
         */
        public SortCriteria getSortCriteria() {
            return this.sortCriteria;
        }

        public String getTitle() {
            return this.title;
        }

        /*******************************************************************
         * FUNCTIONS
         */
        @Override
        public String toString() {

            // The combo box shows the localized title through toString.
            return this.getTitle();
        }
    }

    /*************************************************************************
     * LOCAL DB TREE CELL RENDERER
     */
    public static class DBTreeCellRenderer
            extends DefaultTreeCellRenderer {

        /**
         * DefaultDBTreeNode cells are drawn with the node's own panel, whose decoration is
         * switched by the selection state. Every other value, including plain
         * DefaultMutableTreeNodes, gets the standard label rendering.
         */
        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean selected, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {

            // The instanceof test is already false for null, so both fall-through returns give the
            // same default rendering.
            if(value != null && value instanceof DefaultMutableTreeNode) {
                if(value instanceof DefaultDBTreeNode) {
                    DefaultTreeNodePanel nodePanel =
                            ((DefaultDBTreeNode) value).getTreeNodePanel();
                    
                    if(selected)
                        nodePanel.selectedDecoration();
                    else
                        nodePanel.noSelectedDecoration();
                    
                    // The same panel object is returned each time the node is painted, so its
                    // decoration state changes with each render.
                    return nodePanel;
                }
                return super.getTreeCellRendererComponent(tree,
                        value,
                        selected,
                        expanded,
                        leaf,
                        row,
                        hasFocus);
            }

            return super.getTreeCellRendererComponent(tree,
                    value,
                    selected,
                    expanded,
                    leaf,
                    row,
                    hasFocus);
        }
    }
}
