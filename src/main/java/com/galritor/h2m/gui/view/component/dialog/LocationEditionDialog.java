/*
 * Modal dialog that either renames an existing location node or creates a new one of three kinds:
 * support container, landmark or location. A new node is attached to the given parent when the
 * kinds fit, meaning a container under a landmark or a landmark under a location; otherwise it is
 * added to the profile database through addLocation. Both paths refresh the application title and
 * hide the dialog. The caller then reads isCancelled to learn whether anything was applied.
 */
package com.galritor.h2m.gui.view.component.dialog;

import com.galritor.debug.Log;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.location.DefaultLocationContainer;
import com.galritor.h2m.beans.location.LocationLandmark;
import com.galritor.h2m.beans.location.SupportContainer;
import com.galritor.h2m.beans.location.SupportLocation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class LocationEditionDialog extends GalriTorDialog
{

    /**
     * The node being renamed, or null when the dialog creates a new node. loadLanguage also uses
     * it to choose the title and button texts.
     */
    private DefaultLocationContainer location;
    /**
     * The node a new container or landmark is attached to. It may be null, in which case the new
     * node goes to the database.
     */
    private DefaultLocationContainer parent;

    /**
     * Starts true, so closing the window, which only disposes it, reports a cancel. The
     * initializer runs after the superclass constructor, whose hooks never read this field.
     */
    private boolean cancelled = true;

    /**
     * Dialog constructed to help creation of a new Location.
     *
     * @param parent
     */
    public LocationEditionDialog(DefaultLocationContainer parent)
    {
        // Creation mode: there is no node to edit.
        this(parent, null);
    }

    public LocationEditionDialog(DefaultLocationContainer parent, DefaultLocationContainer location)
    {
        // These assignments run after the superclass constructor, so its loadLanguage call saw
        // location as null. Calling loadLanguage again here picks the modify title and button text
        // when editing.
        this.parent = parent;
        this.location = location;
        loadLanguage();

        if(location != null)
        {
            this.locationNameField.setText(this.location.getName());
            // These indexes follow the order in which loadLanguage adds the items: 0 is container,
            // 1 is landmark, 2 is location.
            if(location instanceof SupportContainer)
            {
                this.locationTypeCB.setSelectedIndex(0);
            }
            else if(location instanceof LocationLandmark)
            {
                this.locationTypeCB.setSelectedIndex(1);
            }
            else if(location instanceof SupportLocation)
            {
                this.locationTypeCB.setSelectedIndex(2);
            }
            // An existing node's kind cannot be changed, only its name.
            this.locationTypeCB.setEnabled(false);
        }
    }

    @Override
    protected final void init()
    {
        initComponents();
        // Centers the dialog on the application's main frame. This runs inside the superclass
        // constructor, before parent and location are set.
        this.setLocationRelativeTo(AppInstance.getInstance().getFrameFactory().getFrame());

        this.setResizable(false);

        this.buttonsPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);

        // Clears the generated placeholder text; the edit constructor fills in the name
        // afterwards.
        this.locationNameField.setText("");
        this.locationTypeCB.setEditable(false);
        this.locationTypeCB.setEnabled(true);
    }

    @Override
    protected final void loadLanguage()
    {
        this.locationNameLabel.setText(s("locationLabelLabel"));
        this.locationTypeLabel.setText(s("mediumCreationTypeLabel"));

        // Cleared first because this method runs twice during construction. Without it, the four
        // generated placeholder items and a duplicate set of the three kinds would stay in the
        // list.
        this.locationTypeCB.removeAllItems();
        this.locationTypeCB.addItem(s("locationSupportContainerText"));
        this.locationTypeCB.addItem(s("locationLandmarkText"));
        this.locationTypeCB.addItem(s("locationText"));

        this.cancelButton.setText(s("cancelButtonText"));
        if(this.location == null)
        {
            this.setTitle(s("locationCreationTitle"));
            this.validationButton.setText(s("createButtonText"));
        }
        else
        {
            this.setTitle(s("locationModificationTitle"));
            this.validationButton.setText(s("modifyButtonText"));
        }
    }

    @Override
    protected final void initListeners()
    {
        // Shared by the name field, the combo box and both buttons. Escape cancels and Enter
        // validates whichever of these has focus, including the cancel button.
        KeyAdapter keyA = new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    cancelAction();
                }
                else if(e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    validationAction();
                }
            }
        };

        locationNameField.addKeyListener(keyA);
        locationTypeCB.addKeyListener(keyA);
        validationButton.addKeyListener(keyA);
        cancelButton.addKeyListener(keyA);

        validationButton.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                validationAction();
            }
        });

        cancelButton.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                cancelAction();
            }
        });
    }

    /**
     * added records whether the new node was attached to parent; when it stays false, the node is
     * added to the database as a top-level location.
     */
    private void validationAction()
    {
        boolean added = false;

        if(this.location != null)
        {
            // Edit mode only renames the node, then notifies the profile database through
            // toModify.
            this.location.setName(locationNameField.getText());
            AppInstance.getInstance().getProfile().getDataBase().toModify();
        }
        else
        {
            DefaultLocationContainer container = null;
            Log.debug(locationTypeCB.getSelectedItem() + " " + s("locationSupportContainerText") + ", " + s("locationLandmarkText") + ", " + s("locationText"));
            // The kind is chosen by comparing the selected text with the same localized strings
            // that loadLanguage inserted.
            if(((String) locationTypeCB.getSelectedItem()).equals(s("locationSupportContainerText")))
            {
                container = new SupportContainer(locationNameField.getText());

                // Example: with a LocationLandmark parent, choosing the container kind and the
                // name "Box" adds a SupportContainer "Box" to that landmark and skips the
                // database. With any other parent, it is added to the database instead.
                if(this.parent != null && this.parent instanceof LocationLandmark)
                {
                    ((LocationLandmark) this.parent).addContainer((SupportContainer) container);
                    container.setParent(this.parent);
                    added = true;
                }

            }
            else if(((String) locationTypeCB.getSelectedItem()).equals(s("locationLandmarkText")))
            {
                container = new LocationLandmark(locationNameField.getText());

                // A landmark is attached only under a SupportLocation parent.
                if(this.parent != null && this.parent instanceof SupportLocation)
                {
                    ((SupportLocation) this.parent).addLandmark((LocationLandmark) container);
                    container.setParent(this.parent);
                    added = true;
                }
            }
            else if(((String) locationTypeCB.getSelectedItem()).equals(s("locationText")))
            {
                // A SupportLocation is never attached to parent, so it always goes to the
                // database.
                container = new SupportLocation(locationNameField.getText());
            }
            if(!added)
            {
                AppInstance.getInstance().getProfile().getDataBase().addLocation(container);
            }
        }
        // Runs for both editing and creation.
        AppInstance.getInstance().refreshTitle();

        // Marks success before hiding, so a caller reading isCancelled after the modal wait sees
        // false.
        cancelled = false;
        this.setVisible(false);
    }

    private void cancelAction()
    {
        cancelled = true;
        this.setVisible(false);
    }

    /**
     * True unless validationAction ran; closing the window or cancelling leaves it true.
     */
    public final boolean isCancelled()
    {
        return cancelled;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        typePanel = new JPanel();
        locationTypeLabel = new JLabel();
        locationTypeCB = new JComboBox<>();
        namePanel = new JPanel();
        locationNameLabel = new JLabel();
        locationNameField = new JTextField();
        buttonsPanel = new JPanel();
        validationButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes the dialog without touching cancelled.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setFocusable(false);
        setLocationByPlatform(true);
        setMinimumSize(new Dimension(230, 105));
        // Modal, so the caller's setVisible(true) blocks until validation or cancel hides the
        // dialog.
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.X_AXIS));

        locationTypeLabel.setText("jLabel1");
        locationTypeLabel.setInheritsPopupMenu(false);
        typePanel.add(locationTypeLabel);

        // Placeholder items, replaced by loadLanguage.
        locationTypeCB.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        typePanel.add(locationTypeCB);

        getContentPane().add(typePanel);

        namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));

        locationNameLabel.setText("jLabel2");
        namePanel.add(locationNameLabel);

        locationNameField.setText("jTextField1");
        namePanel.add(locationNameField);

        getContentPane().add(namePanel);

        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));

        validationButton.setText("jButton2");
        buttonsPanel.add(validationButton);

        cancelButton.setText("jButton1");
        buttonsPanel.add(cancelButton);

        getContentPane().add(buttonsPanel);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JPanel buttonsPanel;
    private JTextField locationNameField;
    private JLabel locationNameLabel;
    /**
     * Holds the three localized kind strings, which validationAction reads back as String.
     */
    private JComboBox locationTypeCB;
    private JLabel locationTypeLabel;
    private JPanel namePanel;
    private JPanel typePanel;
    private JButton validationButton;
    // End of variables declaration//GEN-END:variables
}
