/*
 * Builds the right-click popup menus for database tree nodes (supports, media and a default menu)
 * and for borrowings, with every label and mnemonic read from the language properties.
 * `getFactory` creates one shared instance lazily. The shared add and delete items either open the
 * medium creation dialog or hand off to the local DB panel controller. Edits to a support finish
 * through `treatAModificationInDBTree`, which refreshes the tree, the database state, the title
 * and the medium display. When the HTML generation module is activated, each of the three tree
 * menus gets an extra generation entry after a separator.
 */
package com.galritor.h2m.gui.factory;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Borrowing;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.data.GenerationFunctions;
import com.galritor.h2m.gui.view.component.DefaultDBTreeNode;
import com.galritor.h2m.gui.view.component.MainFrameMenu;
import com.galritor.h2m.gui.view.component.dialog.MediumCreationDialog;
import com.galritor.h2m.gui.view.component.dialog.SupportTypeChoiceDialog;
import com.galritor.h2m.gui.view.component.node.MediaTreeNode;
import com.galritor.h2m.gui.view.component.node.SupportTreeNode;
import com.galritor.h2m.version.ActivableModuleName;
import com.galritor.h2m.version.AppVersion;
import com.galritor.ihm.dialog.SimpleConfirmMessageDialog;
import com.galritor.utils.io.PropertiesReader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class PopupMenuFactory {

    private static PopupMenuFactory factory;
    /**
     * Read once when the factory is constructed, so every label built here comes from the language
     * that was loaded at that moment.
     */
    private PropertiesReader language = AppConstants.getLanguage();

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static PopupMenuFactory getFactory() {
        if (factory == null) {
            factory = new PopupMenuFactory();
        }
        return factory;
    }
    
    private PopupMenuFactory() {
    }
    
    /**
     * Returns null for a null node, so callers must check the result. Otherwise the menu holds
     * rename, change type, delete, a separator and add, plus the generation entry when that module
     * is active.
     */
    public JPopupMenu buildSupportTreeElementPopMenu(SupportTreeNode node) {
        if (node == null) {
            return null;
        }

        JPopupMenu pm = new JPopupMenu("SUPPORT");
        // Each mnemonic key must map to a non-empty string, because its first character is taken
        // with `charAt(0)`.
        JMenuItem renameMI = new JMenuItem(
                s("renameMenuTitle"),
                s("renameMenuMnemonic").charAt(0));
        JMenuItem modifyTypeMI = new JMenuItem(
                s("modifySupportTypeMenuTitle"),
                s("modifySupportTypeMenuMnemonic").charAt(0));
        
        // Declared final so the listeners below can edit this support when an item is chosen,
        // which happens after this method has returned.
        final MediumSupport s = node.getSupport();
        renameMI.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String newName = JOptionPane.showInputDialog(
                        AppInstance.getInstance().getFrameFactory().getFrame(),
                        s("supportRenameDialogMessage"),
                        s.getName());
                // Null means the input dialog was cancelled. An unchanged name also stops here, so
                // nothing is refreshed or marked as changed.
                if (newName == null) {
                    return;
                }
                if (newName.equals(s.getName())) {
                    return;
                }
                // Searches for supports that already carry the new name and have the same support
                // type name. Each match asks its own yes/no merge question. The walk goes over a
                // copy, as a merged support leaves the database's list.
                for (MediumSupport cs :
                        new ArrayList<>(AppInstance.getInstance().getProfile().getDataBase().getSupports())) {
                    if (                                cs.getName().equals(newName)
                             && cs.getSupportType().getName().equals(s.getSupportType().getName())) {
                        SimpleConfirmMessageDialog.AnswerType answer = AppInstance.getInstance().getProfile()
                                .getDialogFactory().buildConfirmDialog(
                                        s("supportRenameMergeSupportsTitle"),
                                        s("supportRenameMergeSupportsQuestion"))
                                .showConfirmDialog(SimpleConfirmMessageDialog.OptionType.yesNo);
                        if (answer == SimpleConfirmMessageDialog.AnswerType.yes) {
                            // On yes, each medium of the matching support is moved to the renamed
                            // one, walking indices from the last down to zero, and the emptied
                            // support is dropped.
                            for (int i=cs.getMediaCount() - 1;
                                i >= 0 ; i--) {
                                s.addMedium(cs.getMedium(i));
                            }
                            AppInstance.getInstance().getProfile().getDataBase().getSupports().remove(cs);
                        }
                    }
                }
                // This runs whatever the merge answers were, so a refused merge still leaves two
                // supports of the same type with the same name.
                s.setName(newName);
                treatAModificationInDBTree();
            }
        });
        modifyTypeMI.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SupportTypeChoiceDialog d = new SupportTypeChoiceDialog(
                        AppInstance.getInstance().getFrameFactory().getFrame(),
                        true);
                
                // Opens the type chooser preselected with the current type. A null selected type
                // afterwards means nothing was picked, and the support stays unchanged.
                d.setVisible(true,s.getSupportType());
                if (d != null && d.getSelectedType() != null) {
                    s.setSupportType(d.getSelectedType());
                    treatAModificationInDBTree();
                    d.dispose();
                }
            }
        });
        pm.add(renameMI);
        pm.add(modifyTypeMI);
        pm.add(buildDeleteMenuItem());
        pm.addSeparator();
        pm.add(buildAddMenuItem());
        
        if (AppVersion.MODULES_MANAGER.moduleIsActivated(ActivableModuleName.HTML_GENERATION)) {
            JMenuItem htmlGeneration = new JMenuItem(
                    s("htmlGenerationMenuTitle"),
                    s("htmlGenerationMenuMnemonic").charAt(0));
            htmlGeneration.setIcon(new ImageIcon(IconConstant.WEB_SEARCH.get16()));
            htmlGeneration.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Passes true to the support list generation, unlike the default menu, which
                    // passes whether a node was given.
                    new GenerationFunctions().supportListHTMLGenrationTreatment(true);
                }
            });
            
            pm.addSeparator();
            pm.add(htmlGeneration);
        }
        return pm;
    }
    
    /**
     * The node is not used here. Modify switches the main frame to its modification command panel,
     * and delete and add are the shared items.
     */
    public JPopupMenu buildMediumTreeElementPopMenu(MediaTreeNode node) {
        JPopupMenu pm = new JPopupMenu("MEDIUM");
        JMenuItem modifyTypeMI = new JMenuItem(
                s("modify"),
                s("modifyMnemonic").charAt(0));
        modifyTypeMI.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                AppInstance.getInstance().getFrameFactory().getFrame()
                        .setVisibleTabPanel(
                        AppInstance.getInstance().getFrameFactory()
                        .getFrame().getModificationCommandPanel());
            }
        });
        pm.add(modifyTypeMI);
        pm.add(buildDeleteMenuItem());
        pm.addSeparator();
        pm.add(buildAddMenuItem());
        
        if (AppVersion.MODULES_MANAGER.moduleIsActivated(ActivableModuleName.HTML_GENERATION)) {
            JMenuItem htmlGeneration = new JMenuItem(
                    s("htmlGenerationMenuTitle"),
                    s("htmlGenerationMenuMnemonic").charAt(0));
            htmlGeneration.setIcon(new ImageIcon(IconConstant.WEB_SEARCH.get16()));
            htmlGeneration.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Same layout as the support menu's generation entry, but it generates the
                    // media list page instead.
                    new GenerationFunctions().mediaListHTMLGenerationTreatment(true);
                }
            });
            
            pm.addSeparator();
            pm.add(htmlGeneration);
        }
        return pm;
    }
    
    /**
     *
     * @param node the selected node
     * @return the default popup menu of the tree without any specific features.
     */
    public JPopupMenu getDBTreeElementDefaultPopupMenu(final DefaultDBTreeNode node) {
        // Offers add and, when the generation module is active, a submenu that generates either
        // the media list page or the supports list page.
        JPopupMenu pm = new JPopupMenu("DB_TREE_DEFAULT");

        pm.add(buildAddMenuItem());

        if (AppVersion.MODULES_MANAGER.moduleIsActivated(ActivableModuleName.HTML_GENERATION)) {
            JMenuItem mediaWebPageGenrationMenu = new JMenuItem(s("mediaWebPageGenerationMenuTitle"),
                    s("mediaWebPageGenerationMenuMnemonic").charAt(0));
            // Takes its component name from `MainFrameMenu.MenuItemNames`, as the submenu below
            // does; the supports item is given no name.
            mediaWebPageGenrationMenu.setName(MainFrameMenu.MenuItemNames.mediaWebPageGenerationMenu.name());
            JMenuItem supportsWebPageGenrationMenu = new JMenuItem(s("supportsWebPageGenerationMenuTitle"),
                    s("supportsWebPageGenerationMenuMnemonic").charAt(0));

            mediaWebPageGenrationMenu.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // `node` is final and captured here, so the flag is fixed when the menu is
                    // built: true if a node was passed, false for null.
                    new GenerationFunctions().mediaListHTMLGenerationTreatment(node != null);
                }
            });
            
            supportsWebPageGenrationMenu.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    new GenerationFunctions().supportListHTMLGenrationTreatment(node != null);
                }
            });

            JMenu genMenu = new JMenu(s("htmlGenerationMenuTitle"));
            genMenu.setMnemonic(s("htmlGenerationMenuMnemonic").charAt(0));
            genMenu.setIcon(new ImageIcon(IconConstant.WEB_SEARCH.get16()));
            genMenu.setName(MainFrameMenu.MenuItemNames.generationMenu.name());
            genMenu.add(mediaWebPageGenrationMenu);
            genMenu.add(supportsWebPageGenrationMenu);

            pm.addSeparator();
            pm.add(genMenu);
        }

        return pm;
    }
    
    /**
     * The borrowing argument is not used. The single delete item calls the borrowing panel
     * controller's `deleteAction`.
     */
    public JPopupMenu buildBorrowingPopupMenu(Borrowing borrowing) {
        JPopupMenu pm = new JPopupMenu("BORROWING");
        JMenuItem delete = new JMenuItem(
                s("deleteMenuTitle"),
                s("deleteMenuMnemonic").charAt(0));
        delete.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                AppInstance.getInstance().getFrameFactory().getController()
                        .getBorrowingPanelController().deleteAction();
            }
        });
        pm.add(delete);
        return pm;
    }
    
    /**
     * A new item is built on every call, because a Swing component can sit in only one parent menu
     * at a time.
     */
    private JMenuItem buildAddMenuItem() {
        JMenuItem addMI = new JMenuItem(
                s("addMenuTitle"),
                s("addMenuMnemonic").charAt(0));
        addMI.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                new MediumCreationDialog(
                        AppInstance.getInstance().getFrameFactory().getFrame(),
                        true).setVisible(true);
            }
        });
        return addMI;
    }
    
    /**
     * The item carries no node; what gets removed is left to the local DB panel controller's
     * `treatDelete`.
     */
    private JMenuItem buildDeleteMenuItem() {
        JMenuItem deleteMI = new JMenuItem(
                s("deleteMenuTitle"),
                s("deleteMenuMnemonic").charAt(0));
        deleteMI.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                AppInstance.getInstance().getFrameFactory().getController()
                        .getLocalDBPanelController().treatDelete();
            }
        });
        return deleteMI;
    }
    
    /**
     * Rebuilds the tree view, calls `toModify` on the database, refreshes the window title, then
     * redisplays the medium panel, so the title refresh runs after the database call.
     */
    private void treatAModificationInDBTree() {
        AppInstance.getInstance().getFrameFactory().getController()
                .getModeler().refreshDBTree();
        AppInstance.getInstance().getProfile().getDataBase().toModify();
        AppInstance.getInstance().refreshTitle();
        AppInstance.getInstance().getFrameFactory().getController()
                .getLocalDBPanelController().treatMediumDisplay();
    }
    
    /**
     * Delegates directly to `buildMediumTreeElementPopMenu`, so both names give the same menu.
     */
    public JPopupMenu getMediumTreeElementPopMenu(MediaTreeNode node) {
        return buildMediumTreeElementPopMenu(node);
    }
    
    /**
     * Delegates directly to `buildSupportTreeElementPopMenu`, including its null result for a null
     * node.
     */
    public JPopupMenu getSupportTreeElementPopMenu(SupportTreeNode node) {
        return buildSupportTreeElementPopMenu(node);
    }
    
    /**
     * Shorthand for every label, mnemonic and dialog text in this class, looked up in the language
     * captured at construction.
     */
    private String s(String s) {
        return language.getProperty(s);
    }

}
