/*
 * Adapts the list manager to Person objects: the constructor seeds the list model from the given
 * persons, additions come from a dialog, removals take the current selection, and getPersonList
 * reads the model back. Every model access casts it to DefaultListModel, so the list must use that
 * model type.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.gui.view.component.dialog.AddPersonDialog;
import com.galritor.object.Person;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;

public class PersonListManagerPanel extends ListManagerPanel {

    public PersonListManagerPanel(List<Person> vp) {
        // The superclass starts from an empty list; the given persons are put straight into the
        // list model afterwards.
        super(new ArrayList());

        getAddButton().setIcon(new ImageIcon(IconConstant.ADD_PERSON.get24()));
        getRemoveButton().setIcon(new ImageIcon(IconConstant.DELETE_PERSON.get24()));

        getList().removeAll();

        for (Person p : vp) {
            ((DefaultListModel) getList().getModel()).addElement(p);
        }
    }

    @Override
    protected void addTreatment() {
        // A null result from the dialog adds nothing to the list.
        Person p = AddPersonDialog.showNewFrame(this);
        if (p == null) {
            return;
        }
        ((DefaultListModel) getList().getModel()).addElement(p);
    }

    @Override
    protected void removeTreatment() {
        int[] indices = getList().getSelectedIndices();
        if (indices.length < 1) {
            return;
        }
        // Removes from the highest index down, so earlier removals don't shift the indices still
        // pending: with {1, 3} selected, index 3 goes first, then index 1.
        for (int i = indices.length - 1; i >= 0; i--) {
            ((DefaultListModel) getList().getModel()).remove(indices[i]);
        }
    }

    @Override
    public List<String> getStringList() {
        return null;
    }

    public List<Person> getPersonList() {
        List<Person> vp = new ArrayList();
        for (int i = 0; i < getList().getModel().getSize(); i++) {
            // Stops at the first element that is not a Person and returns only the persons read
            // before it.
            try {
                vp.add((Person) getList().getModel().getElementAt(i));
            } catch (Exception ex) {
                break;
            }
        }
        return vp;
    }
}
