/*
 * Cell renderer for a list of web site medium tokens. The cell shows the decoded title, while the
 * tooltip holds HTML with the title and, on an italic second line, the localized word for a movie
 * or a TV series. Other values render as the default renderer draws them. Selected cells of either
 * kind get the profile's stage top color with black text.
 */
package com.galritor.h2m.gui.view.renderer;

import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.utils.net.URLTranformer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * For media creation list
 */
public class MediaCreationListRenderer extends DefaultTableCellRenderer {

    public MediaCreationListRenderer() {
        super();

        setFont(getFont().deriveFont(9f));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The colors set below for a selected row are not kept for the next, unselected one.
        setBackground(null);
        setForeground(null);

        if (!(value instanceof WebSiteMediumToken)) {
            // For plain values the superclass sets the text, colors and state; either way, the
            // component returned is this renderer itself.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        } else {
            WebSiteMediumToken token = (WebSiteMediumToken) value;

            // Reserved characters in the title are decoded before it is used in both the label
            // text and the tooltip.
            String mediaTitle = URLTranformer.decodeReservedCharacters(token.getTitle());
            
            String mediaLabelText = "<html><body style=\"margin-left: 2px;\">" 
                    + mediaTitle + "<br/><i>";
            
            // For any other result type the italic line is left empty.
            if (token.getType() == ResultType.VIDEO) {
                mediaLabelText += AppConstants.getLanguage().getProperty("movieMedium_movie");
            } else if (token.getType() == ResultType.TV_SERIES) {
                mediaLabelText += AppConstants.getLanguage().getProperty("movieMedium_tvseries");
            }
            
            mediaLabelText += "</i></body></html>";
            
            setToolTipText(mediaLabelText);
            setText(mediaTitle);
        }

        // This runs after the superclass call, so it overrides the selection colors that call
        // picked.
        if (isSelected) {
            setBackground(AppInstance.getInstance().getProfile().getStageTopColor());
            setForeground(GalriTorColors.BLACK);
        }

        return this;
    }
}
