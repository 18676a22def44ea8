/*
 * Builds HTML documents that list media, or list supports with each support followed by its media.
 * It writes the document to a file, copies the images into a folder beside it, and offers to open
 * the result. The produce methods check their arguments and start a new thread. Without a frame
 * factory that thread sorts and builds the document directly; otherwise it opens a modal
 * ListGenerationProgressDialog, whose action sorts the list and calls back into the matching build
 * method, passing itself for progress updates. Both build methods share the header and footer
 * helpers and end in saveAndSeeContent. The profile supplies the name, description, and dialog
 * factory; lang supplies every visible label.
 */
package com.galritor.h2m.data;

import com.galritor.graphics.GalriTorColors;
import com.galritor.graphics.utils.PositioningManager;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.service.MediaService;
import com.galritor.h2m.beans.service.MediumSupportService;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.ihm.dialog.ProgressPanel;
import com.galritor.ihm.dialog.SimpleConfirmMessageDialog;
import com.galritor.utils.io.FileUtils;
import com.galritor.utils.io.PropertiesReader;
import com.galritor.utils.io.TextFileManager;
import com.galritor.utils.net.URLTranformer;
import com.galritor.utils.system.FileLauncher;
import com.galritor.utils.system.Launcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * This class is dedicated to the creation of HTML documents
 * in order to create lists of media and supports
 * and export them as a HTML document.
 */
public class HTMLContentGenerator {
	
	/**
	 * The application current language.
	 */
	private PropertiesReader lang;
	/**
	 * The profile from where to get the data.
	 */
	private Profile profile;

	/**
	 * A new HTML generator.
	 * @param lang The language to use for the document generation.
	 * @param profile The profile from where to get the data.
	 */
	public HTMLContentGenerator(PropertiesReader lang, Profile profile)
	{
		this.lang = lang;
		this.profile = profile;
	}
	
	/**
	 * Produces a media list from a sequence of media. It opens it after saving.
	 * @param filePath The filepath for the result.
	 * @param media The list of media used for the result.
	 * @return <code>true</code> if the process is running correctly.
	 */
	public boolean produceMediaList(final String filePath, final List<Medium> media)
	{
		// A null path, list, or profile returns false and no thread is started.
		if(filePath == null || media == null || profile == null)
			return false;
		// The work runs on a separate thread, so true only means generation was started, not that
		// a file was written.
		new Thread(new Runnable(){
			public void run() 
			{
				// With no frame factory there is no window to show progress in, so the list is
				// sorted here and built with a null progress dialog.
				if(AppInstance.getInstance().getFrameFactory() == null)
					buildMediaListHTMLDocument(filePath, MediaService.getMediaSortedByTitle(media), null);
				else
				{
					// The dialog sorts the list itself in its action before building.
					new ListGenerationProgressDialog(HTMLContentGenerator.this, media, filePath, lang, AppInstance.getInstance().getFrameFactory().getFrame(), true).showAndRun();
				}
			}
		}).start();
		return true;
	}
	
	/**
	 * Produces a support list from a sequence of medium supports. It opens it after saving.
	 * @param filePath The filepath for the result.
	 * @param supports The list of supports used for the result.
	 * @return <code>true</code> if the process is running correctly.
	 */	
	public boolean produceSupportList(final String filePath, final List<MediumSupport> supports)
	{
		if(filePath == null || supports == null)
			return false;
		new Thread(new Runnable(){
			public void run() 
			{
				// This is the same headless-or-dialog split as the media variant, with supports
				// sorted by name.
				if(AppInstance.getInstance().getFrameFactory() == null)
					buildSupportListHTMLDocument(filePath, MediumSupportService.getSupportsSortedByName(supports), null);
				else
					new ListGenerationProgressDialog(HTMLContentGenerator.this, supports, filePath, lang, AppInstance.getInstance().getFrameFactory().getFrame(), true).showAndRun();
			}
		}).start();
		return true;
	}
				
