/*
 * Builds the application's Swing menu bar: File, Edition, View, Tools and Help menus, plus a
 * hidden update-notice menu. Labels and mnemonics come from the current language properties. Each
 * menu item gets a name from MenuItemNames, so other code can find it by enum value through
 * getMenuItemByName rather than by holding a reference. Some View and Tools entries are added only
 * when their module is activated in AppVersion.MODULES_MANAGER. rebuild tears the bar down and
 * rebuilds it, then asks the controller to reinitialise against the new item objects.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.gui.controller.MainFrameMenuController;
import com.galritor.h2m.version.ActivableModuleName;
import com.galritor.h2m.version.AppVersion;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The bar keeps references only to its six top-level menus; leaf items are reached later by
 * walking those menus and matching component names.
 */
public class MainFrameMenu extends JMenuBar {

   /**
    * Supplied once in the constructor and never reassigned; rebuild calls reinit on it after every
    * rebuild.
    */
   private MainFrameMenuController controller;

   /**
    * Each constant's name() is stored as the Swing component name of one item, and
    * getMenuItemByName compares against it. Renaming a constant therefore changes the lookup key.
    * generationMenu names a submenu, which that lookup never returns.
    */
   public static enum MenuItemNames {
      newProfileMenu,
      openProfileMenu,
      saveProfileMenu,
      importOldDatabaseMenu,
      profilPropertyMenu,
      exitMenu,
      newMediaFormMenu,
      deleteMediaFormMenu,
      editMediaFormMenu,
      localSearch,
      showLocalDBPanelMenu,
      showCreationPanelMenu,
      showBorrowPanelMenu,
      showLocationsPanelMenu,
      showModificationPanelMenu,
      optionMenu,
      generationMenu,
      mediaWebPageGenerationMenu,
      supportsWebPageGenerationMenu,
      showMediaFileMenu,
      activateSoftwareMenu,
      aboutMenu,
      licenseMenu,
      helpOnlineMenu,
      webSiteMenu,
      checkForUpdateMenu,
      webSiteProductMenu,
      downloadNewVersionMenu
   }

   /**
    * The controller is stored before buildMenuBar runs, so it is set by the time any item exists.
    * The constructor does not call reinit, unlike rebuild.
    */
   public MainFrameMenu(MainFrameMenuController controller) {
      this.controller = controller;
      buildMenuBar();
   }

   /**
    * Used to refresh the bar, for example after a language or module change. Every item becomes a
    * new object, so earlier references from getMenuItemByName go stale. That is why the
    * controller's reinit runs after the build, and after loadLanguage has reapplied the top-level
    * texts.
    */
   public void rebuild() {
      removeAll();
      buildMenuBar();
      loadLanguage();
      getController().reinit();
      paintAll(getGraphics());
   }

   /*****************************************
    * Menu Bar
    *****************************************/
   private JMenu fileMenu;
   /**
    * These fields are filled by the build methods, are read by the getters and by loadLanguage,
    * and give getMenuItemByName its search order.
    */
   private JMenu editionMenu;
   private JMenu viewMenu;
   private JMenu toolsMenu;
   private JMenu helpMenu;
   private JMenu versionNotificationMenu;


   /**
    * The order of the calls is the left-to-right order of the menus on the bar, because each build
    * method adds its menu with add(). The update-notice menu therefore sits last.
    */
   private void buildMenuBar() {
      buildFileMenu();
      buildEditionMenu();
      buildViewMenu();
      buildToolsMenu();
      buildHelpMenu();
      buildVersionNotificationMenuItem();
   }

