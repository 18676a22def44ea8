/*
 * Drives the medium creation panel. It fills the media type, web search criteria and support combo
 * boxes, sets up the two-column search result table, and runs a web update of the default lists
 * behind a progress bar. loadLanguage sets the texts, refills the media type selector and
 * refreshes the criteria. It must precede loadSupports and buildModels, which read the stored
 * language for tooltips and column names. parametersUsable is false from construction until
 * updateSearchDefaultResultSelectCriteria first finishes.
 */
package com.galritor.h2m.gui.modeler;

import com.galritor.debug.Log;
import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.Parameters;
import com.galritor.h2m.beans.MediaType;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.communication.manager.InternalDBManager;
import com.galritor.h2m.communication.manager.external.ExternalDBManager;
import com.galritor.h2m.communication.threads.DefaultListsUpdater;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.gui.factory.DialogFactory;
import com.galritor.h2m.gui.view.component.CreationPanel;
import com.galritor.h2m.gui.view.renderer.MediaCreationListRenderer;
import com.galritor.h2m.gui.view.renderer.painter.PainterBuilder;
import com.galritor.ihm.MNamedComboBox;
import com.galritor.object.NamedObject;
import com.galritor.utils.io.PropertiesReader;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * Modeler class that represents functional layer of the medium creation view
 */
public class CreationPanelModeler extends AbstractCommandPanelModeler {

	private CreationPanel panel;
	private InternalDBManager intDBManager;
	private ExternalDBManager extDBManager;
	private PropertiesReader language;
	private DialogFactory dialogFactory;
	private boolean parametersUsable;
	/**
	 * Listeners for the two search table columns; the list starts empty, so none are attached
	 * until a list of at least two is set.
	 */
	private List<PropertyChangeListener> creationSearchTableListeners;

	public CreationPanelModeler(CreationPanel panel, InternalDBManager intDBManager, ExternalDBManager extDBManager, DialogFactory dialogFactory) {
		this.panel = panel;
		this.panel.setModeler(this);
		this.intDBManager = intDBManager;
		this.extDBManager = extDBManager;
		this.dialogFactory = dialogFactory;
		this.creationSearchTableListeners = new ArrayList<PropertyChangeListener>();
		parametersUsable = false;
		this.panel.getSearchButton().setIcon(new ImageIcon(IconConstant.WEB_SEARCH.get24()));
		this.panel.getDefaultListUpdateButton().setIcon(new ImageIcon(IconConstant.REFRESH.get24()));
	}

	/**
	 * Replaces the dialog factory before reloading texts, so later error dialogs use the new one.
	 */
	public void loadLanguage(PropertiesReader language, DialogFactory d) {
		this.dialogFactory = d;
		loadLanguage(language);
	}

	@Override
	public void loadLanguage(PropertiesReader language) {
		this.language = language;

		this.panel.getCreationPanelTitle().setTitle(" ");
		this.panel.getCreationPanelTitle().setTitlePainter(PainterBuilder.builderPanelTitlePainter(language.getProperty("creationPanelTitle"), this.panel.getFont()));

		this.panel.getCriteriaTitledPanel().setTitle(" ");
		this.panel.getCriteriaTitledPanel().setTitlePainter(PainterBuilder.buildTitleTextPainter(language.getProperty("creationCriteriaTitle"), this.panel.getFont()));
		this.panel.getDefaultListUpdateButton().setToolTipText(language.getProperty("creationUpdateInfo"));
		this.panel.getThumbnailCheckBox().setText(language.getProperty("creationThumbnailText"));
		this.panel.getThumbnailCheckBox().setToolTipText(language.getProperty("creationThumbnailInfo"));

		this.panel.getSupportPanel().setTitlePainter(PainterBuilder.buildTitleTextPainter(language.getProperty("creationSupportTitle"), this.panel.getFont()));
		this.panel.getExistingSupportCheckBox().setText(language.getProperty("creationExistingSupportLabel"));
		this.panel.getSupportComboBox().setToolTipText(language.getProperty("creationSupportCBTootTipText"));

		this.panel.getSearchButton().setToolTipText(language.getProperty("searchButtonInfo"));
		this.panel.getCreationButton().setText(language.getProperty("creationCreationButtonText"));

		// The selector is emptied before refilling so repeated language loads do not duplicate
		// entries. Index 0 is then selected and the criteria combo is refreshed for that type.
		this.panel.getMediaTypeSelector().removeAllItems();
		this.panel.getMediaTypeSelector().addItem(MediaType.MOVIE_MEDIUM_ENTRY);
		this.panel.getMediaTypeSelector().addItem(MediaType.AUDIO_MEDIUM_ENTRY);
		this.panel.getMediaTypeSelector().addItem(MediaType.BOOK_MEDIUM_ENTRY);
		this.panel.getMediaTypeSelector().setSelectedIndex(0);
		refreshCreationCriteriaComboBox();
	}

