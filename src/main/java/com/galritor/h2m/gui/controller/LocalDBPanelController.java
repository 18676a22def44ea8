/*
 * Controller for the local database panel, linking the tree of supports and media and the search
 * widgets to actions. Any change of tree selection (mouse, keys, focus, search, delete) ends in
 * treatMediumDisplay, which starts a thread that loads the form and image for the selected medium,
 * the selected support or a default medium. That thread then starts a second thread to show or
 * hide the side panels. Search criteria are built from the criteria combo box and whichever input
 * sits in the search field container, kept in the panel's list model, and passed to
 * SearchMediaService, whose result the modeler turns into a refreshed tree. The synchronized
 * methods all share this controller's lock.
 */
package com.galritor.h2m.gui.controller;

import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.service.MediaService;
import com.galritor.h2m.beans.service.SearchMediaService;
import com.galritor.h2m.beans.service.TreeService;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.data.services.LocalDataBaseServices;
import com.galritor.h2m.gui.factory.PopupMenuFactory;
import com.galritor.h2m.gui.modeler.LocalDBPanelModeler;
import com.galritor.h2m.gui.view.component.DefaultDBTreeNode;
import com.galritor.h2m.gui.view.component.LocalDBPanel;
import com.galritor.h2m.gui.view.component.node.MediaTreeNode;
import com.galritor.h2m.gui.view.component.node.SupportTreeNode;
import com.galritor.ihm.dialog.SimpleConfirmMessageDialog;
import com.galritor.object.Person;
import com.galritor.utils.io.PropertiesReader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTree;

/**
 * Both inherited hooks are overridden at the end: deleteAction routes to treatDelete and
 * onFocusAction to treatMediumDisplay.
 */
public class LocalDBPanelController extends AbstractCommandPanelController {

    /**
     * Taken from the main controller's modeler in the constructor; treatSearch hands it the search
     * result and asks it to rebuild the tree.
     */
    private LocalDBPanelModeler modeler;
    /**
     * The frame's local DB command panel, which owns the tree, the search list, the buttons and
     * the search field container.
     */
    private LocalDBPanel panel;
    /**
     * Free-text input for the title, originalTitle and smart criteria; it is only placed on screen
     * by treatChangeSearchCriterion.
     */
    private JTextField searchTextField;
    /**
     * Input for the other criteria, refilled from the database each time the criterion changes. It
     * shares the search field container with searchTextField, one at a time.
     */
    private JComboBox searchComboBox;
    // Services
    private MediaService mediaService;

    /**
     * The order matters: modeler and panel must be set before anything reads them. mediaService
     * must exist before treatMediumDisplay starts its thread, because with no selection that
     * thread asks mediaService for the default medium.
     */
    public LocalDBPanelController(MainFrameController mainController) {
        super(mainController);
        this.modeler = getMainController().getModeler().getLocalDBPanelModeler();
        this.panel = getMainController().getModeler().getFrame().getLocalDBCommandPanel();
        panel.setController(this);
        // DESIGN //
        // Others components //
        searchTextField = new JTextField();
        searchTextField.setForeground(GalriTorColors.DARK_GREEN);
        searchComboBox = new JComboBox();
        searchComboBox.setForeground(GalriTorColors.DARK_GREEN);
        // Every later access casts getModel() to DefaultListModel, so this model must not be
        // replaced by another kind.
        panel.getSearchCriteriaList().setModel(new DefaultListModel());
        panel.getSearchCriteriaList().setForeground(GalriTorColors.DARK_FIRE_BRICK);
        // Buttons //
        panel.getSearchAddCriterionButton().setText("");
        panel.getSearchDelCriterionButton().setText("");
        panel.getSearchClearListButton().setText("");
        panel.getSearchButton().setText("");
        panel.getSearchButton().setIcon(new ImageIcon(IconConstant.FIND.get24()));
        panel.getSearchAddCriterionButton().setIcon(new ImageIcon(IconConstant.ADD.get24()));
        panel.getSearchDelCriterionButton().setIcon(new ImageIcon(IconConstant.DELETE.get24()));
        panel.getSearchClearListButton().setIcon(new ImageIcon(IconConstant.CLEAR.get24()));
        // BEANS SERVICE //
        mediaService = new MediaService();
        // DISPLAY APP. STARTING MEDIUM //
        treatMediumDisplay();
        // LISTENERS //
        initListeners();
    }