	/**
	 * Produces a document containing a list of media.
	 * @param filePath The filepath for the result.
	 * @param media The list of media.
	 * @param pd The progress dialog to update, may be <code>null</code>.
	 * @see #produceMediaList(java.lang.String, java.util.List) 
	 */
	private void buildMediaListHTMLDocument(String filePath, List<Medium> media, ProgressPanel.ProgressDialog pd)
	{
		// The whole document is accumulated in one String and written in a single save at the end.
		String content = getHTMLDocumentHeader(lang.getProperty("mediaFormListLabel"));
		// The divisor in the progress percentage below; the loop body runs only when the list is
		// non-empty, so it is never zero there.
		int tot = media.size();
		// The count replaces the placeholder, so with 12 media the "%i" in the sentence becomes
		// "12".
		content += "      <p align=\"center\">" + lang.getProperty("profileNamePropertyName") + " : " + profile.getName() + "<br/>"
					+ profile.getDescription() + "<br/>"
					+ lang.getProperty("htmlMediaListLengthSentence").replace("%i", tot + "") + "</p>";
		content += "    <table align=\"center\">\n";
		int nb = 0;
		for(Medium cm : media)
		{
			nb++;
			if(pd != null)
			{
				pd.getProgressPanel().setLabel(AppConstants.getLanguage().getProperty("generationProgressRunning") + " " + nb + "/" + tot + " : " + cm.getTitle());
				// The progress is a whole percentage; for example, medium 3 of 12 gives 3*100/12 =
				// 25.
				pd.getProgressPanel().setValue(nb * 100 / tot);
			}
			// Each medium row also copies that medium's image into the files folder.
			content += buildMediumContent(cm, filePath);
		}
		content += "        </table>" + getHTMLDocumentFooter();
		saveAndSeeContent(filePath, content);
	}

	/**
	 * Builds the content of a single medium.
	 * @param m The medium from where to get data.
	 * @param outputFilePath The file path for the generated result. It is used for copying the images.
	 * @return The medium data content as a string.
	 */
	private String buildMediumContent(Medium m, String outputFilePath)
	{
		// Each medium becomes one table row, with text in the first cell and the image in the
		// second.
		String content = "      <tr>\n"
						+ "         <td>\n"
						+ "            <span class=\"title\">" + m.getTitle() + "</span><br/>\n"
						+ "            <i class=\"small\">" + m.getOriginalTitle() + "</i><br/>\n"
						+ "            ";
		content += lang.getProperty("mediumYear") + " : " + m.getYearInString() + "<br/>\n";
		// Values are joined with ", " and the trailing two characters are cut off, so ["FR","US"]
		// becomes "FR, US". This line ends with its own break, while the genres line relies on the
		// break added after it.
		if(m.getNationality() != null && m.getNationality().size() > 0)
		{
			content += lang.getProperty("mediumNationalities") + " : ";
			for(String s : m.getNationality())
				content += s + ", ";
			content = content.substring(0, content.length() - 2) + "<br/>\n            ";
		}
		if(m.getGenres() != null && m.getGenres().size() > 0)
		{		
			content += lang.getProperty("mediumGenres") + " : ";
			for(String s : m.getGenres())
				content += s + ", ";
			content = content.substring(0, content.length() - 2);
		}
		content += "<br/>\n            <p class=\"note\">" + m.getNote() + "</p>";


		// The folder sits next to the output file and is named from getFileNameName of that file,
		// an underscore, and the localized "files" word. mkdir runs for every medium and does
		// nothing when the folder already exists.
		File dir = new File(FileUtils.getDirectoryPath(outputFilePath) + File.separator + FileUtils.getFileNameName(outputFilePath) + "_" + lang.getProperty("files"));
		dir.mkdir();
		String imagePath = dir.getPath() + File.separator + FileUtils.getFileNameOnly(m.getPrincipalImage().getImageFilePath());
		FileUtils.copyFile(new File(m.getPrincipalImage().getImageFilePath()), imagePath);						
		content += "\n         </td>\n"
						+ "         <td>\n"
						+ "            <img src=\"file:///" + FileUtils.getDirectoryPath(imagePath) + File.separator + URLTranformer.encodeReservedCharacters(FileUtils.getFileNameOnly(imagePath)) + "\" width=\"100\" height=\"" + (m.getPrincipalImage().getImage().getHeight(null) * 100 / m.getPrincipalImage().getImage().getWidth(null)) + "\" /></td>\n"
						+ "      </tr>\n";
		return content;		
	}
	
