/*
 * Drives the Video Server Manager from its main window through one long session against the test
 * video server from VSManagerTest.startStandIn, in the fixed name order test1… to testX. Most
 * steps select a navigator node, issue a menu command or press a dialog button, and then check
 * what the windows show or what the server holds. The server is also queried directly over HTTP.
 * The shared statics carry the session from step to step: s_root is replaced whenever the program
 * rebuilds its tree, so later steps depend on earlier ones leaving it current. The helpers run
 * every UI action on the event dispatch thread, and they wait for modal dialogs by polling.
 */
package oracle.vsm;

import static org.junit.Assert.*;
import static oracle.vsm.VSManagerTest.close;
import static oracle.vsm.VSManagerTest.field;
import static oracle.vsm.VSManagerTest.waitForWindow;
import static oracle.vsm.VSMJobsTest.child;
import static oracle.vsm.VSMJobsTest.expand;
import static oracle.vsm.VSMJobsTest.find;
import static oracle.vsm.VSMJobsTest.findGrid;
import static oracle.vsm.VSMJobsTest.select;
import static oracle.vsm.VSMJobsTest.texts;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSingleSelection;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.sysman.vtaFramework.VTAWebApplication;
import oracle.sysman.vtaGallery.commandAdapter.VTAMenuCommandItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The Video Server Manager jobs of the server node and the Content branch,
 * playing, the navigator split view, switching server, help and exit, used
 * from the main window against the stand-in video server. The program is
 * started and logged on once; the steps run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VSMServerContentTest
{
  /**
   * Port of the first test video server, kept so the steps can post requests to it directly,
   * bypassing the program.
   */
  static int s_port;
  /**
   * The program's main panel, taken from the running web application once logon has finished
   * building it.
   */
  static VSManagerPanel s_panel;
  /**
   * Root of the navigator tree; reassigned after a server restart and after a server switch,
   * because the program builds a new tree then.
   */
  static DTreeSimpleParent s_root;

  /**
   * Runs once for the whole class, so every step shares one logged-on program instance.
   */
  @BeforeClass
  public static void startServerAndLogOn() throws Exception
  {
    // The server must be listening before main is called, because logon contacts it straight away.
    s_port = VSManagerTest.startStandIn();

    VTAWebApplication.main(new String[] {"oracle.vsm.VSManager", "localhost:" + s_port});
    VSManagerTest.pressLogon(waitForWindow(LogonFrame.class), "system", "manager");
    // Polls up to 300 times at 100 ms (30 s) until the web application exists and its panel has
    // m_rtf_root set. The null check on s_panel comes first, so the field is read only once the
    // panel is known.
    for (int i = 0; i < 300 && (s_panel == null || field(s_panel, "m_rtf_root") == null); i++) {
      Thread.sleep(100);
      if (VSMWebServer.getWebApplication() != null)
        s_panel = (VSManagerPanel)field(VSMWebServer.getWebApplication(), "m_manager_panel");
    }
    // Read only after the wait, so the tree is the one built for this logon.
    s_root = (DTreeSimpleParent)field(s_panel, "m_main_root");
  }

  /**
   * Disposes every window left open, including help and any dialog of a failed step, so nothing
   * outlives the class.
   */
  @AfterClass
  public static void closeWindows()
  {
    for (Window w : Window.getWindows())
      w.dispose();
  }

  /**
   * Runs first, because NAME_ASCENDING puts "test1Se" before "test1St".
   */
  @Test
  public void test1ServerNode() throws Exception
  {
    select(s_root);
    VSMVSPropertyPanel props = (VSMVSPropertyPanel)field(s_panel, "m_property_panel");
    assertTrue(texts(props).contains("\nlocalhost\n"));

    // Show Status: services and video pumps of the server
    press(props, "m_status_button");
    // The status grid's cells are joined by blanks row by row, so a row reads as one line such as
    // "Session Manager Running 1".
    String status = rows((TwoDDataSource)field(field(props, "m_glance_panel"), "m_glance_ds")).toString();
    assertTrue(status, status.contains("Session Manager Running 1"));
    assertTrue(status, status.contains("Video Pumps Running 2"));

    // the server runs: Startup says so; Shutdown asks, then stops it
    pressLater(props, "m_start_button");
    answer(VSMLabels.VSM_OVS_ALREADY_RUNNING, "OK");
    // Shutdown asks first and then reports success, which takes two answers in that order.
    pressLater(props, "m_stop_button");
    answer(VSMLabels.VSM_Q_STOP_SERVER, "Yes");
    answer(VSMLabels.VSM_STOP_SUCCEDED, "OK");
    // The property panel is looked up again after reselecting, so the buttons pressed next belong
    // to the panel the program shows now.
    select(s_root);
    props = (VSMVSPropertyPanel)field(s_panel, "m_property_panel");
    pressLater(props, "m_stop_button");
    answer(VSMLabels.VSM_OVS_NOT_RUNNING, "OK");
    pressLater(props, "m_start_button");
    answer(VSMLabels.VSM_START_SUCCEEDED, "OK");

    // (the start reloads the server into a new navigator tree)
    DTreeSimpleParent old = s_root;
    // Waits up to 100 × 50 ms until m_main_root is a new object with at least four items. The
    // empty EDT call flushes pending UI work before each read.
    for (int i = 0; i < 100 && (s_root == old || s_root.getItemCount() < 4); i++) {
      Thread.sleep(50);
      onEDT(new Runnable() { public void run() {} });
      s_root = (DTreeSimpleParent)field(s_panel, "m_main_root");
    }
  }

  /**
   * Runs after the restart above, so it uses the property panel of the rebuilt tree.
   */
  @Test
  public void test1StartupPreferences() throws Exception
  {
    VSMVSPropertyPanel props = (VSMVSPropertyPanel)field(s_panel, "m_property_panel");
    // press waits for the handler to return; the next line then waits for the preferences window
    // to appear.
    press(props, "m_preference_button");
    StartupPrefs sp = waitForWindow(StartupPrefs.class);
    assertEquals(VSMLabels.ADVANCED, ((LWChoice)field(sp, "m_server_config")).getSelectedItem());
    assertEquals("/etc/ovs/voltab", ((LWTextComponent)field(sp, "m_voltab")).getText());

    // Standard with 12 streams, saved and read back
    configuration(sp, 0);
    ((LWTextComponent)field(sp, "m_clients")).setText("12");
    // OK both saves the settings and closes the dialog; reopening it below checks that the
    // Standard choice and 12 streams were stored.
    press(sp, "m_ok");
    assertFalse(sp.isShowing());
    press(props, "m_preference_button");
    sp = waitForWindow(StartupPrefs.class);
    assertEquals(VSMLabels.STANDARD, ((LWChoice)field(sp, "m_server_config")).getSelectedItem());
    assertEquals("12", ((LWTextComponent)field(sp, "m_clients")).getText());

    // Custom: the scripts start and stop the server
    configuration(sp, 2);
    ((LWTextComponent)field(sp, "m_startup_script")).setText("/opt/ovs/bin/start all");
    ((LWTextComponent)field(sp, "m_shutdown_script")).setText("/opt/ovs/bin/stop");
    press(sp, "m_ok");
    // Asks the server for its preferences directly, so the assertion checks what was stored rather
    // than what the dialog still shows.
    java.net.URLConnection uc = new java.net.URL("http://127.0.0.1:" + s_port + "/vsm-bin/vsmconfig").openConnection();
    uc.setDoOutput(true);
    uc.getOutputStream().write("action=getpreferences".getBytes());
    String prefs = new String(uc.getInputStream().readAllBytes());
    assertTrue(prefs, prefs.contains("ServerConfig=Custom") && prefs.contains("ServerStartupScript=/opt/ovs/bin/start all"));
  }

  /**
   * Item 0 of the root is taken to be the Content branch; the later steps use the same index.
   */
  @Test
  public void test2BrowseContent() throws Exception
  {
    DTreeSimpleParent content = (DTreeSimpleParent)s_root.getItem(0);
    select(content);
    expand(content);

    // logical content: table of titles, a title's clips and its General tab
    DTreeSimpleParent lc = find(content, VSMLabels.LCONTENT_ROOT);
    select(lc);
    expand(lc);
    // Counts the titles the server offers at this point; test5 expects the same count after the
    // title it created is deleted.
    assertEquals(3, lc.getItemCount());
    String titles = tableRows(data()).toString();
    assertTrue(titles, titles.contains("Demo Title 00:16:00"));
    DTreeSimpleParent demo = find(lc, "Demo Title");
    expand(demo);
    select(demo);
    assertEquals(2, demo.getItemCount());
    assertEquals("Demo Main", child(demo, 1).getLabel());
    assertTrue(texts(data()).contains("The complete demo"));
    select(child(demo, 0));
    assertTrue(texts(data()).contains("Opening of the demo"));

    // clips: table and detail with the operations the content allows
    DTreeSimpleParent clips = find(content, VSMLabels.CLIP_ROOT);
    select(clips);
    expand(clips);
    assertEquals(4, clips.getItemCount());
    assertTrue(tableRows(data()).toString().contains("News Full News 00:08:00"));
    select(find(clips, "News Full"));
    assertTrue(texts(data()).contains("Whole news"));

    // physical content: table and detail
    DTreeSimpleParent pc = find(content, VSMLabels.CONTENT_ALIAS_ROOT);
    select(pc);
    expand(pc);
    assertEquals(4, pc.getItemCount());
    select(find(pc, "Movie"));
    assertTrue(texts(data()).contains("/mds/vol2/movie.mpi"));
  }

  /**
   * Only reads the Clips table; nothing is changed on the server.
   */
  @Test
  public void test2ClipToEndLength() throws Exception
  {
    // a clip running to End lasts from its start to the end of its content
    DTreeSimpleParent clips = find((DTreeSimpleParent)s_root.getItem(0), VSMLabels.CLIP_ROOT);
    select(clips);
    String rows = tableRows(data()).toString();
    // The row is clip name, content name and length joined by blanks, so the length follows the
    // content name.
    assertTrue(rows, rows.contains("Demo Main Demo 00:14:00"));
  }

  /**
   * The title created here is modified in this step and deleted in test5.
   */
  @Test
  public void test3LogicalContentDialog() throws Exception
  {
    // create: MPEG1 clips added, the second moved up
    menu(9001);
    VSMLContentFrame f = waitForWindow(VSMLContentFrame.class);
    fillLContent(f, "Promo Title", "Two parts");
    press(f, "m_show_available");
    // The available grid must be filled by Show Available before addClip can find rows in it.
    assertEquals(3, ((TwoDDataSource)field(f, "m_available_data")).getRowCount());
    addClip(f, "News Full");
    addClip(f, "Demo Intro");
    // After the two adds the list holds News Full then Demo Intro; moving up the last added clip
    // gives the server order [Demo Intro, News Full] checked below.
    press(f, "m_up_button");
    press(f, "m_done_button");
    assertFalse(f.isShowing());
    LContentInfo info = titleOnServer("Promo Title");
    assertEquals("Two parts", info.description);
    assertEquals("[Demo Intro, News Full]", info.clips.toString());

    // the same name again is refused
    menu(9001);
    f = waitForWindow(VSMLContentFrame.class);
    fillLContent(f, "Promo Title", "Again");
    press(f, "m_show_available");
    addClip(f, "News Full");
    // pressLater, because the refusal is shown in a modal VSMMessageBox.
    pressLater(f, "m_done_button");
    VSMMessageBox box = waitForWindow(VSMMessageBox.class);
    assertEquals(VSMLabels.ERROR_DUPLICATE_LCONTENT, field(box, "m_message"));
    close(box);
    close(f);

    // modify: Edit > Modify on the title, new description, Down
    DTreeSimpleParent lc = find((DTreeSimpleParent)s_root.getItem(0), VSMLabels.LCONTENT_ROOT);
    select(find(lc, "Promo Title"));
    menu(8000);
    f = waitForWindow(VSMLContentFrame.class);
    assertEquals(VSMLabels.LCONTENT_MODIFY_TITLE, f.getTitle());
    ((LWTextComponent)field(f, "m_description")).setText("Parts swapped");
    // Row 0 is Demo Intro after the creation above, so Down swaps it to give [News Full, Demo
    // Intro].
    selectRow((Grid)field(f, "m_results_grid"), 0);
    press(f, "m_down_button");
    press(f, "m_done_button");
    info = titleOnServer("Promo Title");
    assertEquals("Parts swapped", info.description);
    assertEquals("[News Full, Demo Intro]", info.clips.toString());
  }

  /**
   * Creates the clip "Movie Part" that test5 deletes.
   */
  @Test
  public void test4ClipDialog() throws Exception
  {
    // create: part of a physical content, start and stop times
    menu(9003);
    final VSMClipFrame f = waitForWindow(VSMClipFrame.class);
    final LWChoice pc = (LWChoice)field(f, "m_pcontent_choice");
    // The choice is set and its listener called in the same EDT task, so the dialog reacts to
    // Movie as it would to a user's choice.
    onEDT(new Runnable() {
      public void run() {
        pc.select("Movie");
        f.itemStateChanged(new ItemEvent(pc, ItemEvent.ITEM_STATE_CHANGED, "Movie", ItemEvent.SELECTED));
      }
    });
    ((LWTextComponent)field(f, "m_name")).setText("Movie Part");
    ((LWTextComponent)field(f, "m_description")).setText("Middle");
    ((LWTextComponent)field(f, "m_start")).setText("00:05:00");
    ((LWTextComponent)field(f, "m_stop")).setText("00:10:00");
    press(f, "m_ok_button");
    assertFalse(f.isShowing());
    // Block 0 of the clip list is read straight from the server to see the stored start and stop
    // positions.
    String clips = content("action=getclips&BlockNumber=0");
    assertTrue(clips, clips.contains("ClipName=Movie Part,ClipDescription=Middle,ContentName=Movie,"
                                     + "CreateDate=") && clips.contains("StartPosition=00:05:00,StopPosition=00:10:00"));

    // modify: Edit > Modify on the clip, Default = the whole content
    DTreeSimpleParent branch = find((DTreeSimpleParent)s_root.getItem(0), VSMLabels.CLIP_ROOT);
    select(branch);
    String rows = tableRows(data()).toString();
    assertTrue(rows, rows.contains("Movie Part Movie 00:05:00"));
    select(find(branch, "Movie Part"));
    menu(8000);
    VSMClipFrame m = waitForWindow(VSMClipFrame.class);
    assertEquals(VSMLabels.CLIP_EDIT_TITLE, m.getTitle());
    // Default fills the whole content's range into the two fields; once saved, the server stores
    // it as Beginning and End instead of the times.
    press(m, "m_default_button");
    assertEquals("00:00:00", ((LWTextComponent)field(m, "m_start")).getText());
    assertEquals("00:33:20", ((LWTextComponent)field(m, "m_stop")).getText());
    press(m, "m_ok_button");
    clips = content("action=getclips&BlockNumber=0");
    assertTrue(clips, clips.contains("ClipName=Movie Part,ClipDescription=Middle,ContentName=Movie,")
               && clips.contains("StartPosition=Beginning,StopPosition=End"));
  }

  /**
   * Each deletion goes through the Delete dialog and the confirming question in confirm.
   */
  @Test
  public void test5DeleteContent() throws Exception
  {
    DTreeSimpleParent content = (DTreeSimpleParent)s_root.getItem(0);

    // logical content: its clips are kept, they belong to other titles too
    DTreeSimpleParent lc = find(content, VSMLabels.LCONTENT_ROOT);
    select(find(lc, "Promo Title"));
    DeleteContent d = deleteSelected();
    assertEquals(VSMLabels.DELETE_LOGICAL_TITLE, d.getTitle());
    // The dialog lists the title to delete, and in the clip table it lists only
    // DeleteContent.NONE, so the title's clips stay on the server.
    assertEquals("[Promo Title]", rows((TwoDDataSource)field(d, "m_lcontent_data")).toString());
    assertEquals("[" + DeleteContent.NONE + "]", rows((TwoDDataSource)field(d, "m_clip_data")).toString());
    confirm(d);
    // Looking up the deleted title now returns an ERRORTEXT line, which shows the server no longer
    // has it.
    assertTrue(content("action=getlogicalcontentattr&LogicalName=Promo+Title").startsWith("ERRORTEXT=ORA-01403"));
    assertEquals(3, lc.getItemCount());

    // clip
    DTreeSimpleParent clips = find(content, VSMLabels.CLIP_ROOT);
    select(clips);
    select(find(clips, "Movie Part"));
    d = deleteSelected();
    assertEquals("[Movie Part]", rows((TwoDDataSource)field(d, "m_clip_data")).toString());
    confirm(d);
    assertFalse(content("action=getclips&BlockNumber=0").contains("Movie Part"));

    // physical content with its MDS files, deleted too
    DTreeSimpleParent pc = find(content, VSMLabels.CONTENT_ALIAS_ROOT);
    select(pc);
    expand(pc);
    select(find(pc, "live1"));
    d = deleteSelected();
    // The dialog lists the content's MDS files; the checkbox set next makes the deletion remove
    // them too, which mdsFiles checks afterwards.
    assertEquals("[/mds/vol2/live1.mpi, /mds/vol2/live1.mpg]", rows((TwoDDataSource)field(d, "m_mds_data")).toString());
    ((oracle.ewt.lwAWT.LWCheckbox)field(d, "m_mds_delete")).setState(true);
    confirm(d);
    assertFalse(content("action=getcontent&BlockNumber=0&BlockSize=50").contains("live1"));
    assertFalse(mdsFiles(1).contains("live1"));
  }

  /**
   * Uses the titles and contents left after test5; Feature and Movie are still present.
   */
  @Test
  public void test6Play() throws Exception
  {
    // a logical content title plays from its asset cookie
    DTreeSimpleParent content = (DTreeSimpleParent)s_root.getItem(0);
    DTreeSimpleParent lc = find(content, VSMLabels.LCONTENT_ROOT);
    select(lc);
    select(find(lc, "Feature"));
    menu(8010);
    VSMPlayFrame f = waitForWindow(VSMPlayFrame.class);
    oracle.ovc.Player player = (oracle.ovc.Player)field(f, "m_player");
    assertEquals("vsudp://localhost:5000/lc/Feature", field(f, "m_media"));
    // The player has to be in the same state as when the frame opened, and Cancel has to change
    // it.
    assertEquals(5, player.getState());
    press(f, "m_cancel_button");
    assertFalse(f.isShowing());
    assertTrue(player.getState() != 5);

    // physical content plays its tag file
    DTreeSimpleParent pc = find(content, VSMLabels.CONTENT_ALIAS_ROOT);
    select(find(pc, "Movie"));
    menu(8010);
    f = waitForWindow(VSMPlayFrame.class);
    assertEquals("vsudp://localhost:5000/mds/vol2/movie.mpi", field(f, "m_media"));
    close(f);
  }

  /**
   * Each help window is found by its class through waitForWindow; topic returns the URL of the
   * topic window.
   */
  @Test
  public void test7Help() throws Exception
  {
    // contents opens the navigator on the vsmhelp book; search finds the topics of a word
    menu(10000);
    waitForWindow(oracle.help.navigator.NavigatorWindow.class);
    menu(10003);
    final oracle.help.navigator.SearchDialog search = waitForWindow(oracle.help.navigator.SearchDialog.class);
    ((java.awt.TextField)field(search, "_wordsField")).setText("channel");
    // The search button's listener is called directly with the button as source, as a click would
    // do.
    final Object go = field(search, "_searchButton");
    onEDT(new Runnable() {
      public void run() { search.actionPerformed(new ActionEvent(go, ActionEvent.ACTION_PERFORMED, "")); }
    });
    java.awt.List found = (java.awt.List)field(search, "_resultList");
    // The search fills the list asynchronously, so the test polls up to 5 s for the first result.
    for (int i = 0; i < 100 && found.getItemCount() == 0; i++)
      Thread.sleep(50);
    assertEquals("[Modifying a Channel, Adding a Channel, Time Slot, Modifying a Schedule, Scheduling]",
                 java.util.Arrays.toString(found.getItems()));
    close(search);

    // quick tour and release notes show their topics from the stand-in's /vsm/help/
    menu(10002);
    assertEquals("http://localhost:" + s_port + "/vsm/help/systemtour.htm", topic());
    menu(10001);
    assertTrue(topic().endsWith("/vsm/help/releasenotes.htm"));

    // F1 in the navigator: help on the selected branch
    select((DTreeSimpleParent)s_root.getItem(0));
    // F1 is delivered straight to the panel's key listener, so no keyboard focus is needed.
    onEDT(new Runnable() {
      public void run() {
        s_panel.keyPressed(new java.awt.event.KeyEvent(s_panel, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0,
                                                      java.awt.event.KeyEvent.VK_F1, java.awt.event.KeyEvent.CHAR_UNDEFINED));
      }
    });
    assertTrue(topic().endsWith("/contentimage.htm"));

    // a click on the toolbar's Help button: help on the server
    select(s_root);
    // Unlike the other steps, this one clicks with a real mouse through clickToolBar, which needs
    // a display with the main window in front.
    clickToolBar(((VSMToolbar)VSMWebServer.getToolbar()).getHelpButton());
    // Polls up to 2 s, because the topic window may still show the previous topic when it is first
    // found.
    for (int i = 0; i < 40 && !topic().endsWith("/serverproperties.htm"); i++)
      Thread.sleep(50);
    assertTrue(topic().endsWith("/serverproperties.htm"));
  }

  /**
   * The tab count shows the split: two pages while Content has its own tab, one after returning.
   */
  @Test
  public void test8SplitViewAndRefresh() throws Exception
  {
    // Content in its own tab page beside the navigator, then back
    DTreeSimpleParent content = (DTreeSimpleParent)s_root.getItem(0);
    select(content);
    menu(9099);
    oracle.ewt.tabPanel.TabPanel tabs = (oracle.ewt.tabPanel.TabPanel)field(s_panel, "m_tabs");
    assertEquals(2, tabs.getPageCount());
    assertEquals(VSMLabels.CONTENT_ROOT, tabs.getSelectedPage().getLabel());
    menu(9100);
    assertEquals(1, tabs.getPageCount());

    // refresh of logical content, clips and physical content shows what the server has now
    content("action=newclip&ContentName=News&ClipName=News+Tail&ClipDescription=End&StartFormat=T"
            + "&StartPosition=00:06:00&StopFormat=E&StopPosition=End");
    // These changes are made on the server behind the program's back, so only the refresh below
    // can bring them into the tree.
    content("action=newlogicalcontent&LogicalName=Late+News&LogicalDescription=Tail&News+Tail");
    content("action=modifylogicalcontent&LogicalName=Feature&LogicalModifyName=Feature&LogicalDescription=Intro&Demo+Intro");
    content("action=deleteclip&ClipName=Movie+Full");
    content("action=deletecontent&ContentName=Movie");
    // Each branch is refreshed while selected and then expanded again, so its children are rebuilt
    // from the server's current lists.
    for (String branch : new String[] {VSMLabels.LCONTENT_ROOT, VSMLabels.CLIP_ROOT, VSMLabels.CONTENT_ALIAS_ROOT}) {
      select(find(content, branch));
      menu(7999);
      expand(find(content, branch));
    }
    assertEquals("[Demo Title, Evening News, Feature, Late News]", labels(find(content, VSMLabels.LCONTENT_ROOT)));
    assertEquals("[Demo Intro, Demo Main, News Full, News Tail]", labels(find(content, VSMLabels.CLIP_ROOT)));
    assertEquals("[Demo, News]", labels(find(content, VSMLabels.CONTENT_ALIAS_ROOT)));

    // refresh of the server status
    select(s_root);
    VSMVSPropertyPanel props = (VSMVSPropertyPanel)field(s_panel, "m_property_panel");
    press(props, "m_status_button");
    // Stops the server directly so the status refresh has a change to show.
    new java.net.URL("http://127.0.0.1:" + s_port + "/vsm-bin/vsmctrl?action=ovsstop&options=").openStream().close();
    menu(7999);
    TwoDDataSource status = (TwoDDataSource)field(field(props, "m_glance_panel"), "m_glance_ds");
    // The cell is column 1 of row 0 in getData(column, row) order, as rows uses it.
    assertEquals(VSMLabels.VSM_NOT_RUNNING, status.getData(1, 0));
  }

  /**
   * The second server starts from the same initial data, so the deletions from earlier steps on
   * the first server are not there.
   */
  @Test
  public void test9SwitchServer() throws Exception
  {
    // a second stand-in still has the physical content deleted from the first
    int port2 = VSManagerTest.startStandIn();
    // The logon dialog opened here switches the program to the host typed into it.
    menu(9006);
    final LogonFrame lf = waitForWindow(LogonFrame.class);
    ((LWTextComponent)field(lf, "m_host_name")).setText("localhost:" + port2);
    VSManagerTest.pressLogon(lf, "operator", "video1");
    // Waits until the program names the new server and has replaced its tree, then flushes the EDT
    // before reading the new root.
    for (int i = 0; i < 100 && !(VSMWebServer.getServerName().equals("localhost:" + port2)
                                 && field(s_panel, "m_main_root") != s_root); i++)
      Thread.sleep(50);
    onEDT(new Runnable() { public void run() {} });
    s_root = (DTreeSimpleParent)field(s_panel, "m_main_root");
    assertEquals("localhost", s_root.getLabel());
    DTreeSimpleParent pc = find((DTreeSimpleParent)s_root.getItem(0), VSMLabels.CONTENT_ALIAS_ROOT);
    select(pc);
    expand(pc);
    assertEquals(4, pc.getItemCount());
  }

  /**
   * 'X' sorts after every digit, so this step runs last and its exit cannot cut off the others.
   */
  @Test
  @SuppressWarnings("removal")
  public void testXExit() throws Exception
  {
    // File > Exit ends the program with status 0 (caught here, the tests go on)
    final int[] status = {-1};
    try {
      // This manager records the exit status and throws instead of exiting; every other permission
      // check passes.
      System.setSecurityManager(new SecurityManager() {
        public void checkPermission(java.security.Permission p) {}
        public void checkExit(int s) {
          status[0] = s;
          throw new SecurityException("exit " + s);
        }
      });
    } catch (UnsupportedOperationException e) {
      // On runtimes that refuse a security manager, the step is skipped rather than failed.
      org.junit.Assume.assumeNoException(e);
    }
    try {
      // The exit call runs inside onEDT's invokeAndWait, so the SecurityException comes back
      // wrapped in an InvocationTargetException.
      menu(8015);
    } catch (java.lang.reflect.InvocationTargetException e) {
      assertTrue(e.getCause() instanceof SecurityException);
    } finally {
      // Removed again even if the menu call fails, so the JVM can exit normally afterwards.
      System.setSecurityManager(null);
    }
    assertEquals(0, status[0]);
  }

  // ------------------------------------------------------------------

  static String labels(DTreeSimpleParent p)
  {
    // Child labels in tree order, such as "[Demo, News]".
    List<String> l = new ArrayList<String>();
    for (int i = 0; i < p.getItemCount(); i++)
      l.add(child(p, i).getLabel());
    return l.toString();
  }

  /** Chooses a configuration in the Startup Preferences dialog */
  static void configuration(final StartupPrefs sp, final int i) throws Exception
  {
    // Selecting an item by index and then calling itemStateChanged makes the dialog update its
    // fields for that configuration; the assertions above show index 0 as Standard and 2 as
    // Custom.
    final LWChoice c = (LWChoice)field(sp, "m_server_config");
    onEDT(new Runnable() {
      public void run() {
        c.select(i);
        sp.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getSelectedItem(), ItemEvent.SELECTED));
      }
    });
  }

  /** The URL shown in the help topic window */
  static String topic() throws Exception
  {
    // The URL is turned into a String with String.valueOf, so a window without a URL gives "null"
    // rather than throwing.
    oracle.help.topicWindow.TopicWindow tw = waitForWindow(oracle.help.topicWindow.TopicWindow.class);
    return String.valueOf(tw.getURL());
  }

  /** Clicks a toolbar button with the mouse */
  static void clickToolBar(oracle.ewt.toolBar.ToolBarItem item) throws Exception
  {
    VSMToolbar tb = VSMWebServer.getToolbar();
    // Scans the toolbar's middle row from the left, one pixel at a time, for the first x inside
    // the given item.
    int x = 0, y = tb.getHeight() / 2;
    while (x < tb.getWidth() && tb.getItemAt(x, y) != item)
      x++;
    onEDT(new Runnable() {
      public void run() { VSMWebServer.getAppFrame().toFront(); }
    });
    // The pause lets the frame come to the front before the robot clicks at screen coordinates.
    Thread.sleep(200);
    java.awt.Point p = tb.getLocationOnScreen();
    java.awt.Robot r = new java.awt.Robot();
    // Clicks 4 px to the right of the item's first column, inside the item and clear of its edge.
    r.mouseMove(p.x + x + 4, p.y + y);
    r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
    r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
    r.waitForIdle();
  }
  /** Edit > Delete on the selected item */
  static DeleteContent deleteSelected() throws Exception
  {
    // The dialog comes from a menu command in onEDT, and the test then waits for it to appear.
    menu(8001);
    return waitForWindow(DeleteContent.class);
  }

  static void confirm(DeleteContent d) throws Exception
  {
    // OK only raises the confirming question; the deletion happens after the Yes that answer
    // presses.
    press(d, "m_ok");
    answer(VSMLabels.VSM_Q_DELETECONTENT, "Yes");
    assertFalse(d.isShowing());
    // Flushes the EDT so the tree update that follows a deletion has been done before the caller
    // counts items.
    onEDT(new Runnable() { public void run() {} });
  }

  /** The MDS files of a volume as the stand-in has them now */
  static String mdsFiles(int volume) throws Exception
  {
    // Reads the MDS file list of the given volume index straight from the server as ISO-8859-1
    // text.
    java.net.URLConnection uc = new java.net.URL("http://127.0.0.1:" + s_port + "/vsm-bin/vsmmds?get=mdsfile&index=" + volume + "&debug=0").openConnection();
    return new String(uc.getInputStream().readAllBytes(), "ISO-8859-1");
  }

  /** Posts a request to the stand-in's vsmcontent and returns its reply. */
  static String content(String body) throws Exception
  {
    // The body is posted as ISO-8859-1 form text; callers encode blanks as "+" themselves.
    java.net.URLConnection uc = new java.net.URL("http://127.0.0.1:" + s_port + "/vsm-bin/vsmcontent").openConnection();
    uc.setDoOutput(true);
    uc.getOutputStream().write(body.getBytes("ISO-8859-1"));
    return new String(uc.getInputStream().readAllBytes(), "ISO-8859-1");
  }
  /**
   * Only the two text fields are set; the clips are added separately through addClip.
   */
  static void fillLContent(VSMLContentFrame f, String name, String desc) throws Exception
  {
    ((LWTextComponent)field(f, "m_name")).setText(name);
    ((LWTextComponent)field(f, "m_description")).setText(desc);
  }

  /**
   * Selects every available row whose first column equals the clip name before pressing Add.
   */
  static void addClip(VSMLContentFrame f, String clip) throws Exception
  {
    TwoDDataSource ds = (TwoDDataSource)field(f, "m_available_data");
    // The rows are searched through the data source, not the grid, so hidden columns do not
    // matter.
    for (int r = 0; r < ds.getRowCount(); r++)
      if (clip.equals(ds.getData(0, r)))
        selectRow((Grid)field(f, "m_available_grid"), r);
    press(f, "m_add_button");
  }

  /**
   * Adds the row to the grid's selection without clearing earlier selected rows.
   */
  static void selectRow(final Grid g, final int row) throws Exception
  {
    onEDT(new Runnable() {
      public void run() {
        g.getGridSelection().setRowSelected(row, true);
      }
    });
  }

  /**
   * Holds a title's description and its clip names in server order, so the order of clips can be
   * compared as a list string.
   */
  static class LContentInfo
  {
    String description;
    List<String> clips = new ArrayList<String>();
  }

  /** A logical content title and its clips as the server has them now. */
  static LContentInfo titleOnServer(String name) throws Exception
  {
    // A cartridge of its own reads the title from the server, independent of the program's
    // windows.
    ContentCartridge c = new ContentCartridge();
    c.setName(name);
    Properties title = c.getLogicalContentByName();
    LContentInfo info = new LContentInfo();
    info.description = title.getProperty("LogicalDescription");
    // Only result rows carrying a ClipName are clips; other rows of the result are skipped.
    for (Object o : c.getVectorResult()) {
      Properties p = (Properties)o;
      if (p.getProperty("ClipName") != null)
        info.clips.add(p.getProperty("ClipName"));
    }
    return info;
  }

  /**
   * The text of the question, used by answer to check that the expected question is showing.
   */
  static String message(QuestionDlg q) throws Exception
  {
    return (String)field(q, "m_message");
  }

  /** Waits for the question with the given message and presses a button. */
  static void answer(String msg, final String button) throws Exception
  {
    // Takes the first QuestionDlg that waitForWindow returns and fails unless its message is the
    // expected one.
    final QuestionDlg q = waitForWindow(QuestionDlg.class);
    assertEquals(msg, message(q));
    // Posted with invokeLater because the answer may open the next modal question, such as the
    // success message after Shutdown.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        q.actionPerformed(new ActionEvent(q, ActionEvent.ACTION_PERFORMED, button));
      }
    });
    // Waits up to 5 s for the dialog to close, so the next call does not find this dialog again.
    for (int i = 0; i < 100 && q.isShowing(); i++)
      Thread.sleep(50);
  }

  /** The rows of the first table shown in a container. */
  static List<String> tableRows(Container c) throws Exception
  {
    // findGrid selects the grid whose data source is read; tableRows adds nothing beyond that.
    return rows(findGrid(c).getDataSource());
  }

  /** The rows of a table's data, cells joined by blanks. */
  static List<String> rows(TwoDDataSource ds) throws Exception
  {
    // Row r becomes its cells in column order joined by single blanks, for example "Demo Title
    // 00:16:00".
    List<String> rows = new ArrayList<String>();
    for (int r = 0; r < ds.getRowCount(); r++) {
      StringBuffer sb = new StringBuffer();
      for (int c2 = 0; c2 < ds.getColumnCount(); c2++)
        sb.append(c2 > 0 ? " " : "").append(ds.getData(c2, r));
      rows.add(sb.toString());
    }
    return rows;
  }

  /**
   * The first call runs r; the second, queued behind any events r posted, returns only after those
   * events have been handled too.
   */
  static void onEDT(Runnable r) throws Exception
  {
    EventQueue.invokeAndWait(r);
    // An empty task used only to wait for the event queue to drain past work posted by r.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
  }

  /** Issues a main window menu command the way the menu item does. */
  static void menu(int id) throws Exception
  {
    // Searches every menu of the main frame's menu bar for a VTAMenuCommandItem with this command
    // id; if several match, the last one is used.
    MenuBar mb = VSMWebServer.getAppFrame().getMenuBar();
    MenuItem item = null;
    for (int m = 0; m < mb.getMenuCount(); m++)
      for (int i = 0; i < mb.getMenu(m).getItemCount(); i++)
        if (mb.getMenu(m).getItem(i) instanceof VTAMenuCommandItem
            && ((VTAMenuCommandItem)mb.getMenu(m).getItem(i)).getCommandId() == id)
          item = mb.getMenu(m).getItem(i);
    // Copied to a final variable so the anonymous Runnable can use it.
    final MenuItem it = item;
    onEDT(new Runnable() {
      public void run() {
        // The item's own action command is used, so the program handles the event as it would a
        // real menu choice.
        it.dispatchEvent(new ActionEvent(it, ActionEvent.ACTION_PERFORMED, it.getActionCommand()));
      }
    });
  }

  /** Presses a button the given listener holds in a field. */
  static void press(Object listener, String button) throws Exception
  {
    // Waits for the handler and any events it posts; for buttons that open a modal dialog,
    // pressLater is needed instead.
    onEDT(pressing(listener, button));
  }

  /** Presses a button that opens a modal dialog. */
  static void pressLater(Object listener, String button) throws Exception
  {
    // Returns at once, leaving the dialog that the press opens for waitForWindow and answer to
    // handle.
    EventQueue.invokeLater(pressing(listener, button));
  }

  /**
   * The button is looked up when the task is built, so a missing field fails here on the test
   * thread rather than on the EDT.
   */
  static Runnable pressing(final Object listener, String button) throws Exception
  {
    final Component b = (Component)field(listener, button);
    // getMethod finds only public methods, so the listener's class must declare a public
    // actionPerformed(ActionEvent).
    final Method m = listener.getClass().getMethod("actionPerformed", ActionEvent.class);
    // The command string is the button's label for LWButton and empty for other components,
    // matching what the listener receives from a click.
    final String cmd = b instanceof oracle.ewt.lwAWT.LWButton ? ((oracle.ewt.lwAWT.LWButton)b).getLabel() : "";
    return new Runnable() {
      public void run() {
        try {
          // Reflection errors are wrapped in RuntimeException because Runnable.run cannot throw
          // checked exceptions.
          m.invoke(listener, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, cmd));
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    };
  }

  /**
   * The right-hand pane where the selected node's table or detail is shown; the browse steps read
   * their rows and texts from it.
   */
  static Container data() throws Exception
  {
    return (Container)field(s_panel, "m_data_panel");
  }
}
