/*
 * Tests the TRC manager frame and the JFrmNewTRC form that it opens for creating and editing. The
 * select and column0 helpers call the frame's refreshTblTRC method before reading jTbl, so rows
 * added or removed by earlier steps are in the table before a row is looked up. The tests build
 * TRCs with putTRC under one role and may then switch the role in Env. They press Create, Edit,
 * Duplicate, Make, Save, Discard or Delete and check TRCListSingleton, EVLEDEXListSingleton, the
 * last message and which windows are showing. The answer field, set before Delete, is the reply to
 * the confirm dialog.
 */
package gui.trc;

import static gui.FrameDriver.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import dravotia.DravoTia;
import evledex.EVLEDEX;
import evledex.EVLEDEXListSingleton;
import role.TestAdministrator;
import role.TestOperator;
import role.TestSupervisor;
import tp.TPSingleton;
import trc.TRC;
import trc.TRCListSingleton;

public class JFrmTRCTest {

    /**
     * Unlike the TP tests, initCustom is not called here; the frame only gets a fresh parent.
     */
    private JFrmTRC open() throws Exception {
        JFrmTRC frm = new JFrmTRC();
        frm.setFrmParent(new JFrame());
        return frm;
    }

    private TRC trc(String key) {
        return TRCListSingleton.getInstance().get(key);
    }

    private void select(JFrmTRC frm, String key) throws Exception {
        call(frm, "refreshTblTRC");
        // Qualified in full because this class's own select(JFrmTRC, String) hides the statically
        // imported FrameDriver method of the same name.
        assertTrue(gui.FrameDriver.select((JTable) get(frm, "jTbl"), key));
    }

    /**
     * Returns the value in column 0 of each row, which the tests compare with TRC keys; the list
     * is empty when the table has no rows.
     */
    private List<Object> column0(JFrmTRC frm) throws Exception {
        call(frm, "refreshTblTRC");
        JTable table = get(frm, "jTbl");
        List<Object> keys = new ArrayList<Object>();
        for (int i = 0; i < table.getRowCount(); i++) {
            keys.add(table.getValueAt(i, 0));
        }
        return keys;
    }

    private static void type(Object frame, String field, String text) throws Exception {
        ((JTextField) get(frame, field)).setText(text);
    }

    private static List<String> names(java.util.Set<EVLEDEX> items) throws Exception {
        List<String> names = new ArrayList<String>();
        for (EVLEDEX item : items) {
            names.add(item.getname());
        }
        // Sorted, so the comparison with a fixed list does not depend on the order in which the
        // set is iterated.
        Collections.sort(names);
        return names;
    }

    /** Opens the new-TRC form through Create and adds the items. */
    private JFrmNewTRC createForm(JFrmTRC frm, String... items) throws Exception {
        click(frm, "jBtnCreate");
        JFrmNewTRC form = showing(JFrmNewTRC.class);
        assertNotNull(form);
        // The manager frame is hidden while the form is up, and it is shown again on save or
        // cancel.
        assertFalse(frm.isVisible());
        for (String item : items) {
            // Each item is typed into jTxtEVLEDEX and added with Add, so the form's list holds the
            // items in the given order.
            type(form, "jTxtEVLEDEX", item);
            click(form, "jBtnAdd");
        }
        return form;
    }

    @Test
    public void createSavesTheFormAsANewTRC() throws Exception {
        start(new TestSupervisor("alice"));
        JFrmTRC frm = open();
        // Counted before the form opens. All three items e1, e2 and e3 are expected to reach
        // EVLEDEXListSingleton even though e3 is deleted from the form before the save, so the
        // count grows by 3 while the TRC keeps only e1 and e2.
        int evledexBefore = EVLEDEXListSingleton.getInstance().size();
        JFrmNewTRC form = createForm(frm, "e1", "e2", "e3");
        type(form, "jTxtName", "alpha");
        type(form, "jTxtDescription", "first");
        ((JComboBox<?>) get(form, "jCmbScope")).setSelectedItem("Global");
        type(form, "jTxtTES", "tes1");
        JList<?> list = get(form, "jLstEVLEDEX");
        list.setSelectedValue("e3", false);
        click(form, "jBtnDelete");
        click(form, "jBtnSave");

        assertFalse(form.isShowing());
        assertTrue(frm.isVisible());
        assertEquals(1, TRCListSingleton.getInstance().size());
        TRC t = TRCListSingleton.getInstance().values().iterator().next();
        assertEquals("alpha", t.getname());
        assertEquals("first", t.getdescription());
        // The owner comes from the current role, alice, and not from any field of the form.
        assertEquals("alice", t.getowner());
        assertEquals(DravoTia.Global, t.getscope());
        assertEquals("tes1", t.getTES());
        assertEquals(List.of("e1", "e2"), names(t.getTROS()));
        assertEquals(evledexBefore + 3, EVLEDEXListSingleton.getInstance().size());
    }