	/**
	 * The list depends on the existing-support box. When checked, it shows the profile database's
	 * supports with their names. When unchecked, it shows the support types from the internal
	 * manager with translated names. The image follows the selected item's icon in both cases.
	 */
	public synchronized void loadSupports() {
		this.panel.getSupportComboBox().removeAllItems();
		if (this.panel.getExistingSupportCheckBox().isSelected()) {
			List<MediumSupport> vs = AppInstance.getInstance().getProfile().getDataBase().getSupports();
			if (vs.size() < 1) {
				// No existing support yet: fall back to the support types
				this.panel.getExistingSupportCheckBox().setSelected(false);
				loadSupports();
				return;
			}
			for (MediumSupport s : vs) {
				this.panel.getSupportComboBox().addItem(new NamedObject(s.getName(), s));
			}
			// The first support is selected explicitly so its type icon can be read straight away.
			this.panel.getSupportComboBox().setSelectedIndex(0);
			this.panel.getSupportImage().setImage(((MediumSupport) ((NamedObject) this.panel.getSupportComboBox().getSelectedItem()).get()).getSupportType().getIcon().
			                                                                                                                                getImage());
			this.panel.getSupportComboBox().setToolTipText(this.language.getProperty("creationSupportCBExistingTootTipText"));
		}
		else {
			for (MediumSupportType m : this.intDBManager.getSupportTypes()) {
				this.panel.getSupportComboBox().addItem(new NamedObject(m.getTranslatedName(), m));
			}
			this.panel.getSupportImage().setImage(((MediumSupportType) ((NamedObject) this.panel.getSupportComboBox().getSelectedItem()).get()).getIcon().getImage());
			this.panel.getSupportComboBox().setToolTipText(this.language.getProperty("creationSupportCBTootTipText"));
		}
	}

	/**
	 * When the table already has two or more columns, counting hidden ones, and the main modeler
	 * is initialised, only the headers are relabelled and rows are kept. Otherwise a new empty
	 * model replaces the old one. Striping, rollover and the two column renderers are reapplied in
	 * both cases, with column 1 centred.
	 */
	public void buildModels(boolean mainModelerInitialized) {
		if (this.panel.getSearchResultTable().getColumnCount(true) >= 2 && mainModelerInitialized) {
			this.reloadCreationSearchTableHeads();
		}
		else {
			this.panel.getSearchResultTable().setModel(this.buildCreationSearchTableModel());
		}
		this.panel.getSearchResultTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.panel.getSearchResultTable().setHorizontalScrollEnabled(true);
		// Alternates white and beige every single row.
		Highlighter h = HighlighterFactory.createAlternateStriping(GalriTorColors.WHITE, GalriTorColors.BEIGE, 1);
		this.panel.getSearchResultTable().setHighlighters(h);
		this.panel.getSearchResultTable().setRolloverEnabled(true);
		this.panel.getSearchResultTable().getColumn(0).setCellRenderer(new MediaCreationListRenderer());

		MediaCreationListRenderer centerCellR = new MediaCreationListRenderer();
		centerCellR.setHorizontalAlignment(SwingConstants.CENTER);
		this.panel.getSearchResultTable().getColumn(1).setCellRenderer(centerCellR);
	}

	/**
	 * Returns early with no selected media type, leaving the old criteria in place. Otherwise it
	 * refills the combo from that type's criteria map, passing each entry's value and then its
	 * key.
	 */
	public void refreshCreationCriteriaComboBox() {
		MediaType mediaType = this.panel.getMediaTypeSelector().getSelected();
		if (mediaType == null) {
			return;
		}
		MNamedComboBox<String> cb = this.panel.getCriteriaComboBox();
		cb.removeAllItems();
		for (Map.Entry<String, String> e : MediaType.getWebSearchCriteria(mediaType).entrySet()) {
			cb.addItem(e.getValue(), e.getKey());
		}
	}

