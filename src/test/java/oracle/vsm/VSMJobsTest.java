/*
 * Drives the running client program end to end. A one-time setup starts the local server that
 * VSManagerTest provides, launches the application, logs on, and waits for the main tree to get
 * its four top branches. Each test finds trees, tables and dialogs through private fields read by
 * reflection, acts on the AWT event thread through the helpers at the end, and checks what the
 * server sent back. Later steps use jobs and files made by earlier ones, for example test5Tools
 * expects the two jobs from test4JobStatus, which is why the order is fixed. settle follows each
 * action so that queued events have run before the next read.
 */
package oracle.vsm;

import static org.junit.Assert.*;
import static oracle.vsm.VSManagerTest.field;
import static oracle.vsm.VSManagerTest.waitForWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSingleSelection;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.sysman.vtaFramework.VTAWebApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.junit.runners.MethodSorters;

/**
 * The Video Server Manager jobs of the Clients, MDS and Real-time Feeds
 * branches, the Job Status and Server Event Log windows and the Tools
 * dialogs, used from the main window against the stand-in video server.
 * The program is started and logged on once; the steps run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VSMJobsTest
{
  /**
   * Each test may take at most 40 seconds, which also bounds any wait for a window that never
   * opens.
   */
  @Rule
  public Timeout m_timeout = Timeout.seconds(40);

  /**
   * The application's main panel, found once in setup and shared by all tests.
   */
  static VSManagerPanel s_panel;

  @BeforeClass
  public static void startServerAndLogOn() throws Exception
  {
    int port = VSManagerTest.startStandIn();
    // The application object from before the launch; a different reference afterwards shows that
    // main has made a new one.
    Object before = VSMWebServer.getWebApplication();
    VTAWebApplication.main(new String[] {"oracle.vsm.VSManager", "localhost:" + port});
    VSManagerTest.pressLogon(waitForWindow(LogonFrame.class), "system", "manager");
    // the main window loads the server's tree once shown
    for (int i = 0; i < 300 && (s_panel == null || root() == null || root().getItemCount() < 4); i++) {
      Thread.sleep(100);
      if (VSMWebServer.getWebApplication() != before)
        s_panel = (VSManagerPanel)field(VSMWebServer.getWebApplication(), "m_manager_panel");
    }
    settle();
  }

  static DTreeSimpleParent root() throws Exception
  {
    return (DTreeSimpleParent)field(s_panel, "m_main_root");
  }

  @AfterClass
  public static void closeWindows()
  {
    // (closing the logon dialog would end the program)
    for (Window w : Window.getWindows())
      if (!(w instanceof LogonFrame))
        w.dispose();
  }

  @Test
  public void test1Clients() throws Exception
  {
    // list: the sessions of the server, hidden exporter/initiator ids left out
    DTreeSimpleParent clients = (DTreeSimpleParent)root().getItem(1);
    select(clients);
    expand(clients);
    for (int i = 0; i < 50 && clients.getItemCount() < 2; i++)
      settle();
    assertEquals("STB-1001", child(clients, 0).getLabel());
    assertEquals("STB-1002", child(clients, 1).getLabel());
    ClientsTreeView view = (ClientsTreeView)field(s_panel, "m_client_treeview");
    final ClientsDataSource ds = (ClientsDataSource)field(view, "m_datasource");
    assertEquals(2, ds.getRowCount());
    // The data source takes a column and then a row, so this reads the STATUS column of row 0.
    assertEquals("Playing", ds.getData(ClientsDataSource.STATUS, 0));
    assertEquals("127.0.0.22", ds.getData(ClientsDataSource.HOST, 1));

    // detail: the content segments of the client, each with its tag file
    ClientsTabbedView tabs = (ClientsTabbedView)field(view, "m_clientstabs");
    // Selecting the second client fills the segment data source of the tabbed view. The field is
    // read again after each action instead of reusing the old value.
    select(child(clients, 1));
    TwoDDataSource segs = (TwoDDataSource)field(tabs, "m_segment_ds");
    assertEquals(2, segs.getRowCount());
    assertEquals("/mds/vol1/news.mpi", segs.getData(0, 0));
    assertTrue(texts(tabs).contains("127.0.0.22"));

    // refresh of the selected client asks the server again by client id
    select(child(clients, 0));
    menu(VSMLabels.VSM_REFRESH);
    segs = (TwoDDataSource)field(tabs, "m_segment_ds");
    assertEquals(1, segs.getRowCount());
    assertEquals("/mds/vol1/demo.mpi", segs.getData(0, 0));
    assertTrue(texts(tabs).contains("STB-1001"));
  }

  @Test
  public void test2Mds() throws Exception
  {
    // MDS is root item 2. Its child 0 holds the volumes and its child 1 holds the hierarchical
    // storage.
    DTreeSimpleParent mds = (DTreeSimpleParent)root().getItem(2);
    select(mds);
    expand(mds);

    // volumes with their General tab
    DTreeSimpleParent vols = child(mds, 0);
    select(vols);
    expand(vols);
    for (int i = 0; i < 50 && vols.getItemCount() < 3; i++)
      settle();
    assertEquals(3, vols.getItemCount());
    // The data panel's table has one row per volume.
    assertEquals(3, tableRows().size());
    DTreeSimpleParent vol2 = find(vols, "vol2");
    select(vol2);
    assertTrue(texts(data()).contains("10500 MB"));

    // disks and files of a volume
    expand(vol2);
    select(find(vol2, VSMLabels.VSM_DISKS));
    List<String> rows = tableRows();
    // Each disk of vol2 gives one row; the rows are cell texts joined by blanks, which the Failed
    // check relies on.
    assertEquals(5, rows.size());
    assertTrue(rows.toString().contains("/dev/rdsk/c2t2d0s2 Failed"));
    select(find(vol2, VSMLabels.VSM_FILES));
    assertTrue(tableRows().toString().contains("movie.m2t"));

    // hierarchical storage: tapes and the files on them
    DTreeSimpleParent hsm = child(mds, 1);
    expand(hsm);
    DTreeSimpleParent tapes = find(hsm, VSMLabels.VSM_TAPES);
    expand(tapes);
    assertEquals(2, tapes.getItemCount());
    select(find(tapes, "T0002"));
    assertTrue(texts(data()).contains("DLT7000"));
    select(find(hsm, VSMLabels.VSM_FILES));
    assertEquals(3, tableRows().size());
  }

  @Test
  public void test2MdsDiskAndFilePages() throws Exception
  {
    // a volume's Disks and Files, and the HSM Files, get an item per disk or
    // file, each with its own page; a refresh does not add them again
    DTreeSimpleParent mds = (DTreeSimpleParent)root().getItem(2);
    DTreeSimpleParent vol1 = find(child(mds, 0), "vol1");
    expand(vol1);
    DTreeSimpleParent disks = find(vol1, VSMLabels.VSM_DISKS);
    select(disks);
    // Each disk has its own item, and selecting it shows that disk's page.
    select(find(disks, "/dev/rdsk/c1t1d0s2"));
    assertTrue(texts(data()).contains("/dev/rdsk/c1t1d0s2"));
    DTreeSimpleParent files = find(vol1, VSMLabels.VSM_FILES);
    select(files);
    select(find(files, "demo.mpi"));
    assertTrue(texts(data()).contains("904096 Bytes"));
    // With a file selected, the Delete menu item is enabled.
    assertTrue(VSMWebServer.getMenu().getDeleteMenuItem().isEnabled());
    menu(VSMLabels.VSM_REFRESH);
    // After the refresh the count is still 6, so no file item was added twice.
    assertEquals(6, files.getItemCount());
    DTreeSimpleParent hsmFiles = find(child(mds, 1), VSMLabels.VSM_FILES);
    select(hsmFiles);
    select(find(hsmFiles, "/mds/vol1/oldpromo.mpg"));
    assertTrue(texts(data()).contains("4580"));
  }

  @Test
  public void test3RealTimeFeeds() throws Exception
  {
    DTreeSimpleParent rtf = (DTreeSimpleParent)root().getItem(3);
    select(rtf);
    expand(rtf);
    assertEquals(1, rtf.getItemCount());
    DTreeSimpleParent feed = child(rtf, 0);
    assertEquals("live1", feed.getLabel());
    select(feed);
    String detail = texts(data());
    assertTrue(detail, detail.contains("/mds/vol2/") && detail.contains("352x240"));

    // the feed keeps recording: a refresh shows more bytes received
    Thread.sleep(1100);
    menu(VSMLabels.VSM_REFRESH);
    // The pattern keeps the first digit-and-comma run followed by " bytes". After removing the
    // commas, "1,234,567 bytes" parses as 1234567.
    String bytes = "(?s).*?([0-9,]+) bytes.*";
    assertTrue(Long.parseLong(texts(data()).replaceAll(bytes, "$1").replace(",", ""))
               > Long.parseLong(detail.replaceAll(bytes, "$1").replace(",", "")));
  }

  @Test
  public void test4JobStatus() throws Exception
  {
    menu(VSMLabels.VSM_MENU_VIEWSTATUS);
    DispatchView dv = waitForWindow(DispatchView.class);
    final JobsPanel jobs = (JobsPanel)field(dv, "m_jobstable");

    // only the jobs of this machine
    assertEquals(1, jobs.getRowCount());
    assertEquals("Register1", jobs.getData(0, 0));
    assertEquals(VSMLabels.VSM_TAGGING_FILES, jobs.getData(8, 0));
    selectRow(jobs, 0);
    // The detail button writes the selected job's output into the detail text.
    press(jobs, "m_button_detail");
    String out = ((LWTextComponent)field(jobs, "m_detail_text")).getText();
    assertTrue(out, out.contains("tagged as /mds/vol1/news.mpi"));

    // Tools > Defragment Volume spawns a job the Periodic brings into the list
    menu(VSMLabels.VSM_MENU_DEFRAG);
    final MdsDefragDlg defrag = waitForWindow(MdsDefragDlg.class);
    press(defrag, "m_btnAdd");
    press(defrag, "m_btnOK");
    // The new job appears only when the periodic refresh runs, so the test polls up to 80 times 50
    // ms, about 4 seconds.
    for (int i = 0; i < 80 && jobs.getRowCount() < 2; i++)
      Thread.sleep(50);
    assertEquals(2, jobs.getRowCount());
    assertTrue(((String)jobs.getData(0, 1)).startsWith("defragment-"));
    assertEquals("mdsdefrag vol1", jobs.getData(5, 1));

    // cancel the pending job
    assertEquals("pending", jobs.getData(4, 1));
    selectRow(jobs, 1);
    press(jobs, "m_kill");
    // Killing a job asks for confirmation first; pressing yes carries out the kill.
    press(waitForWindow(QuestionDlg.class), "m_yes");
    assertEquals("killed", jobs.getData(4, 1));
  }

  @Test
  public void test5Tools() throws Exception
  {
    // Load Content: copy an MDS file into vol1 as a job of this machine
    menu(VSMLabels.VSM_MENU_LOAD_CONTENT);
    LoadContent load = waitForWindow(LoadContent.class);
    ((LWChoice)field(load, "m_media")).select(2);
    ((LWTextComponent)field(load, "m_device")).setText("/mds/vol2/movie.m2t");
    ((LWTextComponent)field(load, "m_content")).setText("copy.m2t");
    ((LWChoice)field(load, "m_volume")).select("vol1");
    press(load, "m_ok");
    // OK accepted the filled fields and closed the dialog.
    assertFalse(load.isShowing());

    // Register Content: tag an MPEG file of vol1
    menu(VSMLabels.VSM_MENU_PREPARECONTENT);
    final VSMTagfileFrame tag = waitForWindow(VSMTagfileFrame.class);
    final LWChoice files = (LWChoice)field(tag, "m_mpgfile");
    // The choice is set, and the dialog's itemStateChanged gets the matching event directly, so it
    // reacts as it would to a user's choice.
    onEDT(new Runnable() {
      public void run() {
        files.select("promo.mpg");
        tag.itemStateChanged(new ItemEvent(files, ItemEvent.ITEM_STATE_CHANGED, "promo.mpg", ItemEvent.SELECTED));
      }
    });
    // Submit opens a modal message box. invokeAndWait would block until the box closed, so the
    // press is only queued.
    pressLater(tag, tag, "m_submit_button");
    waitForWindow(VSMMessageBox.class).dispose();

    // both jobs run and finish; their results show in the MDS branch
    DispatchView dv = waitForWindow(DispatchView.class);
    JobsPanel jobs = (JobsPanel)field(dv, "m_jobstable");
    // The test waits up to 240 times 50 ms, about 12 seconds. Rows 2 and 3 are the load and
    // register jobs, after the two rows from test4JobStatus.
    for (int i = 0; i < 240 && !(jobs.getRowCount() == 4 && "completed".equals(jobs.getData(4, 3))); i++)
      Thread.sleep(50);
    assertTrue(((String)jobs.getData(0, 2)).startsWith("Load"));
    assertEquals("completed", jobs.getData(4, 2));
    assertTrue(((String)jobs.getData(0, 3)).startsWith("Register"));
    assertEquals("completed", jobs.getData(4, 3));
    DTreeSimpleParent vol1 = find(child((DTreeSimpleParent)root().getItem(2), 0), "vol1");
    expand(vol1);
    select(find(vol1, VSMLabels.VSM_FILES));
    // The refresh lists the new files: copy.m2t from the load and promo.mpi from the registration.
    menu(VSMLabels.VSM_REFRESH);
    String rows = tableRows().toString();
    assertTrue(rows, rows.contains("copy.m2t") && rows.contains("promo.mpi"));

    // Defragment Volume is refused when no volume can be written
    HttpServer ro = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    ro.createContext("/", new HttpHandler() {
      public void handle(HttpExchange ex) throws java.io.IOException {
        byte[] b = "errortext=none\nvolname=arch,status=Read-Only\n[/eod]\n".getBytes();
        ex.sendResponseHeaders(200, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
      }
    });
    ro.start();
    String server = VSMWebServer.getServerName();
    // The server name is swapped here and restored in finally, so later tests reach the first
    // server again.
    VSMWebServer.setServerName("127.0.0.1:" + ro.getAddress().getPort());
    try {
      // The error box is modal, so the menu command is queued without waiting.
      menu(VSMLabels.VSM_MENU_DEFRAG, false);
      VSMMessageBox box = waitForWindow(VSMMessageBox.class);
      assertEquals(VSMLabels.VSM_DEFRAGEMENT_ERROR, field(box, "m_message"));
      box.dispose();
    } finally {
      VSMWebServer.setServerName(server);
      ro.stop(0);
    }
  }

  @Test
  public void test5ToolsRegisterNotSubmitted() throws Exception
  {
    // the server cannot be reached at submit: one error, the dialog stays open
    menu(VSMLabels.VSM_MENU_PREPARECONTENT);
    VSMTagfileFrame tag = waitForWindow(VSMTagfileFrame.class);
    String server = VSMWebServer.getServerName();
    // Opening a socket on port 0 and then closing it yields a local port that this process no
    // longer listens on.
    java.net.ServerSocket free = new java.net.ServerSocket(0);
    VSMWebServer.setServerName("127.0.0.1:" + free.getLocalPort());
    free.close();
    try {
      pressLater(tag, tag, "m_submit_button");
      VSMMessageBox box = waitForWindow(VSMMessageBox.class);
      assertTrue(((String)field(box, "m_message")).startsWith("Exception:"));
      box.dispose();
      settle();
      // No other message box is showing, so the failed submit raised exactly one error.
      for (Window w : Window.getWindows())
        assertFalse(w instanceof VSMMessageBox && w.isShowing());
      assertTrue(tag.isShowing());
    } finally {
      VSMWebServer.setServerName(server);
      tag.dispose();
    }
  }

  @Test
  public void test6EventLog() throws Exception
  {
    menu(VSMLabels.VSM_MENU_VIEWEVENTLOG);
    LogView lv = waitForWindow(LogView.class);
    LogPanel lp = (LogPanel)field(lv, "m_logpanel");
    LWTextComponent text = (LWTextComponent)field(lp, "m_textarea");

    // default filter: Video Server messages up to "Normal, but significant", 25 at a time
    String log = text.getText();
    assertTrue(log, log.startsWith("10-Dec-2026 07:59:50 OVS-YEEV-6: Video server started"));
    // The default filter keeps job lines and leaves out the other products' messages.
    assertTrue(log.contains("job ") && !log.contains("Media Net") && !log.contains("Stream service"));

    // The panel is the listener, and the buttons are fields of the window. Reset clears the text;
    // More reloads the same page, and pressing it a second time leaves the text unchanged.
    press(lp, lv, "m_reset_button");
    assertEquals("", text.getText());
    press(lp, lv, "m_more_button");
    assertEquals(log, text.getText());
    press(lp, lv, "m_more_button");
    assertEquals(log, text.getText());

    // Preferences: all products and levels; closing the dialog re-reads the log
    press(lv, "m_pref_button");
    FilterDlg fd = waitForWindow(FilterDlg.class);
    final FilterPanel fp = lp.getFilterPanel();
    final LWChoice prod = (LWChoice)field(fp, "m_products_choice");
    final LWChoice sev = (LWChoice)field(fp, "m_severities_choice");
    // Both choices go to entry 0, and each change reaches the filter panel as an item event
    // delivered by hand.
    onEDT(new Runnable() {
      public void run() {
        prod.select(0);
        fp.itemStateChanged(new ItemEvent(prod, ItemEvent.ITEM_STATE_CHANGED, prod.getSelectedItem(), ItemEvent.SELECTED));
        sev.select(0);
        fp.itemStateChanged(new ItemEvent(sev, ItemEvent.ITEM_STATE_CHANGED, sev.getSelectedItem(), ItemEvent.SELECTED));
      }
    });
    press(fd, "m_ok_button");
    // Closing the dialog re-reads the log; the test polls up to 40 times 50 ms for the other
    // products' lines.
    for (int i = 0; i < 40 && !text.getText().contains("Media Net"); i++)
      Thread.sleep(50);
    log = text.getText();
    assertTrue(log, log.contains("OMN-MKP-6: Media Net") && log.contains("OVS-MZS-7: Stream service"));
  }

  @Test
  public void test7DispatchedJobKilled() throws Exception
  {
    // a job spawned through the dispatcher ends when it is killed
    Dispatch job = new Dispatch(VSMWebServer.getServerName(), "defragment-kill");
    int pid = job.Spawn(new String[] { "mdsdefrag", "vol1" });
    assertTrue(job.kill());
    String status = null;
    for (DispJobInfo info : DispJobInfo.loadJobs("http://" + VSMWebServer.getServerName()))
      if (info.getPid() == pid)
        status = info.getStatus();
    assertEquals("killed", status);
  }

  // ------------------------------------------------------------------

  static void onEDT(Runnable r) throws Exception
  {
    // Runs the action on the event thread and returns once it has finished, then lets follow-up
    // events run.
    EventQueue.invokeAndWait(r);
    settle();
  }

  /** Lets the events the last action posted run. */
  static void settle() throws Exception
  {
    // Each round sleeps 100 ms, then waits for an empty task, which runs only after the events
    // queued before it. Three rounds also let the events posted by those events run.
    for (int i = 0; i < 3; i++) {
      Thread.sleep(100);
      EventQueue.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
    }
  }

  static void select(final DTreeItem item) throws Exception
  {
    onEDT(new Runnable() {
      public void run() {
        // The item must be a DTreeSimpleParent in a tree with single selection, or the casts
        // throw.
        DTree tree = ((DTreeSimpleParent)item).getTree();
        ((DTreeSingleSelection)tree.getSelection()).selectItem(item);
      }
    });
  }

  static void expand(final DTreeItem item) throws Exception
  {
    onEDT(new Runnable() {
      public void run() {
        item.setExpanded(true);
      }
    });
  }

  static DTreeSimpleParent child(DTreeSimpleParent p, int i)
  {
    return (DTreeSimpleParent)p.getItem(i);
  }

  static DTreeSimpleParent find(DTreeSimpleParent p, String label)
  {
    for (int i = 0; i < p.getItemCount(); i++)
      if (label.equals(child(p, i).getLabel()))
        return child(p, i);
    // The test fails with a message naming the missing label and the parent.
    throw new AssertionError("no " + label + " under " + p.getLabel());
  }

  /** Issues a main window menu command the way the menu item does. */
  static void menu(String label) throws Exception
  {
    menu(label, true);
  }

  /** Issues a menu command; without waiting when it opens a modal dialog. */
  static void menu(String label, boolean wait) throws Exception
  {
    MenuBar mb = VSMWebServer.getAppFrame().getMenuBar();
    MenuItem item = null;
    // Every menu is searched and the last item with the label wins. The label must match some
    // item, because a null item fails when the command is dispatched.
    for (int m = 0; m < mb.getMenuCount(); m++)
      for (int i = 0; i < mb.getMenu(m).getItemCount(); i++)
        if (label.equals(mb.getMenu(m).getItem(i).getLabel()))
          item = mb.getMenu(m).getItem(i);
    final MenuItem it = item;
    Runnable r = new Runnable() {
      public void run() {
        it.dispatchEvent(new ActionEvent(it, ActionEvent.ACTION_PERFORMED, it.getActionCommand()));
      }
    };
    // Waiting suits commands that return; a modal dialog would block invokeAndWait, so those
    // commands are only queued.
    if (wait)
      onEDT(r);
    else
      EventQueue.invokeLater(r);
  }

  /** Presses a button the given listener holds in a field. */
  static void press(Object listener, String button) throws Exception
  {
    press(listener, listener, button);
  }

  /** Presses a button of the owner heard by the given listener. */
  static void press(final Object listener, Object owner, String button) throws Exception
  {
    // The button is read from the owner's field, and its label becomes the action command. The
    // button must have a public getLabel, and the listener must have a public actionPerformed. The
    // event goes straight to the listener rather than through the button.
    final Component b = (Component)field(owner, button);
    final Method m = listener.getClass().getMethod("actionPerformed", ActionEvent.class);
    final String cmd = (String)b.getClass().getMethod("getLabel").invoke(b);
    onEDT(new Runnable() {
      public void run() {
        try {
          m.invoke(listener, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, cmd));
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    });
  }

  /** Presses a button whose action opens a modal dialog. */
  static void pressLater(final Object listener, Object owner, String button) throws Exception
  {
    final Component b = (Component)field(owner, button);
    final Method m = listener.getClass().getMethod("actionPerformed", ActionEvent.class);
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        try {
          // The command is empty here, so this suits only listeners that tell buttons apart by
          // event source, not by command.
          m.invoke(listener, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    });
  }

  static void selectRow(final JobsPanel jobs, final int row) throws Exception
  {
    onEDT(new Runnable() {
      public void run() {
        try {
          // The row is selected in the grid of the panel's table, the grid that the detail and
          // kill buttons act on.
          Grid g = ((oracle.ewt.table.SpreadTable)field(jobs, "m_table")).getGrid();
          g.getGridSelection().setRowSelected(row, true);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    });
  }

  static Container data() throws Exception
  {
    return (Container)field(s_panel, "m_data_panel");
  }

  /** The rows of the first table in the data panel, cells joined by blanks. */
  static List<String> tableRows() throws Exception
  {
    // Uses the first visible grid in the data panel, read column by column for each row.
    Grid g = findGrid(data());
    TwoDDataSource ds = g.getDataSource();
    List<String> rows = new ArrayList<String>();
    for (int r = 0; r < ds.getRowCount(); r++) {
      StringBuffer sb = new StringBuffer();
      for (int c = 0; c < ds.getColumnCount(); c++)
        sb.append(c > 0 ? " " : "").append(ds.getData(c, r));
      rows.add(sb.toString());
    }
    return rows;
  }

  static Grid findGrid(Container c)
  {
    // The search is depth-first in component order, and it skips hidden components together with
    // their children.
    for (Component k : c.getComponents()) {
      if (k instanceof Grid && k.isVisible())
        return (Grid)k;
      if (k instanceof Container && k.isVisible()) {
        Grid g = findGrid((Container)k);
        if (g != null)
          return g;
      }
    }
    return null;
  }

  /** The texts of the labels and text fields shown in a container. */
  static String texts(Container c) throws Exception
  {
    StringBuffer sb = new StringBuffer();
    for (Component k : c.getComponents()) {
      // Each component is asked for both getText and getLabel, and only String results are kept. A
      // missing getter is ignored. Nested containers add their texts after their own.
      for (String getter : new String[] {"getText", "getLabel"}) {
        try {
          Object t = k.getClass().getMethod(getter).invoke(k);
          if (t instanceof String)
            sb.append(t).append('\n');
        } catch (NoSuchMethodException e) {
        }
      }
      if (k instanceof Container)
        sb.append(texts((Container)k));
    }
    return sb.toString();
  }
}
