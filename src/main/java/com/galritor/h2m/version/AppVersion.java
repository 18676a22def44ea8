/*
 * Fetches the latest version number as text from a remote file and compares it with the running
 * version. When it is newer, it can flag the menu and offer to open the download page.
 * checkVersion splits both versions on dots, compares the first and second fields as integers and
 * then the whole string, and picks a Type that shapes the announcement dialog. The class also
 * holds the global ModulesManager read by the rest of the application, and a text attribute.
 */
package com.galritor.h2m.version;

import com.galritor.debug.Log;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.constant.ProfileOption;
import com.galritor.h2m.gui.view.component.MainFrameMenu;
import com.galritor.ihm.dialog.SimpleConfirmMessageDialog;
import com.galritor.utils.net.NetFileImport;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public final class AppVersion {
    
    
    
    /**
     * COMMERCIALE is chosen for a higher first field, MAJEURE for a higher second field, and
     * MINEURE for any other difference when the first two fields are equal.
     */
    private enum Type{COMMERCIALE, MAJEURE, MINEURE}
    
    /**
     * Starts as the STANDARD_EDITION instance, which holds the light module set when the license
     * check at class load failed.
     */
    public static ModulesManager MODULES_MANAGER = ModulesManager.STANDARD_EDITION;
    
    
    
    private AppVersion(){
    }
    
    public static boolean checkVersion() {
        boolean result = false;
        try{
            
            
            
            String lastVersion = NetFileImport.getTextFileContentFromURL(
                    "https://www.vendor.example/produits/lastVersionProduit.php?productName=H2M", "UTF-8");
            // The dot is bracketed because split takes a regular expression. A non-numeric field,
            // or a version with fewer than two fields, throws; the general catch below logs it and
            // the result stays false.
            String[] lastVersionArray = lastVersion.split("[.]");
            String[] currentVersionArray = AppConstants.APPLICATION_VERSION.split("[.]");
            
            
            if (Integer.parseInt(lastVersionArray[0]) > Integer.parseInt(currentVersionArray[0])) {
                newVersionAnnounce(Type.COMMERCIALE, lastVersion);
                result = true;
            } else if (Integer.parseInt(lastVersionArray[1]) > Integer.parseInt(currentVersionArray[1])) {
                notifyNewVersion(lastVersion);
                newVersionAnnounce(Type.MAJEURE, lastVersion);
                result = true;
            } else if (lastVersionArray[0].equals(currentVersionArray[0]) && 
                       lastVersionArray[1].equals(currentVersionArray[1]) && 
                       !lastVersion.equals(AppConstants.APPLICATION_VERSION)){
                notifyNewVersion(lastVersion);
                newVersionAnnounce(Type.MINEURE, lastVersion);
                result = true;
            }else{
                result = true;
            }
            
        } catch (IOException ex) {
            // A network failure is logged as a warning and reported through the dialog factory,
            // leaving the result false.
            Log.warn("Internet connexion down - impossible to check new version availability.");
            AppInstance.getInstance().getDialogFactory().showConnectivityExceptionMessageDialog(ex);
        } catch (Exception ex) {
            Log.error(ex);
        }
        return result;
    }
    
    
    
    /**
     * Makes the version notification menu visible and writes the new version, framed by asterisks,
     * into the download menu item.
     */
    private static void notifyNewVersion(String lastVersion){
        MainFrameMenu menu = AppInstance.getInstance().getFrameFactory().getMainFrameMenu();
        menu.getVersionNotificationMenu().setVisible(true);
        menu.getMenuItemByName(MainFrameMenu.MenuItemNames.downloadNewVersionMenu).setText("* "+lastVersion+" *");
    }
    
    
    
    private static void newVersionAnnounce(Type type, String lastVersion){
        
        // Returns at once unless the profile's update-notification option parses as true.
        // Otherwise it shows a modal yes/no dialog and, on yes, opens the download page in the
        // desktop browser.
        if(!Boolean.parseBoolean(AppInstance.getInstance().getProfile().getParameter(ProfileOption.NOTIFY_UPDATE_AVAILABLE))) return;
        
        SimpleConfirmMessageDialog dialog;
        // When no dialog factory exists yet, the dialog is built directly with a null third
        // argument.
        if(AppInstance.getInstance().getDialogFactory() != null)
            dialog = AppInstance.getInstance().getDialogFactory().buildConfirmDialog(
                                        AppConstants.getLanguage().getProperty("updateAvailableTitle"), 
                                        AppConstants.getLanguage().getProperty("updateAvailableMessage") + "<b>"+lastVersion+"</b>");
        else
            dialog =new SimpleConfirmMessageDialog(AppConstants.getLanguage().getProperty("updateAvailableTitle"), 
                                        AppConstants.getLanguage().getProperty("updateAvailableMessage") + "<b>"+lastVersion+"</b>", 
                                        null);

        dialog.setUseHTMLMode(true);
        
        switch(type){
            case MINEURE:
            case MAJEURE:
                // Minor and major updates replace the message so that the closing text follows a
                // line break; a commercial update keeps the message and adds a tag to the title.
                dialog.setMessage( AppConstants.getLanguage().getProperty("updateAvailableMessage")+ "<b>"+lastVersion+"</b><br/>"+
                                        AppConstants.getLanguage().getProperty("updateAvailableMessageEnd"));
                break;
            case COMMERCIALE:
                dialog.setTitle(dialog.getTitle()+" - [COM]");
                break;
        }
        
        dialog.setModal(true);
        dialog.showConfirmDialog(SimpleConfirmMessageDialog.OptionType.yesNo);
        if (dialog.getAnswer() == SimpleConfirmMessageDialog.AnswerType.yes) {
            try {
                Desktop.getDesktop().browse(new URI("https://www.vendor.example/produits.php?mode=telechargements&produit=Home%20Media%20Manager"));
            } catch (IOException ex) {
                AppInstance.getInstance().getDialogFactory().showConnectivityExceptionMessageDialog(ex);
            }catch (Exception ex) {
                Log.error(ex.getMessage());
            }
        }

    } 

    
    
    
    public enum Attribute{
        LIGHT_LIMIT_COUNT("50");
        
        private String value;
        
        private Attribute(String value){
            this.value = value;
        }
        
        public String getValue(){return value;}
        /**
         * Returns the sum of the character codes of the stored text, not its numeric reading.
         */
        public int getDecodedValue(){
            int result=0;
            for(char c : value.toCharArray()){result += c;}
            return result;
        }
    }
    
    
}
