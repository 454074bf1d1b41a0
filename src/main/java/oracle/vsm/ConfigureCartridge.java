/*
 * Talks to server-side vsm-bin programs over HTTP. Each request POSTs form text to a URL built
 * from VSMWebServer's server name and requires the first reply line to read ERRORTEXT=NONE; any
 * other reply or I/O error becomes a CartridgeException. logon and putPreferences need only that
 * status line, while getPreferences also parses the next line into Properties. When run as a
 * thread, run polls every 250 ms for a request set through setRequest and, for GETPREFERENCES,
 * fetches the preferences under m_lock. A caller then polls requestCompleted and reads
 * getPropertiesResult.
 */
package oracle.vsm;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.Vector;

//
//  Uses the vsm-bin programs on the web server to perform
//  the following functions:
//
//  - Field log on requests
//  - Get-set preferences
//
public class ConfigureCartridge extends Component implements Runnable
{
  //  Constants
  private final String NO_ERROR         = "ERRORTEXT=NONE";
  /**
   * Searched for in exception text so that only the server message after it is kept.
   */
  private final String ANY_ERROR        = "ERRORTEXT=";
  private final String IGNORE           = "IGNORE";
  private final String EXCEPTION        = "EXCEPTION";
  private final String END_OF_DATA      = "[/EOD]";
  private final String END_OF_CLIPS     = "[/EPD]";
  private final String END_OF_CONTENT   = "[/ECD]";
  private final String END_OF_LCONTENT   = "[/ELD]";
  /**
   * Request codes read by run; only GETPREFERENCES leads to any work.
   */
  public  final int    NONE             = -1;
  public  final int    GETPREFERENCES   = 1;
  //
  //  Class variables
  //
  private int          m_request         = NONE;
  private boolean      m_end_of_data     = false;
  /**
   * Guarded by m_lock: run and resetCompleted write it, and requestCompleted reads it.
   */
  private Boolean      m_request_completed=new Boolean(false);
  private final Object m_lock            = new Object();
  private boolean      m_boolean         = false;
  private Vector       m_vector;
  private Properties   m_properties;
  private String       m_exception;

  public ConfigureCartridge()
  {
    m_request    = NONE;
    m_boolean    = false;
    m_end_of_data= false;
    m_request_completed= false;
    m_exception  = null;
  }

  public void setRequest(int request)
    { m_request = request; }

  /**
   * If the worker stored an error, this throws it once and clears it, so the next call returns the
   * completion flag instead. The lock is held by run for the whole fetch, so this blocks until
   * that fetch ends.
   */
  public boolean requestCompleted() throws CartridgeException
  {
    boolean booleanValue;
    synchronized(m_lock)
    {
      if (m_exception != null)
      {
        String xcopy = new String(m_exception);
        m_exception = null;  //  Must reset!
        throw new CartridgeException(xcopy);
      }
      booleanValue = m_request_completed.booleanValue();
    }
    return(booleanValue);
  }

  public void resetCompleted()
  {
    synchronized(m_lock)
    { m_request_completed=false; }
  }

  public boolean endOfData()
    { return(m_end_of_data); }

  public boolean getBooleanResult()
    { return(m_boolean); }

  public Vector getVectorResult()
    { return(m_vector); }

  public Properties getPropertiesResult()
    { return(m_properties); }

  /**
   * Posts the data unchanged to vsmlogin and checks the status with openURLOutputBytes, which
   * tolerates leading blank lines. It returns true only when the status matches. If the failure
   * text contains ERRORTEXT=, the inner exception carries the text after it; the outer catch then
   * wraps that exception again, so callers see its toString.
   */
  public boolean logon(String data) throws CartridgeException
  {
    boolean   retval;
    try
    {
      String             sUrl1;
      URL                u1;
      URL                u2;
      URLConnection      uc;
      OutputStream       os;
      DataOutputStream   dos;
      String              command;
      BufferedReader      br;
      retval = false;
      sUrl1  = new String("http://" + VSMWebServer.getServerName() + "/");
      u1     = new URL(sUrl1);
      u2     = new URL(u1, "vsm-bin/vsmlogin");
      uc     = u2.openConnection();
      uc.setDoOutput(true);
      uc.setDoInput(true);
      uc.setAllowUserInteraction(false);
      command= new String(data);
      os     = uc.getOutputStream();
      dos    = new DataOutputStream(os);
      dos.writeBytes(command);
      dos.close();
      os.close();
      try
      {
        br = this.openURLOutputBytes(uc);
        this.closeURLOutput(br);
        retval = true;
      }
      catch (Exception e)
      {
        String reply = e.toString();
        int pos = reply.toUpperCase().indexOf(ANY_ERROR);
        if (pos >= 0)
        {
          retval = false;
          reply  = reply.substring(pos+ANY_ERROR.length());
          throw new CartridgeException(reply);
        }
        retval = false;
        throw new CartridgeException(
             VSMLabels.ERROR_SOCKET_EXCEPTION);
      }
    }
    catch (Exception x)
    {
      retval= false;
      throw new CartridgeException(x.toString());
    }
    return(retval);
  }

