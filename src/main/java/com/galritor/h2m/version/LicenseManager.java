package com.galritor.h2m.version;

import com.galritor.debug.Log;
import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.ihm.dialog.security.LicenseActivationDialog;
import com.galritor.utils.io.TextFileManager;
import com.galritor.utils.net.NetFileImport;
import com.galritor.utils.net.URLTranformer;
import com.galritor.utils.system.MachineIdGenerator;
import com.galritor.utils.text.TextObfuscator;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import javax.swing.ImageIcon;

public class LicenseManager {

    private enum RSA_key {modulo_n, publicKey_e, privateKey_d}

    private enum RSA_value{
       MODULO_N, PUBLIC_KEY_E, PRIVATE_KEY_D
    }
    
    

    /**
     * Single dialog reused for every display; the check and activation methods write into its
     * fields and text area.
     */
    private LicenseActivationDialog dialog;

    /**
     * Light machine ID computed once per instance, shown in the activation log and sent to the
     * server.
     */
    private String machineId = MachineIdGenerator.getMachineLightID();

    private static final String licenseManagementURL = "https://www.vendor.example/licenseManagement/LicenseManager.php?mode=";

    private static final String licenseActivationURL = "https://www.vendor.example/licenseManagement/pactivation.php?number=";

    /**
     * license file name and extention
     */
    private static final String licenseFileBaseName   = "license";
    private static final String licenseFileExtention = ".activation";
    
    /**
     * Default license file; numbered backups add a suffix to this path, as in
     * "license.activation1".
     */
    private static final String licenseFilePath =  AppConstants.LICENSE_RESOURCES_PATH + licenseFileBaseName + licenseFileExtention;

    
    
    private static LicenseManager unique_instance;
    
