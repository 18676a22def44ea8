/*
 * Drives the dialog that creates a medium from a title and a media type. The medium is attached
 * either to a new support of a chosen type or to an existing support. The constructor takes the
 * dialog from the modeler, attaches the listeners, and then preselects the support currently
 * selected in the local database panel, if there is one. On validation the medium is built, given
 * a unique ID and placed on its support, and that support is added to the profile database. The
 * main frame's views are then refreshed, and a background thread brings the modification panel
 * forward.
 */
package com.galritor.h2m.gui.controller;

import com.galritor.debug.Log;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.AudioMedium;
import com.galritor.h2m.beans.BookMedium;
import com.galritor.h2m.beans.MediaType;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.gui.modeler.MediumCreationDialogModeler;
import com.galritor.h2m.gui.view.component.dialog.MediumCreationDialog;
import com.galritor.h2m.gui.view.component.dialog.SupportChoiceDialog;
import com.galritor.h2m.version.AppEdition;
import com.galritor.h2m.version.AppVersion;
import com.galritor.object.NamedObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComboBox;

public class MediumCreationDialogController {
	
	private MediumCreationDialogModeler modeler;
	private MediumCreationDialog dialog;
	
	public MediumCreationDialogController(MediumCreationDialogModeler modeler) {
		this.modeler = modeler;
		dialog = this.modeler.getDialog();
		
		initListeners();
		selectSelectedSupportIfNeeded();
	}
	