	/**
	 * Produces a document containing a list of supports, each followed by its media.
	 * @param filePath The filepath for the result.
	 * @param supports The list of supports.
	 * @param pd The progress dialog to update, may be <code>null</code>.
	 */	
	private void buildSupportListHTMLDocument(String filePath, List<MediumSupport> supports, ProgressPanel.ProgressDialog pd)
	{
		String content = getHTMLDocumentHeader(lang.getProperty("supportListLabel"));
		int mediaCount = 0;
		int tot = supports.size();
		// The total media count is computed before the loop because the header sentence and the
		// progress bar text need it.
		for(MediumSupport s : supports)
			mediaCount += s.getMediaCount();
		content += "      <p align=\"center\">" + lang.getProperty("profileNamePropertyName") + " : " + profile.getName() + "<br/>"
					+ profile.getDescription() + "<br/>"
					+ lang.getProperty("htmlSupportListLenghtSentence").replace("%is", tot + "").replace("%im", mediaCount + "") + "</p>";
		content += "    <table align=\"center\">\n";
		int nbs = 0;
		int nbm = 0;
		if(pd != null)
			pd.getProgressPanel().setBarStringPainted(true);
		// The folder is created once here, and buildMediumContent rebuilds the same path for the
		// medium images.
		File dir = new File(FileUtils.getDirectoryPath(filePath) + File.separator + FileUtils.getFileNameName(filePath) + "_" + lang.getProperty("files"));
		dir.mkdir();
		for(MediumSupport s : supports)
		{
			nbs++;
			// Supports of the same type share one image file, which is copied only the first time.
			String imagePath = copySupportImageIfNeeded(s.getSupportType().getSupportImagePath(), dir.getPath());			
			// The image cell spans the support's title row plus one row per medium, so a support
			// with 4 media gets rowspan 5.
			content += "\n   <tr><td class=\"supportCol\" rowspan=\"" + (s.getMediaCount() + 1) + "\">\n"
					+ "      \n"
					+ "      <img src=\"file:///" + new File(imagePath).getAbsolutePath() + "\" width=\"100px\" height=\"100px\" />\n"
					+ "      </td><td class=\"supportCell\" colspan=2><span class=\"name\">" + s.getName() + "</span><br/>\n"
					+ "      <span class=\"small\">" + s.getSupportType().getTranslatedName(lang) + "</span></td></tr>\n";
			List<Medium> vm = MediumSupportService.getMediaSortedByTitleFromSupport(s);
			for(Medium cm : vm)
			{
				nbm++;
				content += buildMediumContent(cm, filePath);
			}
			if(pd != null)
			{
				pd.getProgressPanel().setLabel(lang.getProperty("generationProgressRunning") + " " + nbs + "/" + tot + " : " + s.getName());
				// The bar advances per support, not per medium. For example, support 2 of 8 gives
				// 25, with text like "2/8 > 15/40" followed by the lower-cased media-count label.
				pd.getProgressPanel().setValue(nbs * 100 / tot);
				pd.getProgressPanel().setBarString(nbs + "/" + tot + " > " + nbm + "/" + mediaCount + " " + lang.getProperty("chooseSupportTableNbMediaTitle").toLowerCase());
			}
		}
		content += "        </table>" + getHTMLDocumentFooter();
		saveAndSeeContent(filePath, content);
	}
	
	/**
	 * Copy the image to the folder of the generation if it isn't already done.
	 * @param supportImagePath The original image path.
	 * @param dir The folder of the generation.
	 * @return The image path for the result.
	 */
	private String copySupportImageIfNeeded(String supportImagePath, String dir)
	{
		// Whether the file exists is decided by its name alone inside the target folder.
		String imagePath = dir + File.separator + FileUtils.getFileNameOnly(supportImagePath);
		File fileTest = new File(imagePath);
		if(!fileTest.exists())
			FileUtils.copyFile(new File(supportImagePath), imagePath);
		return imagePath;
	}
	
