/*
 * Table cell renderer that draws a medium support with its type's mini icon and its name. It adds
 * an HTML tooltip with the name on one line and the ISC on the next. A selected cell gets a light
 * blue opaque background, and other values go to a new default renderer.
 */
package com.galritor.h2m.gui.view.renderer;

import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.beans.MediumSupport;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class SupportTableRenderer implements TableCellRenderer {

    /**
     * A single label is reused for every support cell.
     */
    private JLabel supportComponent;

    public SupportTableRenderer() {
        supportComponent = new JLabel();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object o, boolean isSelected, boolean hasFocus, int row, int column) {

        if (!(o instanceof MediumSupport)) {
            return new DefaultTableCellRenderer().getTableCellRendererComponent(table, o, isSelected, hasFocus, row, column);
        }

        MediumSupport s = (MediumSupport) o;

        supportComponent.setIcon(s.getSupportType().getMiniIcon());
        supportComponent.setText(s.getName());
        supportComponent.setToolTipText("<html><body>" + s.getName() + "<br>ISC : " + s.getISC() + "</body></html>");
        // Opacity is cleared on each call so that a cell drawn after a selected one is not left
        // opaque.
        supportComponent.setOpaque(false);

        if (isSelected) {
            supportComponent.setOpaque(true);
            supportComponent.setBackground(GalriTorColors.LIGHT_BLEU);
        }

        return supportComponent;
    }

}
