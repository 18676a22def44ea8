package com.galritor.ihm.listener;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A list data listener whose methods do nothing until overridden.
 */
public class ListDataAdapter implements ListDataListener {

    @Override
    public void intervalAdded(ListDataEvent e) {
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
    }
}