   /**
    * Each item's mnemonic is the first character of its language string. A missing key makes
    * getProperty return null, and charAt then throws. An empty value throws as well.
    */
   private void buildFileMenu() {
      JMenu menu = new JMenu(getString("fileMenuTitle"));
      menu.setMnemonic(getString("fileMenuMnemonic").charAt(0));
      //accelerator dans sous menu
      // New profile

      JMenuItem newProfileMenu = new JMenuItem(
              getString("newProfileMenuTitle"),
              getString("newProfileMenuMnemonic").charAt(0));
      newProfileMenu.setAccelerator(
              KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
      newProfileMenu.setName(MenuItemNames.newProfileMenu.name());

      //open profile
      JMenuItem openProfileMenu = new JMenuItem(
              getString("openProfileMenuTitle"),
              getString("openProfileMenuMnemonic").charAt(0));
      openProfileMenu.setAccelerator(
              KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
      openProfileMenu.setName(MenuItemNames.openProfileMenu.name());

      //save profile
      JMenuItem saveProfilMenu = new JMenuItem(
              getString("saveProfileMenuTitle"),
              getString("saveProfileMenuMnemonic").charAt(0));
      saveProfilMenu.setAccelerator(
              KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
      saveProfilMenu.setName(MenuItemNames.saveProfileMenu.name());

      //import old database
      JMenuItem importOldDatabaseMenu = new JMenuItem(
              getString("importOldDatabaseMenuTitle"),
              getString("importOldDatabaseMenuMnemonic").charAt(0));
      importOldDatabaseMenu.setAccelerator(
              KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK));
      importOldDatabaseMenu.setName(MenuItemNames.importOldDatabaseMenu.name());
      
      JMenuItem propertyMenu = new JMenuItem(
              getString("profilPropertyMenuTitle"),
              getString("profilPropertyMenuMnemonic").charAt(0));
      // The two masks are separate bits, so adding them equals OR-ing them. This gives
      // Ctrl+Shift+P.
      propertyMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.SHIFT_DOWN_MASK + InputEvent.CTRL_DOWN_MASK));
      propertyMenu.setName(MenuItemNames.profilPropertyMenu.name());
      
      JMenuItem exitMenu = new JMenuItem(
              getString("exitMenuTitle"),
              getString("exitMenuMnemonic").charAt(0));
      exitMenu.setName(MenuItemNames.exitMenu.name());
      // add sous menu
      menu.add(newProfileMenu);
      menu.add(openProfileMenu);
      menu.add(saveProfilMenu);
      // Separators are JSeparator components, not JMenuItems. getAllMenuItems skips them when it
      // walks the menu.
      menu.addSeparator();
      menu.add(importOldDatabaseMenu);
      menu.addSeparator();
      menu.add(propertyMenu);
      menu.addSeparator();
      menu.add(exitMenu);
      // The menu is stored in the field before it is added to the bar. loadLanguage and
      // getMenuItemByName both read it through this field.
      fileMenu = menu;
      add(fileMenu);

   }

   /**
    * Unlike the other items, local search passes an icon to the constructor rather than a mnemonic
    * char, so its mnemonic is set afterwards with setMnemonic. Edit media has no accelerator.
    */
   private void buildEditionMenu() {
      JMenu menu = new JMenu(getString("editionMenuTitle"));
      //accelerator dans sous menu
      menu.setMnemonic(getString("editionMenuMnemonic").charAt(0));

      JMenuItem newMediaFormMenu = new JMenuItem(
              getString("newMediaFormMenuTitle"),
              getString("newMediaFormMenuMnemonic").charAt(0));
      newMediaFormMenu.setName(MenuItemNames.newMediaFormMenu.name());
      // Shift+Alt+N; Ctrl+N is already taken by the new-profile item in the File menu.
      newMediaFormMenu.setAccelerator(
              KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.SHIFT_DOWN_MASK + InputEvent.ALT_DOWN_MASK));

      JMenuItem editMediaFormMenu = new JMenuItem(
              getString("editMediaFormMenuTitle"),
              getString("editMediaFormMenuMnemonic").charAt(0));
      editMediaFormMenu.setName(MenuItemNames.editMediaFormMenu.name());

