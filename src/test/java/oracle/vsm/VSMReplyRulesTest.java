package oracle.vsm;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the Video Server Manager reads the video server's replies by:
 * record sets with server messages, the ERRORTEXT line replies, the MDS
 * replies ending in [/eod] and lists asked for block by block.  The replies
 * come from a small HTTP server of the test.
 */
public class VSMReplyRulesTest
{
  static HttpServer s_server;
  /** Replies by a text the request (path, query and body) contains; first match wins. */
  static Map<String, String> s_replies = new LinkedHashMap<String, String>();

  @BeforeClass
  public static void startServer() throws Exception
  {
    s_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s_server.createContext("/", new HttpHandler() {
      public void handle(HttpExchange ex) throws java.io.IOException {
        // The key is looked for in the URI, a '?' and then the posted body, so one key can match a
        // query parameter or a form field alike.
        StringBuffer req = new StringBuffer(ex.getRequestURI().toString()).append('?');
        InputStream in = ex.getRequestBody();
        for (int c; (c = in.read()) != -1; )
          req.append((char)c);
        // A request that matches no key gets an empty body, with no ERRORTEXT line at all.
        String reply = "";
        // The LinkedHashMap keeps keys in the order they were first put, and a later put on the
        // same key keeps that place. Overlapping keys are therefore tried oldest first.
        for (Map.Entry<String, String> e : s_replies.entrySet())
          if (req.indexOf(e.getKey()) >= 0) {
            reply = e.getValue();
            break;
          }
        // ISO-8859-1 maps each char to exactly one byte. The reply length then equals the string
        // length, and backslashes and brackets go out unchanged.
        byte[] b = reply.getBytes("ISO-8859-1");
        // When the reply is empty, length 0 asks this server API for chunked transfer, and the
        // body is then just empty.
        ex.sendResponseHeaders(200, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
      }
    });
    s_server.start();
    // Every cartridge and reader below sends its requests to this server through this name.
    VSMWebServer.setServerName("127.0.0.1:" + s_server.getAddress().getPort());
  }

  @AfterClass
  public static void stopServer()
  {
    s_server.stop(0);
  }

  /**
   * Record one ends at the double "\n\n". The "  " line is blank, not empty, so it does not end
   * record two. The third record ends without a newline and uses ':' as its separator.
   */
  static final String RECORDS =
      "result=SUCCESS\nmessages=2\nmesg0=Disk failing\nmesg1=Low space\n\n\n"
    + "intf=IDL:mzz/sesMgr:1.0\n  \npath=C:\\ovs\\bin\n# a comment\n\n"
    + "intf=IDL:mdshsm/server:1.0\nactive:0";

  @Test
  public void recordSetsAndServerMessages() throws Exception
  {
    // records end at empty lines (not at blank ones); backslashes are literal;
    // known interfaces get their importance
    VSMData data = new VSMData(new ByteArrayInputStream(RECORDS.getBytes()));
    assertEquals(3, data.length());
    VSMDataIterator iter = new VSMDataIterator(data);
    assertEquals("SUCCESS", iter.getNext().getProperty("result"));
    Properties p = iter.getNext();
    assertEquals("C:\\ovs\\bin", p.getProperty("path"));
    assertEquals("Y", p.getProperty("importance"));
    // The three keys are intf, path and the added importance. The blank line and the '#' line add
    // nothing.
    assertEquals(3, p.size());
    p = iter.getNext();
    assertEquals("N", p.getProperty("importance"));
    assertEquals("0", p.getProperty("active"));
    assertNull(iter.getNext());

    // the messages of the first record are shown one by one before the caller gets the data
    s_replies.put("/vsm-bin/vsmclnt", RECORDS);
    final VSMData[] got = new VSMData[1];
    // The read runs on its own thread because it blocks while each modal message box is open.
    Thread t = new Thread() {
      public void run() {
        try {
          // Any exception leaves got[0] null, and the length check below then fails.
          got[0] = VSMDataReader.get("http://" + VSMWebServer.getServerName() + "/vsm-bin/vsmclnt?action=x");
        } catch (Exception e) {
        }
      }
    };
    t.start();
    assertEquals("Disk failing", closeMessage());
    // The caller still has nothing after the first box closes, because every message must be
    // closed first.
    assertNull(got[0]);
    assertEquals("Low space", closeMessage());
    // After five seconds the join gives up. An unfinished read then shows as a
    // NullPointerException on the next line.
    t.join(5000);
    assertEquals(3, got[0].length());
  }

  @Test
  public void errortextAndEodReplies() throws Exception
  {
    // ERRORTEXT line replies: NONE (any case) then the keyword line; other text is the error
    NVODCartridge nvod = new NVODCartridge();
    s_replies.put("runningNVOD", "ERRORTEXT=NONE\nRunningNVOD=Yes\n");
    assertTrue(nvod.getRunningNVOD());
    s_replies.put("runningNVOD", "errortext=none\nRunningNVOD=N\n");
    assertFalse(nvod.getRunningNVOD());
    s_replies.put("runningNVOD", "ERRORTEXT=SQLError:1 unique constraint\n");
    try {
      nvod.getRunningNVOD();
      fail();
    } catch (CartridgeException e) {
      assertTrue(e.getMessage(), e.getMessage().endsWith("SQLError:1 unique constraint"));
    }

    // MDS replies: lines up to "[/eod]" (lower case only), empty ones dropped, backslashes kept
    MdsCartridge mds = new MdsCartridge();
    mds.setServer(VSMWebServer.getServerName());
    mds.setRequest("volume");
    s_replies.put("get=volume", "errortext=none\n\nvolname=vol1,status=Read-Write,path=a\\b\n[/eod]\nvolname=late\n");
    assertTrue(mds.processRequest());
    // The empty line and everything after "[/eod]" are gone. The single backslash of the reply
    // comes out doubled.
    assertEquals("errortext=none\nvolname=vol1,status=Read-Write,path=a\\\\b\n", mds.getOutput());
    Vector vols = mds.parseVolumeData(mds.getOutput());
    assertEquals(1, vols.size());
    assertEquals("Read-Write", ((MdsVolume)vols.elementAt(0)).getStatus());

    // An upper-case "[/EOD]" does not end an MDS reply, so the request fails and keeps its
    // exception.
    s_replies.put("get=volume", "errortext=none\nvolname=vol1\n[/EOD]\n");
    assertFalse(mds.processRequest());
    assertNotNull(mds.getException());
    MdsCartridge failed = new MdsCartridge();
    // An errortext other than none makes the parse return null instead of a list.
    assertNull(failed.parseVolumeData("errortext=volume table locked\n"));
  }

  @Test
  public void writeWithoutErrortextLineFails() throws Exception
  {
    // a reply that ends before its ERRORTEXT line means the write was not stored
    try {
      new ContentCartridge().putLogicalContent("LogicalName=Demo&LogicalDescription=Demo");
      fail();
    } catch (CartridgeException e) {
    }
    try {
      new NVODCartridge().putSchedule("ScheduleDate=12/11/2026@19:00:00&ScheduleChannel=One&SchedulePlayList=Demo");
      fail();
    } catch (CartridgeException e) {
    }
  }

  @Test
  public void pagedBlockLists() throws Exception
  {
    // a block ending in [/EOD] asks for the next one; the list's own marker ends it;
    // lines without the keyword are skipped
    s_replies.put("BlockNumber=0", "ERRORTEXT=NONE\nChannelName=One,ChannelNumber=1\nnote=x\n[/EOD]\n");
    // "[/ENC]" is the channel list's own end marker and sets endOfData.
    s_replies.put("BlockNumber=1", "ERRORTEXT=NONE\nChannelName=Two,ChannelNumber=2\n[/ENC]\n");
    s_replies.put("BlockNumber=2", "ERRORTEXT=NONE\nChannelName=Three,ChannelNumber=3\n");
    NVODCartridge nvod = new NVODCartridge();
    nvod.setBlocknumber(0);
    Vector block = nvod.getChannels();
    assertEquals(1, block.size());
    assertEquals("One", ((Properties)block.elementAt(0)).getProperty("ChannelName"));
    assertFalse(nvod.endOfData());
    nvod.setBlocknumber(1);
    block = nvod.getChannels();
    assertEquals("Two", ((Properties)block.elementAt(0)).getProperty("ChannelName"));
    assertTrue(nvod.endOfData());

    // a block without an end marker is an error
    nvod.setBlocknumber(2);
    try {
      nvod.getChannels();
      fail();
    } catch (CartridgeException e) {
    }
  }

  /** Waits for the "Server Side Information" box, returns its message and presses OK. */
  static String closeMessage() throws Exception
  {
    // This polls for at most 100 × 50 ms = 5 s.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows())
        if (w instanceof QuestionDlg && w.isShowing()
            && "Server Side Information".equals(((QuestionDlg)w).getTitle())) {
          final QuestionDlg q = (QuestionDlg)w;
          String msg = q.m_message;
          // The box is closed on the event thread before the next poll. Without the wait, a box
          // that is still showing could be found again and its message returned twice.
          EventQueue.invokeAndWait(new Runnable() {
            public void run() {
              q.actionPerformed(new ActionEvent(q.m_ok, ActionEvent.ACTION_PERFORMED, "OK"));
            }
          });
          return msg;
        }
      Thread.sleep(50);
    }
    throw new AssertionError("no message shown");
  }
}
