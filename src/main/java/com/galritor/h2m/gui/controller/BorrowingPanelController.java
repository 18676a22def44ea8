/*
 * Wires the borrowing panel's button, table mouse and key events to actions that create, return,
 * delete and purge borrowings in the profile's local database. After each change it refreshes the
 * tables through the modeler and the title through the application. The main controller supplies
 * the modeler, the dialog factory, the selected support from the local DB panel, and the medium
 * visualization. Selection handlers read the Borrowing object stored in a table cell rather than a
 * row index, and reapply the row selection after each refresh.
 */
package com.galritor.h2m.gui.controller;

import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Borrower;
import com.galritor.h2m.beans.Borrowing;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.data.LocalDataBase;
import com.galritor.h2m.gui.factory.PopupMenuFactory;
import com.galritor.h2m.gui.modeler.BorrowingPanelModeler;
import com.galritor.h2m.gui.modeler.LocalDBPanelModeler;
import com.galritor.h2m.gui.view.component.BorrowingPanel;
import com.galritor.ihm.dialog.SimpleConfirmMessageDialog;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Controller of borrowing panel with button listeners, triggered operations
 */
public class BorrowingPanelController extends AbstractCommandPanelController {

	/** Local view controlled */
	private BorrowingPanel panel;

	/** Modeler, to get information and call borrowing update */
	private BorrowingPanelModeler modeler;

	/**
	 * Builds the controller for the borrowing panel
	 *
	 * @param panel Local view
	 * @param mainController Controller of main frame
	 */
	public BorrowingPanelController(BorrowingPanel panel, MainFrameController mainController) {
		super(mainController);
		this.panel = panel;
		// The panel is linked back to this controller before any listener can fire.
		this.panel.setController(this);
		// The modeler must be set before initListeners, because every listener relies on it.
		modeler = mainController.getModeler().getBorrowingPanelModeler();
		
		initListeners();
	}

