/*
 * Connects the creation command panel of the main frame to its actions: choosing a support,
 * picking a media type and criterion, searching the web, previewing a result row and creating a
 * medium. The constructor takes the panel from the main controller's frame, registers itself as
 * the panel's controller and then installs every listener. A search fills the result table with
 * one row per token, storing the token and its site id. Selecting a row, when the thumbnail box is
 * ticked, loads that token's medium form on a background thread. The create button loads the same
 * form on another thread and adds its support to the profile database.
 */
package com.galritor.h2m.gui.controller;

import com.galritor.debug.Log;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.Parameters;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.h2m.gui.factory.SoundFactory;
import com.galritor.h2m.gui.view.component.CreationPanel;
import com.galritor.h2m.gui.view.component.dialog.SupportChoiceDialog;
import com.galritor.h2m.version.AppEdition;
import com.galritor.h2m.version.AppVersion;
import com.galritor.ihm.dialog.SimpleConfirmMessageDialog;
import com.galritor.object.NamedObject;
import com.galritor.utils.net.URLTranformer;
import com.galritor.utils.text.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Creates ands controls the creation panel.
 * 
 */
public class CreationPanelController extends AbstractCommandPanelController {

	/** Creation panel. */
	private CreationPanel panel;

	/**
	 * Creates an {@code CreationPanelController}.
	 * 
	 * @param mainController {@code MainFrameController} - references about the main controller
	 */
	public CreationPanelController(MainFrameController mainController) {
		super(mainController);
		// The panel must be set before initListeners runs, because that method copies this.panel
		// into a local that every listener captures.
		this.panel = getMainController().getModeler().getFrame().getCreationCommandPanel();
		panel.setController(this);
		initListeners();
	}

