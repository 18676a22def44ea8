/*
 * Wires each item of the main frame menu to its action: profile handling, media dialogs, switching
 * among the command panels, options, licensing, page generation and web links. The MainFrameMenu
 * is built in a field initialiser that receives this controller, and the constructor then attaches
 * the listeners. Every listener reaches the rest of the application through the AppInstance
 * singleton, mostly through the frame factory's frame, controller and modeler. Profile creation,
 * profile opening and old-database import run on new threads. The other actions run on the thread
 * that delivers the menu event.
 */
package com.galritor.h2m.gui.controller;

import com.galritor.debug.Log;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.data.GenerationFunctions;
import com.galritor.h2m.data.OldDataBaseImporter;
import com.galritor.h2m.data.Profile;
import com.galritor.h2m.gui.view.component.CommandPanelImpl;
import com.galritor.h2m.gui.view.component.MainFrameMenu;
import com.galritor.h2m.gui.view.component.dialog.MediumCreationDialog;
import com.galritor.h2m.gui.view.component.dialog.OptionDialog;
import com.galritor.h2m.gui.view.component.dialog.ProfilePropertiesDialog;
import com.galritor.h2m.version.AppVersion;
import com.galritor.h2m.version.LicenseManager;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

import javax.swing.JPanel;

public class MainFrameMenuController {

	/* Attributes */
	private MainFrameMenu menu = new MainFrameMenu(this);
	
	/* Constructor(s) */
	public MainFrameMenuController() {
		// The menu field initialiser has already run at this point, so the menu items exist when
		// listeners are attached.
		initListeners();
	}
	
	/* Method(s) */
	/**
	 * Reinitializes the controler.
	 */
	public void reinit() {
		// Attaches the listeners again to the same menu items. Listeners from earlier calls are
		// not removed, so each call adds one more listener to every item.
		initListeners();
	}
	