      JMenuItem deleteMediaFormMenu = new JMenuItem(
              getString("deleteMediaFormMenuTitle"),
              getString("deleteMediaFormMenuMnemonic").charAt(0));
      deleteMediaFormMenu.setAccelerator(
              KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_DOWN_MASK));
      deleteMediaFormMenu.setName(MenuItemNames.deleteMediaFormMenu.name());

      JMenuItem localSearchMenu = new JMenuItem(
              getString("localSearchTitle"),
              new ImageIcon(IconConstant.FIND.get16()));
      localSearchMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
      localSearchMenu.setMnemonic(getString("localSearchMnemonic").charAt(0));
      localSearchMenu.setName(MenuItemNames.localSearch.name());

      // add sous menu
      menu.add(newMediaFormMenu);
      menu.add(editMediaFormMenu);
      menu.add(deleteMediaFormMenu);
      menu.addSeparator();
      menu.add(localSearchMenu);
      editionMenu = menu;
      add(editionMenu);

   }

   /**
    * The Alt+1 to Alt+5 accelerators stay fixed whether or not the optional panels exist. With
    * both modules inactive, the menu shows Alt+1, Alt+2 and Alt+5.
    */
   private void buildViewMenu() {
      JMenu menu = new JMenu(getString("viewMenuTitle"));
      //accelerator dans sous menu
      menu.setMnemonic(getString("viewMenuMnemonic").charAt(0));
      // Local database panel menu
      JMenuItem showLocalDBPanelMenu = new JMenuItem(
              getString("showLocalDBPanelMenuTitle"),
              getString("showLocalDBPanelMenuMnemonic").charAt(0));
      showLocalDBPanelMenu.setIcon(new ImageIcon(IconConstant.LOCAL_DB.get16()));
      showLocalDBPanelMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.ALT_DOWN_MASK));
      showLocalDBPanelMenu.setName(MenuItemNames.showLocalDBPanelMenu.name());

      //creation panel menu
      JMenuItem showCreationPanelMenu = new JMenuItem(
              getString("showCreationPanelMenuTitle"),
              getString("showCreationPanelMenuMnemonic").charAt(0));
      showCreationPanelMenu.setIcon(new ImageIcon(IconConstant.WEB_SEARCH.get16()));
      showCreationPanelMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.ALT_DOWN_MASK));
      showCreationPanelMenu.setName(MenuItemNames.showCreationPanelMenu.name());

      menu.add(showLocalDBPanelMenu);
      menu.add(showCreationPanelMenu);
      
      //borrow panel menu
      if (AppVersion.MODULES_MANAGER.moduleIsActivated(ActivableModuleName.BORROWINGS_MANAGEMENT)) {
         JMenuItem showBorrowPanelMenu = new JMenuItem(
                 getString("showBorrowPanelMenuTitle"),
                 getString("showBorrowPanelMenuMnemonic").charAt(0));
         showBorrowPanelMenu.setIcon(new ImageIcon(IconConstant.BORROWS.get16()));
         showBorrowPanelMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.ALT_DOWN_MASK));
         showBorrowPanelMenu.setName(MenuItemNames.showBorrowPanelMenu.name());
         menu.add(showBorrowPanelMenu);
      }
      
      //location panel menu
      if (AppVersion.MODULES_MANAGER.moduleIsActivated(ActivableModuleName.LOCATIONS_MANAGEMENT)) {
         JMenuItem showLocationsPanelMenu = new JMenuItem(
                 getString("showLocationsPanelMenuTitle"),
                 getString("showLocationsPanelMenuMnemonic").charAt(0));
         showLocationsPanelMenu.setIcon(new ImageIcon(IconConstant.LOCATIONS.get16()));
         showLocationsPanelMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.ALT_DOWN_MASK));
         showLocationsPanelMenu.setName(MenuItemNames.showLocationsPanelMenu.name());
         menu.add(showLocationsPanelMenu);
      }
      
      //modification panel menu
      JMenuItem showModificationPanelMenu = new JMenuItem(
              getString("showModificationPanelMenuTitle"),
              getString("showModificationPanelMenuMnemonic").charAt(0));
      showModificationPanelMenu.setIcon(new ImageIcon(IconConstant.MODIFY_MEDIUM.get16()));
      showModificationPanelMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.ALT_DOWN_MASK));
      showModificationPanelMenu.setName(MenuItemNames.showModificationPanelMenu.name());
      menu.add(showModificationPanelMenu);
      viewMenu = menu;
      add(viewMenu);
   }

   /**
    * Layout when HTML generation is active: generation submenu, separator, show media, separator,
    * activation, options. When it is inactive, the first two are left out, and the two generation
    * items are built but belong to a submenu that never reaches the bar.
    */
   private void buildToolsMenu() {
      JMenu menu = new JMenu(getString("toolsMenuTitle"));
      menu.setMnemonic(getString("toolsMenuMnemonic").charAt(0));
      JMenuItem mediaWebPageGenrationMenu = new JMenuItem(
              getString("mediaWebPageGenerationMenuTitle"),
              getString("mediaWebPageGenerationMenuMnemonic").charAt(0));
      mediaWebPageGenrationMenu.setName(MenuItemNames.mediaWebPageGenerationMenu.name());

      JMenuItem supportsWebPageGenrationMenu = new JMenuItem(
              getString("supportsWebPageGenerationMenuTitle"),
              getString("supportsWebPageGenerationMenuMnemonic").charAt(0));
      supportsWebPageGenrationMenu.setName(MenuItemNames.supportsWebPageGenerationMenu.name());
      JMenuItem optionMenu = new JMenuItem(
              getString("optionMenuTitle"),
              getString("optionMenuMnemonic").charAt(0));
      optionMenu.setIcon(new ImageIcon(IconConstant.SETTINGS.get16()));
      optionMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0));
      optionMenu.setName(MenuItemNames.optionMenu.name());

      JMenu genMenu = new JMenu(
              getString("htmlGenerationMenuTitle"));
      genMenu.setMnemonic(getString("htmlGenerationMenuMnemonic").charAt(0));
      genMenu.setIcon(new ImageIcon(IconConstant.WEB_SEARCH.get16()));
      // This name sits on a JMenu. getAllMenuItems descends into JMenus without collecting them,
      // so a lookup by generationMenu finds nothing even when the submenu is shown.
      genMenu.setName(MenuItemNames.generationMenu.name());

      genMenu.add(mediaWebPageGenrationMenu);
      genMenu.add(supportsWebPageGenrationMenu);
      
      if (AppVersion.MODULES_MANAGER.moduleIsActivated(ActivableModuleName.HTML_GENERATION)) {
         menu.add(genMenu);
         menu.addSeparator();
      }
      JMenuItem showMediaMenu = new JMenuItem(
              getString("showMediaFileMenuTitle"),
              getString("showMediaFileMenuMnemonic").charAt(0));
      showMediaMenu.setIcon(new ImageIcon(IconConstant.SHOW_MEDIUM.get16()));
      showMediaMenu.setName(MenuItemNames.showMediaFileMenu.name());
      showMediaMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
      // The item starts disabled. Enabling it needs a reference obtained elsewhere, for example
      // through getMenuItemByName(showMediaFileMenu).
      showMediaMenu.setEnabled(false);
      menu.add(showMediaMenu);
      menu.addSeparator();
      //software activation
      JMenuItem activateSoftwareMenu = new JMenuItem(getString("activationDialogTitle"));
      activateSoftwareMenu.setIcon(new ImageIcon(IconConstant.LOCK.get16()));
      activateSoftwareMenu.setName(MenuItemNames.activateSoftwareMenu.name());
      activateSoftwareMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
      menu.add(activateSoftwareMenu);
      menu.add(optionMenu);
      toolsMenu = menu;
      add(toolsMenu);
   }

   /**
    * The Help menu's mnemonic is the first character of its own title string, since no separate
    * mnemonic key is read.
    */
   private void buildHelpMenu() {
      JMenu menu = new JMenu(getString("helpMenuString"));
      menu.setMnemonic(getString("helpMenuString").charAt(0));

      //Help online menu
      JMenuItem helpOnlineMenu = new JMenuItem(
              getString("helpOnlineMenuTitle"),
              getString("helpOnlineMenuMnemonic").charAt(0));
      helpOnlineMenu.setName(MenuItemNames.helpOnlineMenu.name());
      helpOnlineMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));

      //web site menu
      JMenuItem webSiteMenu = new JMenuItem(
              getString("webSiteMenuTitle") + "GalriTor",
              getString("webSiteMenuMnemonic").charAt(0));
      webSiteMenu.setIcon(new ImageIcon(IconConstant.GALRITOR_WEB_SITE.get16()));
      webSiteMenu.setName(MenuItemNames.webSiteMenu.name());

      //License menu
      JMenuItem licenseMenu = new JMenuItem(
              getString("licenseMenuTitle"),
              getString("licenseMenuMnemonic").charAt(0));
      licenseMenu.setIcon(new ImageIcon(IconConstant.LICENSE.get16()));
      licenseMenu.setName(MenuItemNames.licenseMenu.name());

      //About menu
      JMenuItem aboutMenu = new JMenuItem(
              getString("aboutMenuTitle") + " " + AppConstants.APPLICATION_NAME,
              getString("aboutMenuMnemonic").charAt(0));
      aboutMenu.setIcon(new ImageIcon(IconConstant.ABOUT.get16()));
      aboutMenu.setName(MenuItemNames.aboutMenu.name());

      JMenuItem checkForUpdateMenuItem = new JMenuItem(
              getString("checkForUpdateMenuTitle"),
              getString("checkForUpdateMenuMnemonic").charAt(0));
      checkForUpdateMenuItem.setName(MenuItemNames.checkForUpdateMenu.name());

      // The same language keys and icon are reused by the update-notice item below. That item is
      // named differently, so lookups can tell the two apart.
      JMenuItem webSiteProductMenu = new JMenuItem(
              getString("webSiteProductURLTitle"),
              getString("webSiteProductMenuMnemonic").charAt(0));
      webSiteProductMenu.setIcon(new ImageIcon(IconConstant.H2M_LOGO.get16()));
      webSiteProductMenu.setName(MenuItemNames.webSiteProductMenu.name());

      // add sous menu
      menu.add(helpOnlineMenu);
      menu.add(webSiteMenu);
      menu.add(webSiteProductMenu);
      menu.addSeparator();
      menu.add(checkForUpdateMenuItem);
      menu.addSeparator();
      menu.add(licenseMenu);
      menu.addSeparator();
      menu.add(aboutMenu);
      helpMenu = menu;
      add(helpMenu);

   }

   /**
    * The menu is added to the bar but starts invisible. It has a fixed 'v' mnemonic and one item
    * named downloadNewVersionMenu. getVersionNotificationMenu exposes it so it can be shown.
    */
   private void buildVersionNotificationMenuItem() {
      versionNotificationMenu = new JMenu(getString("updateAvailableTitle"));
      versionNotificationMenu.setMnemonic('v');
      JMenuItem webSiteProductMenu = new JMenuItem(
              getString("webSiteProductURLTitle"),
              getString("webSiteProductMenuMnemonic").charAt(0));
      webSiteProductMenu.setIcon(new ImageIcon(IconConstant.H2M_LOGO.get16()));
      webSiteProductMenu.setName(MenuItemNames.downloadNewVersionMenu.name());
      versionNotificationMenu.add(webSiteProductMenu);
      versionNotificationMenu.setVisible(false);
      add(versionNotificationMenu);
   }

   /**
    * Resets the text and mnemonic of each top-level menu from the current language. It touches
    * nothing below the top level, because buildMenuBar has already read item labels from the
    * language. It must run after a build, because all six fields are dereferenced.
    */
   private void loadLanguage() {
      getFileMenu().setText(getString("fileMenuTitle"));
      getFileMenu().setMnemonic(getString("fileMenuMnemonic").charAt(0));
      //editionMenu
      getEditionMenu().setText(getString("editionMenuTitle"));
      getEditionMenu().setMnemonic(getString("editionMenuMnemonic").charAt(0));
      //viewMenu
      getViewMenu().setText(getString("viewMenuTitle"));
      getViewMenu().setMnemonic(getString("viewMenuMnemonic").charAt(0));
      //toolsMenu
      getToolsMenu().setText(getString("toolsMenuTitle"));
      getToolsMenu().setMnemonic(getString("toolsMenuMnemonic").charAt(0));
      //helpMenu
      getHelpMenu().setText(getString("helpMenuString"));
      getHelpMenu().setMnemonic(getString("helpMenuString").charAt(0));

      versionNotificationMenu.setText(getString("updateAvailableTitle"));

   }

   private String getString(String key) {
      // Delegates to the language Properties. An absent key yields null instead of throwing, so
      // the failure appears only where a caller uses the result.
      return AppConstants.getLanguage().getProperty(key);
   }

   public JMenu getEditionMenu() {
      return editionMenu;
   }

   public JMenu getFileMenu() {
      return fileMenu;
   }

   public JMenu getToolsMenu() {
      return toolsMenu;
   }

   public JMenu getViewMenu() {
      return viewMenu;
   }

   /**
    * Overrides JMenuBar's own getHelpMenu and returns the menu kept in the field.
    */
   @Override
   public JMenu getHelpMenu() {
      return helpMenu;
   }

   public JMenu getVersionNotificationMenu() {
      return versionNotificationMenu;
   }

   public MainFrameMenuController getController() {
      return controller;
   }

   /**
    * Paints the bar synchronously over its bounds instead of queuing a repaint.
    */
   public void repaintNow() {
      this.paintImmediately(getBounds());
   }

   /**
    * Searches the menus in bar order and returns the first item whose name matches, or null if
    * none does. Duplicate names would resolve to the earliest menu. An item whose getName() is
    * null would throw here, but every item built in this class is given a name.
    */
   public JMenuItem getMenuItemByName(MenuItemNames name) {
      // Built on every call from the current fields, so after rebuild the lookup sees only the new
      // items.
      List<JMenu> menus = Arrays.asList(new JMenu[]{fileMenu, editionMenu, viewMenu,
                 toolsMenu, helpMenu, versionNotificationMenu});
      for (JMenu menu: menus) {
         for (JMenuItem i: getAllMenuItems(menu)) {
            if (i.getName().equals(name.name())) {
               return i;
            }
         }
      }
      return null;
   }
   
   /**
    * Returns leaf items depth-first in display order. For the Tools menu with HTML generation
    * active, this gives the two generation items, then show media, activation and options.
    * Submenus are recursed into but not included themselves, and separators fail both type checks.
    */
   private List<JMenuItem> getAllMenuItems(JMenu menu) {
      List<JMenuItem> items = new ArrayList<JMenuItem>();
      for (Component c: menu.getMenuComponents()) {
         // The JMenu test must come first, because JMenu extends JMenuItem. Checking JMenuItem
         // first would collect the submenu and skip its children.
         if (c instanceof JMenu) {
            items.addAll(getAllMenuItems((JMenu)c));
         } else if (c instanceof JMenuItem) {
            items.add((JMenuItem)c);
         }
      }
      return items;
   }
}
