/*
 * Exports media or supports from the local database as an HTML file, driven from the user
 * interface. Each public entry point may first ask whether to use the current tree selection, then
 * asks for a save path, and finally passes the chosen list to an HTMLContentGenerator, which does
 * the actual work on its own thread. The selection question always comes before the file chooser,
 * and a cancel at either step ends the call without generating anything. Both dialogs use the
 * shared AppInstance singleton, so they need the frame and dialog factories to be set up.
 */
package com.galritor.h2m.data;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.ihm.dialog.SimpleConfirmMessageDialog;
import com.galritor.utils.io.FileUtils;
import com.galritor.utils.net.HTMLFileFilter;

import java.util.List;

import javax.swing.JFileChooser;

/**
 * This class is dedicated to the HTML document generations and exports of the app.
 */
public class GenerationFunctions {
	
	/**
	 * Generates an HTML medium list from the local database.
	 */
	public void mediaListHTMLGenerationTreatment()
	{
		// Passing false makes the overload ask the user about the selection instead of assuming
		// it.
		mediaListHTMLGenerationTreatment(false);	
	}
	
	/**
	 * 
	 * @param useTheSelection 
	 * @see #mediaListHTMLGenerationTreatment() 
	 */
	public void mediaListHTMLGenerationTreatment(boolean useTheSelection)
	{
		boolean useSelection = useTheSelection;
		// A caller that forces the selection skips the question. Otherwise yes means the
		// selection, no means the whole database, and cancel aborts. When nothing is selected in
		// the tree, the helper answers no without showing a dialog.
		if(!useTheSelection)
		{
			SimpleConfirmMessageDialog.AnswerType answer = askToUseSelectionIfNeeded();
			if(answer == SimpleConfirmMessageDialog.AnswerType.cancel)
				return;
			useSelection = (answer == SimpleConfirmMessageDialog.AnswerType.yes);
		}
		// The path is asked only after the selection choice; null means the save dialog was
		// dismissed.
		String filePath = chooseHTMLGenerationFilePath();
		if(filePath == null)
			return;

		HTMLContentGenerator g = new HTMLContentGenerator(AppConstants.getLanguage(), AppInstance.getInstance().getProfile());
		List<Medium> media = AppInstance.getInstance().getProfile().getDataBase().getMedia();
		// When the selection is used, it replaces the full database list entirely.
		if(useSelection)
			media = AppInstance.getInstance().getFrameFactory().getController().getLocalDBPanelController().getMediaListFromSelection();
		// This returns as soon as the worker thread starts; sorting, writing, and the browser
		// prompt all happen there.
		g.produceMediaList(filePath, media);
	}
		
	/**
	 * Generates an HTML medium support list from the local database.
	 */
	public void supportListHTMLGenrationTreatment()
	{
		supportListHTMLGenrationTreatment(false);
	}

	/**
	 * 
	 * @param useTheSelection 
	 * @see #supportListHTMLGenrationTreatment() 
	 */
	public void supportListHTMLGenrationTreatment(boolean useTheSelection)
	{
		boolean useSelection = useTheSelection;
		if(!useTheSelection)
		{
			SimpleConfirmMessageDialog.AnswerType answer = askToUseSelectionIfNeeded();
			if(answer == SimpleConfirmMessageDialog.AnswerType.cancel)
				return;
			useSelection = (answer == SimpleConfirmMessageDialog.AnswerType.yes);
		}
		String filePath = chooseHTMLGenerationFilePath();
		if(filePath == null)
			return;

		HTMLContentGenerator g = new HTMLContentGenerator(AppConstants.getLanguage(), AppInstance.getInstance().getProfile());
		// Starts as null so that, when the selection is not used, the block below loads every
		// support from the database.
		List<MediumSupport> supports = null;
		if(useSelection)
			supports = AppInstance.getInstance().getFrameFactory().getController().getLocalDBPanelController().getSupportListFromSelection();
		// Reached when no selection was requested or the selection held no supports. In the second
		// case the user confirms with OK/Cancel before falling back to all database supports.
		if(supports == null || (supports != null && supports.size() < 1))
		{
			if(useSelection)
			{
				SimpleConfirmMessageDialog.AnswerType a = AppInstance.getInstance().getDialogFactory().buildConfirmDialog(AppConstants.getLanguage().getProperty("generationProgressDialogTitle"), AppConstants.getLanguage().getProperty("htmlSupportListNoSupportInSelectionMessage")).showConfirmDialog(SimpleConfirmMessageDialog.OptionType.okCancel);
				if(a == SimpleConfirmMessageDialog.AnswerType.cancel)
					return;
			}
			supports = AppInstance.getInstance().getProfile().getDataBase().getSupports();
		}
		// An empty list, even after falling back to the database, ends with a message instead of
		// writing an empty document.
		if(supports != null && supports.size() < 1)
		{
			AppInstance.getInstance().getDialogFactory().showMessage(AppConstants.getLanguage().getProperty("generationProgressDialogTitle"), AppConstants.getLanguage().getProperty("htmlSupportListSelectionEmptyMessage"));
			return;
		}
		g.produceSupportList(filePath, supports);
	}
	
	/**
	 * Use a file chooser to simply choose the filepath to save the generated HTML document.
	 * @return The chosen file path, or <code>null</code> if cancelled.
	 */
	private String chooseHTMLGenerationFilePath()
	{
		JFileChooser fc = new JFileChooser();
		HTMLFileFilter ff = new HTMLFileFilter();
		ff.setFileString(AppConstants.getLanguage().getProperty("htmlFileFilterDescription"));
		fc.setFileFilter(ff);
		fc.setMultiSelectionEnabled(false);
		// The save dialog is modal on the main frame; only CANCEL_OPTION is treated as a refusal.
		int openType = fc.showSaveDialog(AppInstance.getInstance().getFrameFactory().getController().getModeler().getFrame());
		if(openType == JFileChooser.CANCEL_OPTION)
			return null;
		String filePath =  fc.getSelectedFile().getPath();
		// The default extension is appended when the chosen name's extension lacks the filter's
		// test string, so a bare name like "list" still gets an extension.
		if(!FileUtils.getFileExtentionWithoutDot(fc.getSelectedFile().getName()).contains(HTMLFileFilter.EXTENTION_EXISTANCE_TEST))
			filePath += HTMLFileFilter.DEFAULT_EXTENTION;
		return filePath;
	}
	
	/**
	 * Interest the tree selection state for choosing what to generate.
	 * @return The user's answer, or <code>no</code> if nothing is selected.
	 */
	private SimpleConfirmMessageDialog.AnswerType askToUseSelectionIfNeeded()
	{
		// Defaults to no, so with an empty tree selection the caller goes straight to the whole
		// database without a dialog.
		SimpleConfirmMessageDialog.AnswerType answer = SimpleConfirmMessageDialog.AnswerType.no;
		if(AppInstance.getInstance().getFrameFactory().getFrame().getLocalDBCommandPanel().getLocalDBTree().getSelectionCount() > 0)
		{
			SimpleConfirmMessageDialog d = AppInstance.getInstance().getDialogFactory().buildConfirmDialog(AppConstants.getLanguage().getProperty("generationSelectionDialogTitle"), AppConstants.getLanguage().getProperty("generationSelectionDialogMessage"));
			answer = d.showConfirmDialog(SimpleConfirmMessageDialog.OptionType.yesNoCancel);
		}
		return answer;
	}
}
