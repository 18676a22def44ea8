/*
 * Table cell renderer that draws a borrower as one shared small-font label with the borrower icon
 * and name. When the cell is selected, the label is highlighted with the profile's stage top
 * color. Any other value is drawn by a new default renderer.
 */
package com.galritor.h2m.gui.view.renderer;

import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Borrower;
import com.galritor.h2m.constant.IconConstant;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BorrowerTableRenderer implements TableCellRenderer {

    /**
     * This one label is reused for every borrower cell, so each call sets its icon, text, tooltip
     * and opacity before returning it.
     */
    private JLabel borrowerLabel;

    public BorrowerTableRenderer() {
        super();
        
        borrowerLabel = new JLabel();
        borrowerLabel.setFont(borrowerLabel.getFont().deriveFont(9f));
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        if (!(value instanceof Borrower)) {
            return new DefaultTableCellRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        
        Borrower b = (Borrower) value;
        
        borrowerLabel.setIcon(new ImageIcon(IconConstant.BORROWER.get16()));
        // The leading space keeps the name apart from the icon; the tooltip carries the bare name.
        borrowerLabel.setText(" " + b.getName());
        borrowerLabel.setToolTipText(b.getName());
        // Opacity is reset on every call, because otherwise the shared label would keep the opaque
        // background from the last selected cell it drew.
        borrowerLabel.setOpaque(false);

        if (isSelected) {
            borrowerLabel.setOpaque(true);
            borrowerLabel.setBackground(AppInstance.getInstance().getProfile().getStageTopColor());
        }
        
        return borrowerLabel;
    }

}