    /**
     * Localizes the labels, makes the key area read-only and hooks the validation button so
     * activation runs on its own thread, keeping the sleeps and network calls off the Swing event
     * thread.
     */
    private LicenseManager(){
        dialog = new LicenseActivationDialog();
        dialog.setTitle(AppConstants.getLanguage().getProperty("activationDialogTitle"));
        dialog.setIconImage(new ImageIcon(IconConstant.LOCK.get16()).getImage());
        dialog.setModal(true);
        dialog.getValidationButton().setText(AppConstants.getLanguage().getProperty("licenseDialogvalidationButtonValidateText"));
        dialog.getCancelButton().setText(AppConstants.getLanguage().getProperty("licenseDialogCancelButtonText"));
        dialog.getLicenseLabel().setText(AppConstants.getLanguage().getProperty("licenseDialoglicenseLabel"));
        dialog.getCommentLabel().setText(AppConstants.getLanguage().getProperty("licenseDialoglicenseComment"));
        dialog.getEmailLabel().setText(AppConstants.getLanguage().getProperty("licenseDialogEmailLabel"));
        dialog.getActivationTextArea().setEditable(false);
        dialog.getActivationTextArea().setFont(new Font("Tahoma", 0, 9));
        dialog.getActivationTextArea().setForeground(GalriTorColors.DARK_GREEN);
         
        // The application frame factory must already exist when the singleton is first built.
        dialog.setLocationRelativeTo(AppInstance.getInstance().getFrameFactory().getFrame());

        
        dialog.getValidationButton().addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        activateLicense();
                    }
                }).start();
            }
        });
    } 
    
    
    
    
    
    /**
     * Checks that the license number contains the product code for the current major version.
     * @param licNumber
     * @return 
     */
    private static boolean checkLicense(String licNumber) {
        // Accepts any number that contains "-2H2M-", where 2 is the first dot-separated field of
        // the version written here. For example, "ABCD-2H2M-EFGH-1234" passes.
        if (licNumber.contains("-"+"2.5.0.0".split("[.]")[0]+"H2M"+"-")) {
            return true;
        } else {
            return false;
        }
    }

    
    
    /**
     * Checks the default license file and, on success, fills the dialog with the stored email,
     * number and key.
     */
    public final boolean checkLicenseFile(){
        return checkLicenseFile(licenseFilePath, 0);
    }

    
    
    /**
     * This methode check license number AND computer ID from license file.
     * @return true if valid
     */
    private final boolean checkLicenseFile(String filePath, int increment) {
        // A missing file ends the search with false; backups are tried in order 1, 2 and so on,
        // until one is missing.
        if(!(new File(filePath+(increment>0?increment:""))).exists()) return false;
        try {
            List<String> txt = TextFileManager.getTextFileContentList(filePath+(increment>0?increment:""), null);

            if (txt.size() > 3 && checkLicense(txt.get(1))) {
                if (TextObfuscator.clarify(txt.get(2), "OBFUSCATION_KEY").equals(TextObfuscator.clarify(generateId(txt.get(1),txt.get(0)), "OBFUSCATION_KEY"))) {
                    dialog.getEmailTextField().setEditable(false);
                    dialog.getEmailTextField().setText(txt.get(0));
                    dialog.getLicenseTextField().setEditable(false);
                    dialog.getLicenseTextField().setText(txt.get(1));
                    dialog.getActivationTextArea().setText("----------------- ACTIVATION KEY --------------------\n\n"+txt.get(3));
                    return true;
                }else{
                    /**
                     * Try to read next file backup.
                     */
                    if(!checkLicenseFile(licenseFilePath, increment+1)){
                        dialog.getActivationTextArea().setText(AppConstants.getLanguage().getProperty("activationMachineConfigurationChanged"));
                        return false;
                    }
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            // Any read error is shown through the dialog factory and yields false.
            AppInstance.getInstance().getDialogFactory().showExceptionMessageDialog(ex);
        }
        return false;
    }    
    
    

    /**
     * This methode check license number AND computer ID from license file.
     * @return true if valid
     */
    public static boolean checkLicenseFileOnly() {
        return checkLicenseFileOnly(licenseFilePath, 0);
    }    
    
    
    /**
     * This methode check license number AND computer ID from license file.
     * @return true if valid
     */
    public static boolean checkLicenseFileOnly(String filePath, int increment) {
        // Same file and identifier checks as the dialog-bound version, but it recurses on the
        // given path and touches no dialog. It is static, so it can run while ModulesManager
        // loads, before any singleton exists.
        if(!(new File(filePath+(increment>0?increment:""))).exists()) return false;
        try {
            List<String> txt = TextFileManager.getTextFileContentList(filePath+(increment>0?increment:""), null);

            if (txt.size() > 3 && checkLicense(txt.get(1))) {
                if (TextObfuscator.clarify(txt.get(2), "OBFUSCATION_KEY").equals(TextObfuscator.clarify(generateId(txt.get(1),txt.get(0)), "OBFUSCATION_KEY"))) {
                    return true;
                }else{
                    if(!checkLicenseFileOnly(filePath, increment+1)) return false;
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            AppInstance.getInstance().getDialogFactory().showExceptionMessageDialog(ex);
        }
        return false;
    }  
    
    

    /**
     * Pauses between log steps; an interruption ends the pause early and is ignored.
     */
    private void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
        }
    }





    /**
     * Disables both buttons while it runs and writes a header with the machine ID. It runs
     * preCheck and then activate, skipping activate if preCheck fails. On failure it appends a
     * message and turns the text red; the buttons are re-enabled in every case.
     */
    private void activateLicense(){
        boolean success=true;

            dialog.getCancelButton().setEnabled(false);
            dialog.getValidationButton().setEnabled(false);

            dialog.getActivationTextArea().setText("");
            dialog.getActivationTextArea().setForeground(GalriTorColors.DARK_GREEN);
            dialog.getActivationTextArea().append(AppConstants.getLanguage().getProperty("activationDialogTitle")+" -    " + AppConstants.APPLICATION_FULL_NAME+" ("+AppConstants.APPLICATION_VERSION_SHORT+")\n");
            dialog.getActivationTextArea().append("machine ID : " + machineId+"\n\n");
            String licenseNumber = dialog.getLicenseTextField().getText();


            success = preCheck(licenseNumber);

            if(success)success = activate(licenseNumber);

            if(!success){
                dialog.getActivationTextArea().append("\nActivation terminated UNSUCCESSFULLY !");
                dialog.getActivationTextArea().setForeground(GalriTorColors.DARK_RED);
            }

            dialog.getCancelButton().setEnabled(true);
            dialog.getValidationButton().setEnabled(true);


    }





    /**
     * Returns false at the first failing rule: a null number, a length outside 19 to 20
     * characters, a missing product code, or a server answer not starting with "TRUE". An
     * 18-character number, for instance, stops at TOO SHORT before any request is sent.
     */
    private boolean preCheck(String licenseNumber){



        /**
         * license length.
         */
        dialog.getActivationTextArea().append(" - check license validity : " + licenseNumber);
        sleep(1000);

        if(licenseNumber==null){
            dialog.getActivationTextArea().append(" - no license number! Error! Stop activation...\n");
            return false;
        }

        if(licenseNumber.length()<19){
            dialog.getActivationTextArea().append(" -  TOO SHORT! Error!\n");
            return false;
        }

        if(licenseNumber.length()>20){
            dialog.getActivationTextArea().append(" -  TOO LONG! Error!\n");
            return false;
        }

        if(!checkLicense(licenseNumber)){
            dialog.getActivationTextArea().append(" -  BAD LICENSE NUMBER! Error!\n");
            return false;
        }

        dialog.getActivationTextArea().append("      -> OK :o)\n");

        /**
         * license existance.
         */
        dialog.getActivationTextArea().append(" - check license existance : " + licenseNumber + " - ");
        sleep(800);


        String response = "";

        /**
         * The server answers with a text starting with "TRUE" if the licence number exists.
         */
        
        try {
            String url = licenseManagementURL+"EXISTS&number="+URLTranformer.encodeReservedCharacters(licenseNumber);
            Log.debug("Check validity : "+url);
            response = NetFileImport.getTextFileContentFromURL(url, "UTF-8");

        } catch (MalformedURLException ex) {
            // A failed request leaves the response empty, so the TRUE test below fails and the
            // pre-check returns false.
            AppInstance.getInstance().getDialogFactory().showExceptionMessageDialog(ex);
        } catch (IOException ex) {
            AppInstance.getInstance().getDialogFactory().showExceptionMessageDialog(ex);
        }

        dialog.getActivationTextArea().append(response);

        if(response.startsWith("TRUE")){
            dialog.getActivationTextArea().append("      -> OK :o)\n");
        }else{
            dialog.getActivationTextArea().append("      -> KO :o(\n");
            return false;
        }

        return true;
    }





    private boolean activate(String licenseNumber){



        /**
         * license activation.
         */
        dialog.getActivationTextArea().append(" - activate this license : " + licenseNumber);
        sleep(1000);

        String response = "";

        try {
            // Sends the number, product code, major version, machine ID and email as query
            // parameters, encoding the user-supplied and machine values.
            String url = licenseActivationURL+URLTranformer.encodeReservedCharacters(licenseNumber)+"&code3="+"H2M"+"&majorVersion="+"2.5.0.0".split("[.]")[0]+"&machineID="+URLTranformer.encodeReservedCharacters(machineId)+"&email="+URLTranformer.encodeReservedCharacters(dialog.getEmailTextField().getText());
            Log.debug("Activate " +url );
            response = NetFileImport.getTextFileContentFromURL(url, "UTF-8");

        } catch (Exception ex) {
            AppInstance.getInstance().getDialogFactory().showExceptionMessageDialog(ex);
        }

        // Rejects an answer that starts with "-1" or lacks the key marker. Any text after "-1 " is
        // shown as the server's message.
        if(response.startsWith("-1") || !response.contains("ACTIVATION_KEY:")){
            dialog.getActivationTextArea().append("      -> KO :o(\n\n");

            if(response.contains("-1 "))
                dialog.getActivationTextArea().append("------ MESSAGE ------\n"+response.split("-1 ")[1]);

            return false;
        }

        dialog.getActivationTextArea().append("      -> OK :o)\n\n");

        dialog.getActivationTextArea().append("----------------- ACTIVATION KEY --------------------\n\n");
        // The key is the text after the marker; for example "OK ACTIVATION_KEY:ab12" gives "ab12".
        // It is trimmed only when saved.
        String activationKey = response.split("ACTIVATION_KEY:")[1];
        dialog.getActivationTextArea().append(activationKey+"\n");

        /**
         * Write the configuration file.
         */
        try {
            // Writes the four lines that the check methods read back. A write failure is shown and
            // logged, but the success message still follows and true is still returned.
            File licFile = new File(licenseFilePath);
            licFile.createNewFile();
            
            TextFileManager.saveTextToFile(licenseFilePath, 
                                           dialog.getEmailTextField().getText() + System.getProperty("line.separator") +
                                           licenseNumber                        + System.getProperty("line.separator") +
                                           generateId(licenseNumber,dialog.getEmailTextField().getText())            + System.getProperty("line.separator") +
                                           activationKey.trim());
            
        } catch (Exception ex) {
            AppInstance.getInstance().getDialogFactory().showExceptionMessageDialog(ex);
            Log.error(ex);
        }

        AppInstance.getInstance().getDialogFactory().showMessage(
                                    AppConstants.getLanguage().getProperty("activationSuccessTitle"), 
                                    AppConstants.getLanguage().getProperty("activationSuccessMessage"));

        setDialogActivatedState();
        
        return true;

    }

    
    
    
    
    /**
     * Hides the validation button and relabels cancel as close, so the dialog offers no further
     * activation.
     */
    private void setDialogActivatedState(){
        dialog.getValidationButton().setVisible(false);
        dialog.getCancelButton().setText(AppConstants.getLanguage().getProperty("licenseDialogValidateButtonClose"));
    }
    
    
    
    
    private static String generateId(String licenseNumber, String email){
        return TextObfuscator.obfuscate("::"+email+"::"+licenseNumber+"::"+MachineIdGenerator.getMachineID(), "OBFUSCATION_KEY");
    }    
    
    
    
    public static void showActivationDialog(){
        // Switches the dialog to its activated state when the license file checks out, then shows
        // it; the first call builds the singleton.
        if(LicenseManager.getInstance().checkLicenseFile()){
            LicenseManager.getInstance().setDialogActivatedState();
        }
        getInstance().dialog.setVisible(true);
    }
    
    
    public static LicenseManager getInstance(){
        // Creates the instance on the first call and returns that same one afterwards.
        if(unique_instance==null){
            unique_instance = new LicenseManager();
        }
        return unique_instance;
    }
    
}
