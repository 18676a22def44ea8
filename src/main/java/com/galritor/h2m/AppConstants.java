/*
 * Holds the application-wide names, version strings, resource paths and colours, and owns the one
 * shared language properties reader. Paths built on RESOURCES_PATH are relative to the parent of
 * the working directory. The license and default media image paths sit under a per-user directory,
 * which getUserResourceDirectoryPath creates while the class initializes. The language reader is
 * built lazily: getLanguage calls initLanguage when none exists, and that picks the launched
 * profile's locale or else the JVM default locale.
 */
package com.galritor.h2m;

import com.galritor.utils.io.PropertiesReader;

import java.awt.Color;
import java.io.File;
import java.util.Locale;

public final class AppConstants
{

    /**
     * Shared language reader; null until the first initLanguage call, and replaced by every later
     * call.
     */
    private static PropertiesReader properties;

    public static final String COMPANY_NAME = "Acmeware";
    public static final String APPLICATION_NAME = "Home Media Manager";
    public static final String APPLICATION_CODE_NAME = "H2M";
    public static final String APPLICATION_VERSION = "2.5.0.0";
    public static final String APPLICATION_VERSION_SHORT = APPLICATION_VERSION.split("[.]")[0] + "." + APPLICATION_VERSION.split("[.]")[1];
    public static final String APPLICATION_COMPLETE_NAME = APPLICATION_NAME + " " + APPLICATION_VERSION_SHORT;
    public static final String APPLICATION_FULL_NAME = COMPANY_NAME + " " + APPLICATION_COMPLETE_NAME;
    // Edition Information
    public static final String LIGHT_EDITION_VERSION = "Light Edition";
    // Path Informations
    public static final String RESOURCES_PATH = ".." + File.separator + "RESOURCES" + File.separator;
    public static final String ICON_RESOURCES_PATH = RESOURCES_PATH + "ICONS" + File.separator;
    public static final String SUPPORT_ICON_RESSOURCES_PATH = ICON_RESOURCES_PATH + "supports" + File.separator;
    public static final String SUPPORT_BIG_ICON_RESSOURCES_PATH = SUPPORT_ICON_RESSOURCES_PATH + "64x64" + File.separator;
    public static final String SUPPORT_ICO_ICON_RESSOURCES_PATH = SUPPORT_ICON_RESSOURCES_PATH + "24x24" + File.separator;
    public static final String SOUND_RESOURCES_PATH = RESOURCES_PATH + "SOUNDS" + File.separator;
    public static final String LANGUAGE_RESOURCES_PATH = RESOURCES_PATH + "LANGUAGES" + File.separator;
    /**
     * Computed at class load, so just touching AppConstants can create the per-user directories on
     * disk.
     */
    public static final String LICENSE_RESOURCES_PATH = getUserResourceDirectoryPath() + "LICENSE" + File.separator;
    public static final String DEFAULT_MEDIA_IMAGES_PATH = getUserResourceDirectoryPath() + "IMAGES" + File.separator;
    public static final String DEFAULT_RESOURCES_MEDIA_IMAGES_PATH = RESOURCES_PATH + "IMAGES" + File.separator;
    // System Image
    private static final String SYSTEM_IMAGES_PATH = RESOURCES_PATH + "system-images" + File.separator;
    public static final String SPLASH_BACK_IMAGE = SYSTEM_IMAGES_PATH + "H2M_SPLASH_V2B.im";
    public static final String ABOUT_DIALOG_IMAGE = SYSTEM_IMAGES_PATH + "H2M_ABOUT.im";
    public static final String DEFAULT_MEDIUM_IMAGE_PATH = SYSTEM_IMAGES_PATH + "H2M_DefaultImage.im";
    // Miscellaneous
    public static final String DEFAULT_EMPTY_STRING = "-";
    // Colors
    public static final Color STAGE_TOP_COLOR = Color.GRAY;
    public static final Color STAGE_BOTTOM_COLOR = Color.LIGHT_GRAY;
    public static final Color STAGE_BACK_COLOR = Color.LIGHT_GRAY;
    public static final Color STAGE_FRONT_COLOR = Color.DARK_GRAY;
    // Online Resources
    public static final String GALRITOR_WEBSITE_BASE_URL = "https://www.acmeware.example/";

    private AppConstants()
    {
    }

    public static PropertiesReader initLanguage(String pays, String langue)
    {
        // The reader gets a prefix ending in the lowercased code name and an underscore, followed
        // by the country and then the language; mind that order, since the callers pass the
        // country first.
        properties = new PropertiesReader(AppConstants.LANGUAGE_RESOURCES_PATH + AppConstants.APPLICATION_CODE_NAME.toLowerCase() + "_", pays, langue);
        return properties;
    }

    public static PropertiesReader initLanguage()
    {
        PropertiesReader pr = null;
        // Before launch the profile may still be null, so the JVM default locale is used instead
        // of the profile's language.
        if (AppInstance.getInstance().isLaunched())
        {
            pr = AppConstants.initLanguage(AppInstance.getInstance().getProfile().getLanguage().getCountry(), AppInstance.getInstance().getProfile().getLanguage().getLanguage());
        }
        else
        {
            pr = AppConstants.initLanguage(Locale.getDefault().getCountry(), Locale.getDefault().getLanguage());
        }
        return pr;
    }

    public static PropertiesReader getLanguage()
    {
        if (properties == null)
        {
            AppConstants.initLanguage();
        }

        return AppConstants.properties;
    }

    public static String getUserResourceDirectoryPath()
    {
        String localAppDataPath = System.getenv("LOCALAPPDATA");
        // LOCALAPPDATA is set on Windows. Where it is absent, user.home is used, so a home of
        // "/home/u" yields "/home/u/<lowercased company name>/h2m/".
        String userHomePath = localAppDataPath != null ? localAppDataPath : System.getProperty("user.home"); // pour windows
        String userAppHomePath = userHomePath.concat(File.separator).concat(COMPANY_NAME.toLowerCase()).concat(File.separator);
        String userResourceHomePath = userAppHomePath.concat(APPLICATION_CODE_NAME.toLowerCase()).concat(File.separator);

        File userAppHomeDir = new File(userAppHomePath);
        if (!userAppHomeDir.exists())
        {
            // The company-level directory must be created first, because mkdir only creates the
            // last element of a path and the code-name directory lives inside it.
            userAppHomeDir.mkdir();
        }

        File userResourceHomeDir = new File(userResourceHomePath);
        if (!userResourceHomeDir.exists())
        {
            userResourceHomeDir.mkdir();
        }

        return userResourceHomePath;
    }
}
