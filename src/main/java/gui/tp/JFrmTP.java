/*
 * Swing window for editing the name and default TRC of the single TP held by TPSingleton. After
 * construction, initCustom must be called: it creates the TRC selection window and fills the name
 * field from the TP. It also looks up the key in TRCListSingleton whose TRC equals the TP's
 * current default and shows it in the label. Set disables this frame and opens the selection
 * window, which is given this frame as its parent. Save writes the name, and the chosen TRC if one
 * is set, back to the TP before closeAction restores the parent. Cancel and the window's close box
 * also re-show and re-enable the parent.
 */
package gui.tp;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import tp.TP;
import tp.TPSingleton;

import trc.TRC;
import trc.TRCListSingleton;

public class JFrmTP extends JFrame {
    /**
     * Window that opened this one. It is re-shown and re-enabled when this one closes. closeAction
     * uses it without a null check, so it must be set before Save.
     */
    private JFrame frmParent;
    /**
     * Created anew by each initCustom call, so the Set button depends on initCustom having run
     * first.
     */
    private JFrmSelectTRC frmSelectTRC;
    /**
     * Key of the chosen TRC in TRCListSingleton, or the literal "undefined" when none is chosen.
     * It stays null until setTRC runs.
     */
    private String TRCDefaultID;
    
