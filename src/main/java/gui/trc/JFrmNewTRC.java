/*
 * Edits one TRC in memory: its name, description, scope, TES and the EVLEDEX items attached to it.
 * The caller sets the parent, calls initCustom to fill the scope combo, then calls setTRC with an
 * existing TRC or null. setTRC must come before any button is used, since every handler works on
 * the trc field. Add, Edit and Delete change the TRC at once and rebuild the list through
 * refreshLstEVLEDEX. Save applies the text fields, registers a new TRC in TRCListSingleton, and
 * closes. Any failure is shown in an error dialog and leaves the form open.
 */
package gui.trc;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import env.Env;

import trc.TRC;
import trc.TRCConcrete;
import trc.TRCListSingleton;

import evledex.EVLEDEX;
import evledex.EVLEDEXConcrete;
import evledex.EVLEDEXListSingleton;

import dravotia.DravoTia;

/**
 * The form of one TRC: its fields and its EVLEDEX items. Save creates a new TRC and puts it in
 * the TRC list, or edits the TRC given to setTRC.
 */
public class JFrmNewTRC extends JFrame {
    /**
     * Shown again by closeAction, so it must be set before the form is closed.
     */
    private JFrame frmParent;
    /**
     * The TRC being shown: the one passed to setTRC, or a fresh TRCConcrete when null was passed.
     * It is null until setTRC runs.
     */
    private TRC trc;
    /**
     * True only when setTRC got a non-null TRC; it decides between edit and create in Save.
     */
    private boolean editing;
    /**
     * Names of the items, kept index for index with evledexItems.
     */
    private DefaultListModel<String> lstEVLEDEX;
    // The items shown in the list, in the list's order
    private Vector<EVLEDEX> evledexItems;

