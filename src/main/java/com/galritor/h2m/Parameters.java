/*
 * Singleton wrapper over a key/value parameters file that stores user preferences: the common
 * font, the main frame's position, size and state, the split divider location, the selected tab,
 * the search column widths, the glow and thumbnail flags, and the last profile path. The default
 * instance works on a per-user "parameters.properties", copied from the shipped default file the
 * first time it is missing. loadParameters swaps the singleton to another file. The static
 * accessors convert typed values to and from the strings stored under each Parameter key, and
 * writing to disk is requested separately through saveInFile.
 */
package com.galritor.h2m;

import com.galritor.h2m.constant.Parameter;
import com.galritor.utils.io.FileUtils;
import com.galritor.utils.io.ParametersFile;
import com.galritor.utils.io.PropertiesReader;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

public class Parameters
{

    /**
     * Every getter and setter goes through this reader, so it must be set by both constructors.
     */
    private ParametersFile parameterReader;

    private final String parameterFileName = "parameters";
    /**
     * Shipped default file, relative to the resources path; the base name and the extension are
     * joined later with a dot.
     */
    private final String defaultFileName = AppConstants.RESOURCES_PATH + "parameters";
    /**
     * Per-user file base; evaluating it creates the user resource directories if they are missing.
     */
    private final String fileName = AppConstants.getUserResourceDirectoryPath() + "parameters";
    private final String fileExtension = PropertiesReader.PROPERTIES_EXTENTION;

    private static Parameters parameters;

    private Parameters()
    {
        // For example, a user directory ".../h2m/" yields ".../h2m/parameters.properties".
        File pFile = new File(this.fileName + "." + this.fileExtension);
        if (!pFile.exists())
        {
            File defaultPFile = new File(this.defaultFileName + "." + this.fileExtension);
            // The copy happens only when the user file is missing, so existing user values are
            // never replaced by the defaults.
            FileUtils.copyFile(defaultPFile, pFile);
        }
        parameterReader = new ParametersFile(this.fileName, this.fileExtension);
    }
    
    private Parameters(String filePath)
    {
        // Splits the given path with the FileUtils helpers into the base-and-extension pair that
        // ParametersFile takes, matching how the default constructor passes fileName and
        // fileExtension.
        parameterReader = new ParametersFile(FileUtils.getFilePathWithoutExtention(filePath), FileUtils.getFileExtentionWithoutDot(filePath));
    }

    public void setParameter(Parameter param, String value)
    {
        parameterReader.setParameter(param.getKey(), value);
    }

    public String getParameter(Parameter param)
    {
        return parameterReader.getParameter(param.getKey());
    }

    public void save() throws IOException
    {
        parameterReader.save();
    }

    public void reload()
    {
        parameterReader.reload();
    }

    public static Parameters getInstance()
    {
        // Created on the first use of any static accessor unless loadParameters has already set
        // one.
        if (parameters == null)
        {
            parameters = new Parameters();
        }

        return parameters;
    }
    
    public static void loadParameters(String filePath)
    {
        // Replaces the singleton unconditionally; all later static accessors read and write
        // through the new file's reader.
        parameters = new Parameters(filePath);
    }

    public static Font getCommonFont()
    {
        // Style is always PLAIN, since setCommonFont stores only the name and the size. A null or
        // non-numeric size makes Integer.parseInt throw NumberFormatException.
        return new Font(getInstance().getParameter(Parameter.FONT_NAME),
                Font.PLAIN, Integer.parseInt(getInstance().getParameter(Parameter.FONT_SIZE)));
    }

    public static void setCommonFont(Font font)
    {
        getInstance().setParameter(Parameter.FONT_NAME, font.getName());
        getInstance().setParameter(Parameter.FONT_SIZE, String.valueOf(font.getSize()));
    }

    public static void saveInFile() throws IOException
    {
        getInstance().save();
    }

    public static Rectangle getLastFrameBounds()
    {
        // Combines the stored position and size; each of those getters parses its two values from
        // strings again on every call.
        return new Rectangle((int) getLastFramePosition().getX(), (int) getLastFramePosition().getY(), (int) getLastFrameSize().getWidth(), (int) getLastFrameSize().getHeight());
    }

    public static void setLastFrameBounds(Rectangle r)
    {
        setLastFramePosition(r.getLocation());
        // Rectangle reports double width and height, which are truncated to int before being
        // stored.
        setLastFrameSize((int) r.getWidth(), (int) r.getHeight());
    }

    /**
     * @return the lastFramePosition
     */
    public static Point getLastFramePosition()
    {
        // Integer.parseInt throws NumberFormatException when either stored coordinate is null or
        // not a whole number.
        return new Point(Integer.parseInt(getInstance().getParameter(Parameter.FRAME_POSITION_X)),
                Integer.parseInt(getInstance().getParameter(Parameter.FRAME_POSITION_Y)));
    }

    public static void setLastFramePosition(Point lastFramePosition)
    {
        getInstance().setParameter(Parameter.FRAME_POSITION_X, String.valueOf((int) lastFramePosition.getX()));
        getInstance().setParameter(Parameter.FRAME_POSITION_Y, String.valueOf((int) lastFramePosition.getY()));
    }

