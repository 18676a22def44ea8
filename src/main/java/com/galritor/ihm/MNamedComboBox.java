package com.galritor.ihm;

import com.galritor.object.NamedObject;

import javax.swing.JComboBox;

/**
 * A combo box of named values: it shows the names and hands back the selected value.
 */
public class MNamedComboBox<T> extends JComboBox<NamedObject<T>> {

    private static final long serialVersionUID = 1L;

    public void addItem(String name, T value) {
        addItem(new NamedObject<>(name, value));
    }

    @SuppressWarnings("unchecked")
    public T getSelected() {
        Object o = getSelectedItem();
        return o == null ? null : ((NamedObject<T>) o).get();
    }
}
