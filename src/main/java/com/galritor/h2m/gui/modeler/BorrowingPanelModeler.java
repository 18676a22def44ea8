/*
 * Drives the borrowing panel. It fills two tables from the profile's local database: one with
 * borrowings of any support, one with the borrowings of a single focus support. It also switches
 * one action button between a lend mode and a return mode. The constructor sets up the panel.
 * loadLanguage must run before refreshTables, because it builds the three-column and two-column
 * models that refreshTables fills and whose column 1 it sizes. refreshTables picks the focus
 * support and stores that support's unreturned borrowing in currentBorrowing. That value decides
 * the button mode, the borrower combo lock and the main frame's borrow display.
 */
package com.galritor.h2m.gui.modeler;

import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Borrower;
import com.galritor.h2m.beans.Borrowing;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.data.LocalDataBase;
import com.galritor.h2m.gui.MainFrame;
import com.galritor.h2m.gui.view.component.BorrowingPanel;
import com.galritor.h2m.gui.view.model.BorrowingTableModel;
import com.galritor.h2m.gui.view.renderer.BorrowerTableRenderer;
import com.galritor.h2m.gui.view.renderer.BorrowingTableRenderer;
import com.galritor.h2m.gui.view.renderer.SupportTableRenderer;
import com.galritor.h2m.gui.view.renderer.painter.PainterBuilder;
import com.galritor.utils.io.PropertiesReader;
import com.galritor.utils.text.DateFormatManager;

