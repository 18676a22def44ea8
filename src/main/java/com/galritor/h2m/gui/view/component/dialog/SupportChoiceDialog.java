/*
 * Shows a modal list of the supports held in the current profile's database and records the one
 * picked. Validate stores the list's selection and disposes the dialog. Cancel only disposes,
 * which leaves the stored choice null. Because the dialog is application modal, setVisible(true)
 * blocks until the dialog is disposed, and getSupportChoosen can then be read.
 */
package com.galritor.h2m.gui.view.component.dialog;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupport;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user pick one of the database's supports; getSupportChoosen is null after a cancel.
 */
public class SupportChoiceDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JList<MediumSupport> supportList;
    private MediumSupport supportChoosen;

    public SupportChoiceDialog(Window owner) {
        super(owner, AppConstants.getLanguage().getProperty("chooseSupportDialogTitle"), ModalityType.APPLICATION_MODAL);
        // The supports are copied into an array when the dialog is built, so an empty database
        // gives an empty list.
        supportList = new JList<>(AppInstance.getInstance().getProfile().getDataBase().getSupports().toArray(new MediumSupport[0]));
        supportList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JButton ok = new JButton(AppConstants.getLanguage().getProperty("validateButtonText"));
        JButton cancel = new JButton(AppConstants.getLanguage().getProperty("cancelButtonText"));
        ok.addActionListener(e -> {
            // This is null when validate is pressed with nothing selected, so a null result does
            // not always mean cancel.
            supportChoosen = supportList.getSelectedValue();
            dispose();
        });
        cancel.addActionListener(e -> dispose());
        setLayout(new BorderLayout());
        add(new JScrollPane(supportList), BorderLayout.CENTER);
        JPanel south = new JPanel();
        south.add(ok);
        south.add(cancel);
        add(south, BorderLayout.SOUTH);
        setSize(350, 400);
        setLocationRelativeTo(owner);
    }

    public MediumSupport getSupportChoosen() {
        return supportChoosen;
    }
}
