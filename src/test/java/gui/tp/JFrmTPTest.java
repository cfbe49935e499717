/*
 * Tests the TP form and its TRC selector. open() builds the form under a fresh parent frame. set()
 * presses Set and returns the selector that the form keeps in its frmSelectTRC field. The tests
 * pick a row there, then save, cancel or unset, and check TPSingleton, the default label and which
 * windows are shown and enabled. TRCs are added with putTRC under one role before the role in Env
 * is switched, so listing and permission rules can be checked per user.
 */
package gui.tp;

import static gui.FrameDriver.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import dravotia.DravoTia;
import env.Env;
import role.TestOperator;
import role.TestSupervisor;
import tp.TPSingleton;
import trc.TRCListSingleton;

public class JFrmTPTest {

    /**
     * Parent of the form under test; each open() call replaces it, and the save and cancel tests
     * check it to see that control returns to it.
     */
    private JFrame parent;

    private JFrmTP open() throws Exception {
        parent = new JFrame();
        JFrmTP frm = new JFrmTP();
        frm.setFrmParent(parent);
        // initCustom is called by hand after the parent is set; the last check of the save test
        // opens a second form this way and expects the saved default in its label.
        frm.initCustom();
        return frm;
    }

    /** Presses Set and returns the selector it shows. */
    private JFrmSelectTRC set(JFrmTP frm) throws Exception {
        click(frm, "jBtnSetTRC");
        // While the selector is up, the form itself is disabled; Select or Cancel in the selector
        // enables it again, as the tests below check.
        assertFalse(frm.isEnabled());
        JFrmSelectTRC selector = get(frm, "frmSelectTRC");
        assertTrue(selector.isShowing());
        return selector;
    }

    private String label(JFrmTP frm) throws Exception {
        return ((JLabel) get(frm, "jLblTRCDefault")).getText();
    }

    @Test
    public void saveSetsTheNameAndTheDefaultChosenInTheSelector() throws Exception {
        start(new TestSupervisor("alice"));
        putTRC("alpha", DravoTia.Private);
        String key = putTRC("beta", DravoTia.Global);
        JFrmTP frm = open();
        JFrmSelectTRC selector = set(frm);
        assertTrue(select((JTable) get(selector, "jTbl"), key));
        click(selector, "jBtnSelect");
        assertFalse(selector.isShowing());
        assertTrue(frm.isEnabled());
        assertEquals(key, label(frm));

        ((JTextField) get(frm, "jTxtName")).setText(" plan ");
        click(frm, "jBtnSave");
        assertEquals("plan", TPSingleton.getInstance().getname());
        assertSame(TRCListSingleton.getInstance().get(key), TPSingleton.getInstance().getTRCDefault());
        assertTrue(parent.isVisible());

        // A new form opened after the save shows the stored default's key, so its label comes from
        // TPSingleton and not from the earlier form.
        assertEquals(key, label(open()));
    }

    @Test
    public void cancelShowsAndEnablesTheParent() throws Exception {
        start(new TestSupervisor("alice"));
        JFrmTP frm = open();
        // Disabling the parent first lets the test see that Cancel enables it as well as showing
        // it.
        parent.setEnabled(false);
        frm.setVisible(true);
        click(frm, "jBtnCancel");
        assertFalse(frm.isShowing());
        assertTrue(parent.isVisible());
        assertTrue(parent.isEnabled());
    }

    @Test
    public void unsetClearsTheDefault() throws Exception {
        start(new TestSupervisor("alice"));
        String key = putTRC("alpha", DravoTia.Global);
        // The default is set directly on TPSingleton before the form opens, so the label shows it
        // at once.
        TPSingleton.getInstance().setDefault(TRCListSingleton.getInstance().get(key));
        JFrmTP frm = open();
        assertEquals(key, label(frm));
        click(frm, "jBtnUnsetTRC");
        assertEquals("TRC from TP has been unsetted", lastMessage());
        assertNull(TPSingleton.getInstance().getTRCDefault());
        assertEquals("undefined", label(frm));
    }

    @Test
    public void theSelectorListsWhatTheUserMayReadAndNeedsARow() throws Exception {
        start(new TestSupervisor("alice"));
        putTRC("alpha", DravoTia.Private);
        String globalKey = putTRC("beta", DravoTia.Global);
        // After switching to operator bob, the selector is expected to list only alice's Global
        // TRC and bob's own Private one, in that order; alice's Private alpha is left out.
        Env.setUsrRole(new TestOperator("bob"));
        String ownKey = putTRC("gamma", DravoTia.Private);
        JFrmTP frm = open();
        JFrmSelectTRC selector = set(frm);
        JTable table = get(selector, "jTbl");
        List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < table.getRowCount(); i++) {
            rows.add(table.getValueAt(i, 0) + " " + table.getValueAt(i, 1));
        }
        assertEquals(List.of(globalKey + " beta", ownKey + " gamma"), rows);

        // Select with no row chosen shows a message and keeps the selector open, and Cancel then
        // leaves the default undefined.
        click(selector, "jBtnSelect");
        assertEquals("No TRC selected", lastMessage());
        assertTrue(selector.isShowing());
        click(selector, "jBtnCancel");
        assertFalse(selector.isShowing());
        assertTrue(frm.isEnabled());
        assertEquals("undefined", label(frm));
    }

    @Test
    public void onlyASupervisorOrAboveSetsTheDefault() throws Exception {
        start(new TestSupervisor("alice"));
        String key = putTRC("beta", DravoTia.Global);
        // The operator can pick the Global TRC, but saving it as default fails with a role error
        // and leaves the default null.
        Env.setUsrRole(new TestOperator("bob"));
        JFrmTP frm = open();
        JFrmSelectTRC selector = set(frm);
        select((JTable) get(selector, "jTbl"), key);
        click(selector, "jBtnSelect");
        ((JTextField) get(frm, "jTxtName")).setText("plan");
        click(frm, "jBtnSave");
        assertTrue(lastMessage().startsWith("Error saving TP: Role error"));
        assertNull(TPSingleton.getInstance().getTRCDefault());
    }
}