	/**
	 * Inits panel's listeners.
	 */
	@Override
	protected final void initListeners() {
		final CreationPanel cp = this.panel;

		cp.getSupportComboBox().addActionListener(new ActionListener() {

			/*
			 * Actual support's image refreshment action.
			 * @param e
			 */
			@Override
			public void actionPerformed(ActionEvent e) {
				// The combo box can fire action events while it holds no items. Returning early
				// avoids casting a null selected item.
				if (cp.getSupportComboBox().getItemCount() < 1) {
					return;
				}
				// The item type depends on the existing-support box. Unchecked, items wrap
				// MediumSupportType. Checked, items wrap MediumSupport, and the icon comes from
				// its support type. The box's listener reloads the supports, so the contents
				// follow its state.
				if (!cp.getExistingSupportCheckBox().isSelected()) {
					cp.getSupportImage().setImage(((MediumSupportType) ((NamedObject) cp.getSupportComboBox().getSelectedItem()).get()).getIcon().getImage());
				} else {
					cp.getSupportImage().setImage(((MediumSupport) ((NamedObject) cp.getSupportComboBox().getSelectedItem()).get()).getSupportType().getIcon().getImage());
				}
				cp.repaint();

			}
		});

		cp.getMediaTypeSelector().addActionListener(new ActionListener() {

			/*
			 * Creation criteria refreshment action.
			 * @param e
			 */
			@Override
			public void actionPerformed(ActionEvent e) {
				getMainController().getModeler().getCreationPanelModeler().refreshCreationCriteriaComboBox();
			}
		});

		// Every key release runs the quick search. Only Enter also starts the web search, so
		// typing alone never queries the sites.
		cp.getCriteriaTextField().addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				treatCreationQuickSearch();
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					treatCreationWebSearch();
				}
			}
		});

		cp.getSearchButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatCreationWebSearch();
			}
		});

		// Keyboard and mouse selection both refresh the preview. Both use the release event, so
		// the table has already moved its selection when the preview reads it.
		cp.getSearchResultTable().addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				treatMediaFormCreationTableSelection();
			}
		});

		cp.getSearchResultTable().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				treatMediaFormCreationTableSelection();
			}
		});

		// The column width listeners are handed to the creation panel modeler as one list, title
		// first and then site.
		List<PropertyChangeListener> vpcl = new ArrayList<>();
		vpcl.add(getCreationSearchTableTitleColumnChangeListener());
		vpcl.add(getCreationSearchTableSiteColumnChangeListener());
		getMainController().getModeler().getCreationPanelModeler().setCreationSearchTableListeners(vpcl);

		cp.getDefaultListUpdateButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getMainController().getModeler().getCreationPanelModeler().updateCreationDefaultListFromWeb();
			}
		});

		cp.getThumbnailCheckBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				treatMediaFormCreationTableSelection();
				// The preview runs first; the box's new state is then saved in Parameters.
				Parameters.setLastCreationThumbnailCBSelection(panel.getThumbnailCheckBox().isSelected());
			}
		});

		cp.getExistingSupportCheckBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getMainController().getModeler().getCreationPanelModeler().loadSupports();
			}
		});

		cp.getSupportComboBox().addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				// Only mouse button 3 opens the support choice dialog. Other buttons keep the
				// combo box's normal behaviour.
				if (MouseEvent.BUTTON3 == e.getButton()) {
					treatChooseExistingSupport();
				}
			}
		});

		cp.getCreationButton().addActionListener(new ActionListener() {

			/*
			 * Medium creation action.
			 * @param e
			 */
			@Override
			public void actionPerformed(ActionEvent e) {
				treatMediumCreation();
			}
		});


	}

	/**
	 * Creates and returns the title column's listener for creation search table.
	 * 
	 * @return PropertyChangeListener - the title column's listener
	 */
	private PropertyChangeListener getCreationSearchTableTitleColumnChangeListener() {
		return new PropertyChangeListener() {
			/*
			 * Search table title column change action.
			 */
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Only "width" changes are saved, and only while the modeler reports that
				// parameters are usable. Other TableColumn property events are ignored.
				if (getMainController().getModeler().getCreationPanelModeler().isParametersUsable() && evt.getPropertyName().equals("width")) {
					Parameters.setCreationSearchTableTitleColumnWidth(((TableColumn) evt.getSource()).getWidth());
				}
			}
		};
	}

	/**
	 * Creates and returns the sites column's listener for creation search table.
	 * 
	 * @return PropertyChangeListener - the site column's listener
	 */
	private PropertyChangeListener getCreationSearchTableSiteColumnChangeListener() {
		return new PropertyChangeListener() {
			/*
			 * Website table column change action.
			 */
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (getMainController().getModeler().getCreationPanelModeler().isParametersUsable() && evt.getPropertyName().equals("width")) {
					Parameters.setCreationSearchTableSiteColumnWidth(((TableColumn) evt.getSource()).getWidth());
				}
			}
		};
	}

	/**
	 * Creates and launches the thread of main progress bar action for item selection in creation results table.
	 */
	private void treatMediaFormCreationTableSelection() {
		// getSelectedRow returns -1 when no row is selected, so nothing loads without a selection
		// or with thumbnails turned off.
		if (panel.getThumbnailCheckBox().isSelected() && panel.getSearchResultTable().getSelectedRow() > -1) {
			// Loading from the web runs on its own thread so the event dispatch thread stays
			// responsive while the progress bar spins.
			new Thread(new Runnable() {

				@Override
				public void run() {
					panel.getProgressBar().setVisible(true);
					panel.getProgressBar().setIndeterminate(true);
					try {
						// The row is read again inside the thread, since the selection may have
						// changed after the check above.
						int index = panel.getSearchResultTable().getSelectedRow();
						WebSiteMediumToken token = (WebSiteMediumToken) panel.getSearchResultTable().getValueAt(index, 0);
						Medium m = getMainController().getModeler().loadMediumFormFromWeb(token, false);
						// No animation is played for a null medium or a medium with no principal
						// image. The progress bar is still hidden afterwards.
						if (m != null) {
							if (m.getPrincipalImage() != null) {
								String imagePath = m.getPrincipalImage().getImageFilePath();
								getMainController().mediaImageChangementAnimation(imagePath, true);
							}
						}
					} catch (MalformedURLException ex) {
						Log.error(ex.getMessage());
						getMainController().getDialogFactory().showExceptionMessageDialog(ex);
						Logger.getLogger(MainFrameController.class.getName()).log(Level.SEVERE, null, ex);
					} catch (IOException ex) {
						Log.error(ex.getMessage());
						getMainController().getDialogFactory().showConnectivityExceptionMessageDialog(ex);
						Logger.getLogger(MainFrameController.class.getName()).log(Level.SEVERE, null, ex);
					} catch (Exception ex) {
						Log.error(ex.getClass().getCanonicalName(), ex);
						getMainController().getDialogFactory().showExceptionMessageDialog(ex);
					}

					// This step is reached after success and after any caught exception, so the
					// bar and the borrowing panel are hidden in either case.
					panel.getProgressBar().setVisible(false);
					panel.getProgressBar().setIndeterminate(false);
					getMainController().hideVisualizationBorrowingPanel();
				}
			}).start();
		}
	}

	/**
	 * Shows the prompted window for medium support choice.
	 */
	private void treatChooseExistingSupport() {
		// The cast in the loop below assumes MediumSupport items, which the combo box holds only
		// while the existing-support box is checked.
		if (!panel.getExistingSupportCheckBox().isSelected()) {
			return;
		}
		SupportChoiceDialog scd = new SupportChoiceDialog(getMainController().getModeler().getFrame());
		scd.setVisible(true);
		MediumSupport ms = scd.getSupportChoosen();
		// A null choice leaves the current selection unchanged.
		if (ms == null) {
			return;
		}
		JComboBox cb = panel.getSupportComboBox();
		// Items are matched by id with equals. If several items share the id, the last match stays
		// selected.
		for (int i = 0; i < cb.getItemCount(); i++) {
			if (((MediumSupport) ((NamedObject) panel.getSupportComboBox().getItemAt(i)).get()).getId().equals(ms.getId())) {
				panel.getSupportComboBox().setSelectedIndex(i);
			}
		}
	}

	/**
	 * Inits the web search for medium creation.
	 */
	private void treatCreationWebSearch() {
		// The models are rebuilt and the count is reset to "0" before searching. An empty or null
		// result therefore shows 0 with no rows.
		panel.getModeler().buildModels(false);
		panel.getResultQuantityLabel().setText("0");
		int cpt = 0;
		SoundFactory.playSearchSound();
		String s = panel.getCriteriaTextField().getText();
		// Accents are removed from the criteria text first, then reserved URL characters are
		// encoded. The text is passed with the selected media type and criterion string.
		List < WebSiteMediumToken > result = panel.getModeler().getExtDBManager().search(URLTranformer.encodeReservedCharacters(StringUtils.removeAccent(s)), panel.getMediaTypeSelector().getSelected(), panel.getCriteriaComboBox().getSelected());
		if (!(result == null || result.isEmpty())) {
			DefaultTableModel model = (DefaultTableModel) panel.getSearchResultTable().getModel();
			for (WebSiteMediumToken r : result) {
				cpt++;
				// Column 0 holds the token itself, which the preview and creation threads read
				// back with getValueAt(index, 0). Column 1 shows the site id.
				model.addRow(new Object[] {r, r.getWebSiteId()});
			}
		}
		// cpt counts the added rows, so three tokens give the label "3".
		panel.getResultQuantityLabel().setText(cpt + "");
	}

	private void treatCreationQuickSearch() {
	}

	/**
	 * Inits the medium creation.
	 */
	private void treatMediumCreation() {
		// The button is disabled at once so a second click cannot start a parallel creation. It is
		// re-enabled on both exits: the limit branch and the end of the worker thread.
		panel.getCreationButton().setEnabled(false);
		// In the light edition, creation is refused once the database's media count reaches the
		// decoded limit. For a limit L, a database already holding L media shows the error and
		// returns.
		if (AppVersion.MODULES_MANAGER.getEdition() == AppEdition.LIGHT
				&& AppInstance.getInstance().getProfile().getDataBase().getMedia().size() >= AppVersion.Attribute.LIGHT_LIMIT_COUNT.getDecodedValue()) {
			AppInstance.getInstance().getDialogFactory().showKnownErrorMessage(AppConstants.getLanguage().getProperty("lightCountOverLimitTitle") + " (" + AppVersion.Attribute.LIGHT_LIMIT_COUNT.getDecodedValue() + ")", AppConstants.getLanguage().getProperty("lightCountOverLimitMessage"));
			panel.getCreationButton().setEnabled(true);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				panel.getProgressBar().setVisible(true);
				panel.getProgressBar().setIndeterminate(true);

				int index = panel.getSearchResultTable().getSelectedRow();
				try {
					boolean add = true;
					WebSiteMediumToken token = (WebSiteMediumToken) panel.getSearchResultTable().getValueAt(index, 0);
					Medium m = getMainController().getModeler().loadMediumFormFromWeb(token, false);
					MediumSupport s = m.getSupport();
					// A support that already exists in the database triggers a yes/no
					// confirmation, unless existing-support mode is on. Yes gives the support a
					// new unique id built from its type and name, so it is stored as a separate
					// entry. No skips the add entirely.
					if (AppInstance.getInstance().getProfile().getDataBase().checkSupportExistance(s) && !panel.getExistingSupportCheckBox().isSelected()) {
						add = getMainController().getDialogFactory().buildConfirmDialog(getMainController().getModeler().getLanguage().getProperty("creationSupportDoubleConfirmTitle"), getMainController().getModeler().getLanguage().getProperty("creationSupportDoubleConfirmMessage1") + s.getName() + getMainController().getModeler().getLanguage().getProperty("creationSupportDoubleConfirmMessage2")).showConfirmDialog(SimpleConfirmMessageDialog.OptionType.yesNo) == SimpleConfirmMessageDialog.AnswerType.yes;
						if (add) {
							s.setId(AppInstance.getInstance().getProfile().getDataBase().buildUniqueID(s.getSupportType(), s.getName()));
						}
					}
					if (add) {
						// The image animation runs before the support is added, and the window
						// title is refreshed after the database changes.
						getMainController().mediaImageChangementAnimation(m.getPrincipalImage() != null ? m.getPrincipalImage().getImageFilePath() : null, false);
						AppInstance.getInstance().getProfile().getDataBase().addSupport(s);
						AppInstance.getInstance().refreshTitle();
					}
				} catch (MalformedURLException ex) {
					getMainController().getDialogFactory().showExceptionMessageDialog(ex);
					Logger.getLogger(MainFrameController.class.getName()).log(Level.SEVERE, null, ex);
				} catch (IOException ex) {
					getMainController().getDialogFactory().showConnectivityExceptionMessageDialog(ex);
					Logger.getLogger(MainFrameController.class.getName()).log(Level.SEVERE, null, ex);
				} catch (Exception ex) {
					getMainController().getDialogFactory().showExceptionMessageDialog(ex);
					Logger.getLogger(MainFrameController.class.getName()).log(Level.SEVERE, null, ex);
				}
				// The tree is refreshed whether the creation succeeded, was declined or failed
				// with a caught exception.
				getMainController().getModeler().refreshDBTree();

				panel.getProgressBar().setVisible(false);
				panel.getProgressBar().setIndeterminate(false);
				panel.getCreationButton().setEnabled(true);
			}
		}).start();
	}

	@Override
	public void deleteAction() {
	}

	@Override
	public void onFocusAction() {
		// Gaining focus re-runs the preview for the row currently selected, under the same
		// thumbnail and selection checks.
		treatMediaFormCreationTableSelection();
	}

}
