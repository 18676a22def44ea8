/*
 * Edits the current application profile's name and description in a small dialog. It overrides
 * three hooks of its base dialog: init builds the widgets, loadLanguage sets translated texts
 * through s(...) and fills the fields from the profile, and initListeners wires the listeners.
 * loadLanguage and initListeners both use the fields created by init, so init must run first. The
 * validate button and the Enter key save and close, while Escape only closes.
 */
package com.galritor.h2m.gui.view.component.dialog;

import com.galritor.h2m.AppInstance;
import com.galritor.h2m.data.Profile;
import com.galritor.utils.io.FileUtils;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class ProfilePropertiesDialog extends GalriTorDialog
{
    
    public ProfilePropertiesDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
    }

    @Override
    protected void init()
    {
        initComponents();
    }

    @Override
    protected void loadLanguage()
    {
        this.setTitle(s("profilePropertiesDialogTitle"));
        this.getNameLabel().setText(s("profileNamePropertyName"));
        this.getDescriptionLabel().setText(s("profileDescriptionPropertiyName"));

        // The profile is read anew on each call, so the fields show its current values.
        Profile p = AppInstance.getInstance().getProfile();
        
        this.getNameTextField().setText(p.getName());
        this.getDescriptionTextField().setText(p.getDescription());
        this.getValidationButton().setText(s("saveButtonText"));
    }

    @Override
    protected void initListeners()
    {
        getValidationButton().addActionListener(new ValidateActionListener());
        // A single listener is shared by the dialog and both text fields, so Enter and Escape work
        // whichever of them has focus.
        CloseKeyListener multiListener = new CloseKeyListener();
        this.addKeyListener(multiListener);
        this.getNameTextField().addKeyListener(multiListener);
        this.getDescriptionTextField().addKeyListener(multiListener);
    }
    
    private void saveValueInCurrentProfil()
    {
        // p.getFilePath() must not be null, or the comparison below throws NullPointerException.
        Profile p = AppInstance.getInstance().getProfile();
       
        // The default profile keeps its name and description
        if(!p.getFilePath().equals(FileUtils.getProtectedCanonicalPath(Profile.DEFAULT_PROFIL_PATH)))
        {
            p.setName(getNameTextField().getText());
            p.setDescription(getDescriptionTextField().getText());
            // Called only when the name and description actually changed, that is, for a profile
            // other than the default one.
            AppInstance.getInstance().getFrameFactory().getController().getLocalDBPanelController().treatMediumDisplay();
        }
        
        // Runs in both branches. For the default profile it saves the profile without the typed
        // name and description.
        p.save();
    }
    
    public JLabel getDescriptionLabel()
    {
        return descriptionLabel;
    }

    public JTextField getDescriptionTextField()
    {
        return descriptionTextField;
    }

    public JLabel getNameLabel()
    {
        return nameLabel;
    }

    public JTextField getNameTextField()
    {
        return nameTextField;
    }

    public JButton getValidationButton()
    {
        return validationButton;
    }
    
    private void initComponents()
    {

        this.nameLabel = new JLabel();
        this.nameTextField = new JTextField();
        this.descriptionLabel = new JLabel();
        this.descriptionTextField = new JTextField();
        this.validationButton = new JButton();

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setName("profilePropertiesDialog");
        this.setResizable(false);

        // Style 1 is Font.BOLD, so the name label and field are bold at 11 points.
        this.nameLabel.setFont(new Font("Tahoma", 1, 11));
        this.nameLabel.setText("jLabel1");

        this.nameTextField.setFont(new Font("Tahoma", 1, 11));
        this.nameTextField.setText("jTextField1");

        this.descriptionLabel.setText("jLabel2");

        this.descriptionTextField.setText("jTextField2");

        this.validationButton.setText("jButton1");

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Each row uses a sequential group: the name field is indented by 20 and the description
        // field by 10 after a container gap. The validation button spans the full width, starting
        // at 257.
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(20, 20, 20).addComponent(this.nameTextField, -1, 227, Short.MAX_VALUE)).
                addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.nameLabel, -1, 237, Short.MAX_VALUE))).
                addContainerGap()).
                addComponent(this.validationButton, GroupLayout.Alignment.TRAILING, -1, 257, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(10, 10, 10).addComponent(this.descriptionTextField, -1, 227, Short.MAX_VALUE)).
                addComponent(this.descriptionLabel, -1, 237, Short.MAX_VALUE)).addContainerGap()));

        // The top container gap can grow up to Short.MAX_VALUE, so the stack sits at the bottom.
        // The -2, -1, -2 sizes (PREFERRED, DEFAULT, PREFERRED) keep each text field at its
        // preferred height.
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).addComponent(this.nameLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.nameTextField, -2, -1, -2).addGap(10, 10, 10).addComponent(this.descriptionLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.descriptionTextField, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.validationButton)));

        this.pack();
    }
    

    private JLabel descriptionLabel;
    private JTextField descriptionTextField;
    private JLabel nameLabel;
    private JTextField nameTextField;
    private JButton validationButton;

    class ValidateActionListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            saveValueInCurrentProfil();
            // Runs after the save, so if saving throws, the dialog stays open.
            dispose();
        }
    }

    class CloseKeyListener extends KeyAdapter implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            saveValueInCurrentProfil();
        }

        @Override
        public void keyPressed(KeyEvent e)
        {
            // Enter behaves like the validate button. Escape closes the dialog without saving
            // anything.
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                saveValueInCurrentProfil();
                dispose();
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                dispose();
            }
        }
    }
    
}