  /**
   * After the status line, reads exactly one line with the keyword ServerConfig. The result is the
   * parsed line when it has that key; otherwise it is a marker set such as IGNORE or [/EOD]. An
   * EXCEPTION key means readURLOutput itself failed, and that message is rethrown.
   */
  public Properties getPreferences() throws CartridgeException
  {
    Properties p;
    try
    {
      String             sUrl1;
      URL                u1;
      URL                u2;
      URLConnection      uc;
      OutputStream       os;
      DataOutputStream   dos;
      String              command;
      BufferedReader      br;
      p   = null;
      sUrl1  = new String("http://" + VSMWebServer.getServerName() + "/");
      u1     = new URL(sUrl1);
      u2     = new URL(u1, "vsm-bin/vsmconfig");
      // This will force a request for a getPreferences type
      uc     = u2.openConnection();
      uc.setDoOutput(true);
      uc.setDoInput(true);
      uc.setAllowUserInteraction(false);
      command= new String("action=getpreferences");
      os     = uc.getOutputStream();
      dos    = new DataOutputStream(os);
      dos.writeBytes(command);
      dos.close();
      os.close();
      br     = this.openURLOutput(uc);
      p      = this.readURLOutput(br, "ServerConfig", null);
      this.closeURLOutput(br);
      if (p.getProperty(EXCEPTION) != null)
      {
        //  Top level request error must have occurred
        String e;
        e = p.getProperty(EXCEPTION);
        throw new CartridgeException(e);
      }
    }
    catch (Exception x)
    { throw new CartridgeException(x.toString()); }
    return(p);
  }

  //
  //  Sends the given form data to the server as new preferences
  //
  public void putPreferences(String data) throws CartridgeException
  {
    try
    {
      String             sUrl1;
      URL                u1;
      URL                u2;
      URLConnection      uc;
      OutputStream       os;
      DataOutputStream   dos;
      String              command;
      BufferedReader      br;
      sUrl1  = new String("http://" + VSMWebServer.getServerName() + "/");
      u1     = new URL(sUrl1);
      u2     = new URL(u1, "vsm-bin/vsmconfig");
      uc     = u2.openConnection();
      uc.setDoOutput(true);
      uc.setDoInput(true);
      uc.setAllowUserInteraction(false);
      command= new String("action=putpreferences&");
      command= command + data;
      os     = uc.getOutputStream();
      dos    = new DataOutputStream(os);
      dos.writeBytes(command);
      dos.close();
      os.close();
      try
      {
        br = this.openURLOutput(uc);
        this.closeURLOutput(br);
      }
      catch (Exception e)
      {
        String reply = e.toString();
        int pos = reply.toUpperCase().indexOf(ANY_ERROR);
        if (pos >= 0)
        {
          reply  = reply.substring(pos+ANY_ERROR.length());
          throw new CartridgeException(reply);
        }
        throw new CartridgeException(reply);
      }
    }
    catch (Exception x)
    { throw new CartridgeException(x.toString()); }
    return;
  }

