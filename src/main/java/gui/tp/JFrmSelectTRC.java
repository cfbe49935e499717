/*
 * Shows a read-only, single-selection table of TRC keys and names from TRCListSingleton, and
 * passes the key of the chosen row to the parent JFrmTP. The caller must call setFrmParent before
 * the frame can be closed, and initCustom to fill the table, which otherwise starts empty. Cancel,
 * Select and the window's close box all end in closeAction. closeAction hides and disposes this
 * frame and re-enables the parent.
 */
package gui.tp;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import trc.TRC;
import trc.TRCListSingleton;

/**
 * Lets the user choose the TP's default TRC among the TRCs he may read; the choice goes back to
 * JFrmTP through setTRC.
 */
public class JFrmSelectTRC extends JFrame {
    /**
     * Set by setFrmParent; closeAction and Select dereference it, so it must be set before the
     * frame is used.
     */
    private JFrmTP frmParent;
    private DefaultTableModel tblTRC;

    public JFrmSelectTRC() {
        initComponents();
        // jTbl exists only after initComponents, so this line must follow it; initCustom writes
        // rows through this model.
        tblTRC = (DefaultTableModel) jTbl.getModel();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane = new JScrollPane();
        jTbl = new JTable();
        jBtnCancel = new JButton();
        jBtnSelect = new JButton();

        setTitle("Select TRC");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Column 0 holds the TRC key and column 1 its name. Every cell is read-only, so a double
        // click cannot change the key that Select reads.
        jTbl.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "TRC", "Name" }) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // Single selection means getSelectedRow returns the one chosen row, or -1.
        jTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane.setViewportView(jTbl);

        jBtnCancel.setText("Cancel");
        jBtnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnCancelActionPerformed(evt);
            }
        });

        jBtnSelect.setText("Select");
        jBtnSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnSelectActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBtnCancel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBtnSelect, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );
        // The scroll pane is fixed at 114 pixels high and is at least 260 wide, above the two
        // 82-wide buttons.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jBtnCancel)
                .addComponent(jBtnSelect))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        pack();

        // center form
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // Same centering as the main frame, done after pack has fixed the size.
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    private void jBtnCancelActionPerformed(ActionEvent evt) {
        closeAction();
    }

    private void jBtnSelectActionPerformed(ActionEvent evt) {
        // No row sorter is set, so this view index equals the model row that initCustom filled.
        int i = jTbl.getSelectedRow();
        // With nothing selected, only a warning is shown; the frame stays open and the parent
        // stays disabled.
        if (i == -1) {
            JOptionPane.showMessageDialog(this, "No TRC selected", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Column 0 holds the key string that initCustom put there, e.g. "TRC2"; the parent
        // receives the key, not the TRC object.
        frmParent.setTRC((String) jTbl.getValueAt(i, 0));
        closeAction();
    }

    private void formWindowClosing(WindowEvent evt) {
        closeAction();
    }

    /**
     * JFrmTP disables itself while this selector is open, so every way out re-enables it.
     */
    private void closeAction() {
        this.setVisible(false);
        // The parent is re-enabled before dispose, so it takes input again as soon as this frame
        // is gone.
        this.frmParent.setEnabled(true);
        this.dispose();
    }

    public void setFrmParent(JFrmTP frmParent) {
        this.frmParent = frmParent;
    }

    /**
     * Fills the table with the key and name of every TRC, sorted by key; a TRC whose name the
     * current user may not read is left out.
     */
    public void initCustom() {
        // The map itself is read, not copied; its keys are copied into a Vector so that sorting
        // does not touch the map.
        Hashtable<String,TRC> trcl = TRCListSingleton.getInstance();
        Vector<String> v = new Vector<String>(trcl.keySet());
        // Keys sort as strings, so "TRC10" comes before "TRC2".
        Collections.sort(v);
        // Old rows are cleared first, so calling initCustom again does not duplicate them.
        tblTRC.setRowCount(0);
        for (String key : v) {
            try {
                // The row array, getname included, is built before addRow runs, so a throw adds no
                // partial row.
                tblTRC.addRow(new Object[] { key, trcl.get(key).getname() });
            } catch (Exception e) {
                // not readable by the current user
            }
        }
    }

    private JButton jBtnCancel;
    private JButton jBtnSelect;
    private JScrollPane jScrollPane;
    private JTable jTbl;
}
