/*
 * Table cell renderer that shows a borrowing as an HTML label. The first line holds its start
 * date; if a return date is set, a second line holds the localized "toDate" text followed by that
 * date. Both dates use the short date format from the language properties, and selected cells get
 * the profile's stage top color.
 */
package com.galritor.h2m.gui.view.renderer;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Borrowing;
import com.galritor.utils.text.DateFormatManager;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BorrowingTableRenderer implements TableCellRenderer {

    private JLabel dateLabel;
    private String dateFormat;
    
    private String toDateTxt;
    
    public BorrowingTableRenderer() {
        super();

        dateLabel = new JLabel();
        dateLabel.setFont(dateLabel.getFont().deriveFont(9f));
        
        // The format and the text are read once, here, so this renderer instance does not pick up
        // a later change of language.
        dateFormat = AppConstants.getLanguage().getProperty("dateShortFormat");
        toDateTxt = AppConstants.getLanguage().getProperty("toDate");
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // Values that are not borrowings, null included since instanceof is false for it, go to a
        // new default renderer.
        if (!(value instanceof Borrowing)) {
            return new DefaultTableCellRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }

        Borrowing b = (Borrowing) value;

        String text = "<html><body style=\"margin-left: 2px;\">" + DateFormatManager.formatDateFromFormat(b.getDate(), dateFormat);
        if (b.getReturnDate() != null) {
            text += "<br/>" + toDateTxt + " " + DateFormatManager.formatDateFromFormat(b.getReturnDate(), dateFormat);
        }
        text += "</div></body></html>";
        
        dateLabel.setText(text);
        // The tooltip gets the same HTML as the label, with both dates in it.
        dateLabel.setToolTipText(text);
        // Opacity is cleared on each call because the label is shared, so a cell drawn after a
        // selected one is not left opaque.
        dateLabel.setOpaque(false);

        if (isSelected) {
            dateLabel.setOpaque(true);
            dateLabel.setBackground(AppInstance.getInstance().getProfile().getStageTopColor());
        }

        return dateLabel;
    }

}