    @Test
    public void anEmptyNameIsRefusedAndCancelSavesNothing() throws Exception {
        start(new TestSupervisor("alice"));
        JFrmTRC frm = open();
        JFrmNewTRC form = createForm(frm, "e1");
        // A name of three spaces is refused like an empty one, and the form stays open until
        // Cancel, which stores nothing.
        type(form, "jTxtName", "   ");
        click(form, "jBtnSave");
        assertEquals("Error saving TRC: Undefined name", lastMessage());
        assertTrue(form.isShowing());
        click(form, "jBtnCancel");
        assertFalse(form.isShowing());
        assertTrue(frm.isVisible());
        assertTrue(TRCListSingleton.getInstance().isEmpty());
    }

    @Test
    public void anOperatorCreatesOnlyPrivateTRCs() throws Exception {
        start(new TestOperator("bob"));
        JFrmTRC frm = open();
        JFrmNewTRC form = createForm(frm, "e1");
        type(form, "jTxtName", "alpha");
        JComboBox<?> scope = get(form, "jCmbScope");
        // Global is refused for an operator with a permission error and nothing is stored; the
        // same form then saves once Private is chosen, with bob as owner.
        scope.setSelectedItem("Global");
        click(form, "jBtnSave");
        assertTrue(lastMessage().startsWith("Error saving TRC: Permission error"));
        assertTrue(TRCListSingleton.getInstance().isEmpty());
        scope.setSelectedItem("Private");
        click(form, "jBtnSave");
        assertFalse(form.isShowing());
        assertEquals("bob", TRCListSingleton.getInstance().values().iterator().next().getowner());
    }

    @Test
    public void onlyAnAdministratorRenamesAnEVLEDEXItem() throws Exception {
        start(new TestAdministrator("root"));
        JFrmNewTRC form = createForm(open(), "e1");
        ((JList<?>) get(form, "jLstEVLEDEX")).setSelectedIndex(0);
        type(form, "jTxtEVLEDEX", "e9");
        click(form, "jBtnEdit");
        assertEquals("e9", ((JList<?>) get(form, "jLstEVLEDEX")).getModel().getElementAt(0));

        // start is called again to switch to a supervisor. Edit with nothing selected reports "No
        // EVLEDEX selected"; with a row selected it fails on the role and leaves e1 in place.
        start(new TestSupervisor("alice"));
        form = createForm(open(), "e1");
        click(form, "jBtnEdit");
        assertEquals("No EVLEDEX selected", lastMessage());
        ((JList<?>) get(form, "jLstEVLEDEX")).setSelectedIndex(0);
        type(form, "jTxtEVLEDEX", "e9");
        click(form, "jBtnEdit");
        assertTrue(lastMessage().startsWith("Error editing EVLEDEX of TRC: Role error"));
        assertEquals("e1", ((JList<?>) get(form, "jLstEVLEDEX")).getModel().getElementAt(0));
    }

    @Test
    public void duplicateAddsACopyWithNewItems() throws Exception {
        start(new TestSupervisor("alice"));
        String key = putTRC("alpha", DravoTia.Private);
        // The source TRC gets one item named e1 before the frame opens, so the copy can be checked
        // to hold its own item with the same name, not the same object.
        trc(key).addEVLEDEX(new evledex.EVLEDEXConcrete());
        trc(key).getTROS().iterator().next().setname("e1");
        JFrmTRC frm = open();
        select(frm, key);
        click(frm, "jBtnDuplicate");
        assertEquals("TRC duplicated", lastMessage());
        assertEquals(2, TRCListSingleton.getInstance().size());
        for (TRC t : TRCListSingleton.getInstance().values()) {
            // The identity comparison picks the copy out of the two TRCs in the list.
            if (t != trc(key)) {
                assertEquals("alpha", t.getname());
                assertEquals("alice", t.getowner());
                assertEquals(List.of("e1"), names(t.getTROS()));
                assertNotSame(trc(key).getTROS().iterator().next(), t.getTROS().iterator().next());
            }
        }
    }

    @Test
    public void makeSaveAndDiscardTemporal() throws Exception {
        start(new TestSupervisor("alice"));
        String key = putTRC("alpha", DravoTia.Private);
        JFrmTRC frm = open();
        select(frm, key);
        click(frm, "jBtnMake");
        assertEquals("Making temporal from TRC", lastMessage());
        // Make sets hasTemporal on the source and adds a temporal TRC. That TRC is found as the
        // only other key in the table, is not initial, and carries the source's name.
        assertTrue(trc(key).gethasTemporal());
        String temporalKey = null;
        for (Object k : column0(frm)) {
            if (!k.equals(key)) temporalKey = (String) k;
        }
        TRC temporal = trc(temporalKey);
        assertTrue(temporal.gettemporal());
        assertFalse(temporal.getinitial());
        assertEquals("alpha", temporal.getname());

        select(frm, temporalKey);
        // Saving the temporal adds a third TRC, and the temporal itself keeps its hasTemporal flag
        // set.
        click(frm, "jBtnSave");
        assertEquals("Saving temporal from TRC", lastMessage());
        assertEquals(3, TRCListSingleton.getInstance().size());
        assertTrue(temporal.gethasTemporal());

        select(frm, key);
        // Discard is pressed on the source row and clears its hasTemporal flag.
        click(frm, "jBtnDiscard");
        assertEquals("Discarding temporal from TRC", lastMessage());
        assertFalse(trc(key).gethasTemporal());
    }

