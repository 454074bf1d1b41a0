/*
 * Drives the manager application end to end from JUnit. A class-level setup starts a local video
 * server thread on a free port and launches the application against it. Four tests then run in
 * name order against that one live program and share the static logon dialog. Each test waits by
 * polling the open windows, reads private fields by reflection, and posts button or menu actions
 * on the AWT event thread so they arrive as user input.
 */
package oracle.vsm;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.sysman.vtaFramework.VTAWebApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Starts the Video Server Manager as its users do (VTAWebApplication with
 * oracle.vsm.VSManager and host:port) against the stand-in video server,
 * then logs on and uses a menu. The steps run in name order on one program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VSManagerTest
{
  /**
   * Set once in setup; the third test expects the application to report its server as "localhost:"
   * followed by this port.
   */
  static int s_port;
  /**
   * Set by the first test and used by the one-argument pressLogon, so later tests depend on the
   * first one having run.
   */
  static LogonFrame s_logon;

  @BeforeClass
  public static void startServerAndManager() throws Exception
  {
    // Returns after the server accepts a connection, or after about five seconds if it never does.
    s_port = startStandIn();

    // a host without a dot: the port must survive the logon
    VTAWebApplication.main(new String[] {"oracle.vsm.VSManager", "localhost:" + s_port});
  }

  @AfterClass
  public static void closeWindows()
  {
    // (closing a logon dialog that is still open would end the program)
    for (Window w : Window.getWindows())
      if (!(w instanceof LogonFrame))
        w.dispose();
  }

  @Test
  public void test1StartReachesLogonDialog() throws Exception
  {
    s_logon = waitForWindow(LogonFrame.class);
    assertTrue(s_logon.getTitle().startsWith(VSMLabels.LOGON_TITLE));
    // The host field holds only the host part of "localhost:port"; the port is kept elsewhere.
    assertEquals("localhost", ((LWTextComponent)field(s_logon, "m_host_name")).getText());
  }

  @Test
  public void test2EmptyUserNameRefused() throws Exception
  {
    pressLogon("", "secret");
    // A refused logon shows a message box; the wait gives up after 200 polls of 50 ms, about ten
    // seconds.
    VSMMessageBox box = waitForWindow(VSMMessageBox.class);
    assertEquals(VSMLabels.ERROR_USERID, field(box, "m_message"));
    close(box);
    // After the error box is closed, the same logon dialog must still be open for the next test.
    assertTrue(s_logon.isShowing());
  }

  @Test
  public void test3GoodLogonOpensMainWindow() throws Exception
  {
    pressLogon("system", "manager");
    Frame main = waitForFrame(VSMLabels.VSM_APPLICATION_NAME);
    VSManager app = (VSManager)VSMWebServer.getWebApplication();
    assertEquals("localhost:" + s_port, VSMWebServer.getServerName());

    // the navigator: server, then Content, Clients, MDS and Real-time Feeds
    EventQueue.invokeAndWait(new Runnable() { public void run() {} });  // loading done
    VSManagerPanel panel = (VSManagerPanel)field(app, "m_manager_panel");
    DTreeSimpleParent root = (DTreeSimpleParent)field(panel, "m_main_root");
    assertEquals("localhost", root.getLabel());
    assertEquals(4, root.getItemCount());

    MenuBar mb = main.getMenuBar();
    String[] menus = {"File", VSMLabels.VSM_MENU_EDIT, VSMLabels.VSM_MENU_VIEW,
                      VSMLabels.VSM_MENU_TOOLS, VSMLabels.VSM_MENU_NAVIGATE, "Help"};
    assertEquals(menus.length, mb.getMenuCount());
    for (int i = 0; i < menus.length; i++)
      assertEquals(menus[i], mb.getMenu(i).getLabel());
    // Exit is the third item, at index 2, of the first menu.
    assertEquals(VSMLabels.VSM_EXIT, mb.getMenu(0).getItem(2).getLabel());
  }

  @Test
  public void test4MenuCommandReachesHandler() throws Exception
  {
    Frame main = waitForFrame(VSMLabels.VSM_APPLICATION_NAME);
    Menu help = main.getMenuBar().getHelpMenu();
    // About is taken to be the last item of the help menu.
    final MenuItem about = help.getItem(help.getItemCount() - 1);
    assertEquals(VSMLabels.VSM_MENU_HELP_ABOUT, about.getLabel());

    // Help > About: the item's action goes through the command adapter
    // to VSManagerPanel.commandIssued, which opens the About box
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        about.dispatchEvent(new ActionEvent(about, ActionEvent.ACTION_PERFORMED, about.getActionCommand()));
      }
    });
    // The action was posted with invokeLater, so this thread goes on polling even if handling it
    // keeps the event thread busy.
    VSMAboutDlg dlg = waitForWindow(VSMAboutDlg.class);
    assertEquals(VSMLabels.ABOUT_TITLE, dlg.getTitle());
    close(dlg);
  }

  // ------------------------------------------------------------------

  static void pressLogon(String user, String password) throws Exception
  {
    pressLogon(s_logon, user, password);
  }

  /** Fills in a logon dialog and presses its OK button */
  static void pressLogon(final LogonFrame lf, String user, String password) throws Exception
  {
    ((LWTextComponent)field(lf, "m_userid")).setText(user);
    ((LWTextComponent)field(lf, "m_password")).setText(password);
    // The OK button is read by reflection so the event carries it as source, with the command
    // "Pushed".
    final Object ok = field(lf, "m_logon_button");
    // Posted rather than run here, so this method returns before the logon is handled and callers
    // must wait for the window that results.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        lf.actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "Pushed"));
      }
    });
  }

  /** Starts the stand-in video server on a free port and returns the port */
  static int startStandIn() throws Exception
  {
    // Binding port 0 lets the system pick a free port; the socket is closed so the server thread
    // can bind the same port.
    ServerSocket ss = new ServerSocket(0);
    final int port = ss.getLocalPort();
    ss.close();
    Thread server = new Thread() {
      public void run() {
        try {
          // The data file path is relative to the working directory of the test run.
          vsmstub.VSMStubServer.main(new String[] {String.valueOf(port), "stubs/vsmstub/vsmstub.data"});
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    // A daemon thread, so the server does not keep the JVM alive after the tests.
    server.setDaemon(true);
    server.start();
    // At most 100 tries 50 ms apart; the port is returned even if nothing ever listens.
    for (int i = 0; i < 100 && !listening(port); i++)
      Thread.sleep(50);
    return port;
  }

  static boolean listening(int port)
  {
    try {
      // Listening means a connection opens; any exception counts as not listening.
      new java.net.Socket("127.0.0.1", port).close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /** Closes a window on the event thread, as its user would */
  static void close(final Window w) throws Exception
  {
    // invokeAndWait returns only after the window is disposed on the event thread.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() { w.dispose(); }
    });
  }

  static Object field(Object o, String name) throws Exception
  {
    Class c = o.getClass();
    // Walks up the superclasses until the field is found; past the top class it rethrows the
    // NoSuchFieldException.
    while (true) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e) {
        c = c.getSuperclass();
        if (c == null)
          throw e;
      }
    }
  }

  static <T extends Window> T waitForWindow(Class<T> type) throws Exception
  {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing())
          return type.cast(w);
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getName() + " shown");
  }

  static Frame waitForFrame(String title) throws Exception
  {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows())
        if (w instanceof Frame && w.isShowing() && title.equals(((Frame)w).getTitle()))
          return (Frame)w;
      Thread.sleep(50);
    }
    // On timeout, lists every showing window, with the text of any message box, so the failure
    // shows what appeared instead.
    String shown = "";
    for (Window w : Window.getWindows())
      if (w.isShowing())
        shown += " " + w.getClass().getName() + (w instanceof VSMMessageBox ? "(" + field(w, "m_message") + ")" : "");
    throw new AssertionError("no frame " + title + ";" + shown);
  }
}