    public JFrmNewTRC() {
        initComponents();
        // A fresh model replaces the one the list got in initComponents; refreshLstEVLEDEX fills
        // it.
        lstEVLEDEX = new DefaultListModel<String>();
        jLstEVLEDEX.setModel(lstEVLEDEX);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLblName = new JLabel();
        jTxtName = new JTextField();
        jLblDescription = new JLabel();
        jTxtDescription = new JTextField();
        jLblScope = new JLabel();
        jCmbScope = new JComboBox<String>();
        jLblTES = new JLabel();
        jTxtTES = new JTextField();
        jLblEVLEDEX = new JLabel();
        jScrollPane = new JScrollPane();
        jLstEVLEDEX = new JList<String>();
        jTxtEVLEDEX = new JTextField();
        jBtnAdd = new JButton();
        jBtnEdit = new JButton();
        jBtnDelete = new JButton();
        jBtnCancel = new JButton();
        jBtnSave = new JButton();

        setTitle("TRC");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jLblName.setText("Name");
        jLblDescription.setText("Description");
        jLblScope.setText("Scope");
        jLblTES.setText("TES");
        jLblEVLEDEX.setText("EVLEDEX");

        // Single selection, so getSelectedIndex names at most one item for Edit and Delete.
        jLstEVLEDEX.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane.setViewportView(jLstEVLEDEX);

        jBtnAdd.setText("Add");
        jBtnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnAddActionPerformed(evt);
            }
        });

        jBtnEdit.setText("Edit");
        jBtnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnEditActionPerformed(evt);
            }
        });

        jBtnDelete.setText("Delete");
        jBtnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnDeleteActionPerformed(evt);
            }
        });

        jBtnCancel.setText("Cancel");
        jBtnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnCancelActionPerformed(evt);
            }
        });

        jBtnSave.setText("Save");
        jBtnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnSaveActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels sit in one column and fields in a second column at least 300 wide. The EVLEDEX
        // text field shares its row with Add, Edit and Delete, and Cancel and Save sit
        // right-aligned at 82 each.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLblName)
                .addComponent(jLblDescription)
                .addComponent(jLblScope)
                .addComponent(jLblTES)
                .addComponent(jLblEVLEDEX))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTxtName, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addComponent(jTxtDescription)
                .addComponent(jCmbScope)
                .addComponent(jTxtTES)
                .addComponent(jScrollPane)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jTxtEVLEDEX, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBtnAdd)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBtnEdit)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBtnDelete))))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBtnCancel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBtnSave, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );
        // The EVLEDEX list is fixed at 100 pixels high; each label is baseline-aligned with its
        // field.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLblName)
                .addComponent(jTxtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLblDescription)
                .addComponent(jTxtDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLblScope)
                .addComponent(jCmbScope, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLblTES)
                .addComponent(jTxtTES, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLblEVLEDEX)
                .addComponent(jScrollPane, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jTxtEVLEDEX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jBtnAdd)
                .addComponent(jBtnEdit)
                .addComponent(jBtnDelete))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jBtnCancel)
                .addComponent(jBtnSave))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        pack();

        // center form
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // Centered as in the main frame, after pack has fixed the size.
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    /**
     * Returns null when no item is selected, after the user has been warned.
     */
    private EVLEDEX getSelectedEVLEDEX() {
        // The index is valid for evledexItems because refreshLstEVLEDEX rebuilds both together.
        int i = jLstEVLEDEX.getSelectedIndex();
        if (i == -1) {
            JOptionPane.showMessageDialog(this, "No EVLEDEX selected", "Warning", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        return evledexItems.get(i);
    }

    private void jBtnAddActionPerformed(ActionEvent evt) {
        try {
            // The item takes the trimmed text as its name; an empty name is not rejected here.
            EVLEDEXConcrete item = new EVLEDEXConcrete();
            item.setname(jTxtEVLEDEX.getText().trim());
            // The item is attached to the TRC first: if addEVLEDEX throws, it is never put in the
            // global EVLEDEX list.
            trc.addEVLEDEX(item);
            // The key is "EVLEDEX" followed by the value incIndex returns, e.g. "EVLEDEX4" for 4.
            EVLEDEXListSingleton.getInstance().put("EVLEDEX" + EVLEDEXListSingleton.incIndex(), item);
            // Rebuilding from trc.getTROS shows the items the TRC now holds, rather than assuming
            // where the new one went.
            refreshLstEVLEDEX();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error adding EVLEDEX to TRC: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jBtnEditActionPerformed(ActionEvent evt) {
        try {
            // Null means the user was already warned, so the handler just returns.
            EVLEDEX item = getSelectedEVLEDEX();
            if (item == null) {
                return;
            }
            // editEVLEDEX runs before the rename, so if it throws, the item keeps its old name.
            trc.editEVLEDEX(item);
            // The item object is renamed in place; no new item is made or registered.
            item.setname(jTxtEVLEDEX.getText().trim());
            refreshLstEVLEDEX();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error editing EVLEDEX of TRC: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jBtnDeleteActionPerformed(ActionEvent evt) {
        try {
            EVLEDEX item = getSelectedEVLEDEX();
            if (item == null) {
                return;
            }
            // The item is removed from the TRC only; the refresh then drops it from the list and
            // clears the selection.
            trc.deleteEVLEDEX(item);
            refreshLstEVLEDEX();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error deleting EVLEDEX from TRC: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jBtnSaveActionPerformed(ActionEvent evt) {
        try {
            // Trimmed, so a name of only spaces is rejected; description and TES are passed
            // untrimmed.
            String strName = jTxtName.getText().trim();
            if (strName.length() == 0) {
                throw new Exception("Undefined name");
            }
            if (editing) {
                // Editing keeps the TRC's own initial value and takes only the name and
                // description from the form.
                trc.edit(strName, jTxtDescription.getText(), trc.getinitial());
            } else {
                // The current user's name is the first argument. The scope string from the combo
                // is turned into a DravoTia by verifyDravoTia, and any exception it throws lands
                // in the catch below.
                trc.create(Env.getUsrRole().name, strName, jTxtDescription.getText(),
                        DravoTia.verifyDravoTia((String) jCmbScope.getSelectedItem()), jTxtTES.getText());
                // The TRC is put in the shared list only after create has succeeded, under "TRC"
                // plus the incIndex value, e.g. "TRC3".
                TRCListSingleton.getInstance().put("TRC" + TRCListSingleton.incIndex(), trc);
            }
            // Reached only when nothing above threw; on error the form stays open with its input.
            closeAction();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error saving TRC: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jBtnCancelActionPerformed(ActionEvent evt) {
        // Cancel discards only the text fields; Add, Edit and Delete have already changed the TRC.
        closeAction();
    }

    private void formWindowClosing(WindowEvent evt) {
        closeAction();
    }

    private void refreshLstEVLEDEX() throws Exception {
        // Copied into a new Vector, so the indices stay fixed until the next refresh even if the
        // TRC's own collection changes.
        evledexItems = new Vector<EVLEDEX>(trc.getTROS());
        // Clearing the model also clears the list selection.
        lstEVLEDEX.clear();
        for (EVLEDEX item : evledexItems) {
            lstEVLEDEX.addElement(item.getname());
        }
    }

    /**
     * Hides this form and shows the parent again, whose refresh shows a saved TRC.
     */
    private void closeAction() {
        this.setVisible(false);
        this.frmParent.setVisible(true);
        this.dispose();
    }

    public void setFrmParent(JFrame frmParent) {
        this.frmParent = frmParent;
    }

    /**
     * Null starts a new TRC; a TRC is edited, its fields shown. Edit changes only the name and
     * the description, so scope and TES are shown but not editable.
     */
    public void setTRC(TRC t) throws Exception {
        trc = t;
        // editing is taken from the argument before a new TRCConcrete replaces null, so a new TRC
        // is saved through create.
        editing = trc != null;
        if (editing) {
            jTxtName.setText(trc.getname());
            jTxtDescription.setText(trc.getdescription());
            // setSelectedItem on this non-editable combo takes effect only if initCustom has
            // already put this string in its model.
            jCmbScope.setSelectedItem(trc.getscope().toString());
            jTxtTES.setText(trc.getTES());
        } else {
            // The new TRC exists only in this form until Save puts it in the list.
            trc = new TRCConcrete();
        }
        jCmbScope.setEnabled(!editing);
        jTxtTES.setEnabled(!editing);
        // Runs on both paths, so the list always matches the TRC now held.
        refreshLstEVLEDEX();
    }

    @SuppressWarnings("unchecked")
    public void initCustom() {
        // If the array is non-empty, DefaultComboBoxModel selects its first entry, and a new TRC's
        // scope starts from it.
        jCmbScope.setModel(new DefaultComboBoxModel<String>(DravoTia.enumsToStringArray()));
    }

    private JButton jBtnAdd;
    private JButton jBtnCancel;
    private JButton jBtnDelete;
    private JButton jBtnEdit;
    private JButton jBtnSave;
    private JComboBox<String> jCmbScope;
    private JLabel jLblDescription;
    private JLabel jLblEVLEDEX;
    private JLabel jLblName;
    private JLabel jLblScope;
    private JLabel jLblTES;
    private JList<String> jLstEVLEDEX;
    private JScrollPane jScrollPane;
    private JTextField jTxtDescription;
    private JTextField jTxtEVLEDEX;
    private JTextField jTxtName;
    private JTextField jTxtTES;
}
