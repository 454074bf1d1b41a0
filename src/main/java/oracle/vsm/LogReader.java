/*
 * Fetches log messages from the server in batches through VSMDataReader. It keeps a sequence ID, a
 * message limit, a filter and a timestamp flag. Each call to GetRecords continues from the
 * sequence ID that the previous call returned. setSeqid(0) starts again from the beginning.
 */
package oracle.vsm;

public class LogReader
{
  final String	  m_uri = "/vsm-bin/vsmdisp";
  protected static int	    m_icounter = 10000;
  /**
   * Static, so setMaxMsgs changes the batch size for every LogReader, not just this one.
   */
  protected static int	    m_maxmsgs = 25;
  protected String           m_cartpath;
  protected String	    m_status;
  protected int		    m_pid;
  protected int		    m_seqid;
  protected String	    m_filter;
  protected boolean	    m_timestamps= true;
  protected String	    m_logger;

  public LogReader(VSMWebServer ws)
  {
    // The address comes from VSMWebServer.getServerName, not from the argument.
    init(VSMWebServer.getServerName());
  }

  public LogReader(String addr)
  {
    init(addr);
  }

  public void setSeqid(int seqid)
  {
    m_seqid = seqid;
  }

  public void init(String Server)
  {
    m_cartpath = new StringBuffer("http://").append(Server).append(m_uri).toString();
    m_seqid = 0;
    // A PID of -1 is passed to vsmdisp_getMsgs by every GetRecords call.
    m_pid = -1;
    m_status = "idle";
  }

  public String getFilter()
  {
    return m_filter;
  }

  public void setFilter(String filter)
  {
    m_filter = filter;
  }

  public String getPrefix()
  {
    return "";
  }

  public void setMaxMsgs(int lines)
  {
    m_maxmsgs = lines;
  }

  public String GetRecords() throws CartridgeException
  {
    StringBuffer output,status;
    output = new StringBuffer();
    status  = new StringBuffer();
    try{
      // The returned value becomes the next starting sequence ID, so repeated calls walk forward
      // through the log. Any exception is rethrown as VSMLoadException with its text.
      m_seqid = VSMDataReader.vsmdisp_getMsgs(m_pid,m_seqid,m_maxmsgs,m_filter,m_timestamps,output,status);
      m_status = status.toString();
    }catch(Exception ie){
      throw new VSMLoadException(ie.toString());
    }
    return output.toString();
  }
}
