/*
 * Fixes which optional modules each edition enables, as three shared instances built when the
 * class loads. Each instance holds an edition and a list of module names, and callers ask
 * moduleIsActivated for membership. Building the standard instance reads the license file, so
 * loading this class runs the license check.
 */
package com.galritor.h2m.version;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage the application custom functionalities.<br>
 * - LIGHT EDITION<br>
 * - STANDARD EDITION<br>
 * - ULTIMATE EDITION
 * 
 */
public class ModulesManager {

    /**
     * Built in declaration order at class load. STANDARD_EDITION is decided by the license check
     * at that moment; a failed check makes it a light instance with the LIGHT edition.
     */
    public static final ModulesManager LIGHT_EDITION = buildModulesManagerLightEdition();
    public static final ModulesManager STANDARD_EDITION = buildModulesManagerStandardEdition();
    public static final ModulesManager ULTIMATE_EDITION = buildModulesManagerUltimateEdition();
    
    private AppEdition editionCode;
    private List<ActivableModuleName> modulesActivations = null;
    
    
    
    private static ModulesManager buildModulesManagerLightEdition(){
        List<ActivableModuleName> modulesActivations = new ArrayList<ActivableModuleName>();
        // The light set enables only the IMDB module.
        modulesActivations.add(ActivableModuleName.IMDB_DB_MANGEMENT);
        
        return new ModulesManager(modulesActivations, AppEdition.LIGHT);
    }
    
    /**
     * Falls back to the light builder when the license file is missing or does not match.
     */
    private static ModulesManager buildModulesManagerStandardEdition(){
        /**
         * License checking for Standard edition only.
         */
        if(!LicenseManager.checkLicenseFileOnly()) return buildModulesManagerLightEdition();
        
        List<ActivableModuleName> modulesActivations = new ArrayList<ActivableModuleName>();
        modulesActivations.add(ActivableModuleName.BORROWINGS_MANAGEMENT);
        modulesActivations.add(ActivableModuleName.LOCATIONS_MANAGEMENT);
        modulesActivations.add(ActivableModuleName.HTML_GENERATION);
        modulesActivations.add(ActivableModuleName.IMDB_DB_MANGEMENT);
        modulesActivations.add(ActivableModuleName.AMAZON_DB_MANAGEMENT);
        
        return new ModulesManager(modulesActivations, AppEdition.STANDARD);
    } 
    
    
    private static ModulesManager buildModulesManagerUltimateEdition(){
        // Enables the same five modules as the standard set, without any license check.
        // ALLOCINE_DB_MANGEMENT is in none of the three sets.
        List<ActivableModuleName> modulesActivations = new ArrayList<ActivableModuleName>();
        modulesActivations.add(ActivableModuleName.BORROWINGS_MANAGEMENT);
        modulesActivations.add(ActivableModuleName.LOCATIONS_MANAGEMENT);
        modulesActivations.add(ActivableModuleName.HTML_GENERATION);
        modulesActivations.add(ActivableModuleName.IMDB_DB_MANGEMENT);
        modulesActivations.add(ActivableModuleName.AMAZON_DB_MANAGEMENT);
        
        return new ModulesManager(modulesActivations, AppEdition.ULTIMATE);
    } 
    
    
    private ModulesManager(List<ActivableModuleName> modulesActivations, AppEdition edition){
        // Keeps the given list itself; each builder passes a fresh one.
        this.modulesActivations = modulesActivations;
        this.editionCode = edition;
    }
    
    
    
    
    /**
     * Check if the module is activated or not.
     * @param moduleName
     * @return true if the module is activated, otherwise false.
     */
    public boolean moduleIsActivated(ActivableModuleName moduleName){
        // Membership test on the edition's list; a name absent from it, including null, returns
        // false.
        return modulesActivations.contains(moduleName);
    }
    
    
    public final AppEdition getEdition(){
        return editionCode;
    }
    
    
}
