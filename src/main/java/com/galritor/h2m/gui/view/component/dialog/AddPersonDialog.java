/*
 * Modal dialog that lets the user pick a person from a sorted list or type a name and forename,
 * and hands the result back as a new Person. The inherited construction sequence builds the
 * widgets, sets the texts and wires the listeners. The constructor then swaps the placeholder list
 * model for one filled with the sorted persons. Selecting a row copies its names into the text
 * fields, and validation builds the Person from those fields rather than from the selected object,
 * so edits made after a selection are kept. showNewFrame waits on the modal dialog and returns
 * personChoosen, which stays null when the dialog is cancelled.
 */
package com.galritor.h2m.gui.view.component.dialog;

import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.data.services.LocalDataBaseServices;
import com.galritor.object.Person;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class AddPersonDialog extends GalriTorDialog {

    /**
     * Person choosen or created
     */
    private Person personChoosen;
    /**
     * These widget fields have no initializers, so the values assigned by initComponents during
     * the superclass constructor survive. Adding an initializer would reset them to null after
     * construct() has run.
     */
    private JButton cancelButton;
    private JLabel forenameLabel;
    private JTextField forenameTextField;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JTextArea label;
    private JScrollPane labelScroller;
    private JXList list;
    private JLabel nameLabel;
    private JTextField nameTextField;
    private JButton validationButton;

    /**
     * Builds a dialog for choosing a person in the profile database.
     */
    private AddPersonDialog() {
        // Reads every person of the current profile's database through LocalDataBaseServices and
        // delegates to the list constructor. Within this class, only showNewFrame uses this
        // constructor.
        this(new LocalDataBaseServices(AppInstance.getInstance().getProfile().getDataBase()).getAllPersons());
    }

    @Override
    protected void init() {
        // Called from the superclass constructor, so it runs before any statement of this class's
        // constructors.
        initComponents();
    }

    /**
     * Builds a dialog for choosing a person in a list of persons.
     *
     * @param vp list of people to display
     */
    public AddPersonDialog(List<Person> vp) {
        // The superclass constructor has already run init, loadLanguage and initListeners, so
        // every widget exists at this point.
        loadLanguage();
        // Replaces the placeholder string model from initComponents with an empty mutable model.
        // treatListSelection casts entries to Person, so this list must hold only Person objects.
        this.getList().setModel(new DefaultListModel());
        // Modality makes setVisible(true) in showNewFrame block until the dialog is hidden or
        // disposed, so the result can be read right after that call.
        this.setModal(true);
        // Rows appear in the order returned by Person.PersonListManager.sortList.
        List<Person> vps = Person.PersonListManager.sortList(vp);
        for (Person s : vps) {
            ((DefaultListModel) this.getList().getModel()).addElement(s);
        }
        // Rows alternate between white and LIGHT_BLEU one row at a time, and the row under the
        // mouse gets a LIGHT_BROWN background with DARK_BLUE text.
        this.getList().setHighlighters(
                HighlighterFactory.createAlternateStriping(Color.WHITE,
                GalriTorColors.LIGHT_BLEU, 1),
                new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW,
                GalriTorColors.LIGHT_BROWN,
                GalriTorColors.DARK_BLUE));
        // The ROLLOVER_ROW highlighter only reacts when rollover is enabled on the list.
        this.getList().setRolloverEnabled(true);

    }

    @Override
    protected final void initListeners() {
        // Cancel disposes the dialog without setting personChoosen, so showNewFrame returns null.
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AddPersonDialog.this.dispose();
            }
        });
        this.validationButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AddPersonDialog.this.validationOperation();
            }
        });
        // Every selection change goes through treatListSelection, including one that clears the
        // selection.
        this.getList().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                AddPersonDialog.this.treatListSelection();
            }
        });
        // One listener is shared by the list, both text fields and both buttons. Escape closes the
        // dialog from any of them, while Enter validates only when the key event comes from the
        // list, so Enter in a text field does nothing here.
        KeyListener kl = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    AddPersonDialog.this.dispose();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (e.getComponent() == AddPersonDialog.this.getList()) {
                        AddPersonDialog.this.validationOperation();
                    }
                }
            }
        };
        this.getList().addKeyListener(kl);
        this.getNameTextField().addKeyListener(kl);
        this.getForenameTextField().addKeyListener(kl);
        this.getCancelButton().addKeyListener(kl);
        this.getValidationButton().addKeyListener(kl);
    }

    /**
     * Builds personChoosen from the text fields when a row is selected or a name was typed;
     * otherwise personChoosen stays unset.
     */
    private void validationOperation() {
        if (this.getList().getSelectedIndex() > -1
                || this.getNameTextField().getText().length() > 0) {
            String forename = this.getForenameTextField().getText();
            if (forename.length() > 0) {
                // Capitalize the first letter, lower-case the rest
                forename = (forename.charAt(0) + "").toUpperCase() + forename.substring(1).toLowerCase();
            }
            // The name is upper-cased in full, so typing "dupont" and "jEAN" yields a Person with
            // name "DUPONT" and forename "Jean". An empty forename stays empty.
            this.personChoosen = new Person(this.getNameTextField().getText().toUpperCase(), forename);
        }
        // Disposing ends the modal setVisible call in showNewFrame, which then reads the choice.
        this.dispose();
    }

    /**
     * Loads language for this frame.
     */
    @Override
    protected final void loadLanguage() {
        this.setTitle(s("addPersonFrameTitle"));
        this.getLabel().setText(s("addPersonFrameLabel"));
        // Texts come from the language properties through s(), and the two field labels get " :"
        // appended.
        this.getNameLabel().setText(s("personName") + " :");
        this.getForenameLabel().setText(s("personForename") + " :");
        this.getValidationButton().setText(s("validationButtonText"));
        this.getCancelButton().setText(s("cancelButtonText"));
    }

    /**
     * Copies the selected person into the name fields.
     */
    private void treatListSelection() {
        // Index -1 means nothing is selected, because the event also fires when the selection is
        // cleared, so there is nothing to copy.
        if (this.getList().getSelectedIndex() < 0) {
            return;
        }
        // The cast relies on the model holding Person objects, which the constructor sets up
        // before the dialog is shown.
        Person p = (Person) this.getList().getModel().getElementAt(this.getList().getSelectedIndex());
        this.getForenameTextField().setText(p.getForename());
        this.getNameTextField().setText(p.getName());
    }

    /**
     * @return the cancelButton
     */
    public JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * @return the label
     */
    public JTextArea getLabel() {
        return label;
    }

    /**
     * @return the list
     */
    public final JXList getList() {
        return list;
    }

    /**
     * @return the forenameLabel
     */
    public JLabel getForenameLabel() {
        return forenameLabel;
    }

    /**
     * @return the forenameTextField
     */
    public JTextField getForenameTextField() {
        return forenameTextField;
    }

    /**
     * @return the nameLabel
     */
    public JLabel getNameLabel() {
        return nameLabel;
    }

    /**
     * @return the nameTextField
     */
    public JTextField getNameTextField() {
        return nameTextField;
    }

    /**
     * @return the personChoosen
     */
    public Person getPersonChoosen() {
        // Null until validationOperation has built a person.
        return personChoosen;
    }

    /**
     * @return the validationButton
     */
    public JButton getValidationButton() {
        return validationButton;
    }

    /**
     * Displays a new dialog for choosing a person
     *
     * @param parent
     * @return the person chosen
     */
    public static Person showNewFrame(JPanel parent) {
        // Each call builds a fresh dialog from the whole profile database.
        AddPersonDialog frame = new AddPersonDialog();
        // The parent must be showing on screen, as getLocationOnScreen requires. The dialog's
        // top-left corner is placed on the parent's.
        frame.setLocation(parent.getLocationOnScreen());
        // Blocks here because the dialog is modal: validation, cancel and Escape dispose it.
        frame.setVisible(true);
        // Null when the dialog was cancelled, or validated with no selection and no name.
        return frame.getPersonChoosen();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel7 = new JPanel();
        nameLabel = new JLabel();
        forenameLabel = new JLabel();
        jPanel6 = new JPanel();
        nameTextField = new JTextField();
        forenameTextField = new JTextField();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        validationButton = new JButton();
        cancelButton = new JButton();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        labelScroller = new JScrollPane();
        label = new JTextArea();
        jScrollPane1 = new JScrollPane();
        list = new JXList();

        setMinimumSize(new Dimension(200, 37));

        // jPanel2 holds the labels on the west, the text fields in the center and the buttons on
        // the south, and is itself placed at the dialog's south edge.
        jPanel2.setLayout(new BorderLayout(2, 2));

        jPanel7.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 1));
        jPanel7.setLayout(new BoxLayout(jPanel7, BoxLayout.Y_AXIS));

        // Placeholder texts here are replaced by loadLanguage.
        nameLabel.setText("blablablabla");
        nameLabel.setMaximumSize(new Dimension(3400, 20));
        nameLabel.setMinimumSize(new Dimension(34, 20));
        nameLabel.setPreferredSize(new Dimension(70, 20));
        jPanel7.add(nameLabel);

        forenameLabel.setText("jLabel2");
        forenameLabel.setMaximumSize(new Dimension(3400, 20));
        forenameLabel.setMinimumSize(new Dimension(34, 20));
        forenameLabel.setPreferredSize(new Dimension(70, 20));
        jPanel7.add(forenameLabel);

        jPanel2.add(jPanel7, BorderLayout.WEST);

        jPanel6.setLayout(new BoxLayout(jPanel6, BoxLayout.Y_AXIS));
        jPanel6.add(nameTextField);
        jPanel6.add(forenameTextField);

        jPanel2.add(jPanel6, BorderLayout.CENTER);

        jPanel4.setPreferredSize(new Dimension(282, 22));
        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.X_AXIS));

        // jPanel5 is an empty filler with a preferred size of 120 by 22 that can stretch, pushing
        // the two buttons toward the right end of jPanel4.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 120, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 22, Short.MAX_VALUE)
        );

        jPanel4.add(jPanel5);

        validationButton.setText("blablablabla");
        jPanel4.add(validationButton);

        cancelButton.setText("jButton1");
        jPanel4.add(cancelButton);

        jPanel2.add(jPanel4, BorderLayout.SOUTH);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        jPanel1.setLayout(new BorderLayout());

        // jPanel3 is an empty strip about 5 pixels wide to the left of the heading text.
        jPanel3.setPreferredSize(new Dimension(5, 30));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 5, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 34, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel3, BorderLayout.WEST);

        labelScroller.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        labelScroller.setOpaque(false);

        // The heading is a read-only, non-focusable, transparent text area that wraps on word
        // boundaries, so a long localized text spreads over two rows instead of being cut off on
        // one line.
        label.setColumns(20);
        label.setEditable(false);
        label.setFont(new Font("Tahoma", Font.BOLD, 11));
        label.setLineWrap(true);
        label.setRows(2);
        label.setWrapStyleWord(true);
        label.setFocusable(false);
        label.setOpaque(false);
        label.setRequestFocusEnabled(false);
        labelScroller.setViewportView(label);

        jPanel1.add(labelScroller, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.PAGE_START);

        // Placeholder model; the constructor replaces it with the sorted persons.
        list.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

            @Override
            public int getSize() { return strings.length; }
            @Override
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane1.setViewportView(list);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents
}