    @Override
    protected final void initListeners() {
        // keyReleased runs after the tree has handled the key, so the selection has already moved.
        // Navigation keys, letters and digits can all change the selection, so each of them
        // refreshes the display.
        panel.getLocalDBTree().addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                    treatDelete();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN
                        || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_PAGE_DOWN
                        || e.getKeyCode() == KeyEvent.VK_PAGE_UP
                        || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_LEFT
                        || (e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9)
                        || (e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z)) {
                    treatMediumDisplay();
                }
            }
        });
        // A left click refreshes the display. A right click picks a popup menu from the type of
        // the node under the cursor, testing the types in this order; an empty area gets the
        // default menu with a null node. The menu is built from the clicked node itself, not from
        // the selection.
        panel.getLocalDBTree().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    treatMediumDisplay();
                }
                if (e.getButton() == MouseEvent.BUTTON3) {
                    TreePath path = panel.getLocalDBTree().getPathForLocation(e.getX(), e.getY());
                    if(path == null) {
                        PopupMenuFactory.getFactory().getDBTreeElementDefaultPopupMenu(null).show(panel.getLocalDBTree(), e.getX(), e.getY());
                    } else if (path.getLastPathComponent() instanceof SupportTreeNode) {
                        SupportTreeNode supportNode = (SupportTreeNode) path.getLastPathComponent();
                        PopupMenuFactory.getFactory().getSupportTreeElementPopMenu(supportNode).show(panel.getLocalDBTree(), e.getX(), e.getY());
                    } else if (path.getLastPathComponent() instanceof MediaTreeNode) {
                        MediaTreeNode mediumNode = (MediaTreeNode) path.getLastPathComponent();
                        PopupMenuFactory.getFactory().getMediumTreeElementPopMenu(mediumNode).show(panel.getLocalDBTree(), e.getX(), e.getY());
                    } else if (path.getLastPathComponent() instanceof DefaultDBTreeNode) {
                        PopupMenuFactory.getFactory().getDBTreeElementDefaultPopupMenu((DefaultDBTreeNode) path.getLastPathComponent()).show(panel.getLocalDBTree(), e.getX(), e.getY());
                    }
                    // The clicked path becomes the selection before the refresh; a null path from
                    // an empty area clears the selection, so the display falls back to the default
                    // medium.
                    panel.getLocalDBTree().setSelectionPath(path);
                    treatMediumDisplay();
                }
            }
        });
        panel.getLeaderBoardComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // An index of -1 means nothing is selected, so the tree is rebuilt only when a
                // real entry is chosen.
                if (getMainController().getModeler().getFrame().getLocalDBCommandPanel().getLeaderBoardComboBox().getSelectedIndex() > -1) {
                    getMainController().getModeler().refreshDBTree();
                }
            }
        });
        panel.getSearchCriteriaComboBox().addActionListener(new ActionListener() {
            // Called on each selection change of the criteria combo box to refresh the search field.

            @Override
            public void actionPerformed(ActionEvent e) {
                treatChangeSearchCriterion();
            }
        });
        panel.getSearchAddCriterionButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                treatAddSearchCriterion();
            }
        });
        panel.getSearchDelCriterionButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                treatDelSearchCriterion();
            }
        });
        panel.getSearchClearListButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                treatClearSearchList();
            }
        });
        // In the criteria list, key code 191 empties the list and reruns the search, Delete
        // removes the selected criteria, and Enter searches with the list as it stands.
        panel.getSearchCriteriaList().addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == 191) {
                    treatClearSearchList();
                } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                    treatDelSearchCriterion();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    treatSearch(false);
                }
            }
        });
        // One listener is shared by both inputs, so Enter adds the current value as a criterion
        // whichever input is on screen.
        KeyListener addKeyListeners = new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    treatAddSearchCriterion();
                }
            }
        };
        searchComboBox.addKeyListener(addKeyListeners);
        searchTextField.addKeyListener(addKeyListeners);
        // autoAdd is true here: if the list is empty, the current input becomes the first
        // criterion before searching.
        panel.getSearchButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                treatSearch(true);
            }
        });
    }

    /**
     * Only changes the list; the search is not rerun until the next search or clear.
     */
    private synchronized void treatDelSearchCriterion() {
        // JList returns the indices in increasing order. For example, with {1, 3} selected,
        // removing 3 and then 1 hits the right rows; removing 1 first would shift the element at 3
        // down to 2.
        int[] indices = panel.getSearchCriteriaList().getSelectedIndices();
        if (indices.length < 1) {
            return;
        }
        // remove from the end so that the remaining indices stay valid
        for (int j = indices.length - 1; j >= 0; j--) {
            ((DefaultListModel) panel.getSearchCriteriaList().getModel()).removeElementAt(indices[j]);
        }
    }

    /**
     * After the list is emptied the search runs with no criteria, so the tree is rebuilt and the
     * search node is not expanded or selected.
     */
    private synchronized void treatClearSearchList() {
        ((DefaultListModel) panel.getSearchCriteriaList().getModel()).removeAllElements();
        treatSearch(false);
    }

    /**
     * Does nothing unless the criteria combo holds a SearchCriterionObject.
     */
    private synchronized void treatAddSearchCriterion() {
        if (!(panel.getSearchCriteriaComboBox().getSelectedItem() instanceof SearchMediaService.SearchCriterionObject)) {
            return;
        }
        SearchMediaService.SearchCriterionObject sco = (SearchMediaService.SearchCriterionObject) panel.getSearchCriteriaComboBox().getSelectedItem();
        SearchMediaService.SearchCriterionObject scos;
        // Text criteria read searchTextField; every other criterion reads the selected String of
        // searchComboBox. This matches the input that treatChangeSearchCriterion put on screen.
        switch (sco.getCriterion()) {
            case title:
            case originalTitle:
            case smart:
                scos = new SearchMediaService.SearchCriterionObject(searchTextField.getText(), sco.getCriterion());
                break;
            default:
                scos = new SearchMediaService.SearchCriterionObject((String) searchComboBox.getSelectedItem(), sco.getCriterion());
                break;
        }

        DefaultListModel model = (DefaultListModel) panel.getSearchCriteriaList().getModel();
        // Duplicates are rejected by the equals of SearchCriterionObject, so adding the same
        // criterion and value twice leaves one entry.
        for (int i = 0; i < model.getSize(); i++) {
            if (((SearchMediaService.SearchCriterionListElement) model.getElementAt(i)).getCriterion().equals(scos)) {
                return;
            }
        }
        ((DefaultListModel) panel.getSearchCriteriaList().getModel()).addElement(new SearchMediaService.SearchCriterionListElement(" " + sco.getText() + " : '" + scos.getText() + "'", scos));
    }

    /**
     * Rebuilds the search input for the criterion now selected in the criteria combo. Each call
     * opens a new LocalDataBaseServices on the current profile's database to list the possible
     * values.
     */
    public synchronized void treatChangeSearchCriterion() {
        if (!(panel.getSearchCriteriaComboBox().getSelectedItem() instanceof SearchMediaService.SearchCriterionObject)) {
            return;
        }
        LocalDataBaseServices ldbs = new LocalDataBaseServices(AppInstance.getInstance().getProfile().getDataBase());
        SearchMediaService.SearchCriterionObject sco = (SearchMediaService.SearchCriterionObject) panel.getSearchCriteriaComboBox().getSelectedItem();
        // The combo is emptied for every criterion, text ones included, so values from an earlier
        // criterion never remain.
        searchComboBox.removeAllItems();
        switch (sco.getCriterion()) {
            case title:
            case originalTitle:
            case smart:
                changeSearchFieldContainerContent(searchTextField);
                break;
            case year:
                for (Integer i : ldbs.getAllYears()) {
                    searchComboBox.addItem(i.toString());
                }
                changeSearchFieldContainerContent(searchComboBox);
                break;
            case nationality:
                for (String s : ldbs.getAllNationalities()) {
                    searchComboBox.addItem(s);
                }
                changeSearchFieldContainerContent(searchComboBox);
                break;
            case genre:
                ldbs.getAllGenres().stream().forEach((s) -> {
                    searchComboBox.addItem(s);
                });
                changeSearchFieldContainerContent(searchComboBox);
                break;
            case editor:
                ldbs.getAllEditors().stream().forEach((s) -> {
                    searchComboBox.addItem(s);
                });
                changeSearchFieldContainerContent(searchComboBox);
                break;
            case person:
                // Each person is shown as forename then name, trimmed so an empty forename leaves
                // just the name. The names are sorted alphabetically; the other lists keep the
                // order the service returns.
                List<String> vs = new ArrayList<>();
                for (Person p : ldbs.getAllPersons()) {
                    vs.add((p.getForename() + " " + p.getName()).trim());
                }
                Collections.sort(vs);
                for (String s : vs) {
                    searchComboBox.addItem(s);
                }
                changeSearchFieldContainerContent(searchComboBox);
                break;
        }
        // Laying out and repainting the container shows the component that was just swapped in.
        panel.getSearchFieldContainer().revalidate();
        panel.getSearchFieldContainer().repaint();
    }

    /**
     * Empties the container and puts c in its CENTER, which assumes the container uses
     * BorderLayout and keeps a single input visible.
     */
    private void changeSearchFieldContainerContent(Component c) {
        panel.getSearchFieldContainer().removeAll();
        panel.getSearchFieldContainer().add(c, BorderLayout.CENTER);
    }

    /**
     * Each call starts its own thread. Because treatMediumDisplayInThread is synchronized,
     * overlapping calls run one after another, in the order the threads get the lock.
     */
    public final void treatMediumDisplay() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                treatMediumDisplayInThread();
            }
        }).start();
    }

    /**
     * Asks the tree to select row -1 and then refreshes; with no selection the display shows the
     * default medium.
     */
    public void treatProfilePostOpening() {
        panel.getLocalDBTree().setSelectionRow(-1);
        treatMediumDisplay();
    }

    /**
     * Hands each medium of the support, in index order, to the main controller's
     * fixeImageMissingByWeb.
     */
    private synchronized void fixeImageMissing(MediumSupport support) {
        if (support.getMediaCount() < 1) {
            return;
        }
        for (int i = 0; i < support.getMediaCount(); i++) {
            fixeImageMissing(support.getMedium(i));
        }
    }

    /**
     * Runs before the form and image are loaded, so the image path read afterwards reflects any
     * change it makes.
     */
    private synchronized void fixeImageMissing(Medium medium) {
        getMainController().fixeImageMissingByWeb(medium);
    }

    /**
     * A selected medium takes precedence over its support, which is only used when a support node
     * itself is selected. With no selection the default medium from mediaService is shown.
     */
    private synchronized void treatMediumDisplayInThread() {
        final Medium m = getSelectedMedium(); // medium displayed (by click on specific node)
        final MediumSupport s = getSelectedSupport(); // support displayed (by click on medium or by click on support node)
        if (m != null) {
            fixeImageMissing(m);
            getMainController().getModeler().loadMediumForm(m);
            getMainController().mediaImageChangementAnimation(m.getPrincipalImage().getImageFilePath(), false);
        } else if (s != null) {
            fixeImageMissing(s);
            getMainController().getModeler().loadSupportForm(s);
            // A support holding one medium shows that medium's image; for example, a support with
            // three media shows its support type's image instead.
            if (s.getMediaCount() == 1) {
                getMainController().mediaImageChangementAnimation(s.getMedium(0).getPrincipalImage().getImageFilePath(), false);
            } else {
                getMainController().mediaImageChangementAnimation(s.getSupportType().getSupportImagePath(), false);
            }
        } else {
            final Medium dm = mediaService.getDefaultMedium();
            getMainController().getModeler().loadMediumForm(dm);
            getMainController().mediaImageChangementAnimation(dm.getPrincipalImage().getImageFilePath(), false);
        }
        // Started only after the form has been loaded, and not synchronized. m and s are final so
        // this inner class can read them.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // A medium loads into the modification panel, which is then inserted. A support
                // removes that panel. With no selection, and only when a frame factory exists, the
                // borrowing and file path panels are hidden as well. Borrowing tables are
                // refreshed only if their modeler exists.
                if (m != null) {
                    getMainController().getModeler().getModificationPanelModeler().loadMedium(m);
                    getMainController().getModeler().getFrame().insertModificationCommandPanel();
                    if (getMainController().getModeler().getBorrowingPanelModeler() != null) {
                        getMainController().getModeler().getBorrowingPanelModeler().refreshTables(true);
                    }
                } else if (s != null) {
                    getMainController().getModeler().getFrame().removeModificationCommandPanel();
                    if (getMainController().getModeler().getBorrowingPanelModeler() != null) {
                        getMainController().getModeler().getBorrowingPanelModeler().refreshTables(true);
                    }
                } else if (AppInstance.getInstance().getFrameFactory() != null) {
                    getMainController().hideVisualizationBorrowingPanel();
                    getMainController().hideVisualizationFilePathPanel();
                    getMainController().getModeler().getFrame().removeModificationCommandPanel();
                }
            }
        }).start();
    }

    /**
     * Non-null only when the selected node is a leaf MediaTreeNode.
     */
    public Medium getSelectedMedium() {
        MediaTreeNode mtn = getSelectedMediaTreeNode();
        if (mtn == null) {
            return null;
        }
        return mtn.getMedium();
    }

    /**
     * A non-leaf SupportTreeNode gives its own support, and a MediaTreeNode gives its medium's
     * support. A support node with no children counts as a leaf and gives null.
     */
    public MediumSupport getSelectedSupport() {
        DefaultDBTreeNode node = getSelectedTreeNode();
        if (node != null && !node.isLeaf() && node instanceof SupportTreeNode) {
            return ((SupportTreeNode) node).getSupport();
        } else if (node != null && node instanceof MediaTreeNode) {
            return ((MediaTreeNode) node).getMedium().getSupport();
        }
        return null;
    }

    public MediaTreeNode getSelectedMediaTreeNode() {
        DefaultDBTreeNode node = getSelectedTreeNode();
        if (node != null && node.isLeaf() && node instanceof MediaTreeNode) {
            return (MediaTreeNode) node;
        }
        return null;
    }

    /**
     * Only the first selected path counts under multiple selection. The cast expects every tree
     * node to be a DefaultDBTreeNode.
     */
    private DefaultDBTreeNode getSelectedTreeNode() {
        JXTree t = panel.getLocalDBTree();
        if (t.getSelectionCount() > 0) {
            return (DefaultDBTreeNode) t.getSelectionModel().getSelectionPath().getLastPathComponent();
        }
        return null;
    }

    /**
     * Runs on its own thread; the answer is read as soon as showConfirmDialog returns.
     */
    public void treatDelete() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                JXTree t = panel.getLocalDBTree();
                if (t.getSelectionCount() > 0) { // A node is selected
                    String titles = ""; // Concatenation of the titles of all medium to delete
                    // The first path and row are saved before deletion because refreshDBTree
                    // rebuilds the tree.
                    TreePath firstSelectionPath = t.getSelectionPath(); // Save first selected tree path to restore selection path after
                    int firtSelection = t.getSelectionRows()[0]; // Save first selected row
                    PropertiesReader lang = getMainController().getModeler().getLanguage();
                    // generation of concatenation of titles //
                    for (TreePath tp : t.getSelectionModel().getSelectionPaths()) {
                        final TreeNode tn = (TreeNode) tp.getLastPathComponent();
                        if (tn.isLeaf() && tn instanceof MediaTreeNode) { // a medium is selected
                            titles += "   - " + ((MediaTreeNode) tn).getMedium().getTitle() + "\n";
                        } else if (!tn.isLeaf() && tn instanceof SupportTreeNode) { // a support is selected
                            MediumSupport s = ((SupportTreeNode) tn).getSupport();
                            titles += "   - " + s.getName() + " (" + lang.getProperty("support") + ") : \n";
                            for (int i = s.getMediaCount() - 1; i >= 0; i--) {
                                titles += "      - " + s.getMedium(i).getTitle() + "\n";
                            }
                        }
                    }
                    // If the selection contains no media and no supports, no dialog is shown and
                    // nothing is deleted.
                    if (titles.length() < 1) {
                        return;
                    }
                    SimpleConfirmMessageDialog cd = getMainController().getDialogFactory().buildConfirmDialog(getMainController().getModeler().getLanguage().getProperty("deleteMediaConfirmationTitle"),
                            getMainController().getModeler().getLanguage().getProperty("deleteMediaConfirmationMessage") + "\n" + titles);
                    cd.showConfirmDialog(SimpleConfirmMessageDialog.OptionType.yesNo);
                    if (cd.getAnswer() == SimpleConfirmMessageDialog.AnswerType.yes) {
                        for (TreePath tp : t.getSelectionModel().getSelectionPaths()) {
                            TreeNode tn = (TreeNode) tp.getLastPathComponent();
                            if (tn.isLeaf() && tn instanceof MediaTreeNode) { // a medium is selected
                                AppInstance.getInstance().getProfile().getDataBase().deleteMedium(((MediaTreeNode) tn).getMedium());
                            } else if (tn instanceof SupportTreeNode) { // a support is selected
                                MediumSupport s = ((SupportTreeNode) tn).getSupport();
                                // Each medium of the support is deleted from the last index down
                                // to the first.
                                for (int i = s.getMediaCount() - 1; i >= 0; i--) {
                                    AppInstance.getInstance().getProfile().getDataBase().deleteMedium(s.getMedium(i));
                                }
                            }
                        }
                        getMainController().getModeler().refreshDBTree();
                        AppInstance.getInstance().refreshTitle();
                        // Selection goes back near the old place by passing the saved first row
                        // minus one; for example, a first selected row of 5 passes 4.
                        TreeService.selectPath(firstSelectionPath, (firtSelection - 1), t);
                        treatMediumDisplay();
                    }
                }
            }
        }).start();
    }

    /**
     * Selected medium leaves are added directly, and selected supports add their media in reverse
     * index order. Any other selected node is searched through all its descendants.
     */
    public List<Medium> getMediaListFromSelection() { // a medium present in several selected paths can be added more than once
        JXTree t = panel.getLocalDBTree();
        List<Medium> vm = new ArrayList<>();
        for (TreePath tp : t.getSelectionModel().getSelectionPaths()) {
            TreeNode tn = (TreeNode) tp.getLastPathComponent();
            if (tn.isLeaf() && tn instanceof MediaTreeNode) { // a medium is selected
                vm.add(((MediaTreeNode) tn).getMedium());
            } else if (tn instanceof SupportTreeNode) { // a support is selected
                MediumSupport s = ((SupportTreeNode) tn).getSupport();
                for (int i = s.getMediaCount() - 1; i >= 0; i--) {
                    vm.add(s.getMedium(i));
                }
            } else {
                vm.addAll(getMediaFromNodeRecursively(tn));
            }
        }
        return vm;
    }

    /**
     * Support children add their whole media list in list order, and other non-leaf children are
     * searched further down. Leaves that are not media are skipped.
     */
    private List<Medium> getMediaFromNodeRecursively(TreeNode tn) { // a media in two children, can be added two times
        List<Medium> media = new ArrayList<>();
        int size = tn.getChildCount();
        for (int c = 0; c < size; c++) {
            TreeNode currentChild = tn.getChildAt(c);
            if (currentChild.isLeaf() && currentChild instanceof MediaTreeNode) {
                media.add(((MediaTreeNode) currentChild).getMedium());
            } else if (currentChild instanceof SupportTreeNode) {
                MediumSupport s = ((SupportTreeNode) currentChild).getSupport();
                media.addAll(s.getMediaList());
            } else if (!currentChild.isLeaf() && currentChild.getChildCount() > 0) {
                media.addAll(getMediaFromNodeRecursively(currentChild));
            }
        }
        return media;
    }

    /**
     * Support nodes are collected without looking inside them; other non-leaf children are
     * searched further down.
     */
    private List<MediumSupport> getSupportFromNodeRecursively(TreeNode tn) {
        List<MediumSupport> supports = new ArrayList<>();
        int size = tn.getChildCount();
        for (int c = 0; c < size; c++) {
            TreeNode currentChild = tn.getChildAt(c);
            if (currentChild instanceof SupportTreeNode) {
                supports.add(((SupportTreeNode) currentChild).getSupport());
            } else if (!currentChild.isLeaf() && currentChild.getChildCount() > 0) {
                supports.addAll(getSupportFromNodeRecursively(currentChild));
            }
        }
        return supports;
    }

    /**
     * A selected support is added directly; any other selected node adds the supports found below
     * it. A selected medium leaf has no children and so adds nothing.
     */
    public List<MediumSupport> getSupportListFromSelection() {
        JXTree t = panel.getLocalDBTree();
        TreeNode tn = null;
        List<MediumSupport> vs = new ArrayList<>();
        for (TreePath tp : t.getSelectionModel().getSelectionPaths()) { // for each selected node... 
            tn = (TreeNode) tp.getLastPathComponent();
            if (tn instanceof SupportTreeNode) {
                vs.add(((SupportTreeNode) tn).getSupport());
            } else {
                vs.addAll(getSupportFromNodeRecursively(tn));
            }
        }
        return vs;
    }

    /**
     * The button is disabled for the run. With autoAdd, an empty list first gets the current
     * input; for example, title criterion plus text "matrix" becomes the only criterion.
     */
    public void treatSearch(boolean autoAdd) {
        panel.getSearchButton().setEnabled(false);
        int count = panel.getSearchCriteriaList().getModel().getSize();
        if (count < 1 && autoAdd) {
            treatAddSearchCriterion();
        }
        SearchMediaService sms = new SearchMediaService();
        // The size is read again here rather than using count, so a criterion added just above is
        // included.
        for (int i = 0; i < panel.getSearchCriteriaList().getModel().getSize(); i++) {
            SearchMediaService.SearchCriterionListElement cscle = (SearchMediaService.SearchCriterionListElement) panel.getSearchCriteriaList().getModel().getElementAt(i);
            sms.addCriterion(cscle.getCriterion());
        }
        modeler.setSearchList(sms.launchResearch());
        modeler.refreshDBTree();
        // Only when a search node exists and the list has criteria is the tree collapsed, with the
        // search node expanded and selected.
        if (modeler.getSearchNode() != null && panel.getSearchCriteriaList().getModel().getSize() > 0) {
            panel.getLocalDBTree().collapseAll();
            panel.getLocalDBTree().expandPath(new TreePath(modeler.getSearchNode().getPath()));
            panel.getLocalDBTree().setSelectionPath(new TreePath(modeler.getSearchNode().getPath()));
        }
        panel.getSearchButton().setEnabled(true);
        // The selection may have changed, so the display is refreshed.
        treatMediumDisplay();
    }

    
    @Override
    public void deleteAction(){
        treatDelete();
    }
    @Override
    public void onFocusAction() {
        treatMediumDisplay();
    }

}
