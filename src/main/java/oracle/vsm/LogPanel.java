/*
 * Shows the system log in a fixed-width text area, starting from the first record. LogMgr fetches
 * the records and appends them to that text area. Before every read, the current filter is copied
 * from a FilterPanel into the manager. The panel handles the reset and view-more actions: reset
 * rewinds the sequence and clears the text, and view-more appends the next batch.
 */
package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.graphics.frame.RaisedFramePainter;
import oracle.ewt.lwAWT.lwText.LWTextArea;

/**
 * Panel providing logging functionality.
 * Users are able to view the system log.
 */
public class LogPanel extends EwtContainer implements ActionListener
{
  LWTextArea      m_textarea;   //log output
  LogMgr          m_logmgr;     //log manager object
  FilterPanel     m_filterPanel;

  /**
   * Constructs the log panel and reads the log from the beginning.
   */
  public LogPanel()
  {
    setLayout(new BorderLayout());
    setBackground(Color.lightGray);
    setBorder(new FrameBorder(2, RaisedFramePainter.getFramePainter()));

    Panel p = new Panel();
    p.setLayout(new GridLayout(1,1,0,0));

    m_textarea = new LWTextArea("", 25, 80);
    m_textarea.setBackground(Color.white);
    m_textarea.setFont(new Font("Courier",Font.PLAIN,12));
    // Records are read from the server returned by VSMWebServer.getServerName, and setOutput makes
    // every batch append to this text area.
    m_logmgr = new LogMgr(VSMWebServer.getServerName());
    m_logmgr.setOutput(m_textarea);
    m_filterPanel = new FilterPanel();

    p.add(m_textarea);
    add("Center",p);

    // Runs the first read while the panel is being built, so the log shows right away.
    getLogHeader();
    validate();
    setVisible(true);
  }



  public FilterPanel getFilterPanel(){
    return m_filterPanel;
  }

  public void getLogHeader()
  {
    try
    {
      m_logmgr.resetSeq();
      readLog();
    }
    catch (CartridgeException ce)
    {
      new QuestionDlg(VSMWebServer.getAppFrame(),"Error Viewing Log",true,ce.toString(),null,1);
    }
  }

  /**
   * Handles the reset and view-more actions.
   */
  public void actionPerformed(ActionEvent event)
  {
    try
    {
      VSMUtils.beginWaitCursor(this);

      if (event.getActionCommand().equals(VSMLabels.VSM_RESET))
      {
	// Reset only rewinds the sequence and clears the text; it does not read, so the next view-more
	// starts again from the first record.
	m_logmgr.resetSeq();
	m_textarea.setText("");
      }
      else if(event.getActionCommand().equals(VSMLabels.VSM_VIEW_MORE))
      {
	readLog();
      }
    }
    catch (CartridgeException ce)
    {
      new QuestionDlg("Exception in LogPanel.java",ce.toString());
    }
    finally
    {
    VSMUtils.endWaitCursor(this);
    }
  }

  protected void readLog() throws CartridgeException
  {
    // The filter is read from the filter panel before each read, so a changed filter takes effect
    // on the next read.
    String filters = m_filterPanel.getFilter();
    m_logmgr.setFilter(filters);
    m_logmgr.getNext();
  }
}