	/**
	 * Saves the content and gives the user a visual feedback.
	 * @param filePath The filepath of the result.
	 * @param content The HTML generated text to write.
	 */
	private void saveAndSeeContent(String filePath, String content)
	{
		// The browser prompt appears only after a successful save. On failure this generic message
		// follows the exception dialog that saveContent already showed.
		if(saveContent(filePath, content))
			seeResultInBrowserTreatment(filePath);
		else
			displayIOErrorMessage();
	}
	
	/**
	 * Ask to launch the browser to view the result of the HTML generation.
	 * @param filePath 
	 */
	private void seeResultInBrowserTreatment(String filePath)
	{
		// Asks yes/no; a yes opens the file with the system handler.
		SimpleConfirmMessageDialog.AnswerType a = profile.getDialogFactory().buildConfirmDialog(lang.getProperty("htmlGenerationEndedCorrectlyTitle"), lang.getProperty("htmlGenerationEndedCorrectlyMessage") + "\n" + lang.getProperty("htmlGenerationSeeGenerationInBrowser")).showConfirmDialog(SimpleConfirmMessageDialog.OptionType.yesNo);
		if(a == SimpleConfirmMessageDialog.AnswerType.yes)
		{
			Launcher l = FileLauncher.launchFile(filePath);
			// A launch failure is reported through the Launcher result rather than thrown, and is
			// shown as a non-blocking error.
			if(l.exceptionArisen())
			{
				profile.getDialogFactory().showKnownCriticalMessage(lang.getProperty("unblockingErrorEncounted"), lang.getProperty("launchFileError"));
			}
		}
	}
	
	/**
	 * Shows a message dialog for informing the user of a IO error.
	 */
	private void displayIOErrorMessage()
	{
		profile.getDialogFactory().showKnownCriticalMessage(lang.getProperty("errorEncounted"), lang.getProperty("saveFileIOError"));		
	}
	
	/**
	 * Saves the content into a text file. Here is the HTML file result.
	 * @param filePath The file path where to put the result.
	 * @param c The content to be saved.
	 * @return <code>true</code> if the file was rightly saved.
	 */
	private boolean saveContent(String filePath, String c)
	{
		try 
		{
			// FileNotFoundException is caught before its superclass IOException; both branches
			// show the exception and log it at SEVERE.
			TextFileManager.saveTextToFile(filePath, c);
			return true;
		}
		catch (FileNotFoundException ex) 
		{ 
			profile.getDialogFactory().showExceptionMessageDialog(ex);
			Logger.getLogger(HTMLContentGenerator.class.getName()).log(Level.SEVERE, null, ex); 
		}
		catch (IOException ex) 
		{ 
			profile.getDialogFactory().showExceptionMessageDialog(ex);
			Logger.getLogger(HTMLContentGenerator.class.getName()).log(Level.SEVERE, null, ex); 
		}				
		return false;
	}

	/**
	 * Formats a string containing the beginning of an HTML document.<br/>
	 * For now, consists the generation of the <code>HTML</code> tag (and its properties), the styling of the page and then the <code>BODY</code> begin tag.
	 * @param listLabel A label for the list containing the main title of the content.
	 * @return The beginning of an HTML document.
	 */
	private String getHTMLDocumentHeader(String listLabel)
	{
		// This declares XHTML 1.0 Transitional, links theme/style.css relative to the output file,
		// and embeds the default CSS. The title and the h1 both read "label : profile name".
		return "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n"
				+ "<html>\n"
				+ "   <head>\n"
				+ "     <title>" + listLabel + " : " + profile.getName() + "</title>\n"
				+ "     <link rel=\"stylesheet\" href=\"theme/style.css\" type=\"text/css\"></link>\n"
				+ "      <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n"
				+ new HTMLContentStyler().getDefaultCSSContentBetweenForHTML()
				+ "   </head>\n"
				+ "<body>\n"
				+ "   <h1>" + listLabel + " : " + profile.getName() + "</h1>\n";
	}
	
