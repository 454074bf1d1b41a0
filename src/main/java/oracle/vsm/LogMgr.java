/*
 * Reads the next batch of log records through a LogReader and writes them either to a text area
 * that was attached or, if none was attached, to standard output. The filter and the read position
 * belong to the reader, and this class just forwards them.
 */
package oracle.vsm;

import oracle.ewt.lwAWT.lwText.LWTextArea;

public class LogMgr
{
  private LWTextArea	    m_logscreen;
  private LogReader	    m_logreader;

  public LogMgr(String webhost)
  {
    m_logreader = new LogReader(webhost);
    m_logscreen = null;
  }

  public String getFilter()
  {
    return m_logreader.getFilter();
  }

  public void setFilter(String filter)
  {
    m_logreader.setFilter(filter);
  }

  public void setOutput(LWTextArea logscreen)
  {
    m_logscreen = logscreen;
  }

  // restarts reading the log from the beginning
  public void resetSeq()
  {
    m_logreader.setSeqid(0);
  }

  public void getNext() throws CartridgeException
  {
    String str = m_logreader.GetRecords();
    try{
      // GetRecords can throw CartridgeException, and that is passed on to the caller. Failures
      // while appending or printing are swallowed.
      if(str != null)
      {
        if (m_logscreen != null)
  	  m_logscreen.append(str);
        else
  	  System.out.println(str);
      }
    }catch(Exception e){
    }
  }
}