	// ------------------ BUTTON LISTENERS -------

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initListeners() {
		this.panel.getCurrentSupportBorrowActionButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The same button borrows or returns, depending on the mode the modeler reports
				// for the current support.
				if (modeler.actionButtonIsInBorrowMode()) {
					createBorrowing();
				} else {
					returnSupport();
				}

			}
		});

		this.panel.getGoToSupportButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				selectSupport();
			}
		});

		this.panel.getPurgeReturnedBorrowsButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				purgeTreatment();
			}
		});

		this.panel.getDisplayAllCB().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				refreshTables();
			}
		});

		// A left-button release selects a borrowing, and a right click opens that borrowing's
		// context menu.
		this.panel.getCurrentBorrowingsTable().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				if(e.getButton() == MouseEvent.BUTTON1) treatSelectionInCurrentBorrowings();
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if(e.getButton() == MouseEvent.BUTTON3) {
					// A right click does not move the table selection by itself, so the row under
					// the pointer is selected explicitly.
					int rowIndex = BorrowingPanelController.this.panel.getCurrentBorrowingsTable().rowAtPoint(new Point(e.getX(), e.getY()));
					// A negative index means the click landed below the last row, so no menu is
					// shown.
					if(rowIndex < 0) return;
					BorrowingPanelController.this.panel.getCurrentBorrowingsTable().getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
					treatSelectionInCurrentBorrowings();
					Borrowing b = getSelectedBorrowing();

					PopupMenuFactory.getFactory().buildBorrowingPopupMenu(b).show(BorrowingPanelController.this.panel.getCurrentBorrowingsTable(), e.getX(), e.getY());
				}
			}

		});

		this.panel.getCurrentBorrowingsTable().addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				// Arrow keys move the selection, so the visualization follows it; Delete removes
				// the selected borrowing after confirmation.
				if(e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) treatSelectionInCurrentBorrowings();
				else if(e.getKeyCode() == KeyEvent.VK_DELETE) treatDeleteSelectedItems();
			}

		});
	}

	// ------------------ ACTIONS -----------------

	/**
	 * Action to handle purge treatment.
	 */
	private void purgeTreatment() {
		// Confirmation message
		final SimpleConfirmMessageDialog.AnswerType answer = 
			getMainController().getDialogFactory().buildConfirmDialog(modeler.getLanguage().getProperty("purgeReturnedBorrowingsButtonTTT"),
				modeler.getLanguage().getProperty("purgeReturnedBorrowingsConfirmMessage")).showConfirmDialog(SimpleConfirmMessageDialog.OptionType.yesNo);

		// Only the "yes" answer goes on; "no" or closing the dialog stops the purge.
		if(answer != SimpleConfirmMessageDialog.AnswerType.yes) return;

		// Telling the local DB to delete all returned borrowings
		final LocalDataBase db = AppInstance.getInstance().getProfile().getDataBase();
		// Walking backwards keeps the indices still to visit valid while items are deleted.
		// Example: with 3 borrowings, deleting index 2 leaves indices 1 and 0 unchanged.
		for(int i = db.getBorrowings().size() - 1; i >= 0; i--) {
			final Borrowing b = db.getBorrowings().get(i);
			if(b.getReturnDate() != null) {
				db.deleteBorrowing(b);
			}
		}

		// Notifying modifications and refreshing tables
		notifyModifications();
		// The title is refreshed before the tables, so the change shows as soon as the purge ends.
		refreshTables();
	}

	/**
	 * Treatment that happens when user selects a borrowing in the current
	 * borrowings table.
	 */
	public void treatSelectionInCurrentBorrowings() {
		// Getting the selected row
		final int rowIndex = panel.getCurrentBorrowingsTable().getSelectedRow();

		// Getting the selected borrowing
		final Borrowing b = getSelectedBorrowing();

		// An empty selection leaves the visualization unchanged.
		if(b == null) return;

		// Loading the relevant medium and refreshing the tables
		getMainController().loadSupportInVisualization(b.getSupport());
		// Refreshing the tables can clear the selection, so the row index read before it is
		// applied again just after.
		refreshTables();
		panel.getCurrentBorrowingsTable().getSelectionModel().setSelectionInterval(rowIndex, rowIndex);

	}

	/**
	 * @return	the selected borrowing in the table, 'null' if none selected.
	 */
	private Borrowing getSelectedBorrowing() {
		// Finding the corresponding borrowing
		int rowIndex = panel.getCurrentBorrowingsTable().getSelectedRow();

		// getSelectedRow returns -1 when no row is selected.
		if(rowIndex < 0) return null;

		// The Borrowing object may sit in any column, so the columns are scanned and the first
		// cell holding one is returned.
		for(int i = 0; i < panel.getCurrentBorrowingsTable().getColumnCount(); i++) {
			if(panel.getCurrentBorrowingsTable().getValueAt(rowIndex, i) instanceof Borrowing) return (Borrowing) panel.getCurrentBorrowingsTable().getValueAt(rowIndex, i);
		}

		return null;

	}

	/**
	 * Deletes the selected borrowing in the table.
	 */
	public void treatDeleteSelectedItems() {
		final Borrowing b = getSelectedBorrowing();
		// The row index is read before deletion, so a nearby row can be selected afterwards.
		int rowIndex = panel.getCurrentBorrowingsTable().getSelectedRow();
		if(b == null) return;

		// Confirmation message
		final SimpleConfirmMessageDialog.AnswerType answer = 
			getMainController().getDialogFactory().buildConfirmDialog(modeler.getLanguage().getProperty("deleteSelectedBorrowingTTT"),
				modeler.getLanguage().getProperty("deleteSelectedBorrowingConfirmMessage")).showConfirmDialog(SimpleConfirmMessageDialog.OptionType.yesNo);

		// Here only an explicit "yes" goes on, and any other answer cancels.
		if(answer != SimpleConfirmMessageDialog.AnswerType.yes) return;

		// Deleting the borrowing and refreshing the tables
		final LocalDataBase db = AppInstance.getInstance().getProfile().getDataBase();
		db.deleteBorrowing(b);
		refreshTables();

		notifyModifications();

		// Keeping the selection inside the remaining rows
		if(rowIndex >= panel.getCurrentBorrowingsTable().getRowCount()) rowIndex = panel.getCurrentBorrowingsTable().getRowCount() - 1;
		// The index is first clamped to the new last row. Example: with 3 rows and index 2
		// deleted, 2 rows remain and row 1 is selected.
		panel.getCurrentBorrowingsTable().getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
		treatSelectionInCurrentBorrowings();


	}

	/**
	 * Refreshes the borrowing tables.
	 */
	private void refreshTables() {
		modeler.refreshTables();
	}

	/**
	 * Creates a new borrowing for the currently selected support.
	 */
	private void createBorrowing() {
		// Initial checks
		if(getMainController().getLocalDBPanelController().getSelectedSupport() == null) {
			// A borrowing needs a support selected in the local DB panel, so without one an error
			// is shown and nothing is created.
			getMainController().getDialogFactory().showKnownErrorMessage(modeler.getLanguage().getProperty("borrowingCreationErrorTitle"),
				modeler.getLanguage().getProperty("selectionBorrowingCreationErrorMessage"));
			return;
		}

		// Getting the borrower, creating it if typed in
		final LocalDataBase db = AppInstance.getInstance().getProfile().getDataBase();
		Borrower borrower = null;
		// A negative index means the combo box holds typed text rather than an existing borrower.
		if(panel.getBorrowerComboBox().getSelectedIndex() < 0) {
			// The edited item's text; no item at all gives an empty name.
			final String fullName = Objects.toString(panel.getBorrowerComboBox().getSelectedItem(), "");

			if(fullName.length() < 1) {
				getMainController().getDialogFactory().showKnownErrorMessage(modeler.getLanguage().getProperty("borrowingCreationErrorTitle"),
					modeler.getLanguage().getProperty("noBorrowerBorrowingCreationErrorMessage"));
				return;
			}
			// The typed name becomes a new borrower, which is stored in the database before the
			// borrowing uses it.
			borrower = new Borrower(fullName);
			db.addBorrower(borrower);
		}
		// Otherwise the selected combo item is an existing Borrower.
		if(borrower == null) borrower = (Borrower) panel.getBorrowerComboBox().getSelectedItem();

		// Creating the borrowing
		final Borrowing bg = new Borrowing(borrower, getMainController().getLocalDBPanelController().getSelectedSupport(), panel.getCurrentSupportBorrowDatePicker().getDate());

		// The date picker's date becomes the borrowing date.
		db.addBorrowing(bg);
		actualizeEnvironement();
	}

	private void notifyModifications() {
		// Refreshing the title is the only way modifications are signalled to the rest of the
		// application.
		AppInstance.getInstance().refreshTitle();
	}

	/**
	 * Refreshes the title and the medium display after changes.
	 */
	private void actualizeEnvironement() {
		notifyModifications();
		// The medium display is redrawn, so the borrow or return button reflects the new state.
		getMainController().getLocalDBPanelController().treatMediumDisplay();
	}

	/**
	 * Sets the return date of the current borrowing.
	 */
	private void returnSupport() {
		// Getting the current borrowing from the modeler
		if(modeler.getCurrentBorrowing() == null) return;
		// Returning a support sets the borrowing's return date from the picker instead of deleting
		// it; purging removes it later.
		modeler.getCurrentBorrowing().setReturnDate(panel.getCurrentSupportBorrowDatePicker().getDate());
		actualizeEnvironement();
	}

	/**
	 * Selects the corresponding support of the selected borrowing.
	 */
	private void selectSupport() {
		// Getting the data base, the selected row and the table
		final JXTable table = panel.getCurrentBorrowingsTable();
		if(table.getSelectedRow() < 0) return;
		// Column 1 of the table model holds the support name, and the support is looked up by that
		// name; the selected view row is turned into its model row, as the table can be sorted.
		final String sName = (String) ((DefaultTableModel) table.getModel()).getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 1);
		final List<MediumSupport> supports = AppInstance.getInstance().getProfile().getDataBase().getSupports();

		// Finding the relevant support
		MediumSupport support = null;
		// Every match overwrites the last, so with duplicate names the last support wins; with no
		// match, null is passed on.
		for(final MediumSupport mediumSupport : supports) {
			if(mediumSupport.getName().equals(sName)) {
				support = mediumSupport;
			}
		}

		// Selecting the right combo box item and the support
		final JComboBox comboBox = AppInstance.getInstance().getFrameFactory().getFrame().getLocalDBCommandPanel().getLeaderBoardComboBox();
		// The leaderboard is switched to support sort order, so the tree lists supports before one
		// is selected in it.
		for(int i = 0; i < comboBox.getItemCount(); i++) {
			if(((LocalDBPanelModeler.SortCriteriaObject) comboBox.getItemAt(i)).getSortCriteria() == LocalDBPanelModeler.SortCriteriaObject.SortCriteria.support) {
				comboBox.setSelectedItem(comboBox.getItemAt(i));
			}
		}

		AppInstance.getInstance().getFrameFactory().getController().getModeler().getLocalDBPanelModeler().selectSupportInTree(support);
		actualizeEnvironement();

	}

	// ------------------ UI HANDLERS ------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteAction() {
		// Deleting from the panel uses the same confirmation path as the Delete key.
		treatDeleteSelectedItems();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onFocusAction() {
		// On focus, the visualization is synchronised again with the borrowing currently selected.
		treatSelectionInCurrentBorrowings();
	}
}
