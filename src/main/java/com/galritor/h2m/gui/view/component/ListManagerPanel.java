/*
 * Builds an editable list of strings: a JXList in the centre with a vertical toolbar of add and
 * remove buttons on the right. The constructor installs a DefaultListModel and fills it from the
 * given items. The add button prompts for a string and appends it, and the remove button deletes
 * the selected rows. getStringList copies out the current contents, and addListDataListener lets
 * callers observe each change.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.graphics.GalriTorColors;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.constant.IconConstant;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListDataListener;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class ListManagerPanel extends JPanel {

    /** Creates new form ListManagerPanel */
    public ListManagerPanel(final List<String> items) {
        initComponents();
        addButton.setToolTipText(AppConstants.getLanguage().getProperty("addButtonText"));
        removeButton.setToolTipText(AppConstants.getLanguage().getProperty("removeButtonText"));

        addButton.setIcon(new ImageIcon(IconConstant.ADD.get24()));
        removeButton.setIcon(new ImageIcon(IconConstant.DELETE.get24()));

        // Must replace the read-only model set in initComponents, and must run before fillList.
        // addTreatment, removeTreatment and fillList all cast the model to DefaultListModel and
        // would otherwise throw ClassCastException.
        list.setModel(new DefaultListModel<String>());
        fillList(items);

        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                addTreatment();
            }
        });

        removeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                removeTreatment();
            }
        });

        //***********HighLighter******************************//

        list.setRolloverEnabled(true);
        // define the striping
        Highlighter stripingHighlighter = HighlighterFactory.createAlternateStriping(Color.WHITE, GalriTorColors.LIGHT_BLEU, 1);

        // build predicate that looks for Rollover rows
        ColorHighlighter rolloverH = new ColorHighlighter(
                HighlightPredicate.ROLLOVER_ROW,
                GalriTorColors.LIGHT_BROWN,
                GalriTorColors.DARK_BLUE);

        // sets highlighters on the list
        list.setHighlighters(new Highlighter[]{stripingHighlighter, rolloverH});
    }

    protected void addTreatment() {
        // The dialog returns null when cancelled. Its message and title come from the language
        // properties under the keys shown.
        final String element = JOptionPane.showInputDialog(this, AppConstants.getLanguage().getProperty("addStringListElementMessage"), AppConstants.getLanguage().getProperty("assStringListElementTitle"), JOptionPane.PLAIN_MESSAGE);

        // A cancel or an empty answer adds nothing. Any other text, including blanks or a
        // duplicate, is appended at the end.
        if (element == null || element.equals("")) {
            return;
        }

        ((DefaultListModel<String>) list.getModel()).addElement(element);
    }

    protected void removeTreatment() {
        // getSelectedIndices returns the indices in ascending order, and an empty array when
        // nothing is selected.
        final int[] indices = list.getSelectedIndices();

        if (indices.length < 1) {
            return;
        }

        // Removes from the highest index down so the lower indices stay valid. With rows 1 and 3
        // selected, row 3 goes first and index 1 still points at the same element. Removing row 1
        // first would shift the old row 3 to index 2.
        for (int i = indices.length - 1; i >= 0; i--) {
            ((DefaultListModel<String>) list.getModel()).remove(indices[i]);
        }
    }

    /**
     * Because the method is final, subclasses cannot change what the constructor runs. items must
     * not be null, since the loop dereferences it; they replace the shown entries, in list order.
     */
    public final void fillList(final List<String> items) {
        ((DefaultListModel<String>) list.getModel()).clear();
        for (final String item : items) {
            ((DefaultListModel<String>) list.getModel()).addElement(item);
        }
    }

    /**
     * Builds a new list in model order, so changing the result does not affect the panel. If
     * reading an element throws, for example on a non-String element, the loop stops and the
     * elements copied so far are returned.
     */
    public List<String> getStringList() {
        final List<String> result = new ArrayList<String>();
        int i = 0;
        try {
            while (i < list.getModel().getSize()) {
                result.add((String) list.getModel().getElementAt(i));
                i++;
            }
        } catch (final Exception ex) {
        }

        return result;
    }

    public JButton getAddButton() {
        return addButton;
    }

    /**
     * Gives subclasses access to the list, whose model is the DefaultListModel installed by the
     * constructor.
     */
    protected final JXList getList() {
        return list;
    }

    /**
     * Attaches the listener to the model in place at the time of the call, the DefaultListModel
     * from the constructor, so it receives that model's add and remove events.
     */
    public void addListDataListener(final ListDataListener listDataListener) {
        list.getModel().addListDataListener(listDataListener);
    }

    public JButton getRemoveButton() {
        return removeButton;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        list = new org.jdesktop.swingx.JXList();

        setLayout(new java.awt.BorderLayout());

        // A fixed vertical toolbar, so the two 26-pixel buttons stack on the panel's right edge.
        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar1.setFocusable(false);

        addButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addButton.setMaximumSize(new java.awt.Dimension(26, 26));
        addButton.setPreferredSize(new java.awt.Dimension(26, 26));
        addButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(addButton);

        removeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        removeButton.setMaximumSize(new java.awt.Dimension(26, 26));
        removeButton.setPreferredSize(new java.awt.Dimension(26, 26));
        removeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(removeButton);

        add(jToolBar1, java.awt.BorderLayout.EAST);

        // The constructor replaces this model right after initComponents returns.
        list.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane1.setViewportView(list);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private org.jdesktop.swingx.JXList list;
    private javax.swing.JButton removeButton;
    // End of variables declaration//GEN-END:variables
}
