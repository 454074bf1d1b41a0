package oracle.vsm;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dateEditor.DateEditor;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.bigCell.BigCellGridSelection;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.ewt.tabPanel.TabPanelPage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Program window (Tools > Program...) against the stand-in video server:
 * ProgramFrame joins VSMProgramPanel, whose Schedule tab shows the program
 * guide of a day and opens time slots (air times, details, edit, remove) and
 * the add schedule dialog, and whose Channels tab adds, edits and removes channels.
 */
public class ProgramFrameTest
{
  /**
   * Shared by all tests, so events from earlier tests stay in s_events until a test clears it.
   */
  static VSMEventComponent s_observer = new VSMEventComponent();
  static Vector s_events = new Vector();

  ProgramFrame m_frame;
  Process m_standIn;
  NVODScheduleTab m_tab;

  @BeforeClass
  public static void joinObserver() throws Exception
  {
    // The app frame is set once for the class, and closeWindows spares it so later tests can keep
    // using it.
    VSMWebServer.setAppFrame(new Frame());
    s_observer.addVSMEventListener(new VSMEventListener() {
      public void vsmAction(VSMEvent e) { s_events.addElement(new Integer(e.getID())); }
    });
  }

  @Before
  public void openProgramWindow() throws Exception
  {
    // a stand-in with its data as loaded, for each test, in a process stopped after it
    java.net.ServerSocket free = new java.net.ServerSocket(0);
    // The port is closed again before the server process starts so that the process can bind it.
    int port = free.getLocalPort();
    free.close();
    m_standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                                   "vsmstub.VSMStubServer", String.valueOf(port)).start();
    // Polls for up to 200 × 50 ms = 10 s until the port accepts connections.
    for (int i = 0; i < 200 && !VSManagerTest.listening(port); i++)
      Thread.sleep(50);
    VSMWebServer.setServerName("127.0.0.1:" + port);
    // The frame is built on the event thread, like any other AWT component here.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() { m_frame = new ProgramFrame(s_observer); }
    });
    // Building the frame registers it with VSMWebServer.
    assertSame(m_frame, VSMWebServer.getProgramFrame());
    VSMProgramPanel panel = (VSMProgramPanel)m_frame.getComponent(0);
    m_tab = panel.getScheduleTab();     // the Schedule tab is the one shown first
    assertNotNull(m_tab);

    // the guide of 12/11/2026 from midnight (dates of the stand-in's data)
    ((DateEditor)VSManagerTest.field(m_tab, "m_time")).setDateString("12:00 AM");
    showGuide("12/11/2026");
  }

  @After
  public void closeWindows() throws Exception
  {
    // Only the app frame outlives a test; every dialog a test opened is closed here.
    for (Window w : Window.getWindows())
      if (w != VSMWebServer.getAppFrame())
        VSManagerTest.close(w);
    // Stopping the server process means the next test starts from the data as first loaded.
    m_standIn.destroy();
  }

  @Test
  public void scheduleGuideOpensTimeSlotAndAirTimes() throws Exception
  {
    ProgramGuide guide = (ProgramGuide)VSManagerTest.field(m_tab, "m_guide");
    assertEquals(3, guide.getChannelCount());

    // Channel 1 shows Evening News at 8:00 pm; its slot opens the time slot detail
    guide.selectCell("Channel 1", "20:00:00");
    Vector entry = guide.getSelectedEntry();
    assertEquals("Evening News", ((Properties)entry.elementAt(0)).getProperty("SchedulePlayList"));
    press(m_tab, "m_timeslot_button");
    TimeSlotFrame slot = VSManagerTest.waitForWindow(TimeSlotFrame.class);
    assertEquals(1, ((TwoDDataSource)VSManagerTest.field(slot, "m_data")).getRowCount());

    // Air Times: every showing of Evening News in December 2026, on any channel
    press(slot, "m_airtime_button");
    AirTimeFrame air = VSManagerTest.waitForWindow(AirTimeFrame.class);
    TwoDDataSource times = (TwoDDataSource)VSManagerTest.field(air, "m_data");
    assertEquals(2, times.getRowCount());
    // getData takes the column first, then the row.
    assertEquals("Channel 1", times.getData(0, 0));
    assertEquals("20:00:00", times.getData(2, 1));
    VSManagerTest.close(air);
    VSManagerTest.close(slot);

    // an empty slot (Channel 2 at 8:00 am) opens the add schedule dialog for it
    ((BigCellGridSelection)guide.getGuideGrid().getGridSelection()).setCellSelected(32, 1, true);
    press(m_tab, "m_timeslot_button");
    NVODScheduleDlg dlg = VSManagerTest.waitForWindow(NVODScheduleDlg.class);
    assertEquals("Channel 2", ((LWChoice)VSManagerTest.field(dlg, "m_channel")).getSelectedItem());
  }

  @Test
  public void timeSlotDetailsEditWhenDefinedAndRemove() throws Exception
  {
    // Evening News at 8:00 pm on 12/11/2026 is DEFINED: Details lists its clips, Edit moves it
    ProgramGuide guide = (ProgramGuide)VSManagerTest.field(m_tab, "m_guide");
    guide.selectCell("Channel 1", "20:00:00");
    press(m_tab, "m_timeslot_button");
    TimeSlotFrame slot = VSManagerTest.waitForWindow(TimeSlotFrame.class);
    press(slot, "m_detail_button");
    ContentDetailFrame detail = VSManagerTest.waitForWindow(ContentDetailFrame.class);
    TwoDDataSource clips = (TwoDDataSource)VSManagerTest.field(detail, "m_data");
    assertEquals(1, clips.getRowCount());
    assertEquals("News Full", clips.getData(0, 0));
    VSManagerTest.close(detail);
    press(slot, "m_edit_button");
    NVODScheduleFrame edit = VSManagerTest.waitForWindow(NVODScheduleFrame.class);
    assertEquals("Channel 1", ((LWChoice)VSManagerTest.field(edit, "m_channel")).getSelectedItem());
    ((DateEditor)VSManagerTest.field(edit, "m_selected_date")).setDateString("12/31/2099");
    press(edit, "m_submit_button");
    waitClosed(edit);
    // Once moved to another day, the slot of 12/11 has no entry left.
    assertEquals(0, ((TwoDDataSource)VSManagerTest.field(slot, "m_data")).getRowCount());
    VSManagerTest.close(slot);
    showGuide("12/31/2099");
    guide.selectCell("Channel 1", "20:00:00");
    assertEquals("Evening News", ((Properties)guide.getSelectedEntry().elementAt(0)).getProperty("SchedulePlayList"));

    // the one of 12/10/2026 is SCHEDULED: not editable, but it can be removed
    showGuide("12/10/2026");
    guide.selectCell("Channel 1", "20:00:00");
    press(m_tab, "m_timeslot_button");
    slot = VSManagerTest.waitForWindow(TimeSlotFrame.class);
    press(slot, "m_edit_button");
    VSMMessageBox box = VSManagerTest.waitForWindow(VSMMessageBox.class);
    assertEquals(VSMLabels.ERROR_NOT_EDITABLE, VSManagerTest.field(box, "m_message"));
    VSManagerTest.close(box);
    press(slot, "m_remove_button");
    // answerYes returns the confirmation dialog, so the test can wait for it to close.
    waitClosed(answerYes());
    assertEquals(0, ((TwoDDataSource)VSManagerTest.field(slot, "m_data")).getRowCount());
    VSManagerTest.close(slot);
    showGuide("12/10/2026");
    guide.selectCell("Channel 1", "20:00:00");
    assertNull(guide.getSelectedEntry());
  }

  @Test
  public void addScheduleRefusesPastDate() throws Exception
  {
    press(m_tab, "m_add_button");
    NVODScheduleDlg dlg = VSManagerTest.waitForWindow(NVODScheduleDlg.class);
    ((DateEditor)VSManagerTest.field(dlg, "m_dateSpin")).setDateString("01/01/2000");
    press(dlg, "m_done_button");
    VSMMessageBox box = VSManagerTest.waitForWindow(VSMMessageBox.class);
    assertEquals(VSMLabels.ERROR_SCHEDULE_IN_PAST, VSManagerTest.field(box, "m_message"));
    VSManagerTest.close(box);

    // a future date is added, and the guide of that day shows it
    ((DateEditor)VSManagerTest.field(dlg, "m_dateSpin")).setDateString("12/31/2099");
    ((DateEditor)VSManagerTest.field(dlg, "m_timeSpin")).setDateString("09:00:00 PM");
    press(dlg, "m_done_button");
    // Waits up to 100 × 50 ms = 5 s for the dialog to be disposed.
    for (int i = 0; i < 100 && dlg.isDisplayable(); i++)
      Thread.sleep(50);
    assertFalse(dlg.isDisplayable());
    ((DateEditor)VSManagerTest.field(m_tab, "m_date")).setDateString("12/31/2099");
    press(m_tab, "m_refresh_button");
    // An empty task run and awaited on the event queue means the refresh posted before it has run.
    EventQueue.invokeAndWait(new Runnable() { public void run() {} });
    ProgramGuide guide = (ProgramGuide)VSManagerTest.field(m_tab, "m_guide");
    guide.selectCell("Channel 1", "21:00:00");
    Properties p = (Properties)guide.getSelectedEntry().elementAt(0);
    assertEquals("Demo Title", p.getProperty("SchedulePlayList"));
  }

  @Test
  public void channelsTabAddsChannelRefusingDuplicate() throws Exception
  {
    NVODChannelTab channels = showChannels();
    press(channels, "m_add_button");
    NVODChannelFrame add = VSManagerTest.waitForWindow(NVODChannelFrame.class);
    ((LWTextComponent)VSManagerTest.field(add, "m_name")).setText("Channel 1");
    ((LWTextComponent)VSManagerTest.field(add, "m_number")).setText("7");
    ((LWTextComponent)VSManagerTest.field(add, "m_address")).setText("239.1.1.7:5000");
    press(add, "m_btnOK");
    VSMMessageBox box = VSManagerTest.waitForWindow(VSMMessageBox.class);
    assertEquals(VSMLabels.ERROR_DUPLICATE_CHANNEL, VSManagerTest.field(box, "m_message"));
    VSManagerTest.close(box);

    // a new name is added; the schedule guide gets its row
    ((LWTextComponent)VSManagerTest.field(add, "m_name")).setText("Channel 7");
    press(add, "m_btnOK");
    for (int i = 0; i < 100 && add.isDisplayable(); i++)
      Thread.sleep(50);
    EventQueue.invokeAndWait(new Runnable() { public void run() {} });
    // The three channels already loaded plus the one just added.
    assertEquals(4, ((TwoDDataSource)VSManagerTest.field(channels, "m_data")).getRowCount());
    ProgramGuide guide = (ProgramGuide)VSManagerTest.field(m_tab, "m_guide");
    assertEquals(4, guide.getChannelCount());
  }

  @Test
  public void channelsTabEditsRefusingDuplicateAndRemoves() throws Exception
  {
    NVODChannelTab channels = showChannels();
    TwoDDataSource rows = (TwoDDataSource)VSManagerTest.field(channels, "m_data");
    // Rows are 0-based, so row 1 is the second channel.
    selectChannel(channels, 1);
    press(channels, "m_edit_button");
    NVODChannelFrame edit = VSManagerTest.waitForWindow(NVODChannelFrame.class);
    assertEquals("Channel 2", ((LWTextComponent)VSManagerTest.field(edit, "m_name")).getText());
    ((LWTextComponent)VSManagerTest.field(edit, "m_name")).setText("Channel 1");
    press(edit, "m_btnOK");
    VSMMessageBox box = VSManagerTest.waitForWindow(VSMMessageBox.class);
    assertEquals(VSMLabels.ERROR_DUPLICATE_CHANNEL, VSManagerTest.field(box, "m_message"));
    VSManagerTest.close(box);

    // renamed: the table and the guide show the new name, its schedules go with it
    ((LWTextComponent)VSManagerTest.field(edit, "m_name")).setText("Movies");
    press(edit, "m_btnOK");
    waitClosed(edit);
    assertEquals("Movies", rows.getData(0, 2));
    ProgramGuide guide = (ProgramGuide)VSManagerTest.field(m_tab, "m_guide");
    guide.selectCell("Movies", "19:00:00");
    assertEquals("Feature", ((Properties)guide.getSelectedEntry().elementAt(0)).getProperty("SchedulePlayList"));

    // a channel with schedules is not removed; one without is
    selectChannel(channels, 2);
    press(channels, "m_remove_button");
    // The dialog is not awaited here, because Yes leads to the error box instead of a removal.
    answerYes();
    box = VSManagerTest.waitForWindow(VSMMessageBox.class);
    assertEquals(VSMLabels.ERROR_CHANNEL_SCHEDULED, VSManagerTest.field(box, "m_message"));
    VSManagerTest.close(box);
    selectChannel(channels, 1);
    press(channels, "m_remove_button");
    waitClosed(answerYes());
    // The three channels less the one removed.
    assertEquals(2, rows.getRowCount());
    assertEquals(2, guide.getChannelCount());
  }

  @Test
  public void closeButtonClosesProgramWindow() throws Exception
  {
    // Clears events left by earlier tests, so only the close of this window counts.
    s_events.removeAllElements();
    VSMProgramPanel panel = (VSMProgramPanel)m_frame.getComponent(0);
    press(panel, "m_ok_button");
    // Waits up to 5 s for the completion event.
    for (int i = 0; i < 100 && !s_events.contains(new Integer(VSMEvent.VSM_PROGRAM_COMPLETE)); i++)
      Thread.sleep(50);
    assertFalse(m_frame.isDisplayable());
    assertTrue(s_events.contains(new Integer(VSMEvent.VSM_PROGRAM_COMPLETE)));
  }

  @Test
  public void programCoversEachOfItsQuarterHours() throws Exception
  {
    // Feature (19:00-19:35) on Channel 2: its second quarter-hour is the program too
    ProgramGuide guide = (ProgramGuide)VSManagerTest.field(m_tab, "m_guide");
    ((BigCellGridSelection)guide.getGuideGrid().getGridSelection()).setCellSelected(77, 1, true);
    assertEquals("Feature", ((Properties)guide.getSelectedEntry().elementAt(0)).getProperty("SchedulePlayList"));
  }

  // shows the guide of a day
  void showGuide(String date) throws Exception
  {
    ((DateEditor)VSManagerTest.field(m_tab, "m_date")).setDateString(date);
    press(m_tab, "m_refresh_button");
    EventQueue.invokeAndWait(new Runnable() { public void run() {} });
  }

  // selects the Channels tab
  NVODChannelTab showChannels() throws Exception
  {
    final VSMProgramPanel panel = (VSMProgramPanel)m_frame.getComponent(0);
    final TabPanelPage page = (TabPanelPage)VSManagerTest.field(panel, "m_channel_page");
    // The page is selected on the event thread, and the Channels tab is taken from the panel
    // afterwards.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() { page.setSelected(true); }
    });
    return panel.getChannelTab();
  }

  // selects a row of the channel table, as a click does
  static void selectChannel(NVODChannelTab channels, final int row) throws Exception
  {
    final Grid grid = (Grid)VSManagerTest.field(channels, "m_grid");
    EventQueue.invokeAndWait(new Runnable() {
      public void run() { grid.getGridSelection().setRowSelected(row, true); }
    });
  }

  // answers Yes to the confirmation shown
  static QuestionDlg answerYes() throws Exception
  {
    final QuestionDlg q = VSManagerTest.waitForWindow(QuestionDlg.class);
    // Posted without waiting, so the test thread is not held if the answer opens another dialog,
    // as a refused removal does.
    EventQueue.invokeLater(new Runnable() {
      public void run() { q.actionPerformed(new ActionEvent(q, ActionEvent.ACTION_PERFORMED, "Yes")); }
    });
    return q;
  }

  // waits until a dialog is closed and the work its closing starts is done
  static void waitClosed(Window w) throws Exception
  {
    // Waits up to 5 s for the dialog to go.
    for (int i = 0; i < 100 && w.isDisplayable(); i++)
      Thread.sleep(50);
    // The first flush runs the work posted by the close, and the second runs whatever that work
    // posted in turn.
    EventQueue.invokeAndWait(new Runnable() { public void run() {} });
    EventQueue.invokeAndWait(new Runnable() { public void run() {} });
  }

  // presses a button: the action goes to the listener on the event thread
  static void press(final Object listener, String button) throws Exception
  {
    // The button itself is the event source, so a listener that checks getSource can tell which
    // button was pressed.
    final Object source = VSManagerTest.field(listener, button);
    // Posted without waiting, so a button that opens a window does not hold the test thread.
    // Callers wait for that window or call waitClosed.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        ((ActionListener)listener).actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
      }
    });
  }
}