  /**
   * Compares the first reply line, upper-cased, with NO_ERROR, so a lower-case reply also passes.
   * On success the reader is left on the next line for readURLOutput.
   */
  private BufferedReader openURLOutput(URLConnection uc)
    throws CartridgeException
  {
    InputStream            is;
    BufferedReader         dis;
    is  = null;
    try
    { is = uc.getInputStream(); }
    catch (Exception e)
    { throw new CartridgeException(e.toString()); }

    dis = new BufferedReader(new InputStreamReader(is));
    try
    {
      // An empty reply makes readLine return null, and wrapping that null ends in a
      // CartridgeException through the catch below.
      String idata = new String(dis.readLine());
      if (!idata.toUpperCase().equals(NO_ERROR))
        throw new CartridgeException(idata);
    }
    catch (Exception e)
    { throw new CartridgeException(e.toString()); }
    return(dis);
  }

  /**
   * Character-by-character variant: it first skips any CR and LF characters, then collects up to
   * the next CR, LF or end of stream. A reply that starts with blank lines still has its status
   * checked.
   */
  private BufferedReader openURLOutputBytes(URLConnection uc)
    throws CartridgeException
  {
    BufferedReader         dis;
    InputStream            is;
    is  = null;
    try
    { is = uc.getInputStream(); }
    catch (Exception e)
    { throw new CartridgeException(e.toString()); }

    dis = new BufferedReader(new InputStreamReader(is));
    try
    {
      String idata = new String("");
      char   cdata;
      //
      // Strip leading crlf characters
      //
      cdata = (char)dis.read();
      while ((cdata == '\r') || (cdata == '\n'))
        cdata = (char)dis.read();
      //  Read up to the end of the line or the end of the stream
      while (!((cdata == '\r') || (cdata == '\n')) && cdata != (char)-1)
      {
        char[] ca_data = new char[1];
        ca_data[0] = cdata;
        idata = idata+new String(ca_data);
        cdata = (char)dis.read();
      }
      if (!idata.toUpperCase().equals(NO_ERROR))
        throw new CartridgeException(idata);
    }
    catch (Exception e)
    { throw new CartridgeException(e.toString()); }
    return(dis);
  }

  /**
   * Reads one line and classifies it. A null line gives null, and [/EOD] or the caller's marker
   * gives a set with that key mapped to "yes". A non-empty line is returned parsed only if it
   * contains the keyword; anything else gives IGNORE. An exception gives EXCEPTION mapped to its
   * message. With endof_check null the marker test never matches.
   */
  private Properties readURLOutput(BufferedReader dis,
                                   String keyword, String endof_check)
  {
    String idata;
    Properties p;
    try
    {
      idata = dis.readLine();
      if (idata == null)
      {
        //  End of stream reached
        return(null);
      }
      if (idata.toUpperCase().equals(END_OF_DATA))
      {
        //  End of data marker:
        p = new Properties();
        p.put(END_OF_DATA, "yes");
        return(p);
      }
      if (idata.toUpperCase().equals(endof_check))
      {
        //  Caller supplied end marker:
        p = new Properties();
        p.put(endof_check, "yes");
        return(p);
      }
      if (idata.length() > 0)
      {
        p = VSMUtils.buildProperties(idata);
        if (keyword != null)
        {
          String key=p.getProperty(keyword);
          if (key!=null)
            return(p);
        }
      }
      p = new Properties();
      p.put(IGNORE,"yes"); // This line can typically be ignored
      return(p);
    }
    catch (Exception e)
    {
      p = new Properties();
      p.put(EXCEPTION, e.toString());
      return(p);
    }
  }
  private void closeURLOutput(BufferedReader dis)
  {
    try { dis.close(); }
    catch (Exception e) {}
  }

  /**
   * Interrupting the sleep ends the thread. The request field is read and reset outside the lock,
   * and m_lock is held for the whole fetch.
   */
  public void run()
  {
    while (true) //  Runs until the thread is interrupted
    {
      //
      //  Currently set up to check for a request roughly four
      //  times per second:
      //
      try { Thread.sleep(250); }
      catch (Exception e)
      { return; }
      switch (m_request)
      {
        case GETPREFERENCES:
          // Reset before the fetch, so each setRequest call is served once.
          m_request = NONE;
          synchronized(m_lock)
          {
            m_exception     = null;
            m_request_completed=false;
            try
            { m_properties = getPreferences(); }
            catch (Exception e)
            { m_exception = e.toString(); }
            m_request_completed = true;
            Thread.yield();
          }
          break;
        default:
      }
    }
  }
}
