/*
 * Lets the user edit the current medium's fields one at a time and then apply all edits to it.
 * Picking a field in the combo box builds a matching editor in the content panel. Strings and
 * Integers get the shared text area, and lists get a list manager panel. Each keystroke or list
 * change writes the new value straight into the selected MediumField object. Apply then copies
 * every field, the slider preference, the file path and the image path into the modeler's current
 * medium. It refreshes the tree and the display, and marks the database as modified.
 */
package com.galritor.h2m.gui.controller;

import com.galritor.debug.Log;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumField;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.gui.modeler.ModificationPanelModeler;
import com.galritor.h2m.gui.view.component.ListManagerPanel;
import com.galritor.h2m.gui.view.component.ModificationPanel;
import com.galritor.h2m.gui.view.component.PersonListManagerPanel;
import com.galritor.h2m.gui.view.component.dialog.SupportChoiceDialog;
import com.galritor.ihm.dialog.ImageFileChooser;
import com.galritor.ihm.listener.ListDataAdapter;
import com.galritor.object.NamedObject;
import com.galritor.utils.io.FileUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;

/**
 * The main controller given to super is the source of the frame, the modeler, the dialog factory
 * and the local database panel controller used throughout.
 */
public class ModificationPanelController extends AbstractCommandPanelController {
    private ModificationPanel panel;
    private ModificationPanelModeler modeler;
    /**
     * A single text area serves both the String and the Integer editors. It is placed again in the
     * content panel each time such a field is selected, and its key listener is registered only
     * once.
     */
    private JTextArea fieldTextArea;

    public ModificationPanelController(MainFrameController controller) {
        super(controller);
        // The panel and the modeler must be set before initListeners runs, since the listeners it
        // creates dereference both.
        panel = getMainController().getModeler().getFrame().getModificationCommandPanel();
        panel.setController(this);
        modeler = getMainController().getModeler().getModificationPanelModeler();
        panel.setModeler(modeler);
        fieldTextArea = new JTextArea();
        fieldTextArea.setWrapStyleWord(true);
        fieldTextArea.setLineWrap(true);
        fieldTextArea.setRequestFocusEnabled(true);
        // Called last because it uses the panel, the modeler and fieldTextArea, which are all set
        // above.
        initListeners();
    }