	/**
	 * Formats a string containing the end of an HTML document.<br/>
	 * Actually writes a div (to center the text) containing the information about this application.
	 * @return The end of an HTML document.
	 */
	private String getHTMLDocumentFooter()
	{
		// The footer closes the body and html tags that the header opened.
		return "\n      <div class=\"foot\">" + lang.getProperty("footerGeneratorSignature") + " " + AppConstants.APPLICATION_FULL_NAME + "</div>\n"
				+ "   </body>\n"
				+ "</html>";		
	}

	/**
	 * This class is a specialized progress dialog for the chain generation of HTML lists of media or supports.<br/>
	 * It manages the simple job which is to get the list to generate from the right generator and to show the progress.
	 * @see HTMLContentGenerator.ListGenerationProgressDialog#generator
	 * @see HTMLContentGenerator.ListGenerationProgressDialog#list
	 * @see HTMLContentGenerator.ListGenerationProgressDialog#filePath
	 * @see HTMLContentGenerator.ListGenerationProgressDialog#lang
	 */
	private static class ListGenerationProgressDialog extends ProgressPanel.ProgressDialog
	{
		/**
		 * The generator to use.
		 */
		private HTMLContentGenerator generator;
		/**
		 * The list to generate.
		 */
		private List<?> list;
		/**
		 * The file path of the result.
		 */
		private String filePath;
		/**
		 * The language to use for the generation.
		 */
		private PropertiesReader lang;
		
		/**
		 * This class is a specialized progress dialog for the chain generation of HTML lists of media or supports.<br/>
		 * It manages the job of getting the list to generate from the right generator and to show the progress for the user.
		 * @param generator The HTML list generator to use.
		 * @param list The list to handle for the operation.
		 * @param filePath The file path for the result.
		 * @param lang The language to use.
		 * @param parent The parent for the displaying of this dialog.
		 * @param isModal The data about the fact to make it a modal dialog or not.
		 * @see #generator
		 * @see #list
		 * @see #filePath
		 * @see #lang
		 */	
		public ListGenerationProgressDialog(HTMLContentGenerator generator, List<?> list, String filePath, PropertiesReader lang, JFrame parent, boolean isModal) 
		{
			// The dialog is built on the given parent frame and is modal when requested.
			super(parent, isModal);
			this.generator = generator;
			this.list = list;
			this.filePath = filePath;
			this.lang = lang;
			getGradientBack().setBackground(GalriTorColors.ORANGE, GalriTorColors.DARK_FIRE_BRICK);
			setIconImage(new ImageIcon(IconConstant.H2M_LOGO.get24()).getImage());
			// The dialog is centered on its parent after the styling is set.
			PositioningManager.center(this, getParent());
			this.setTitle(this.lang.getProperty("generationProgressDialogTitle"));
		}
		
		/**
		 * An empty list produces nothing. The element type is decided by the first element: Medium
		 * builds the media document, MediumSupport builds the support document, and any other type
		 * does nothing. The unchecked casts assume every element has that first element's type.
		 */
		@Override
		protected void action() 
		{
			if(list.size() < 1)
				return;
			// The bar stays indeterminate while sorting because no count of finished items exists
			// yet.
			getProgressPanel().setIndeterminate(true);
			getProgressPanel().setLabel(lang.getProperty("generationSortProgressRunning").replace("%i", list.size() + ""));
			if(list.get(0) instanceof Medium)
			{
				List<Medium> mv = MediaService.getMediaSortedByTitle((List<Medium>)list);
				generator.buildMediaListHTMLDocument(filePath, mv, this);
			}
			else if(list.get(0) instanceof MediumSupport)
			{
				List<MediumSupport> vms = MediumSupportService.getSupportsSortedByName((List<MediumSupport>)list);
				generator.buildSupportListHTMLDocument(filePath, vms, this);
			}
		}
	}
}
