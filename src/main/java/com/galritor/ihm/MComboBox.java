package com.galritor.ihm;

import javax.swing.JComboBox;

/**
 * A combo box that hands back its selection typed.
 */
public class MComboBox<T> extends JComboBox<T> {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public T getSelected() {
        return (T) getSelectedItem();
    }
}
