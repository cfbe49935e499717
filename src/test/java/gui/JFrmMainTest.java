/*
 * Drives the main window through FrameDriver helpers: each test starts from a given role, types a
 * user name, picks a role in the combo and presses a button, then checks the role held in Env and
 * which window is showing.
 */
package gui;

import static gui.FrameDriver.*;
import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import env.Env;
import gui.tp.JFrmTP;
import gui.trc.JFrmTRC;
import role.TestOperator;
import role.TestSupervisor;

public class JFrmMainTest {

    @Test
    public void eachButtonActsAsTheNamedUserAndComesBack() throws Exception {
        // The starting role is a supervisor called "nobody", so the checks on Env after the click
        // show that pressing the button replaced it with the typed name and chosen role.
        start(new TestSupervisor("nobody"));
        JFrmMain main = new JFrmMain();
        main.setVisible(true);
        ((JTextField) get(main, "jTxtName")).setText("bob");
        ((JComboBox<?>) get(main, "jCmbRole")).setSelectedItem("TestOperator");
        click(main, "jBtnTRC");
        assertEquals(TestOperator.class, Env.getUsrRole().getClass());
        assertEquals("bob", Env.getUsrRole().name);
        assertFalse(main.isVisible());
        JFrmTRC trcFrame = showing(JFrmTRC.class);
        // Exit on the TRC frame must hide it and show the main window again, ready for the second
        // round with another user.
        click(trcFrame, "jBtnExit");
        assertTrue(main.isVisible());

        ((JTextField) get(main, "jTxtName")).setText("alice");
        ((JComboBox<?>) get(main, "jCmbRole")).setSelectedItem("TestSupervisor");
        click(main, "jBtnTP");
        assertEquals(TestSupervisor.class, Env.getUsrRole().getClass());
        assertFalse(main.isVisible());
        // The TP frame has no Exit button, so it is closed with Cancel instead.
        click(showing(JFrmTP.class), "jBtnCancel");
        assertTrue(main.isVisible());
    }

    @Test
    public void anEmptyUserNameIsRefused() throws Exception {
        start(new TestSupervisor("alice"));
        JFrmMain main = new JFrmMain();
        main.setVisible(true);
        // No name was typed, so the button must fail with a message, keep the main window shown
        // and leave alice as the role.
        click(main, "jBtnTRC");
        assertEquals("Error opening TRC: Undefined name", lastMessage());
        assertTrue(main.isVisible());
        assertEquals("alice", Env.getUsrRole().name);
    }
}
