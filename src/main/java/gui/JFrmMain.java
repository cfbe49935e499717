/*
 * Asks for a user name and a role, makes that user the current one in Env, then hides itself and
 * opens either the TRC frame or the TP frame with itself as parent. The role combo is filled from
 * the ROLES class array. setUser later maps the combo's selected index back into that same array
 * and builds the user by reflection, so the two must stay in step. Both buttons run setUser before
 * the child frame is built, so the child and anything it calls already see the new user. Any
 * failure is shown in an error dialog and leaves this frame visible.
 */
package gui;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import env.Env;

import gui.tp.JFrmTP;
import gui.trc.JFrmTRC;

import role.DefaultRole;
import role.TestAdministrator;
import role.TestOperator;
import role.TestSupervisor;

import user.User;

/**
 * The start of the program: names the current user and his role, then opens the TRC or the TP
 * frame, which come back here when closed.
 */
public class JFrmMain extends JFrame {
    /**
     * Role classes in the order the combo lists them. Each must be a User subclass with a public
     * constructor taking one String, since setUser builds it by reflection. TestAdministrator
     * extends TestSupervisor, which extends TestOperator, which extends DefaultRole, so
     * User.verifyRoleHierarchy lets a later entry pass checks for any earlier one.
     */
    private static final Class<?>[] ROLES = { DefaultRole.class, TestOperator.class, TestSupervisor.class, TestAdministrator.class };

    public JFrmMain() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLblName = new JLabel();
        jTxtName = new JTextField();
        jLblRole = new JLabel();
        jCmbRole = new JComboBox<String>();
        jBtnTRC = new JButton();
        jBtnTP = new JButton();

        setTitle("Main");
        setResizable(false);
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        jLblName.setText("User");

        jLblRole.setText("Role");

        // The combo shows each class's simple name, e.g. "TestSupervisor". A DefaultComboBoxModel
        // built from a non-empty array selects its first entry, so index 0 (DefaultRole) is chosen
        // until the user picks another.
        String[] roleNames = new String[ROLES.length];
        for (int i = 0; i < ROLES.length; i++) {
            roleNames[i] = ROLES[i].getSimpleName();
        }
        jCmbRole.setModel(new DefaultComboBoxModel<String>(roleNames));

        jBtnTRC.setText("TRC");
        jBtnTRC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnTRCActionPerformed(evt);
            }
        });

        jBtnTP.setText("TP");
        jBtnTP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnTPActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The name field and role combo take a preferred width of 173 and can grow; the two
        // buttons share the bottom row at 82 each, right-aligned.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLblName)
                .addComponent(jTxtName, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE)
                .addComponent(jLblRole)
                .addComponent(jCmbRole, 0, 173, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBtnTRC, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBtnTP, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)))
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
                .addComponent(jLblRole)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCmbRole, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jBtnTRC)
                .addComponent(jBtnTP))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // pack must come before the centering below, since getSize is 0 by 0 until the frame has
        // been laid out.
        pack();

        // center form
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // Worked example: on a 1920 by 1080 screen, a 250 by 200 frame goes to (835, 440).
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    private void jBtnTRCActionPerformed(ActionEvent evt) {
        try {
            // setUser throws on an empty name before any frame is built, so the catch shows "Error
            // opening TRC: Undefined name" and this frame stays up.
            setUser();
            JFrmTRC frm = new JFrmTRC();
            // The child gets this frame as parent before this one is hidden; setVisible(false)
            // only hides, so the same instance can be shown again.
            frm.setFrmParent(this);
            setVisible(false);
            frm.setVisible(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error opening TRC: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jBtnTPActionPerformed(ActionEvent evt) {
        try {
            setUser();
            JFrmTP frm = new JFrmTP();
            frm.setFrmParent(this);
            // initCustom runs after the parent is set and before the frame is shown.
            frm.initCustom();
            setVisible(false);
            frm.setVisible(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error opening TP: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Makes a new user of the chosen role with the typed name the current one.
     */
    private void setUser() throws Exception {
        String strName = jTxtName.getText().trim();
        // Trimmed first, so a name of only spaces counts as empty.
        if (strName.length() == 0) {
            throw new Exception("Undefined name");
        }
        // The selected index picks the class from ROLES, e.g. index 2 gives TestSupervisor. A
        // constructor that is missing or throws surfaces as a reflection exception, which the
        // calling handler shows in its error dialog.
        Env.setUsrRole((User) ROLES[jCmbRole.getSelectedIndex()].getConstructor(String.class).newInstance(strName));
    }

    public static void main(String args[]) {
        // The frame is built and shown on the Swing event thread, where its handlers and dialogs
        // also run.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new JFrmMain().setVisible(true);
            }
        });
    }

    private JButton jBtnTP;
    private JButton jBtnTRC;
    private JComboBox<String> jCmbRole;
    private JLabel jLblName;
    private JLabel jLblRole;
    private JTextField jTxtName;
}