import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class BorrowingPanelModeler extends AbstractCommandPanelModeler {

	/**
	 * Panel whose widgets this modeler fills; the constructor registers this modeler on it.
	 */
	private BorrowingPanel panel;
	private PropertiesReader language;
	/**
	 * True when the action button is in return mode; it is written only by changeActionButtonMode.
	 */
	private boolean actionButtonReturnedMode;
	/**
	 * Unreturned borrowing of the focus support found by the last refreshTables, or null if there
	 * is none.
	 */
	private Borrowing currentBorrowing;

	public BorrowingPanelModeler(BorrowingPanel panel, PropertiesReader language) {
		this.panel = panel;
		this.panel.setModeler(this);
		this.language = language;
		// The borrower label shows only an icon, so its text is cleared.
		this.panel.getBorrowerImage().setText("");
		this.panel.getBorrowerImage().setIcon(new ImageIcon(IconConstant.BORROWER.get24()));
		this.panel.getCurrentSupportBorrowDatePicker().setDate(new Date());
		this.actionButtonReturnedMode = false;
		// Auto-resize is off and horizontal scrolling is on, so the fixed 65 px date columns set
		// in refreshTables keep their width.
		this.panel.getCurrentBorrowingsTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.panel.getCurrentBorrowingsTable().setHorizontalScrollEnabled(true);
		this.panel.getCurrentBorrowingsTable().setRowHeight(26);
		this.panel.getCurrentSupportBorrowsTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.panel.getCurrentSupportBorrowsTable().setHorizontalScrollEnabled(true);
		this.panel.getCurrentSupportBorrowsTable().setRowHeight(26);
		this.panel.getGoToSupportButton().setVisible(false);
	}

	@Override
	public void loadLanguage(PropertiesReader language) {
		this.language = language;
		this.panel.getBorrowsTitlePanel().setTitlePainter(PainterBuilder.builderPanelTitlePainter(language.getProperty("borrowingPanelTitle"), this.panel.getFont()));
		this.panel.getBorrowerImage().setToolTipText(language.getProperty("borrowerLabel"));
		this.panel.getCurrentSupportBorrowActionButton().setText(language.getProperty("currentSupportBorrowingActionButtonLendText"));
		this.panel.getCurrentSupportBorrowActionButton().setToolTipText(language.getProperty("currentSupportBorrowingActionButtonLendTTT"));
		this.panel.getCurrentSupportBorrowActionButton().setMnemonic(language.getProperty("currentSupportBorrowingActionButtonLendMnemonic").charAt(0));
		this.panel.getPurgeReturnedBorrowsButton().setText(language.getProperty("purgeReturnedBorrowingsButtonText"));
		this.panel.getPurgeReturnedBorrowsButton().setMnemonic(language.getProperty("purgeReturnedBorrowingsButtonMnemonic").charAt(0));
		this.panel.getPurgeReturnedBorrowsButton().setToolTipText(language.getProperty("purgeReturnedBorrowingsButtonTTT"));
		this.panel.getGoToSupportButton().setText(language.getProperty("goToBorrowedSupportButtonText"));
		this.panel.getGoToSupportButton().setToolTipText(language.getProperty("goToBorrowedSupportButtonTTT"));
		this.panel.getGoToSupportButton().setMnemonic(language.getProperty("goToBorrowedSupportButtonMnemonic").charAt(0));
		this.panel.getCurrentSupportBorrowsPanel().setTitle(" ");
		this.panel.getCurrentSupportBorrowsPanel().setTitlePainter(PainterBuilder.buildTitleTextPainter(language.getProperty("currentSupportBorrowingsTitle"), this.panel.getFont()));
		this.panel.getDisplayAllCB().setText(language.getProperty("allText"));
		this.panel.getDisplayAllCB().setToolTipText(language.getProperty("displayAllBorrowingsTTT"));
		this.buildModels();
		this.reloadModelLanguage();
	}

	/**
	 * Replaces both table models with empty ones, so rows are lost until the next refreshTables.
	 * Column order must match the rows added there: support, borrowing, borrower in the main
	 * table, and borrower, borrowing in the support table. The "1", "2", "3" names are
	 * placeholders that reloadModelLanguage overwrites.
	 */
	private void buildModels() {
		DefaultTableModel model = new BorrowingTableModel();
		model.addColumn("1");
		model.addColumn("2");
		model.addColumn("3");
		this.panel.getCurrentBorrowingsTable().setModel(model);

		model = new BorrowingTableModel();
		model.addColumn("1");
		model.addColumn("2");
		this.panel.getCurrentSupportBorrowsTable().setModel(model);
	}

	private void reloadModelLanguage() {
		// Skips everything when the main table lacks its three columns, for example before
		// buildModels has set a model.
		if (this.panel.getCurrentBorrowingsTable().getColumnCount() != 3) {
			return;
		}
		String header = this.language.getProperty("support");
		// Capitalises the first letter and lowercases the rest, so "SUPPORT" becomes "Support".
		// The property must be non-empty, because substring(0, 1) throws on an empty string.
		header = header.substring(0, 1).toUpperCase() + header.substring(1).toLowerCase();
		this.panel.getCurrentBorrowingsTable().getColumn(0).setHeaderValue(header);
		this.panel.getCurrentBorrowingsTable().getColumn(1).setHeaderValue(this.language.getProperty("date"));
		this.panel.getCurrentBorrowingsTable().getColumn(2).setHeaderValue(this.language.getProperty("borrowerHeaderValue"));
		this.panel.getCurrentSupportBorrowsTable().getColumn(0).setHeaderValue(this.language.getProperty("borrowerHeaderValue"));
		this.panel.getCurrentSupportBorrowsTable().getColumn(1).setHeaderValue(this.language.getProperty("date"));
		// JTable picks these renderers by the class each column reports, so borrowings, supports
		// and borrowers each get their own renderer in both tables.
		this.panel.getCurrentBorrowingsTable().setDefaultRenderer(Borrowing.class, new BorrowingTableRenderer());
		this.panel.getCurrentBorrowingsTable().setDefaultRenderer(MediumSupport.class, new SupportTableRenderer());
		this.panel.getCurrentSupportBorrowsTable().setDefaultRenderer(Borrowing.class, new BorrowingTableRenderer());
		this.panel.getCurrentSupportBorrowsTable().setDefaultRenderer(MediumSupport.class, new SupportTableRenderer());
		this.panel.getCurrentBorrowingsTable().setDefaultRenderer(Borrower.class, new BorrowerTableRenderer());
		this.panel.getCurrentSupportBorrowsTable().setDefaultRenderer(Borrower.class, new BorrowerTableRenderer());
	}

	/**
	 * Keeps the selected row of the main table as the focus support.
	 */
	public void refreshTables() {
		this.refreshTables(false);
	}

	/**
	 * With force true, the table selection is ignored and the focus support comes from the local
	 * database panel controller. The same controller is used when no row is selected.
	 */
	public void refreshTables(boolean force) {
		LocalDataBase db = AppInstance.getInstance().getProfile().getDataBase();
		// Resets the combo and button to lend mode first; the loop below switches them back if the
		// focus support turns out to be still lent.
		this.panel.getBorrowerComboBox().removeAllItems();
		this.panel.getBorrowerComboBox().setEnabled(true);
		this.panel.getCurrentSupportBorrowDatePicker().setDate(new Date());
		this.changeActionButtonMode(false);

		for (Borrower b : db.getBorrowers()) {
			this.panel.getBorrowerComboBox().addItem(b);
		}

		// Read before the rows are removed, since clearing the model drops the selection.
		MediumSupport support = this.getSelectedSupport();
		// Without a frame factory the method stops here: the borrower combo is refilled, but the
		// tables keep their old rows.
		if (AppInstance.getInstance().getFrameFactory() == null) {
			return;
		}
		if (support == null || force) {
			support = AppInstance.getInstance().getFrameFactory().getController().getLocalDBPanelController().getSelectedSupport();
		}
		DefaultTableModel model = (DefaultTableModel) this.panel.getCurrentBorrowingsTable().getModel();
		DefaultTableModel csModel = (DefaultTableModel) this.panel.getCurrentSupportBorrowsTable().getModel();
		// Removes rows from last to first so that each remaining index stays valid.
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}
		for (int i = csModel.getRowCount() - 1; i >= 0; i--) {
			csModel.removeRow(i);
		}
		this.currentBorrowing = null;
		for (Borrowing b : db.getBorrowings()) {
			// An unreturned borrowing is always listed; a returned one is listed only when the
			// "all" box is checked.
			if (b.getReturnDate() != null && this.panel.getDisplayAllCB().isSelected()) {
				model.addRow(new Object[]{b.getSupport(), b, b.getBorrower()});
			}
			else if (b.getReturnDate() == null) {
				model.addRow(new Object[]{b.getSupport(), b, b.getBorrower()});
			}

			// Every borrowing of the focus support goes in the second table, whether returned or
			// not. An unreturned one locks the combo on its borrower and puts the button in return
			// mode. If several are unreturned, the last one in database order wins.
			if (support != null && support.equals(b.getSupport())) {
				csModel.addRow(new Object[]{b.getBorrower(), b});
				if (b.getReturnDate() == null) {
					this.panel.getBorrowerComboBox().setSelectedItem(b.getBorrower());
					this.panel.getBorrowerComboBox().setEnabled(false);
					this.changeActionButtonMode(true);
					this.currentBorrowing = b;
				}
			}
		}
		this.panel.getCurrentSupportBorrowActionButton().setEnabled(support != null);
		MainFrame f = AppInstance.getInstance().getFrameFactory().getFrame();
		// Shows the borrower name and "fromDate" followed by the formatted date in the frame. It
		// then reselects the support row, because the rebuild above cleared the selection.
		if (support != null && this.currentBorrowing != null) {
			f.getBorrowReflectionPanel().setVisible(true);
			f.getBorrowNameLabel().setText(this.getCurrentBorrowing().getBorrower().getName());
			f.getBorrowInformationLabel().setText(this.language.getProperty("fromDate") +
					" " + DateFormatManager.formatDateFromFormat(this.getCurrentBorrowing().getDate(), this.language.getProperty("dateFullFormat")));
			this.selectSupportInTable(support);
		}
		else {
			AppInstance.getInstance().getFrameFactory().getController().hideVisualizationBorrowingPanel();
		}

		// Column 1 holds the borrowing date in both tables; it is fixed at 65 px after each
		// refresh, which needs that column to exist.
		this.panel.getCurrentBorrowingsTable().getColumn(1).setPreferredWidth(65);
		this.panel.getCurrentBorrowingsTable().getColumn(1).setMaxWidth(65);
		this.panel.getCurrentBorrowingsTable().getColumn(1).setMinWidth(65);
		this.panel.getCurrentBorrowingsTable().getColumn(1).setResizable(false);

		this.panel.getCurrentSupportBorrowsTable().getColumn(1).setPreferredWidth(65);
		this.panel.getCurrentSupportBorrowsTable().getColumn(1).setMaxWidth(65);
		this.panel.getCurrentSupportBorrowsTable().getColumn(1).setMinWidth(65);
		this.panel.getCurrentSupportBorrowsTable().getColumn(1).setResizable(false);
	}

	/**
	 * Returns the first MediumSupport found in the cells of the selected row, or null when nothing
	 * is selected or no cell holds a support.
	 */
	public MediumSupport getSelectedSupport() {
		int rowIndex = this.panel.getCurrentBorrowingsTable().getSelectedRow();
		if (rowIndex < 0) {
			return null;
		}
		for (int i = 0; i < this.panel.getCurrentBorrowingsTable().getColumnCount(); i++) {
			if (this.panel.getCurrentBorrowingsTable().getValueAt(rowIndex, i) instanceof MediumSupport) {
				return (MediumSupport) this.panel.getCurrentBorrowingsTable().getValueAt(rowIndex, i);
			}
		}
		return null;
	}

	/**
	 * Selects the first row with a cell equal to the support, using equals. If no row matches, the
	 * selection is left unchanged.
	 */
	public void selectSupportInTable(MediumSupport support) {
		for (int i = 0; i < this.panel.getCurrentBorrowingsTable().getRowCount(); i++) {
			for (int j = 0; j < this.panel.getCurrentBorrowingsTable().getColumnCount(); j++) {
				if ((this.panel.getCurrentBorrowingsTable().getValueAt(i, j) instanceof MediumSupport
						&& ((MediumSupport) this.panel.getCurrentBorrowingsTable().getValueAt(i, j)).equals(support))) {
					this.panel.getCurrentBorrowingsTable().getSelectionModel().setSelectionInterval(i, i);
					return;
				}
			}
		}
	}

	/**
	 * Both queries read the same flag, so exactly one of them is true at any time.
	 */
	public boolean actionButtonIsInBorrowMode() {
		return !this.actionButtonReturnedMode;
	}

	public boolean actionButtonIsInReturnedMode() {
		return this.actionButtonReturnedMode;
	}

	public Borrowing getCurrentBorrowing() {
		return this.currentBorrowing;
	}

	/**
	 * Swaps the button text, tooltip and mnemonic between the return and lend properties. The
	 * mnemonic is the first character of its property, which must therefore be non-empty. The flag
	 * is stored last.
	 */
	public void changeActionButtonMode(boolean returnedMode) {
		if (returnedMode) {
			this.panel.getCurrentSupportBorrowActionButton().setText(this.language.getProperty("currentSupportBorrowingActionButtonReturnText"));
			this.panel.getCurrentSupportBorrowActionButton().setToolTipText(this.language.getProperty("currentSupportBorrowingActionButtonReturnTTT"));
			this.panel.getCurrentSupportBorrowActionButton().setMnemonic(this.language.getProperty("currentSupportBorrowingActionButtonReturnMnemonic").charAt(0));
		}
		else {
			this.panel.getCurrentSupportBorrowActionButton().setText(this.language.getProperty("currentSupportBorrowingActionButtonLendText"));
			this.panel.getCurrentSupportBorrowActionButton().setToolTipText(this.language.getProperty("currentSupportBorrowingActionButtonLendTTT"));
			this.panel.getCurrentSupportBorrowActionButton().setMnemonic(this.language.getProperty("currentSupportBorrowingActionButtonLendMnemonic").charAt(0));
		}
		this.actionButtonReturnedMode = returnedMode;
	}

	public PropertiesReader getLanguage() {
		return this.language;
	}

}
