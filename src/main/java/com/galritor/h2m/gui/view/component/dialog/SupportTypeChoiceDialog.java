/*
 * Offers the support types of the application's support database in a combo box and records the
 * one validated. Both buttons hide the dialog rather than dispose it, so one instance can be shown
 * again through setVisible(boolean, MediumSupportType). That call preselects the current type by
 * name and clears the previous answer before showing. When the dialog is modal, the call blocks
 * until a button hides it. getSelectedType then holds the validated type, or null after cancel.
 */
package com.galritor.h2m.gui.view.component.dialog;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupportType;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Lets the user pick a support type; getSelectedType is null after a cancel.
 */
public class SupportTypeChoiceDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JComboBox<MediumSupportType> typeComboBox;
    private MediumSupportType selectedType;

    public SupportTypeChoiceDialog(Frame owner, boolean modal) {
        super(owner, AppConstants.getLanguage().getProperty("supportTypeLabel"), modal);
        typeComboBox = new JComboBox<>(AppInstance.getInstance().getSupportDataBase().getSupportTypes().toArray(new MediumSupportType[0]));
        JButton ok = new JButton(AppConstants.getLanguage().getProperty("validateButtonText"));
        JButton cancel = new JButton(AppConstants.getLanguage().getProperty("cancelButtonText"));
        ok.addActionListener(e -> {
            selectedType = (MediumSupportType) typeComboBox.getSelectedItem();
            setVisible(false);
        });
        cancel.addActionListener(e -> setVisible(false));
        setLayout(new BorderLayout());
        add(typeComboBox, BorderLayout.CENTER);
        JPanel south = new JPanel();
        south.add(ok);
        south.add(cancel);
        add(south, BorderLayout.SOUTH);
        setSize(320, 110);
        setLocationRelativeTo(owner);
    }

    /** Shows the dialog with the given type chosen first. */
    public void setVisible(boolean visible, MediumSupportType current) {
        for (int i = 0; i < typeComboBox.getItemCount(); i++) {
            // Types are matched by name rather than by identity, so a type from another source
            // still preselects the entry with the same name. A null current leaves the earlier
            // selection in place.
            if (current != null && typeComboBox.getItemAt(i).getName().equals(current.getName())) {
                typeComboBox.setSelectedIndex(i);
            }
        }
        // Cleared before showing, so an answer from an earlier showing is not returned after a
        // cancel.
        selectedType = null;
        setVisible(visible);
    }

    public MediumSupportType getSelectedType() {
        return selectedType;
    }
}