	/**
	 * Initializes listeners.
	 */
	private void initListeners() {
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.newProfileMenu).addActionListener(e -> createProfileTreatment());
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.openProfileMenu).addActionListener(e -> openProfileTreatment());
		
		// Saves the current profile's database first, then refreshes the frame title so the title
		// is recomputed after the save.
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.saveProfileMenu).addActionListener(e -> {
			AppInstance.getInstance().getProfile().getDataBase().save();
			AppInstance.getInstance().refreshTitle();
		});
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.importOldDatabaseMenu).addActionListener(e -> importOldDatabaseTreatment());
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.profilPropertyMenu).addActionListener(e -> {
			ProfilePropertiesDialog d = new ProfilePropertiesDialog(AppInstance.getInstance().getFrameFactory().getController()
					.getModeler()
					.getFrame(), true);
			d.setLocationRelativeTo(d.getParent());
			d.setVisible(true);
			// The title is refreshed only after setVisible returns. For a modal dialog that
			// happens once the user closes it, so property changes made there show in the title.
			AppInstance.getInstance().refreshTitle();
		});
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.exitMenu).addActionListener(e -> exitTreatment());
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.newMediaFormMenu).addActionListener(e ->
			new MediumCreationDialog(AppInstance.getInstance().getFrameFactory().getFrame(), true).setVisible(true)
		);
		
		// Editing has no dialog of its own; it brings the modification command panel to the front.
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.editMediaFormMenu).addActionListener(e ->
			showPanel(AppInstance.getInstance().getFrameFactory().getFrame().getModificationCommandPanel())
		);
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.deleteMediaFormMenu).addActionListener(e -> treatDeleteTreatment());
		
		// Shows the local database panel, gives focus to its search criteria combo box, and then
		// runs a search, passing false to treatSearch.
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.localSearch).addActionListener(e -> {
			showPanel(AppInstance.getInstance().getFrameFactory().getFrame().getLocalDBCommandPanel());
			AppInstance.getInstance().getFrameFactory().getFrame().getLocalDBCommandPanel().getSearchCriteriaComboBox().requestFocus();
			AppInstance.getInstance().getFrameFactory().getController().getLocalDBPanelController().treatSearch(false);
		});
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showLocalDBPanelMenu).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showPanel(AppInstance.getInstance().getFrameFactory().getFrame().getLocalDBCommandPanel());
			}
		});
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showCreationPanelMenu).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showPanel(AppInstance.getInstance().getFrameFactory().getFrame().getCreationCommandPanel());
			}
		});
		
		// These items are checked for null before a listener is attached. When one is absent it is
		// skipped, and setup continues with the next item.
		if (menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showBorrowPanelMenu) != null) {
			menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showBorrowPanelMenu).addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					showPanel(AppInstance.getInstance().getFrameFactory().getFrame().getBorrowCommandPanel());
				}
			});
		}
		
		if (menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showLocationsPanelMenu) != null) {
			menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showLocationsPanelMenu).addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					showPanel(AppInstance.getInstance().getFrameFactory().getFrame().getLocationsCommandPanel());
				}
			});
		}
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showModificationPanelMenu).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showPanel(AppInstance.getInstance().getFrameFactory().getFrame().getModificationCommandPanel());
			}
		});
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.optionMenu).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new OptionDialog(AppInstance.getInstance().getFrameFactory().getController().getModeler().getFrame(), true).setVisible(true);
			}
		});
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.activateSoftwareMenu).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LicenseManager.showActivationDialog();
			}
		});
		
		// Each click creates a new GenerationFunctions and starts generating the media list HTML.
		if (menu.getMenuItemByName(MainFrameMenu.MenuItemNames.mediaWebPageGenerationMenu) != null) {
			menu.getMenuItemByName(MainFrameMenu.MenuItemNames.mediaWebPageGenerationMenu).addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new GenerationFunctions().mediaListHTMLGenerationTreatment();
				}
			});
		}
		
		if (menu.getMenuItemByName(MainFrameMenu.MenuItemNames.supportsWebPageGenerationMenu) != null) {
			menu.getMenuItemByName(MainFrameMenu.MenuItemNames.supportsWebPageGenerationMenu).addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new GenerationFunctions().supportListHTMLGenrationTreatment();
				}
			});
		}
		
		if (menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showMediaFileMenu) != null) {
			menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showMediaFileMenu).addActionListener(e -> showFileTreatment());
		}
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.aboutMenu).addActionListener(e ->
			AppInstance.getInstance().getDialogFactory().getAboutDialog().setVisible(true)
		);
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.licenseMenu).addActionListener(e ->
			AppInstance.getInstance().getDialogFactory().getLicenseDialog().setVisible(true)
		);
		
		// The address is read from the language properties under webSiteURL. An IOException from
		// browse is shown as a connectivity error. Any other failure, such as a malformed URI or a
		// desktop without browse support, goes to the generic exception dialog.
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.webSiteMenu).addActionListener(e -> {
			try {
				Desktop.getDesktop().browse(new URI(AppConstants.getLanguage().getProperty("webSiteURL")));
			} catch (IOException ex) {
				AppInstance.getInstance().getDialogFactory().showConnectivityExceptionMessageDialog(ex);
			} catch (Exception ex) {
				AppInstance.getInstance().getDialogFactory().showExceptionMessageDialog(ex);
			}
		});
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.helpOnlineMenu).addActionListener(e -> {
			try {
				Desktop.getDesktop().browse(new URI(AppConstants.getLanguage().getProperty("helpOnLineURL")));
			} catch (IOException ex) {
				AppInstance.getInstance().getDialogFactory().showConnectivityExceptionMessageDialog(ex);
			} catch (Exception ex) {
				AppInstance.getInstance().getDialogFactory().showExceptionMessageDialog(ex);
			}
		});
		
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.checkForUpdateMenu).addActionListener(e -> AppVersion.checkVersion());
		
		// Unlike the two links above, every failure here, input/output errors included, is logged
		// and then shown in the generic exception dialog.
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.webSiteProductMenu).addActionListener(e -> {
			try {
				Desktop.getDesktop().browse(new URI(AppConstants.getLanguage().getProperty("webSiteProductURL")));
			} catch (Exception ex) {
				Log.error(ex);
				AppInstance.getInstance().getDialogFactory().showExceptionMessageDialog(ex);
			}
		});
		
		// Uses a fixed address rather than a language property. Input/output errors show the
		// connectivity dialog, and any other exception the exception dialog.
		menu.getMenuItemByName(MainFrameMenu.MenuItemNames.downloadNewVersionMenu).addActionListener(e -> {
			try {
				Desktop.getDesktop().browse(new URI("https://www.media-vendor.example/produits.php"
						+ "?mode=telechargements"
						+ "&produit=Home%20Media%20Manager"));
			} catch (IOException ex) {
				AppInstance.getInstance().getDialogFactory().showConnectivityExceptionMessageDialog(ex);
			} catch (Exception ex) {
				Log.error(ex.getMessage());
				AppInstance.getInstance().getDialogFactory().showExceptionMessageDialog(ex);
			}
		});
	}
	
	/**
	 * Shows the panel given as parameter.
	 * @param panel the panel to show
	 */
	private void showPanel(JPanel panel) { AppInstance.getInstance().getFrameFactory().getController().getModeler().setVisibleTabByPanel(panel); }
	
	private void exitTreatment() { AppInstance.getInstance().getFrameFactory().getController().closeFrame(); }
	
	/**
	 * Sends delete to whichever command tab is selected. Nothing happens when that tab is not a
	 * CommandPanelImpl, which includes the case where getSelectedComponent returns null. Nothing
	 * happens either when the panel has no controller.
	 */
	private void treatDeleteTreatment() {
		Component selectedComponent = AppInstance.getInstance().getFrameFactory()
				.getFrame().getCommandTabbedPane().getSelectedComponent();
		if (! (selectedComponent instanceof CommandPanelImpl)) {
			return;
		}
		CommandPanelImpl commandPanel = (CommandPanelImpl) selectedComponent;
		if (commandPanel.getController() != null) {
			commandPanel.getController().deleteAction();
		}
	}
	
	/**
	 * Runs on a new thread so the menu event returns at once. Opening a profile below works the
	 * same way.
	 */
	private void createProfileTreatment() { new Thread(() -> Profile.newProfileOperation()).start(); }
	
	private void openProfileTreatment() { new Thread(() -> Profile.openProfileOperation()).start(); }
	
	/**
	 * Runs the import on a new thread. After the import finishes, that same thread refreshes the
	 * database tree, the displayed medium and the title, in that order, so the views show the
	 * imported data.
	 */
	private void importOldDatabaseTreatment() {
		new Thread(() -> {
			OldDataBaseImporter.importOldDatabaseOperation();
			AppInstance.getInstance().getFrameFactory().getController().getModeler().refreshDBTree();
			AppInstance.getInstance().getFrameFactory().getController().getLocalDBPanelController().treatMediumDisplay();
			AppInstance.getInstance().refreshTitle();
		}).start();
	}
	
	private void showFileTreatment() { AppInstance.getInstance().getFrameFactory().getController().showMediaFile(); }
	
	/* Getter(s) */
	/**
	 * @return the menu
	 */
	public MainFrameMenu getMenu() { return menu; }
}