	/**
	 * Column names come from the stored language, so this needs loadLanguage to have run.
	 */
	private TableModel buildCreationSearchTableModel() {
		DefaultTableModel tableModel = new DefaultTableModel();
		tableModel.addColumn(this.language.getProperty("creationTableColumn1"));
		tableModel.addColumn(this.language.getProperty("creationTableColumn2"));
		return tableModel;
	}

	private synchronized void refreshCreationDefaultList(CreationPanel cp) {
	}

	public synchronized void refreshCreationResultListCount() {
		DefaultTableModel tableModel = (DefaultTableModel) panel.getSearchResultTable().getModel();
		// Shows the row count followed by the item name and " [-]"; for example, 12 rows gives "12
		// <item name> [-]".
		panel.getResultQuantityLabel().setText((tableModel.getRowCount()) + " " + language.getProperty("creationMediaFormItemName") + " [-]");
	}

	/**
	 * Shows an indeterminate progress bar with the progress text around the list refresh, then
	 * hides it. It then applies column widths from Parameters. Column listeners are attached only
	 * when at least two are set, and once however often it runs. parametersUsable is false
	 * during the run and true afterwards.
	 */
	public synchronized void updateSearchDefaultResultSelectCriteria() {
		this.panel.getCriteriaTextField().getText();
		if (parametersUsable) {
			parametersUsable = false;
		}
		this.panel.getProgressBar().setVisible(true);
		this.panel.getProgressBar().setIndeterminate(true);
		this.panel.getProgressBar().setStringPainted(true);
		this.panel.getProgressBar().setString(this.language.getProperty("searchProgressing"));
		this.panel.repaint();
		refreshCreationDefaultList(panel);
		this.panel.getProgressBar().setIndeterminate(false);
		this.panel.getProgressBar().setVisible(false);
		this.panel.getProgressBar().setStringPainted(false);
		if (this.panel.getSearchResultTable().getColumnCount() > 1) {
			this.panel.getSearchResultTable().getColumn(0).setPreferredWidth(Parameters.getCreationSearchTableTitleColumnWidth());
			this.panel.getSearchResultTable().getColumn(1).setPreferredWidth(Parameters.getCreationSearchTableSiteColumnWidth());
			if (this.creationSearchTableListeners.size() > 1) {
				// removed first, so that a listener is attached once whatever the number of calls
				this.panel.getSearchResultTable().getColumn(0).removePropertyChangeListener(this.creationSearchTableListeners.get(0));
				this.panel.getSearchResultTable().getColumn(1).removePropertyChangeListener(this.creationSearchTableListeners.get(1));
				this.panel.getSearchResultTable().getColumn(0).addPropertyChangeListener(this.creationSearchTableListeners.get(0));
				this.panel.getSearchResultTable().getColumn(1).addPropertyChangeListener(this.creationSearchTableListeners.get(1));
			}
		}
		if (!parametersUsable) {
			parametersUsable = true;
		}
	}

	private void reloadCreationSearchTableHeads() {
		if (this.panel.getSearchResultTable().getColumnCount() > 1) {
			this.panel.getSearchResultTable().getColumn(0).setHeaderValue(this.language.getProperty("creationTableColumn1"));
			this.panel.getSearchResultTable().getColumn(1).setHeaderValue(this.language.getProperty("creationTableColumn2"));
		}
	}

	/**
	 * @param creationSearchTableListeners the creationSearchTableListeners to set
	 */
	public void setCreationSearchTableListeners(List<PropertyChangeListener> creationSearchTableListeners) {
		this.creationSearchTableListeners = creationSearchTableListeners;
	}

	public boolean updateCreationDefaultListFromWeb() {
		try {
			// The updater gets the update button and progress bar to show its work, and the dialog
			// factory for its messages.
			DefaultListsUpdater listUpdater = new DefaultListsUpdater(extDBManager, this.panel.getDefaultListUpdateButton(), this.panel.getProgressBar(), dialogFactory);
			listUpdater.runMovieCoversIDMCUpdate();
			// After the movie list update, the search view is refreshed.
			this.updateSearchDefaultResultSelectCriteria();
			return true;
		}
		catch (Exception ex) {
			// Any exception is logged, shown in a dialog and reported as false instead of being
			// thrown.
			Log.error(ex.getCause() + " " + ex.getMessage());
			this.dialogFactory.showExceptionMessageDialog(ex);
			return false;
		}
	}

	public boolean isParametersUsable() {
		return this.parametersUsable;
	}

	public ExternalDBManager getExtDBManager() {
		return this.extDBManager;
	}
}