    /**
     * @return the lastFrameSize
     */
    public static Dimension getLastFrameSize()
    {
        return new Dimension(Integer.parseInt(getInstance().getParameter(Parameter.FRAME_WIDTH)),
                Integer.parseInt(getInstance().getParameter(Parameter.FRAME_HEIGHT)));
    }

    public static void setLastFrameSize(int w, int h)
    {
        setLastFrameWidth(w);
        setLastFrameHeight(h);
    }

    /**
     * @param lastFrameHeight the lastFrameHeight to set
     */
    public static void setLastFrameHeight(int lastFrameHeight)
    {
        getInstance().setParameter(Parameter.FRAME_HEIGHT, String.valueOf(lastFrameHeight));
    }

    /**
     * @param lastFrameWidth the lastFrameWidth to set
     */
    public static void setLastFrameWidth(int lastFrameWidth)
    {
        getInstance().setParameter(Parameter.FRAME_WIDTH, String.valueOf(lastFrameWidth));
    }

    /**
     * @param lastFrameState the lastFrameState to set
     */
    public static void setLastFrameState(int lastFrameState)
    {
        getInstance().setParameter(Parameter.FRAME_STATE, String.valueOf(lastFrameState));
    }

    /**
     * @return the lastFrameSplitDiviserLocation
     */
    public static int getLastFrameSplitDiviserLocation()
    {
        return Integer.parseInt(getInstance().getParameter(Parameter.FRAME_SPLIT_DIVISER_LOCATION));
    }

    /**
     * @param lastFrameSplitDiviserLocation the lastFrameSplitDiviserLocation to set
     */
    public static void setLastFrameSplitDiviserLocation(int lastFrameSplitDiviserLocation)
    {
        getInstance().setParameter(Parameter.FRAME_SPLIT_DIVISER_LOCATION, String.valueOf(lastFrameSplitDiviserLocation));
    }

    /**
     * @return the lastFrameState
     */
    public static int getLastFrameState()
    {
        return Integer.parseInt(getInstance().getParameter(Parameter.FRAME_STATE));
    }

    public static boolean isGlowedText()
    {
        // Boolean.parseBoolean returns true only for "true" ignoring case, so a missing or
        // malformed value reads as false.
        return Boolean.parseBoolean(getInstance().getParameter(Parameter.TEXT_GLOWED));
    }

    public static void setGlowedText(boolean glowedText)
    {
        getInstance().setParameter(Parameter.TEXT_GLOWED, String.valueOf(glowedText));
    }

    /**
     * @return the lastCreationThumbnailCBSelection
     */
    public static boolean getLastCreationThumbnailCBSelection()
    {
        // Same parsing rule as isGlowedText: anything but "true" ignoring case gives false.
        return Boolean.parseBoolean(getInstance().getParameter(Parameter.CREATION_THUMBNAIL));
    }

    /**
     * @param isSelected the lastCreationThumbnailCBSelection to set
     */
    public static void setLastCreationThumbnailCBSelection(boolean isSelected)
    {
        getInstance().setParameter(Parameter.CREATION_THUMBNAIL, String.valueOf(isSelected));
    }

    /**
     * @param index the lastSelectedTabIndex to set
     */
    public static void setLastCommandSelectedTabIndex(int index)
    {
        getInstance().setParameter(Parameter.SELECTED_TAB, String.valueOf(index));
    }

    /**
     * @return the lastSelectedTabIndex
     */
    public static int getLastCommandSelectedTabIndex()
    {
        // Like the other int getters, this throws NumberFormatException if the stored index is
        // missing or non-numeric.
        return Integer.parseInt(getInstance().getParameter(Parameter.SELECTED_TAB));
    }

    public static void setCreationSearchTableTitleColumnWidth(int w)
    {
        getInstance().setParameter(Parameter.CREATION_SEARCH_TITLE_COLUMN_WIDTH, String.valueOf(w));
    }

    public static int getCreationSearchTableTitleColumnWidth()
    {
        return Integer.parseInt(getInstance().getParameter(Parameter.CREATION_SEARCH_TITLE_COLUMN_WIDTH));
    }

    public static void setCreationSearchTableSiteColumnWidth(int w)
    {
        getInstance().setParameter(Parameter.CREATION_SEARCH_SITE_COLUMN_WIDTH, String.valueOf(w));
    }

    public static int getCreationSearchTableSiteColumnWidth()
    {
        return Integer.parseInt(getInstance().getParameter(Parameter.CREATION_SEARCH_SITE_COLUMN_WIDTH));
    }

    public static void setLastProfilFilePath(String filePath)
    {
        // The value is stored as given. AppInstance passes the string "null" to mark that no
        // profile exists, rather than a Java null.
        getInstance().setParameter(Parameter.PROFIL_FILE_PATH, filePath);
    }

    public static String getLastProfileFilePath()
    {
        // Can return the "null" marker string, which callers must treat like a Java null.
        return getInstance().getParameter(Parameter.PROFIL_FILE_PATH);
    }

}