    @Override
    protected final void initListeners() {
        // Pour rafraichir l'image en fonction de la valeur du slider de préférence
        panel.getPreferenceSlider().addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Moving the slider only updates the preference image; the value reaches the
                // medium when Apply runs saveValuesInMedium.
                modeler.refreshPreferenceImage();
            }
        });

        // Pour charger le contenu du champ sélectionné
        panel.getFieldNamesComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // When the combo has no selection the item is null, and
                // loadInformationFieldToModify returns without building an editor.
                loadInformationFieldToModify((NamedObject<?>) panel.getFieldNamesComboBox().getModel().getSelectedItem());
            }
        });

        // Pour sauvegarder la valeur saisie
        fieldTextArea.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Each key release stores the whole current text in the selected field. The field
                // objects therefore hold edits until Apply copies them into the medium.
                saveCurrentValue(fieldTextArea.getText());
            }
        });

        // Pour sauvegarder le tout
        panel.getApplyButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                saveValuesInMedium();
            }
        });

        // Pour charger l'image du média depuis un fichier
        panel.getMediaImageFileBrowseButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                loadMediaImageFromFilePath();
            }
        });

        // Pour rechercher une image du média sur le web
        panel.getInternetFinderMediaImageButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                searchMediaImageOnWeb();
            }
        });

        // Pour le changement de support
        panel.getChangeSupportButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                treatChangeSupport();
            }
        });

        // Pour l'ouverture d'une fenêtre pour la recherche de fichiers
        panel.getFilePathBrowseButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                treatChooseFile();
            }
        });
    }

    private void treatChooseFile() {
        // The chooser opens in the directory of the path already typed. A chosen file only
        // replaces the field text, and the medium's path changes on Apply.
        JFileChooser fc = new JFileChooser(FileUtils.getDirectoryPath(panel.getFilePathField().getText()));
        fc.setMultiSelectionEnabled(false);
        fc.showOpenDialog(panel);
        // A dialog closed with no file selected leaves the path field unchanged.
        if (fc.getSelectedFile() == null) {
            return;
        }
        panel.getFilePathField().setText(fc.getSelectedFile().getAbsolutePath());
    }

    private void treatChangeSupport() {
        SupportChoiceDialog scd = new SupportChoiceDialog(getMainController().getModeler().getFrame());
        scd.setVisible(true);
        // The choice is read as soon as setVisible returns; a null choice leaves the support
        // assignment untouched.
        MediumSupport ms = scd.getSupportChoosen();
        if (ms != null) {
            // Moves the medium currently being edited to the chosen support.
            ms.addMedium(modeler.getCurrentMedium());
        }
    }

    /**
     * Met en place les écouteurs sur la liste
     */
    private void setPersonListListeners(PersonListManagerPanel plmp) {
        plmp.addListDataListener(new ListDataAdapter() {

            @Override
            public void intervalAdded(ListDataEvent e) {
                // Only additions and removals trigger a save, and each saves the panel's complete
                // current person list as the field value.
                saveCurrentValue(plmp.getPersonList());
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                saveCurrentValue(plmp.getPersonList());
            }
        });
    }

    /**
     * Met en place les écouteurs sur la liste
     */
    private void setListListeners(ListManagerPanel lmp) {
        lmp.addListDataListener(new ListDataAdapter() {

            @Override
            public void intervalAdded(ListDataEvent e) {
                // Same as for person lists: the whole string list becomes the field value after
                // each added or removed row.
                saveCurrentValue(lmp.getStringList());
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                saveCurrentValue(lmp.getStringList());
            }
        });
    }

    private void loadMediaImageFromFilePath() {
        ImageFileChooser imageFileChooser = new ImageFileChooser(AppConstants.getLanguage().getProperty("modificationMediaImageFileChooser"), AppConstants.getLanguage().getProperty("imageFileFilterDescription"));
        // The chooser is parented to the main frame obtained through the application instance. The
        // returned option is checked below together with the selection.
        int openType = imageFileChooser.showOpenDialog(AppInstance.getInstance().getFrameFactory().getController().getModeler().getFrame());
        if (imageFileChooser.getSelectedFile() == null) {
            return;
        }

        // Both an empty selection and a cancel return before the image is touched.
        if (openType == JFileChooser.CANCEL_OPTION) {
            return;
        }

        // Only the panel's image changes here; saveValuesInMedium copies its path into the medium
        // when it differs.
        panel.getMediaImagePanel().loadImage(imageFileChooser.getSelectedFile().getPath());
    }

    private void searchMediaImageOnWeb() {
    }

    /**
     * Sauvegarde la valeur donnée dans le champ actuellement sélectionné.
     * <br> Action utile pour un appel depuis une classe interne
     * 
     * @param content
     *            le contenu à sauvegarder
     */
    private void saveCurrentValue(Object content) {
        // The target field is resolved from the combo selection at event time, so the value goes
        // to whichever field is selected when the key or list event fires.
        MediumField mfo = getMFOFromNO((NamedObject<?>) panel.getFieldNamesComboBox().getSelectedItem());
        mfo.setFieldValue(content);
    }

    private void saveValuesInMedium() {
        Medium m = modeler.getCurrentMedium();
        // Walks every entry of the combo model, not just the selected one. Each field buffered by
        // earlier edits then writes its value into the medium through setValueInMedium.
        for (int i = 0; i < panel.getFieldNamesComboBox().getModel().getSize(); i++) {
            MediumField field = (MediumField) (((NamedObject<?>) panel.getFieldNamesComboBox().getModel().getElementAt(i)).get());
            field.setValueInMedium(m);
        }
        m.setPreferenceLevel(panel.getPreferenceSlider().getValue());
        if (panel.getFilePathField().getText() != null) {
            m.setFilePath(panel.getFilePathField().getText());
        }
        // The medium's image path is only replaced when it differs from the path shown in the
        // image panel.
        if (!(m.getPrincipalImage().getImageFilePath()).equals(panel.getMediaImagePanel().getImageFilePath())) {
            // L'image a changé , on la sauvegarde
            m.getPrincipalImage().setImageFilePath(panel.getMediaImagePanel().getImageFilePath());
        }

        // Une fois terminé , on applique ces changements au média sélectionné et actuellement affiché
        getMainController().getLocalDBPanelController().getSelectedMediaTreeNode().setMedium(m);

        // Forcer le raffraichissement de l'arbre
        getMainController().getModeler().refreshDBTree();
        // Redisplays the medium after the tree refresh, so the display reflects the values just
        // applied.
        getMainController().getLocalDBPanelController().treatMediumDisplay();
        // Modifier la BD
        AppInstance.getInstance().getProfile().getDataBase().toModify();
        AppInstance.getInstance().refreshTitle();
    }

    /**
     * Charge les informations contenues dans le champ spécifié à des fins
     * d'édition.
     * 
     * @param no
     *            le champ dont il faut charger les informations
     */
    public void loadInformationFieldToModify(NamedObject<?> no) {
        if (no == null) {
            return;
        }
        // Returns when nothing is selected; otherwise the field's payload is resolved and its
        // editor built.
        buildCorrectFieldEditor(getMFOFromNO(no));
    }

    /**
     * Retourne l'objet MediumField correspondant au NamedObject donné
     * 
     * @param no
     *            le NamedObject correspondant au champ à retourner
     * @return le MediumField correspondant au NamedObject donné
     */
    private MediumField<?> getMFOFromNO(NamedObject<?> no) {
        // For a payload that is not a MediumField, a warning is logged and null is returned;
        // callers pass the result on as is.
        if (no.get() instanceof MediumField) {
            return (MediumField<?>) no.get();
        }
        Log.warn("Bad MediumField object : " + no.get());
        return null;
    }

    /**
     * Construit l'éditeur de champ correspondant à l'objet en paramètre
     * 
     * @param mfo
     *            le champ dont il faut construire l'éditeur
     */
    private void buildCorrectFieldEditor(MediumField<?> mfo) {
        Object o = mfo.getFieldValue();
        // The old editor is removed before the null check. A null value therefore leaves the
        // content panel empty, with a warning sound and an error log.
        panel.getFieldContentPanel().removeAll();
        if ((o == null) || (o.getClass() == null)) {
            getMainController().getDialogFactory().playWarningSound();
            Log.error("NULL !!!");
            return;
        }
        Log.debug("buildCorrectFieldEditor from " + o.getClass().getCanonicalName() + " \n"
                + " - String ? " + o.getClass().equals(String.class) + "\n"
                + " - ArrayList ? " + o.getClass().equals(ArrayList.class) + "\n"
                + " - GenericSuperClass : " + o.getClass().getGenericSuperclass() + "\n"
                + " - GenericInterfaces : " + Arrays.toString(o.getClass().getGenericInterfaces()));
        // String and Integer are matched by exact class, while List uses instanceof, so any List
        // implementation gets a list editor. isPersonVector, keyed by field name, picks the person
        // list panel over the plain string list panel. A value of any other type leaves the panel
        // empty.
        if (o.getClass().equals(String.class)) {
            panel.getFieldContentPanel().add(new JScrollPane(fieldTextArea), BorderLayout.CENTER);
            fieldTextArea.setText((String) o);
        } else if (o instanceof List) {
            if (mfo.getMedium().isPersonVector(mfo.getFieldName())) {
                PersonListManagerPanel plmp = new PersonListManagerPanel((List) o);
                setPersonListListeners(plmp);
                panel.getFieldContentPanel().add(plmp);
            } else {
                ListManagerPanel lmp = new ListManagerPanel((List) o);
                setListListeners(lmp);
                panel.getFieldContentPanel().add(lmp);
            }
        } else if (o.getClass().equals(Integer.class)) {
            panel.getFieldContentPanel().add(new JScrollPane(fieldTextArea), BorderLayout.CENTER);
            // The Integer is shown as text in the same shared text area as Strings.
            fieldTextArea.setText(((Integer) o).toString());
        }
        // The new editor is laid out, then paintAll with the panel's own Graphics redraws it
        // immediately instead of waiting for a later repaint.
        panel.getFieldContentPanel().revalidate();
        panel.getFieldContentPanel().paintAll(panel.getFieldContentPanel().getGraphics());
    }

    @Override
    public void deleteAction() {
        // Delete and focus actions are forwarded to the local database panel controller, which
        // owns the selected medium.
        getMainController().getLocalDBPanelController().deleteAction();
    }

    @Override
    public void onFocusAction() {
        getMainController().getLocalDBPanelController().onFocusAction();
    }
}