    public JFrmTP() {
        initComponents();
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {
        
        jLblName = new JLabel();
        jTxtName = new JTextField();
        jBtnCancel = new JButton();
        jBtnSave = new JButton();
        jLabel1 = new JLabel();
        jLblTRCDefault = new JLabel();
        jBtnSetTRC = new JButton();
        jBtnUnsetTRC = new JButton();
        
        setTitle("TP");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        
        jLblName.setText("Name");
        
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
        
        jLabel1.setText("TRC Default");
        
        jLblTRCDefault.setText("undefined");
        
        jBtnSetTRC.setText("Set");
        jBtnSetTRC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnSetTRCActionPerformed(evt);
            }
        });
        
        jBtnUnsetTRC.setText("Unset");
        jBtnUnsetTRC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnUnsetTRCActionPerformed(evt);
            }
        });
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLblName)
                .addComponent(jTxtName, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jBtnCancel, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED))
                .addComponent(jLabel1)
                .addComponent(jLblTRCDefault, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(jBtnUnsetTRC, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jBtnSave, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                .addComponent(jBtnSetTRC, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLblName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTxtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jBtnSetTRC))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLblTRCDefault)
                .addComponent(jBtnUnsetTRC))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 21, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jBtnCancel)
                .addComponent(jBtnSave))
                .addContainerGap())
                );
        
        pack();
        
        // pack has already sized the frame, so getSize gives its real size for centring. For
        // example, a 1920x1080 screen and a 300x200 frame give the location (810, 440).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = this.getSize();
        this.setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
    }
    
    private void jBtnCancelActionPerformed(ActionEvent evt) {
        // Cancel disposes the frame without going through windowClosing, so the parent is made
        // visible and enabled by calling formWindowClosing directly.
        this.dispose();
        // The evt argument is unused, so passing null is fine.
        formWindowClosing(null);
    }
    
    private void jBtnSaveActionPerformed(ActionEvent evt) {
        try {
            // Whitespace-only input counts as empty: "  " trims to "", and the exception's message
            // appears in the error dialog.
            String strName = jTxtName.getText().trim();
            if (strName == null || strName.length() == 0) {
                throw new Exception("Undefined name");
            }
            
            TPSingleton.getInstance().setname(strName);            
            // The "undefined" value leaves the TP's existing default untouched rather than
            // clearing it. Clearing happens only through Unset.
            if (!TRCDefaultID.equals("undefined"))
                TPSingleton.getInstance().setDefault(TRCListSingleton.getInstance().get(TRCDefaultID));
            
            // Reached only when nothing above threw. On failure the frame stays open behind the
            // error dialog.
            closeAction();
            
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error saving TP: " + ex.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Also called with null from Cancel. The null check covers a frame launched from main, which
     * has no parent.
     */
    private void formWindowClosing(WindowEvent evt) {                                   
        if (frmParent != null) {
            frmParent.setVisible(true);
            frmParent.setEnabled(true);
        }
    }
    
    private void jBtnSetTRCActionPerformed(ActionEvent evt) {        
         // This frame is disabled first so it cannot be edited while the selection window is up.
         // The selection window is made visible before its initCustom fills it.
         this.setEnabled(false);
         frmSelectTRC.setVisible(true);
         frmSelectTRC.initCustom();
    }
    
    private void jBtnUnsetTRCActionPerformed(ActionEvent evt) {        
        try {
            // Unlike Set, this changes the TP at once, before Save. The TP's current default is
            // passed back to unsetDefault. If that throws, setTRC is skipped and the label keeps
            // its old value.
            TPSingleton.getInstance().unsetDefault(TPSingleton.getInstance().getTRCDefault());
            this.setTRC(null);
            JOptionPane.showMessageDialog(this, "TRC from TP has been unsetted", "Info", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
           JOptionPane.showMessageDialog(this, "Error unsetting TRC from TP: " + ex.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);            
        }
    }
    
    /**
     * Starts the frame on the event dispatch thread with no parent and without initCustom. As a
     * result, the name field starts empty and no selection window exists.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new JFrmTP().setVisible(true);
            }
        });
    }
    
    private javax.swing.JButton jBtnCancel;
    private javax.swing.JButton jBtnSave;
    private javax.swing.JButton jBtnSetTRC;
    private javax.swing.JButton jBtnUnsetTRC;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLblName;
    private javax.swing.JLabel jLblTRCDefault;
    private javax.swing.JTextField jTxtName;

    /**
     * Used on successful Save. dispose does not fire windowClosing, so the parent is restored here
     * directly, and frmParent must be non-null.
     */
    private void closeAction(){
        this.setVisible(false);
        this.frmParent.setVisible(true);
        this.frmParent.setEnabled(true);
        this.dispose();
    }
    
    public void setFrmParent(JFrame frmParent) {
        this.frmParent = frmParent;
    }
    
    /**
     * Package-private entry point that maps null to the "undefined" value, so the label and Save's
     * check see one value. For example, setTRC(null) makes the label read "undefined".
     */
    void setTRC(String trcId) {
        TRCDefaultID = trcId;
        if (TRCDefaultID == null) {
            TRCDefaultID = "undefined";
        }
        jLblTRCDefault.setText(TRCDefaultID);
    }
    
    @SuppressWarnings("unchecked")
    public void initCustom() {
        try {
            // A new selection window per call, linked back to this frame as its parent.
            frmSelectTRC = new JFrmSelectTRC(); 
            frmSelectTRC.setFrmParent(this);                                                                
            
            TP instance = TPSingleton.getInstance();
            // The name is loaded before the default-TRC lookup, so it is shown even when the
            // method returns early below.
            jTxtName.setText(instance.getname());       
            
            TRC t = instance.getTRCDefault();
            // With no default TRC there is nothing to look up. The label is reset to "undefined"
            // and the method stops.
            if (t == null) {
                this.setTRC(null);            
                return;
            }
                                    
            Hashtable<String,TRC> dicTRC = TRCListSingleton.getInstance();
            String key = "";
            Iterator<String> iterator = dicTRC.keySet().iterator();

            // Linear search by value using equals, stopping at the first match in Hashtable
            // iteration order. If no entry matches, setTRC is never called and TRCDefaultID keeps
            // whatever it held before.
            while(iterator.hasNext()){
               key = iterator.next();                
               if (dicTRC.get(key).equals(t)){
                    this.setTRC(key);    
                    break;
               }
            }
            
           } catch (Exception ex) {
            // Any failure is reported in a dialog. Fields already filled before the exception keep
            // their new values.
            JOptionPane.showMessageDialog(this, "Error verifying TP: " + ex.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
          }    
    }
}