	/* Method(s) */
	/**
	 * Initializes this controller's listeners.
	 */
	private void initListeners() {
		dialog.getSupportComboBox().addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// In the light edition, changing the support shows an error and stops once the
				// database holds more media than the decoded limit. With a limit of 10, for
				// example, 10 media still pass and 11 are refused.
				if (AppVersion.MODULES_MANAGER.getEdition() == AppEdition.LIGHT
						&& AppInstance.getInstance().getProfile().getDataBase().getMedia().size()
								> AppVersion.Attribute.LIGHT_LIMIT_COUNT.getDecodedValue()) {
					AppInstance.getInstance().getDialogFactory().showKnownErrorMessage(
							AppConstants.getLanguage().getProperty("lightCountOverLimitTitle")
									+ " (" + AppVersion.Attribute.LIGHT_LIMIT_COUNT.getDecodedValue() + ")",
							AppConstants.getLanguage().getProperty("lightCountOverLimitMessage"));
					return;
				}
				if (dialog.getSupportComboBox().getItemCount() < 1) {
					// No support in the combo box
					return;
				}
				// Combo items are NamedObject wrappers holding support types while the
				// existing-support box is clear and supports while it is checked. The icon
				// therefore comes from the type directly or through the support's type.
				if (!dialog.getExistingSupportCheckBox().isSelected()) {
					dialog.getSupportImage().setImage(((MediumSupportType) ((NamedObject) dialog.getSupportComboBox().getSelectedItem()).get())
							.getIcon().getImage());
				} else {
					dialog.getSupportImage().setImage(((MediumSupport) ((NamedObject) dialog.getSupportComboBox().getSelectedItem()).get())
							.getSupportType().getIcon().getImage());
				}
				dialog.repaint();
			}
		});
		
		dialog.getExistingSupportCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Toggling the box makes the modeler reload the combo entries to match the box's
				// new state.
				modeler.loadSupports();
			}
		});
		
		dialog.getCancelButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		
		dialog.getValidationButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				treatValidation();
			}
		});
		
		// A right mouse press (BUTTON3) on the combo opens the existing-support chooser.
		// treatChooseExistingSupport ignores the press when the box is clear.
		dialog.getSupportComboBox().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (MouseEvent.BUTTON3 == e.getButton()) {
					treatChooseExistingSupport();
				}
			}
		});
		
		// Key listeners fire only on the focused component. The same Escape handler is therefore
		// attached to each control so the dialog closes wherever the focus is.
		KeyListener escapeListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		};
		dialog.getCancelButton().addKeyListener(escapeListener);
		dialog.getValidationButton().addKeyListener(escapeListener);
		dialog.getExistingSupportCheckBox().addKeyListener(escapeListener);
		dialog.getTitleTextField().addKeyListener(escapeListener);
		dialog.getSupportComboBox().addKeyListener(escapeListener);
		dialog.getMediumTypeComboBox().addKeyListener(escapeListener);
	}
	
	/**
	 * An empty title leaves the dialog open. Otherwise the medium is built from a single field,
	 * its title, and the media type combo picks the concrete class.
	 */
	private void treatValidation() {
		if (dialog.getTitleTextField().getText().length() < 1) {
			// No title entered
			return;
		}
		Medium medium = null;
		Vector<String> values = new Vector<>();
		values.add(dialog.getTitleTextField().getText());
		Vector<String> fields = new Vector<>();
		fields.add(Medium.Fields.MEDIUM_TITLE.name());
		MediaType mediumType = dialog.getMediumTypeComboBox().getSelected();
		// If a medium constructor throws, the error is logged and the dialog is closed before
		// anything reaches the database.
		try {
			switch (mediumType) {
			case MOVIE_MEDIUM_ENTRY:
				medium = new MovieMedium(values, fields, null);
				break;
			case AUDIO_MEDIUM_ENTRY:
				medium = new AudioMedium(values, fields, null);
				break;
			case BOOK_MEDIUM_ENTRY:
				medium = new BookMedium(values, fields, null);
				break;
			}
		} catch (Exception e) {
			Log.error(e.getLocalizedMessage(), e);
			dialog.dispose();
			return;
		}
		// The ID is set before the medium joins a support and before that support enters the
		// database.
		medium.setId(AppInstance.getInstance().getProfile().getDataBase().buildUniqueID(medium));
		AppInstance.getInstance().getProfile().getDataBase().addSupport(createSupportAndAddMedium(medium));
		AppInstance.getInstance().refreshTitle();
		dialog.dispose();
		
		// Refreshes the local DB view and shows the new medium
		AppInstance.getInstance().getFrameFactory().getController().getModeler().refreshDBTree();
		// Selection runs after refreshDBTree, so the new medium is already in the tree when it is
		// selected and displayed.
		AppInstance.getInstance().getFrameFactory().getController().getModeler().getLocalDBPanelModeler().selectMediumInTree(medium);
		AppInstance.getInstance().getFrameFactory().getController().getLocalDBPanelController().treatMediumDisplay();
		
		// Waits for the modification panel to be available, then selects it
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Polls every 100 ms until the modification panel is in the command tabbed pane
				// (an index of 0 or more), then selects its tab. Interruptions during the sleep
				// are ignored.
				while (AppInstance.getInstance().getFrameFactory().getFrame().getCommandTabbedPane()
						.indexOfComponent(AppInstance.getInstance().getFrameFactory().getFrame().getModificationCommandPanel()) < 0) {
					try { Thread.sleep(100); } catch (Exception e) { }
				}
				AppInstance.getInstance().getFrameFactory().getFrame().getCommandTabbedPane()
						.setSelectedComponent(AppInstance.getInstance().getFrameFactory().getFrame().getModificationCommandPanel());
			}
		}).start();
	}
	
	/**
	 * Acts only when the existing-support box is checked. The chooser's result is read after
	 * setVisible returns and is then matched against the combo entries.
	 */
	private void treatChooseExistingSupport() {
		if (!dialog.getExistingSupportCheckBox().isSelected()) {
			return;
		}
		SupportChoiceDialog supportChoiceDialog = new SupportChoiceDialog(dialog);
		supportChoiceDialog.setVisible(true);
		MediumSupport chosenSupport = supportChoiceDialog.getSupportChoosen();
		selectExistingSupport(chosenSupport);
	}
	
	/**
	 * Selects the currently selected support in the inventory, if applicable.
	 */
	private void selectSelectedSupportIfNeeded() {
		MediumSupport selectedSupport = AppInstance.getInstance().getFrameFactory().getController().getLocalDBPanelController()
				.getSelectedSupport();
		if (selectedSupport == null) { return; }
		// setSelected does not fire the box's action listeners, so loadSupports is called here to
		// fill the combo with existing supports before the match.
		dialog.getExistingSupportCheckBox().setSelected(true);
		modeler.loadSupports();
		selectExistingSupport(selectedSupport);
	}
	
	/**
	 * Selects the given support as the currently selected support.
	 * @param support The support to select.
	 */
	private void selectExistingSupport(MediumSupport support) {
		// Matches by ID, not by object identity. The loop does not stop at the first match, so
		// with duplicate IDs the last match stays selected. Without any match the selection is
		// left unchanged.
		JComboBox comboBox = dialog.getSupportComboBox();
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			if (((MediumSupport) ((NamedObject) comboBox.getItemAt(i)).get()).getId().equals(support.getId())) {
				dialog.getSupportComboBox().setSelectedIndex(i);
			}
		}
	}
	
	/**
	 * Creates a new support of the selected type, or takes the selected existing support, and adds the given medium to it.
	 * @param medium The medium to add to the support.
	 * @return The support, already including the given medium, or null if there is none.
	 */
	private MediumSupport createSupportAndAddMedium(Medium medium) {
		if (medium == null) {
			return null;
		}
		NamedObject selectedItem = (NamedObject) dialog.getSupportComboBox().getSelectedItem();
		MediumSupport support = null;
		// A selected support type yields a new support whose unique ID is built from the type and
		// the medium title, and the support is named after that title. A selected existing support
		// is reused as it is. Any other item leaves support null, so null is returned.
		if (selectedItem.get() instanceof MediumSupportType) {
			MediumSupportType supportType = (MediumSupportType) selectedItem.get();
			support = new MediumSupport(AppInstance.getInstance().getProfile().getDataBase().buildUniqueID(supportType, medium.getTitle()),
					supportType);
			support.setName(medium.getTitle());
		} else if (selectedItem.get() instanceof MediumSupport) {
			support = (MediumSupport) selectedItem.get();
		}
		if (support != null) {
			support.addMedium(medium);
		}
		return support;
	}
}
