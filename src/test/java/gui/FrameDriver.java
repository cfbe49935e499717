package gui;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import env.Env;
import role.TestSupervisor;
import tp.TPSingleton;
import trc.TRC;
import trc.TRCConcrete;
import trc.TRCListSingleton;
import user.User;
import dravotia.DravoTia;

/**
 * Drives the frames as a user does: clicks run on the event thread, and every JOptionPane dialog
 * they open is answered from another thread, its message kept in order.
 */
public class FrameDriver {
    /**
     * Copy-on-write, because the answerer thread adds while test threads read.
     */
    public static final List<String> messages = new CopyOnWriteArrayList<String>();
    /** Closes the dialog instead of pressing one of its buttons. */
    public static final Object CLOSE = new Object();
    /** How the next dialogs are answered: a JOptionPane option, or CLOSE. */
    public static volatile Object answer = JOptionPane.OK_OPTION;

    static {
        Thread answerer = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        // The open dialogs are checked about every 20 ms.
                        Thread.sleep(20);
                        // Scans on the event thread, where Swing may be touched. A modal dialog
                        // opened by a click keeps events flowing, so this scan still runs.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                answerDialogs();
                            }
                        });
                    } catch (Exception e) {
                        // try again on the next round
                    }
                }
            }
        });
        // A daemon thread, so this endless loop does not keep the JVM alive after the tests.
        answerer.setDaemon(true);
        answerer.start();
    }

    private static void answerDialogs() {
        for (Window w : Window.getWindows()) {
            // Only dialogs whose first component is a JOptionPane are answered; other windows are
            // left alone.
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                messages.add(String.valueOf(pane.getMessage()));
                if (answer == CLOSE) {
                    // Acts like the close box, so the dialog returns no button's option.
                    w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                } else {
                    // Setting the value closes the dialog and returns that option to the code that
                    // showed it.
                    pane.setValue(answer);
                }
            }
        }
    }

    /** Starts a test as the given user on an empty TRC list and a TP with no default, every dialog answered OK. */
    public static void start(User user) throws Exception {
        // Disposes every window left over from the previous test.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
        // The default is reset under this role, whatever role the test then uses.
        Env.setUsrRole(new TestSupervisor("driver"));
        TPSingleton.getInstance().unsetDefault(null);
        Env.setUsrRole(user);
        // The index is not reset, so keys keep counting up across tests.
        TRCListSingleton.getInstance().clear();
        messages.clear();
        answer = JOptionPane.OK_OPTION;
    }

    public static String lastMessage() {
        // Null when no dialog has been answered since start.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object frame, String field) throws Exception {
        Field f = frame.getClass().getDeclaredField(field);
        // Needed because the frames' components are private fields.
        f.setAccessible(true);
        return (T) f.get(frame);
    }

    /** Presses the frame's button of that field name and waits until its action, dialogs included, is over. */
    public static void click(Object frame, String button) throws Exception {
        final AbstractButton b = get(frame, button);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // doClick runs the listeners within this call, so the action is over when
                // invokeAndWait returns.
                b.doClick();
            }
        });
    }

    /** Runs a frame's private method, such as refreshTblTRC, on the event thread. */
    public static void call(final Object frame, String method) throws Exception {
        final Method m = frame.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    m.invoke(frame);
                } catch (Exception e) {
                    // Wrapped, so invokeAndWait reports the failure to the caller instead of
                    // losing it.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** Selects the row whose first column holds key; false when no row does. */
    public static boolean select(JTable table, String key) {
        for (int i = 0; i < table.getRowCount(); i++) {
            // Called on key, so a null cell is simply no match.
            if (key.equals(table.getValueAt(i, 0))) {
                table.setRowSelectionInterval(i, i);
                return true;
            }
        }
        return false;
    }

    /** Makes a TRC as its owner, the current user, and puts it in the list; returns its key. */
    public static String putTRC(String name, DravoTia scope) throws Exception {
        TRC t = new TRCConcrete();
        t.create(Env.getUsrRole().name, name, name + " description", scope, "TES");
        // Same key form as JFrmNewTRC, e.g. "TRC7".
        String key = "TRC" + TRCListSingleton.incIndex();
        TRCListSingleton.getInstance().put(key, t);
        return key;
    }

    /** The showing window of that class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return (T) w;
            }
        }
        return null;
    }
}
