/*
 * Builds a Swing window that lists the TRC objects held in the shared TRCListSingleton hashtable,
 * one table row per map entry, with the map key in the first column. Each button works on the
 * selected row: read, duplicate, make, save or discard a temporal, edit, create, or delete.
 * Actions that produce a new TRC store it under a fresh "TRC" plus incIndex() key, and then
 * rebuild the table from the map. Each time the window is activated, including on return from
 * JFrmNewTRC, refreshTblTRC rebuilds the rows. Exit and close hide this frame and show frmParent,
 * so setFrmParent must be called before the window is closed.
 */
package gui.trc;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import tp.TP;
import tp.TPSingleton;

import trc.TRC;
import trc.TRCListSingleton;

import evledex.EVLEDEX;

import dravotia.DravoTia;

/**
 * The map in TRCListSingleton is the only source of data. The table is a view that is rebuilt from
 * it, and the map key in column 0 is how a row leads back to its TRC.
 */
public class JFrmTRC extends javax.swing.JFrame {

    /**
     * tblTRC can only be cached after initComponents, because jTbl is created there. The
     * activation listener that calls refreshTblTRC fires only once the frame is shown, which is
     * after this assignment.
     */
    public JFrmTRC() {
        initComponents();
        tblTRC = (DefaultTableModel) jTbl.getModel();
    }