    @Test
    public void deleteAsksAndOnlyYesDeletes() throws Exception {
        start(new TestSupervisor("alice"));
        String key = putTRC("alpha", DravoTia.Private);
        JFrmTRC frm = open();
        // NO_OPTION and CLOSE both leave the TRC in place; only YES_OPTION deletes it and empties
        // the table. The row is selected again before each try.
        answer = JOptionPane.NO_OPTION;
        select(frm, key);
        click(frm, "jBtnDelete");
        assertEquals("Confirm to delete TRC " + key, lastMessage());
        assertNotNull(trc(key));

        answer = CLOSE;
        select(frm, key);
        click(frm, "jBtnDelete");
        assertEquals("Confirm to delete TRC " + key, lastMessage());
        assertNotNull(trc(key));

        answer = JOptionPane.YES_OPTION;
        select(frm, key);
        click(frm, "jBtnDelete");
        assertNull(trc(key));
        assertEquals(List.of(), column0(frm));
    }

    @Test
    public void theTPDefaultCannotBeDeleted() throws Exception {
        start(new TestSupervisor("alice"));
        String key = putTRC("alpha", DravoTia.Global);
        // With the TRC set as the TP default, even a confirmed delete fails with an error and the
        // TRC remains.
        TPSingleton.getInstance().setDefault(trc(key));
        JFrmTRC frm = open();
        answer = JOptionPane.YES_OPTION;
        select(frm, key);
        click(frm, "jBtnDelete");
        assertTrue(lastMessage().startsWith("Error deleting TRC: The TRC is setted as default in TP."));
        assertNotNull(trc(key));
    }

    @Test
    public void anOperatorSeesNoPrivateTRCOfAnotherAndDuplicatesNoGlobal() throws Exception {
        start(new TestSupervisor("alice"));
        String privateKey = putTRC("alpha", DravoTia.Private);
        String globalKey = putTRC("beta", DravoTia.Global);
        env.Env.setUsrRole(new TestOperator("bob"));
        String ownKey = putTRC("gamma", DravoTia.Private);
        JFrmTRC frm = open();
        // Operator bob sees alice's Global TRC and his own Private one, in that order, while
        // reading alice's Private TRC through its getter throws a permission error.
        assertEquals(List.of(globalKey, ownKey), column0(frm));
        try {
            trc(privateKey).getname();
            fail("read another user's Private TRC");
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("Permission error"));
        }

        select(frm, globalKey);
        // Duplicating another user's Global TRC fails for the operator, and the list keeps its
        // three TRCs.
        click(frm, "jBtnDuplicate");
        assertTrue(lastMessage().startsWith("Error duplicating TRC: Permission error"));
        assertEquals(3, TRCListSingleton.getInstance().size());
    }

    @Test
    public void editChangesNameAndDescriptionOfTheSelectedTRC() throws Exception {
        start(new TestSupervisor("alice"));
        String key = putTRC("alpha", DravoTia.Global);
        JFrmTRC frm = open();
        select(frm, key);
        click(frm, "jBtnEdit");
        // Edit opens the same form filled from the selected TRC, including its scope and TES
        // value.
        JFrmNewTRC form = showing(JFrmNewTRC.class);
        assertEquals("alpha", ((JTextField) get(form, "jTxtName")).getText());
        assertEquals("Global", ((JComboBox<?>) get(form, "jCmbScope")).getSelectedItem());
        assertEquals("TES", ((JTextField) get(form, "jTxtTES")).getText());
        type(form, "jTxtName", "omega");
        type(form, "jTxtDescription", "changed");
        click(form, "jBtnSave");
        assertFalse(form.isShowing());
        // Saving an edit works in place: there is still one TRC under the same key, still initial
        // and Global, with the new name and description.
        assertEquals(1, TRCListSingleton.getInstance().size());
        assertEquals("omega", trc(key).getname());
        assertEquals("changed", trc(key).getdescription());
        assertTrue(trc(key).getinitial());
        assertEquals(DravoTia.Global, trc(key).getscope());
    }

    @Test
    public void anOperatorCannotEditAnotherUsersTRC() throws Exception {
        start(new TestSupervisor("alice"));
        String key = putTRC("alpha", DravoTia.Global);
        env.Env.setUsrRole(new TestOperator("bob"));
        JFrmTRC frm = open();
        select(frm, key);
        // bob can open the edit form for alice's Global TRC, but saving fails with a permission
        // error, keeps the form shown and leaves the name unchanged.
        click(frm, "jBtnEdit");
        JFrmNewTRC form = showing(JFrmNewTRC.class);
        type(form, "jTxtName", "omega");
        click(form, "jBtnSave");
        assertTrue(lastMessage().startsWith("Error saving TRC: Permission error"));
        assertTrue(form.isShowing());
        assertEquals("alpha", trc(key).getname());
    }
}
