package com.galritor.h2m.gui.view.model;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only table of borrowings. Each column reports the class of its first value, so the
 * tables pick the borrowing, support and borrower renderers by class.
 */
public class BorrowingTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<?> getColumnClass(int column) {
        if (getRowCount() > 0 && getValueAt(0, column) != null) {
            return getValueAt(0, column).getClass();
        }
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