    /**
     * JTable.getSelectedRow returns -1 when no row is selected. In that case a warning dialog
     * appears and false is returned. Any other index passes without being checked further.
     */
    private boolean VerifyRowSelected(int index) throws HeadlessException {
        if (index == -1) {
            JOptionPane.showMessageDialog(this, "No TRC selected", "Warning", JOptionPane.WARNING_MESSAGE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The key is read from column 0 of the selected row and looked up in the shared map. The
     * result is null when nothing is selected, in which case the warning has already been shown.
     * It is also null when the key is not in the map, because Hashtable.get returns null for a
     * missing key. Callers take null to mean stop silently.
     */
    private TRC getSelectedTRC() {
        // Return a TRC of the selected row
        int i = jTbl.getSelectedRow();
        if (!VerifyRowSelected(i)) {
            return null;
        } else {
            Hashtable<String,TRC> trcl = TRCListSingleton.getInstance();
            String key = (String) jTbl.getValueAt(i, 0);
            return trcl.get(key);
        }
    }

    /**
     * The ten table columns declared here must match the ten slots that refreshTblTRC fills, in
     * the same order: key, name, scope, owner, description, temporal, hasTemporal, initial, TES
     * and the EVLEDEX names.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane2 = new javax.swing.JScrollPane();
        jTbl = new javax.swing.JTable();
        jBtnCreate = new javax.swing.JButton();
        jBtnDelete = new javax.swing.JButton();
        jBtnExit = new javax.swing.JButton();
        jBtnRead = new javax.swing.JButton();
        jBtnEdit = new javax.swing.JButton();
        jBtnDuplicate = new javax.swing.JButton();
        jBtnMake = new javax.swing.JButton();
        jBtnSave = new javax.swing.JButton();
        jBtnDiscard = new javax.swing.JButton();

        setTitle("Admin TRC");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jTbl.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {
                        "TRC", "Name", "Scope", "Owner", "Description", "Temporal", "hasTemporal", "Initial", "TES", "EVLEDEX"
                }
        ) {
            // Only the EVLEDEX column (index 9) can be edited. Edits there change only the table
            // model; they are never written back to the TRC, and the next refresh overwrites them.
            boolean[] canEdit = new boolean [] {
                    false, false, false, false, false, false, false, false, false, true
            };

            // The column index picks an entry from canEdit. Its ten entries cover columns 0 to 9,
            // and only column 9 returns true.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Single selection means getSelectedRow names exactly one row, so each action works on one
        // TRC. No row sorter is installed, so the view row index equals the model row index.
        jTbl.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(jTbl);

        jBtnCreate.setText("Create");
        jBtnCreate.setToolTipText("Creates a new TRC");
        jBtnCreate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnCreateActionPerformed(evt);
            }
        });

        jBtnDelete.setText("Delete");
        jBtnDelete.setToolTipText("Deletes a TRC");
        jBtnDelete.setPreferredSize(new java.awt.Dimension(65, 23));
        jBtnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnDeleteActionPerformed(evt);
            }
        });

        jBtnExit.setText("Exit");
        jBtnExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnExitActionPerformed(evt);
            }
        });

        jBtnRead.setText("Read");
        jBtnRead.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnReadActionPerformed(evt);
            }
        });

        jBtnEdit.setText("Edit");
        jBtnEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnEditActionPerformed(evt);
            }
        });

        jBtnDuplicate.setText("Duplicate");
        jBtnDuplicate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnDuplicateActionPerformed(evt);
            }
        });

        jBtnMake.setText("Make Temporal");
        jBtnMake.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnMakeActionPerformed(evt);
            }
        });

        jBtnSave.setText("Save Temporal");
        jBtnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnSaveActionPerformed(evt);
            }
        });

        jBtnDiscard.setText("Discard Temporal");
        jBtnDiscard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnDiscardActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(jBtnExit, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 92, Short.MAX_VALUE)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                                .addComponent(jBtnDiscard, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jBtnSave)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jBtnMake))
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                                .addComponent(jBtnDuplicate)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jBtnEdit)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jBtnRead)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jBtnCreate)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jBtnDelete, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jBtnExit)
                                        .addComponent(jBtnDelete, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jBtnCreate)
                                        .addComponent(jBtnRead)
                                        .addComponent(jBtnEdit)
                                        .addComponent(jBtnDuplicate))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jBtnMake)
                                        .addComponent(jBtnSave)
                                        .addComponent(jBtnDiscard))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack must run before the frame is centred, so that getSize returns the laid-out size and
        // not zero.
        pack();

        // center form
        java.awt.Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Dimension frm = this.getSize();
        // For example, on a 1920x1080 screen a 600x250 frame is placed at ((1920-600)/2,
        // (1080-250)/2) = (660, 415), which is the top-left corner of a centred frame.
        this.setLocation((scr.width - frm.width) / 2, (scr.height - frm.height) / 2);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Calls read() on the selected TRC. The table is not refreshed afterwards. Any exception
     * becomes an error dialog that includes its message.
     */
    private void jBtnReadActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            TRC t = getSelectedTRC();
            if (t == null) {
                return;
            }
            t.read();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error reading TRC: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Passes the selected TRC's own owner, name, description, scope and TROS into duplicate. The
     * returned TRC is added as a new map entry, and the source entry stays in the map.
     */
    private void jBtnDuplicateActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            TRC t = getSelectedTRC();
            if (t == null) {
                return;
            }
            String owner = t.getowner();
            String name = t.getname();
            String description = t.getdescription();
            DravoTia s = t.getscope();
            Set<EVLEDEX> TROS = t.getTROS();
            TRC tnew = t.duplicate(owner, name, description, s, TROS);

            Hashtable<String,TRC> trcl = TRCListSingleton.getInstance();
            // The key is "TRC" followed by whatever incIndex returns; for example, 7 gives "TRC7".
            // If that key already exists, Hashtable.put replaces its entry. The put must come
            // before refreshTblTRC, because the refresh reads only the map.
            trcl.put("TRC" + TRCListSingleton.incIndex(), tnew);
            refreshTblTRC();

            JOptionPane.showMessageDialog(this, "TRC duplicated", "Info", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error duplicating TRC: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Calls discardTemporal on the selected TRC in place, without adding a map entry. The refresh
     * then shows its updated temporal columns.
     */
    private void jBtnDiscardActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            TRC t = getSelectedTRC();
            if (t == null) {
                return;
            }
            t.discardTemporal();
            refreshTblTRC();
            JOptionPane.showMessageDialog(this, "Discarding temporal from TRC", "Info", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error discarding temporal from TRC: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Passes name, description and TROS to saveTemporal, but not the owner or scope. The result is
     * stored under a new key, so both the source TRC and the saved one appear in the table.
     */
    private void jBtnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            TRC t = getSelectedTRC();
            if (t == null) {
                return;
            }
            String name = t.getname();
            String description = t.getdescription();
            Set<EVLEDEX> TROS = t.getTROS();
            TRC tnew = t.saveTemporal(name, description, TROS);

            Hashtable<String,TRC> trcl = TRCListSingleton.getInstance();
            trcl.put("TRC" + TRCListSingleton.incIndex(), tnew);
            refreshTblTRC();

            JOptionPane.showMessageDialog(this, "Saving temporal from TRC", "Info", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error saving temporal from TRC: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Passes owner, description and TROS to makeTemporal, but not the name. The new TRC gets its
     * own key, and the source entry is kept.
     */
    private void jBtnMakeActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            TRC t = getSelectedTRC();
            if (t == null) {
                return;
            }
            String owner = t.getowner();
            String description = t.getdescription();
            Set<EVLEDEX> TROS = t.getTROS();
            TRC tnew = t.makeTemporal(owner, description, TROS);

            Hashtable<String,TRC> trcl = TRCListSingleton.getInstance();
            trcl.put("TRC" + TRCListSingleton.incIndex(), tnew);
            refreshTblTRC();

            JOptionPane.showMessageDialog(this, "Making temporal from TRC", "Info", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error making temporal from TRC: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Both windowClosed and windowClosing go to closeAction, so either event hides this frame and
     * brings the parent back.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {
        closeAction();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        closeAction();
    }

    /**
     * A null TRC is passed to the form. The word "creating" is used only to build the error
     * message if the form fails to open.
     */
    private void jBtnCreateActionPerformed(java.awt.event.ActionEvent evt) {
        openFrmNewTRC(null, "creating");
    }

    private void jBtnEditActionPerformed(java.awt.event.ActionEvent evt) {
        TRC t = getSelectedTRC();
        if (t != null) {
            openFrmNewTRC(t, "editing");
        }
    }

    /**
     * This frame is hidden first and the form is then shown, so only one of the two is visible at
     * a time. setFrmParent(this) lets the form come back here, and that return fires
     * windowActivated and refreshes the table. If anything throws, the error is logged and shown,
     * for example "Error editing TRC: ...", and this frame is made visible again.
     */
    private void openFrmNewTRC(TRC t, String doing) {
        try {
            setVisible(false);
            JFrmNewTRC frm = new JFrmNewTRC();
            frm.initCustom();
            frm.setTRC(t);
            frm.setFrmParent(this);
            frm.setVisible(true);
        } catch (Exception ex) {
            Logger.getLogger(JFrmTRC.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Error " + doing + " TRC: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            setVisible(true);
        }
    }

    private void jBtnExitActionPerformed(java.awt.event.ActionEvent evt) {
        closeAction();
    }

    /**
     * The table is rebuilt on every activation, so changes made in other windows to the shared map
     * appear whenever this frame regains focus.
     */
    private void formWindowActivated(java.awt.event.WindowEvent evt) {
        refreshTblTRC();
    }

    /**
     * Deletion runs these steps in order: check the selection, confirm, look up the TRC, check
     * whether it is the TP default, delete it, remove it from the map, and refresh. An exception
     * at any step skips all later steps, so a TRC that is the TP default, or a delete() that
     * fails, leaves the map entry and the table row unchanged.
     */
    private void jBtnDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            int i = jTbl.getSelectedRow();
            if (!VerifyRowSelected(i)) {
                return;
            }
            String key = (String) jTbl.getValueAt(i, 0);
            int j = JOptionPane.showConfirmDialog(this, "Confirm to delete TRC " + key, "Delete TRC", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Only Yes deletes; No and closing the dialog (CLOSED_OPTION) cancel.
            if (j != JOptionPane.YES_OPTION) {
                return;
            }
            Hashtable<String,TRC> trcl = TRCListSingleton.getInstance();
            TRC t = trcl.get(key);
            
            // If this TRC is the TP default, this call throws. Its message then appears in the
            // "Error deleting TRC" dialog, and delete() is never called.
            VerifyTRCParticipatesTP(t);
            t.delete();
            // The entry is removed from the map only after delete() succeeds, and the refresh that
            // follows drops its row.
            trcl.remove(key);
            refreshTblTRC();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error deleting TRC: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The rows are rebuilt from the sorted map keys. Sorting is by String order, so "TRC10" comes
     * before "TRC2". The existing rows are removed from the last to the first. This keeps the
     * indexes still to be removed valid, whereas removing upward from 0 would shift rows and skip
     * every other one.
     */
    private void refreshTblTRC() {
        Hashtable<String,TRC> trcl = TRCListSingleton.getInstance();
        // get list of collection keys
        Vector<String> v = new Vector<String>(trcl.keySet());
        Collections.sort(v);
        // clear trc table
        int rowCount = tblTRC.getRowCount();
        for (int i = rowCount - 1; i >= 0; i--) {
            tblTRC.removeRow(i);
        }
        // for every trc object in the collection
        for (Object key : v) {
            // Each TRC is wrapped in its own try block. An exception, such as calling toString on
            // a null getter result, logs the error and skips only that TRC. addRow comes last, so
            // a half-filled row is never added.
            try {
                Object[] rowData = new Object[10];
                rowData[0] = key;
                TRC t = trcl.get(key);
                rowData[1] = t.getname();
                rowData[2] = t.getscope().toString();
                rowData[3] = t.getowner();
                rowData[4] = t.getdescription();
                rowData[5] = t.gettemporal().toString();
                rowData[6] = t.gethasTemporal().toString();
                rowData[7] = t.getinitial().toString();
                rowData[8] = t.getTES();
                // The EVLEDEX names are joined with ", " and keep a trailing separator, in the
                // Set's iteration order. For example, names A and B give "A, B, ", and an empty
                // set gives "".
                String s = "";
                // for every evledex in the shared-context-TROS
                Set<EVLEDEX> evledex = t.getTROS();
                for (Iterator<EVLEDEX> j = evledex.iterator(); j.hasNext();) {
                    EVLEDEX evledexO = j.next();
                    s += evledexO.getname() + ", ";
                }
                rowData[9] = s;
                tblTRC.addRow(rowData);
            } catch (Exception e) {
                Logger.getLogger(JFrmTRC.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }

    /**
     * Hides this frame and shows frmParent, which setFrmParent has to have supplied.
     */
    private void closeAction() {
        setVisible(false);
        frmParent.setVisible(true);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {

            // Creates and shows the frame on the event dispatch thread without setting a parent
            // frame.
            public void run() {
                new JFrmTRC().setVisible(true);
            }
        });
    }

    /**
     * @return the frmParent
     */
    public JFrame getFrmParent() {
        // Returns the frame that closeAction shows, or null if setFrmParent was never called.
        return frmParent;
    }

    /**
     * @param frmParent the frmParent to set
     */
    public void setFrmParent(JFrame frmParent) {
        // This is the frame that closeAction makes visible when this window is exited or closed.
        this.frmParent = frmParent;
    }
    
    /**
     * Reads the default TRC from the TP singleton. When TP has no default, it returns at once.
     * When the default equals t, as TRC.equals decides, it throws an Exception whose message the
     * delete handler shows, which blocks the deletion.
     */
    private void VerifyTRCParticipatesTP(TRC t) throws Exception{
        TP tp = TPSingleton.getInstance();
        TRC trcDef = tp.getTRCDefault(); 
        if(trcDef == null) return;
        if(trcDef.equals(t))
            throw new Exception("The TRC is setted as default in TP. \nUnset it before deleting."); 
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JFrame frmParent;
    /**
     * This is jTbl's model, cast once in the constructor. refreshTblTRC adds and removes rows
     * through it directly.
     */
    private DefaultTableModel tblTRC;
    private javax.swing.JButton jBtnCreate;
    private javax.swing.JButton jBtnDelete;
    private javax.swing.JButton jBtnDiscard;
    private javax.swing.JButton jBtnDuplicate;
    private javax.swing.JButton jBtnEdit;
    private javax.swing.JButton jBtnExit;
    private javax.swing.JButton jBtnMake;
    private javax.swing.JButton jBtnRead;
    private javax.swing.JButton jBtnSave;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * The table whose column 0 holds the map keys that getSelectedTRC and the delete handler use
     * to find a TRC.
     */
    private javax.swing.JTable jTbl;
    // End of variables declaration//GEN-END:variables
}
