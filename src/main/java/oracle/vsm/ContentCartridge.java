/*
 * Client for the vsmcontent program at /vsm-bin/vsmcontent on the host named by
 * VSMWebServer.getServerName(). Each public get, put, modify or delete method opens one HTTP
 * connection and posts an action=... form string. It then requires the reply's first line to be
 * ERRORTEXT=NONE and parses later lines into Properties records until an end marker arrives. Those
 * methods block, but they can also be driven from the thread executing run(): parameters and a
 * request code are stored in volatile fields, run() performs the call and leaves the result or
 * error text in shared slots, and the caller polls the matching request*Completed method before
 * reading a get*Result method. m_lock makes those polls wait while the worker is inside a network
 * call.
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Vector;

// This class is used to communicate with the VSM Web Server.
// The methods implemented in this class must be called in the following
// manner.  Use the setting routines to prepare for the next request.
// Issue the request to the object itself via setRequest().
// Check for completion by one of the request*Completed() methods.
// If true, read the result from one of the get*Result() methods.
public class ContentCartridge extends Component implements Runnable {
     // Valid reply after URL call
     private final String NO_ERROR     = "ERRORTEXT=NONE";
     /**
      * ANY_ERROR is searched for in the text of a failed reply so that only the server's message
      * after it is kept; NO_ERROR is compared against the upper-cased first line of every reply in
      * openURLOutput.
      */
     private final String ANY_ERROR    = "ERRORTEXT=";
     /**
      * IGNORE and EXCEPTION are not sent by the server; they are keys that readURLOutput and
      * readMultipleURLOutput put into a Properties record to mark a skipped line or a caught read
      * failure, and the loops below test for them.
      */
     private final String IGNORE       = "IGNORE";
     private final String EXCEPTION    = "EXCEPTION";

     // End of Multiple Data
     private final String END_OF_DATA    = "[/EOD]";
     /**
      * Section markers: a reply ends either with the general [/EOD] or with one of these
      * section-specific markers, and only the specific marker sets the matching end-of-data flag.
      * The comparison is made against the upper-cased line, so the server may send them in any
      * case.
      */
     private final String END_OF_CLIPS   = "[/EPD]";
     private final String END_OF_CONTENT = "[/ECD]";
     private final String END_OF_LCONTENT= "[/ELD]";

     // Request Types
     public final int NONE                  = -1;
     /**
      * Request codes passed to setRequest and matched by the switch in run(); NONE (-1) is also
      * the value run() writes back once it has taken a request, so each setRequest triggers at
      * most one call.
      */
     public final int USESDATABASE          = 1;
     public final int GETLOGICALCONTENT     = 2;
     public final int GETLOGICALCONTENTBYNAME = 3;
     public final int GETCLIPS              = 4;
     public final int GETPHYSICALCONTENT    = 5;
     public final int GETPHYSICALCONTENTBYNAME = 6;
     public final int GETOMNADDR              = 7;

     // Internal variables use by this object.
     private volatile int      m_request              = NONE;
     /**
      * Paging parameters read by getLogicalContent, getClips and getPhysicalContent; the block
      * number is always sent, while the block size is added to the command only when it is above
      * zero, so the initial -1 leaves it out.
      */
     private volatile int      m_block_number         = -1;
     private volatile int      m_block_size           = -1;
     /**
      * Name used by the two by-name lookups; it stays null until setName is called, and both
      * lookups append it into the command text.
      */
     private volatile String   m_name                 = null;

     /**
      * Result slots written by run() and read through the get*Result methods. m_vector is filled
      * by GETLOGICALCONTENT, GETCLIPS and GETPHYSICALCONTENT, and is also replaced inside
      * getLogicalContentByName. m_properties holds the answer of GETOMNADDR,
      * GETLOGICALCONTENTBYNAME or GETPHYSICALCONTENTBYNAME. Whichever request ran last owns them.
      */
     private volatile boolean  m_boolean              = false;
     private volatile Vector   m_vector               = null;
     private volatile Properties m_properties         = null;
     /**
      * Error text left by the last failed background request; it is shared by all request kinds,
      * so whichever request*Completed method is called next throws it and clears it.
      */
     private volatile String   m_exception            = null;

     /**
      * Held by run() for the whole of most request calls and by every request*Completed and
      * reset*Completed method, so polling waits until the worker has finished writing the result
      * and flags.
      */
     private final Object m_lock = new Object();

     /**
      * Completion flags, one per request kind except GETOMNADDR, which reports through this UDB
      * flag as well. run() sets a flag to FALSE when it starts the request and to TRUE afterwards,
      * whether the call succeeded or failed.
      */
     private volatile Boolean  m_request_udb_completed  = Boolean.FALSE;

     /**
      * End-of-data flags for paged listings: they become true when the server sends the section
      * marker instead of [/EOD], meaning no further block follows, and nothing clears them except
      * the reset methods.
      */
     private volatile boolean  m_end_of_lc_data      = false;
     private volatile Boolean  m_request_lc_completed = Boolean.FALSE;

     private volatile Boolean  m_request_lcn_completed = Boolean.FALSE;

     private volatile boolean  m_end_of_clip_data     = false;
     private volatile Boolean  m_request_clip_completed = Boolean.FALSE;

     private volatile boolean  m_end_of_pc_data       = false;
     private volatile Boolean  m_request_pc_completed = Boolean.FALSE;

     private volatile Boolean  m_request_pcn_completed = Boolean.FALSE;

     // The main object constructor, which just sets defaults.
     public ContentCartridge() {
         // Start state: no request is pending, every completion and end flag is false, and block
         // number and size are -1, so the worker loop does nothing until setRequest is called.
         m_request = NONE;
         m_boolean = false;

         m_request_udb_completed  = Boolean.FALSE;

         m_request_lc_completed   = Boolean.FALSE;
         m_request_lcn_completed  = Boolean.FALSE;
         m_request_clip_completed = Boolean.FALSE;
         m_request_pc_completed   = Boolean.FALSE;
         m_request_pcn_completed  = Boolean.FALSE;

         m_end_of_lc_data         = false;
         m_end_of_clip_data       = false;
         m_end_of_pc_data         = false;

         m_block_number           = -1;
         m_block_size             = -1;
         m_name                   = null;
         m_exception              = null;
     }


     // Setting methods.
     public void setRequest(int request) {
         // Only stores the code; the work happens when run() next wakes, up to about 250 ms later.
         // Set block number, size or name first, because the worker reads them when it runs the
         // request.
         m_request = request;
     }
     public void setBlocknumber(int block) {
         // Sent as BlockNumber= in getLogicalContent, getClips and getPhysicalContent.
         m_block_number = block;
     }
     public void setBlocksize(int size) {
         m_block_size = size;
     }
     public void setName(String name) {
         // Copies the string, so passing null fails here with a NullPointerException rather than
         // later in the worker.
         m_name = new String(name);
     }


     // Request completion methods.  Also used to check for exceptions.
     public boolean requestUDBCompleted() throws CartridgeException {
         // Any stored error takes precedence over the flag and is thrown only once: the field is
         // cleared before throwing, so the next call returns the flag, which run() has already set
         // to TRUE for the failed request.
         synchronized (m_lock) {
             if(m_exception != null) {
                  String xcopy = new String(m_exception);
                  m_exception = null;
                  throw new CartridgeException(xcopy);
             }
             return m_request_udb_completed.booleanValue();
         }
     }
     /**
      * The flag is not cleared by reading it. Reset it before issuing the next request, otherwise
      * the TRUE left from the previous request can be seen during the gap before run() picks up
      * the new one.
      */
     public void resetUDBCompleted() {
         synchronized (m_lock) {
             m_request_udb_completed = Boolean.FALSE;
         }
     }
     public boolean requestLCCompleted() throws CartridgeException {
         // Same exception-first check as requestUDBCompleted; the error text may belong to any
         // kind of request, since m_exception is shared.
         synchronized (m_lock) {
             if(m_exception != null) {
                  String xcopy = new String(m_exception);
                  m_exception = null;
                  throw new CartridgeException(xcopy);
             }
             return m_request_lc_completed.booleanValue();
         }
     }
     public void resetLCCompleted() {
         synchronized (m_lock) {
             m_request_lc_completed = Boolean.FALSE;
         }
     }
     public boolean requestLCNCompleted() throws CartridgeException {
         synchronized (m_lock) {
             if(m_exception != null) {
                  String xcopy = new String(m_exception);
                  m_exception = null;
                  throw new CartridgeException(xcopy);
             }
             return m_request_lcn_completed.booleanValue();
         }
     }
     public void resetLCNCompleted() {
         synchronized (m_lock) {
             m_request_lcn_completed = Boolean.FALSE;
         }
     }
     public boolean requestClipCompleted() throws CartridgeException {
         synchronized (m_lock) {
             if(m_exception != null) {
                  String xcopy = new String(m_exception);
                  m_exception = null;
                  throw new CartridgeException(xcopy);
             }
             return m_request_clip_completed.booleanValue();
         }
     }
     public void resetClipCompleted() {
         synchronized (m_lock) {
             m_request_clip_completed = Boolean.FALSE;
         }
     }
     public boolean requestPCCompleted() throws CartridgeException {
         synchronized (m_lock) {
             if(m_exception != null) {
                  String xcopy = new String(m_exception);
                  m_exception = null;
                  throw new CartridgeException(xcopy);
             }
             return m_request_pc_completed.booleanValue();
         }
     }
     public void resetPCCompleted() {
         synchronized (m_lock) {
             m_request_pc_completed = Boolean.FALSE;
         }
     }
     public boolean requestPCNCompleted() throws CartridgeException {
         synchronized (m_lock) {
             if(m_exception != null) {
                  String xcopy = new String(m_exception);
                  m_exception = null;
                  throw new CartridgeException(xcopy);
             }
             return m_request_pcn_completed.booleanValue();
         }
     }
     public void resetPCNCompleted() {
         synchronized (m_lock) {
             m_request_pcn_completed = Boolean.FALSE;
         }
     }

     // Multiple data end of data flags
     public boolean endOfLCData() {
         // These flags are read without the lock; they are set by the listing methods while the
         // worker holds m_lock and stay true across later requests until reset.
         return(m_end_of_lc_data);
     }
     public void resetEndOfLCData() {
         m_end_of_lc_data = false;
     }
     public boolean endOfClipData() {
         return(m_end_of_clip_data);
     }
     public void resetEndOfClipData() {
         m_end_of_clip_data = false;
     }
     public boolean endOfPCData() {
         return(m_end_of_pc_data);
     }
     public void resetEndOfPCData() {
         m_end_of_pc_data = false;
     }

     // Result getting methods.
     public boolean getBooleanResult() {
         // Returns whatever the last background request stored; the value is only meaningful after
         // the matching request*Completed method has returned true without throwing.
         return(m_boolean);
     }
     public Vector getVectorResult() {
         // Returns the shared vector itself, not a copy, so the next vector-producing request
         // replaces it.
         return(m_vector);
     }
     public Properties getPropertiesResult() {
         return(m_properties);
     }

     // Main user request methods.  These have been seperated from the get*() methods
     // by the user request and request_*_completed() processes.
     public boolean getUsesDatabase() throws CartridgeException {
         // Posts action=usesdatabase and returns true when the UsesDatabase value in the reply
         // starts with 'Y'; any other first character gives false. Every failure is rethrown as
         // CartridgeException.
         boolean retval = false;

         try {
             // Construct the URL that will call the VSM.
             String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
             URL u1 = new URL(sUrl1);
             URL u2 = new URL(u1, "vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             // Enabling output and then writing to the connection makes the HTTP request a POST
             // whose body is the command string.
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=usesdatabase");
             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             // writeBytes keeps only the low byte of each char, so the command must already be
             // ASCII or percent-encoded.
             dos.writeBytes(command);
             // The body has to be complete and the output closed before getInputStream in
             // openURLOutput is called, since that call sends the request and waits for the reply.
             dos.close();
             os.close();

             // Read back the reply.
             Properties p = null;
             try {
                 BufferedReader br = openURLOutput(uc);
                 // Reads one line after the status line; only a line that parses to a record
                 // containing UsesDatabase is returned as a data record, anything else comes back
                 // marked IGNORE.
                 p = readURLOutput(br, "UsesDatabase", null);
                 String s = (String)p.getProperty("UsesDatabase");
                 if(s.charAt(0) == 'Y') {
                     retval = true;
                 }
                 closeURLOutput(br);
             } catch(Exception e) {
                 String reply = e.toString();
                 // Keeps only the text after ERRORTEXT=, found case-insensitively. For example, a
                 // message containing "ERRORTEXT=Disk full" is reduced to "Disk full". Without the
                 // marker the whole text is kept.
                 int pos = reply.toUpperCase().indexOf(ANY_ERROR);
                 if(pos >= 0) {
                     reply = reply.substring(pos + ANY_ERROR.length());
                 }
                 throw new CartridgeException(reply);
             }
         } catch(Exception x) {
             // The outer catch also receives the CartridgeException built just above, so the
             // caller gets that exception's toString wrapped in a new CartridgeException.
             throw new CartridgeException(x.toString());
         }

         return retval;

     }

     /**
      * Posts action=getomnaddr and returns the single reply record, which must contain an OMNADDR
      * key.
      */
     public Properties getOMNADDR() throws CartridgeException {
         Properties p = new Properties();

         try {
             // Construct the URL that will call the VSM.
             String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
             URL u1 = new URL(sUrl1);
             URL u2 = new URL(u1, "vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=getomnaddr");
             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             // Read back the reply.
             try {
                 BufferedReader br = openURLOutput(uc);
                 // Only the first line after the status line is examined; a reply that starts with
                 // a blank or unrelated line yields an IGNORE record and so the error below.
                 p = readURLOutput(br, "OMNADDR", null);
                 closeURLOutput(br);
                 // A missing OMNADDR key turns into an error; if the reader caught an exception,
                 // its text from the EXCEPTION key becomes the message instead of the fixed one.
                 if(p == null || p.getProperty("OMNADDR") == null) {
                     String msg = (p == null) ? null : p.getProperty(EXCEPTION);
                     throw new CartridgeException(msg != null ? msg : "No OMNADDR returned");
                 }

             } catch(Exception e) {
                 String reply = e.toString();
                 int pos = reply.toUpperCase().indexOf(ANY_ERROR);
                 if(pos >= 0) {
                     reply = reply.substring(pos + ANY_ERROR.length());
                 }
                 throw new CartridgeException(reply);
             }
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }

         return p;
     }


     /**
      * Posts getlogicalcontent for the block in m_block_number and collects every record that has
      * a LogicalName key. It reads line by line until [/EOD] or [/ELD], and the latter also sets
      * m_end_of_lc_data.
      */
     public Vector getLogicalContent() throws CartridgeException {
         Vector content = new Vector();

         try {
             // Construct the URL that will call the VSM.
             String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
             URL u1 = new URL(sUrl1);
             URL u2 = new URL(u1, "vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=getlogicalcontent&BlockNumber=");
             // The block number is sent as-is, so the -1 initial value is sent if setBlocknumber
             // was never called.
             Integer iBlock = new Integer(m_block_number);
             command += iBlock.toString();
             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             BufferedReader br = openURLOutput(uc);
             boolean done = false;
             // Each pass consumes one reply line. Blank or unrelated lines come back marked IGNORE
             // and are skipped, and a read failure comes back marked EXCEPTION and aborts the
             // whole listing.
             while(!done) {

                 // Read back the reply.
                 Properties p = readURLOutput(br, "LogicalName", END_OF_LCONTENT);
                 // [/EOD] ends this block while leaving m_end_of_lc_data unchanged, so a caller
                 // can tell "more blocks may follow" from "last block" by testing endOfLCData
                 // afterwards.
                 if(p.getProperty(END_OF_DATA) != null) {
                     done = true;
                 } else if(p.getProperty(END_OF_LCONTENT) != null) {
                     m_end_of_lc_data = true;
                     done = true;
                 } else if(p.getProperty(EXCEPTION) != null) {
                     String e = p.getProperty(EXCEPTION);
                     throw new CartridgeException(e);
                 } else if(p.getProperty(IGNORE) != null) {
                     // Skip any 'IGNORE' properties we might have.
                 } else {
                     // What is left is the content.
                     content.addElement(p);
                 }
             }
             closeURLOutput(br);

         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }

         return content;
     }

     /**
      * Posts getlogicalcontentattr for m_name and returns the LogicalName record of the reply;
      * clip records found in the same reply are collected into a fresh m_vector.
      */
     public Properties getLogicalContentByName() throws CartridgeException {
         // m_vector is replaced before the request, so after this call getVectorResult returns the
         // clips listed with this logical content rather than an earlier listing.
         m_vector = new Vector();

         try {
             // Construct the URL that will call the VSM.
             String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
             URL u1 = new URL(sUrl1);
             URL u2 = new URL(u1, "vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=getlogicalcontentattr&LogicalName=");
             command += m_name;
             // Only spaces are encoded, as '+'. For example, the name "Evening News" is sent as
             // LogicalName=Evening+News; other reserved characters such as '&' pass through
             // unchanged.
             command = command.replace(' ', '+');
             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             BufferedReader br = openURLOutput(uc);
             // The reader returns null when no line carries LogicalName, or a record holding only
             // an EXCEPTION key when reading failed.
             Properties lcontent = readMultipleURLOutput(br, m_vector);
             closeURLOutput(br);
             if(lcontent.getProperty(EXCEPTION) != null) {
                 String e = lcontent.getProperty(EXCEPTION);
                 throw new CartridgeException(e);
             }
             return(lcontent);

         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }

     }

     /**
      * Posts action=newlogicalcontent followed by the caller's data, and succeeds when the reply's
      * first line is ERRORTEXT=NONE; the rest of the reply is not read.
      */
     public void putLogicalContent(String data) throws CartridgeException {
         try {
             // Construct the URL that will call the VSM.
             String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
             URL u1 = new URL(sUrl1);
             URL u2 = new URL(u1, "vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=newlogicalcontent&");
             // data is appended unchanged, so it must already be a name=value&... string with its
             // values encoded.
             command += data;

             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             // Read back the reply.
             try {
                 // Opening the reply is the whole success check: openURLOutput throws unless the
                 // status line is ERRORTEXT=NONE, and the catch below reduces that message to the
                 // server's error text.
                 BufferedReader br = openURLOutput(uc);
                 closeURLOutput(br);
             } catch(Exception e) {
                 String reply = e.toString();
                 int pos = reply.toUpperCase().indexOf(ANY_ERROR);
                 if(pos >= 0) {
                     reply = reply.substring(pos + ANY_ERROR.length());
                 }
                 throw new CartridgeException(reply);
             }
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }
     }

     /**
      * Same pattern as putLogicalContent with action=modifylogicalcontent; data must be
      * preformatted, already encoded form fields.
      */
     public void modifyLogicalContent(String data) throws CartridgeException {
         try {
             // Construct the URL that will call the VSM.
             String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
             URL u1 = new URL(sUrl1);
             URL u2 = new URL(u1, "vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=modifylogicalcontent&");
             command += data;

             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             // Read back the reply.
             try {
                 BufferedReader br = openURLOutput(uc);
                 closeURLOutput(br);
             } catch(Exception e) {
                 String reply = e.toString();
                 int pos = reply.toUpperCase().indexOf(ANY_ERROR);
                 if(pos >= 0) {
                     reply = reply.substring(pos + ANY_ERROR.length());
                 }
                 throw new CartridgeException(reply);
             }
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }
     }

     /**
      * Same pattern with action=deletelogicalcontent; only the status line of the reply is
      * checked.
      */
     public void deleteLogicalContent(String data) throws CartridgeException {
         try {
             // Construct the URL that will call the VSM.
             String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
             URL u1 = new URL(sUrl1);
             URL u2 = new URL(u1, "vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=deletelogicalcontent&");
             command += data;

             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             // Read back the reply.
             try {
                 BufferedReader br = openURLOutput(uc);
                 closeURLOutput(br);
             } catch(Exception e) {
                 String reply = e.toString();
                 int pos = reply.toUpperCase().indexOf(ANY_ERROR);
                 if(pos >= 0) {
                     reply = reply.substring(pos + ANY_ERROR.length());
                 }
                 throw new CartridgeException(reply);
             }
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }
     }


     /**
      * Posts getclips for one block and collects the records that have a ClipName key, reading
      * until [/EOD] or [/EPD]; [/EPD] also sets m_end_of_clip_data.
      */
     public Vector getClips() throws CartridgeException {
         Vector clips = new Vector();

         try {
             // Construct the URL that will call the VSM.
             String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
             URL u1 = new URL(sUrl1);
             URL u2 = new URL(u1, "vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             Integer iBlock = new Integer(m_block_number);
             String command = new String("action=getclips&BlockNumber=");
             command += iBlock.toString();
             // Example: block 2 with size 50 sends action=getclips&BlockNumber=2&BlockSize=50,
             // while a size of 0 or -1 sends only the block number and leaves the size to the
             // server.
             if(m_block_size > 0) {
                 Integer iSize = new Integer(m_block_size);
                 command += "&BlockSize=";
                 command += iSize.toString();
             }

             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             BufferedReader br = openURLOutput(uc);
             boolean done = false;
             while(!done) {
                 // Lines with no ClipName key are marked IGNORE by the reader and skipped by the
                 // chain below, so only clip records reach the vector.
                 Properties p = readURLOutput(br, "ClipName", END_OF_CLIPS);
                 if(p.getProperty(END_OF_DATA) != null) {
                     done = true;
                 } else if(p.getProperty(END_OF_CLIPS) != null) {
                     m_end_of_clip_data = true;
                     done = true;
                 } else if(p.getProperty(EXCEPTION) != null) {
                     String e = p.getProperty(EXCEPTION);
                     throw new CartridgeException(e);
                 } else if(p.getProperty(IGNORE) != null) {
                     // Skip any 'IGNORE' properties we might have.
                 } else {
                     // What is left is the content.
                     clips.addElement(p);
                 }
             }
             closeURLOutput(br);
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }

         return clips;
     }

     /**
      * Posts action=newclip followed by the caller's preformatted data; success means only that
      * the status line was ERRORTEXT=NONE.
      */
     public void putClip(String data) throws CartridgeException {
         try {
             // Construct the URL that will call the VSM.
             String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
             URL u1 = new URL(sUrl1);
             URL u2 = new URL(u1, "vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=newclip&");
             command += data;
             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             // Read back the reply.
             try {
                 BufferedReader br = openURLOutput(uc);
                 closeURLOutput(br);
             } catch(Exception e) {
                 String reply = e.toString();
                 int pos = reply.toUpperCase().indexOf(ANY_ERROR);
                 if(pos >= 0) {
                     reply = reply.substring(pos + ANY_ERROR.length());
                 }
                 throw new CartridgeException(reply);
             }
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }
     }

     /**
      * Posts action=modifyclip with the caller's preformatted data and checks only the status
      * line.
      */
     public void modifyClip(String data) throws CartridgeException {
         try {
             // Construct the URL that will call the VSM.
             String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
             URL u1 = new URL(sUrl1);
             URL u2 = new URL(u1,"vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=modifyclip&");
             command += data;
             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             // Read back the reply.
             try {
                 BufferedReader br = openURLOutput(uc);
                 closeURLOutput(br);
             } catch(Exception e) {
                 String reply = e.toString();
                 int pos = reply.toUpperCase().indexOf(ANY_ERROR);
                 if(pos >= 0) {
                     reply = reply.substring(pos + ANY_ERROR.length());
                 }
                 throw new CartridgeException(reply);
             }
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }
     }
     /**
      * Posts action=deleteclip with the caller's preformatted data and checks only the status
      * line.
      */
     public void deleteClip(String data) throws CartridgeException {
         try {
            // Construct the URL that will call the VSM.
            String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1,"vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=deleteclip&");
             command += data;
             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             // Read back the reply.
             try {
                 BufferedReader br = openURLOutput(uc);
                 closeURLOutput(br);
             } catch(Exception e) {
                 String reply = e.toString();
                 int pos = reply.toUpperCase().indexOf(ANY_ERROR);
                 if(pos >= 0) {
                     reply = reply.substring(pos + ANY_ERROR.length());
                 }
                 throw new CartridgeException(reply);
             }
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }
     }

     /**
      * Posts getcontent for one block and collects records with a ContentName key until [/EOD] or
      * [/ECD]; [/ECD] sets m_end_of_pc_data. The block size is sent under the same rule as in
      * getClips.
      */
     public Vector getPhysicalContent() throws CartridgeException {
         Vector content = new Vector();

         try {
            // Construct the URL that will call the VSM.
            String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             Integer iBlock = new Integer(m_block_number);
             String command = new String("action=getcontent&BlockNumber=");
             command += iBlock.toString();
             if(m_block_size > 0) {
                 Integer iSize = new Integer(m_block_size);
                 command += "&BlockSize=";
                 command += iSize.toString();
             }

             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             BufferedReader br = openURLOutput(uc);
             boolean done = false;
             while(!done) {
                 // Read back the reply.
                 Properties p = readURLOutput(br, "ContentName", END_OF_CONTENT);
                 if(p.getProperty(END_OF_DATA) != null) {
                     done = true;
                 } else if(p.getProperty(END_OF_CONTENT) != null) {
                     done = true;
                     m_end_of_pc_data = true;
                 } else if(p.getProperty(EXCEPTION) != null) {
                     String e = p.getProperty(EXCEPTION);
                     throw new CartridgeException(e);
                 } else if(p.getProperty(IGNORE) != null) {
                     // Skip any 'IGNORE' properties we might have.
                 } else {
                     // What is left is the content.
                     content.addElement(p);
                 }
             }
             closeURLOutput(br);
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }

         return content;
     }

     /**
      * Looks up one physical content entry by file name and returns the first record that has a
      * ContentName key, or null when an end marker arrives before any such record.
      */
     public Properties getPhysicalContentByName() throws CartridgeException {
         try {
            // Construct the URL that will call the VSM.
            String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1,"vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=getcontentattr&FileName=");
             // The suffix .mpi is added to m_name and the whole name is form-encoded as
             // ISO-8859-1. For example, "My Clip" becomes FileName=My+Clip.mpi.
             String filename = new String(m_name + ".mpi");
             command += URLEncoder.encode(filename, StandardCharsets.ISO_8859_1);
             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             BufferedReader br = openURLOutput(uc);
             boolean done = false;
             while(!done) {
                 // Read back the reply.
                 Properties p = readURLOutput(br, "ContentName", END_OF_CONTENT);
                 if(p.getProperty(END_OF_DATA) != null) {
                     done = true;
                 } else if(p.getProperty(END_OF_CONTENT) != null) {
                     done = true;
                 } else if(p.getProperty(EXCEPTION) != null) {
                     String e = p.getProperty(EXCEPTION);
                     throw new CartridgeException(e);
                 } else if(p.getProperty(IGNORE) != null) {
                     // Skip any 'IGNORE' properties we might have.
                 } else {
                     // What is left is the content.
                     done = true;
                     // Returns on the first matching record without reading the rest of the reply.
                     return p;
                 }
             }
             closeURLOutput(br);
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }
         // Reached only when an end marker ended the loop with no matching record.
         return null;
     }

     /**
      * Posts action=deletecontent. When nuke is true, ContentNuke=true is inserted before the
      * caller's fields. For example, data "FileName=a.mpi" with nuke gives
      * action=deletecontent&ContentNuke=true&FileName=a.mpi.
      */
     public void deletePhysicalContent(String data, boolean nuke) throws CartridgeException {
         try {
            // Construct the URL that will call the VSM.
            String sUrl1 = new String("http://" + VSMWebServer.getServerName() + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1,"vsm-bin/vsmcontent");

             // Open the 2-wayconnection to the VSM.
             URLConnection uc = u2.openConnection();
             uc.setDoOutput(true);
             uc.setDoInput(true);
             uc.setAllowUserInteraction(false);

             // Send the request (command) we wish to execute
             String command = new String("action=deletecontent");
             if(nuke) command += "&ContentNuke=true";
             command += "&" + data;
             OutputStream os = uc.getOutputStream();
             DataOutputStream dos = new DataOutputStream(os);
             dos.writeBytes(command);
             dos.close();
             os.close();

             // Read back the reply.
             try {
                 BufferedReader br = openURLOutput(uc);
                 closeURLOutput(br);
             } catch(Exception e) {
                 String reply = e.toString();
                 int pos = reply.toUpperCase().indexOf(ANY_ERROR);
                 if(pos >= 0) {
                     reply = reply.substring(pos + ANY_ERROR.length());
                 }
                 throw new CartridgeException(reply);
             }
         } catch(Exception x) {
             throw new CartridgeException(x.toString());
         }
     }

     /**
      * Sends a GET with the tag file name in the query string and returns each raw reply line
      * before the end marker as a String, not parsed into Properties.
      */
     public Vector getVideoFiles(String tagfileName) throws CartridgeException {
          Vector   fileVector = new Vector();

          BufferedReader response = null;
          try {
               // The name is form-encoded so spaces and '&' in it cannot break the query string.
               // No output is enabled, so this request is a plain GET.
               URL queryingFool = new URL("http://" +
                                          VSMWebServer.getServerName() +
                                          "/vsm-bin/vsmcontent" +
                                          "?action=getmdsfiles&TagfileName=" +
                                          URLEncoder.encode(tagfileName));

               // Open the 2-way connection to the vsmcontent call.
               URLConnection dataPipe = queryingFool.openConnection();
               // The status line is consumed and checked here, so the loop below starts at the
               // first file line.
               response = openURLOutput(dataPipe);

               // Collect the returned lines up to the end-of-data marker.
               String thisGuy = response.readLine();     // Read string from cartridge.
               // The end marker is matched case-insensitively, like the upper-cased comparisons
               // elsewhere; blank lines are kept as empty strings.
               while((thisGuy != null) &&
                     (!(thisGuy.equalsIgnoreCase("[/EOD]")))) {
                    fileVector.addElement(thisGuy);      // Store the strings as they come
                    thisGuy = response.readLine();       // Keep reading
               }
               // A reply that ends before [/EOD] is treated as a failure, even though the
               // collected lines are discarded.
               if(thisGuy == null) throw new Exception("No END_OF_DATA returned");
               closeURLOutput(response);

          } catch (Exception failed) {
               // The reader is closed on the failure path too; response is still null if the
               // connection or status check failed, and then there is nothing to close.
               if(response != null) closeURLOutput(response);
               throw new CartridgeException(failed.toString());
          }

          return(fileVector);
     }

     // Some utility routines that are used by the public methods.
     private BufferedReader openURLOutput(URLConnection uc) throws CartridgeException {
         // Sends the request and reads the reply's status line. It returns the reader positioned
         // after that line, or throws CartridgeException when the connection fails or the line is
         // not ERRORTEXT=NONE (any case).
         InputStream is = null;
         try {
             is = uc.getInputStream();
         } catch(Exception e) {
             throw new CartridgeException(e.toString());
         }

         // The reader decodes bytes with the platform default charset.
         BufferedReader dis = new BufferedReader(new InputStreamReader(is));
         try {
             // A stream with no lines makes readLine return null, and new String(null) then
             // throws. That exception is caught below and reported like a bad status line.
             String idata=new String(dis.readLine());
             // The whole first line is the error message when it differs from NONE; the catch
             // below wraps it again through toString, which is why callers search the text for
             // ERRORTEXT=.
             if(!idata.toUpperCase().equals(NO_ERROR)) {
                 throw new CartridgeException(idata);
             }
             return(dis);
         } catch(Exception e) {
             throw new CartridgeException(e.toString());
         }

     }

     /**
      * Reads lines until end of stream, [/EOD] or [/ELD]. It returns the last record with a
      * LogicalName key, or null if there was none, and appends every record with a ClipName key to
      * clips. Blank lines and records with neither key are skipped.
      */
     private Properties readMultipleURLOutput(BufferedReader dis, Vector clips) {
          Properties lcontent = null;
          try {
              // Read back the reply.
              String idata=dis.readLine();
              boolean done = false;
              // Each branch that does not stop the loop reads the next line, so the loop advances
              // one line per pass.
              while(!done) {
                  if(idata == null) {
                      done = true;
                  } else if(idata.toUpperCase().equals(END_OF_DATA)) {
                      done = true;
                  } else if(idata.toUpperCase().equals(END_OF_LCONTENT)) {
                      done = true;
                  } else if(idata.length() > 0) {
                      // The line is parsed by VSMUtils.buildProperties; a record is judged only by
                      // which key it carries, LogicalName taking precedence over ClipName.
                      Properties p = VSMUtils.buildProperties(idata);
                      String content = (String)p.getProperty("LogicalName");
                      if(content != null) {
                          lcontent = p;
                      } else
                      {
                          String clip = (String)p.getProperty("ClipName");
                          if(clip != null) {
                              clips.addElement(p);
                          }
                      }
                      idata=dis.readLine();  // Read the next
                  } else {
                      idata=dis.readLine();  // Read the next
                  }
              }
          } catch(Exception x) {
              // A read or parse failure replaces the result with a record holding only EXCEPTION,
              // so records gathered so far are dropped from the return value, though clips already
              // added stay in the vector.
              lcontent = new Properties();
              lcontent.put(EXCEPTION, x.toString());
          }
          return(lcontent);
     }

     /**
      * Reads exactly one line and classifies it. It returns null at end of stream, a record keyed
      * END_OF_DATA or endof_check for the markers, the parsed record if it contains keyword, and
      * otherwise a record keyed IGNORE. Failures are returned as data under EXCEPTION rather than
      * thrown.
      */
     private Properties readURLOutput(BufferedReader dis, String keyword, String endof_check) {
          try {
              String idata = dis.readLine();
              // Callers use the result directly, so a stream that ends without a marker hands them
              // null.
              if(idata == null) {
                  return null;
              }
              // Example: the line "[/eod]" is upper-cased to "[/EOD]" and matches, producing a
              // record whose only key is [/EOD].
              if(idata.toUpperCase().equals(END_OF_DATA)) {
                  Properties p = new Properties();
                  p.put(END_OF_DATA, "yes");
                  return p;
              }
              // The marker passed in must itself be upper case for this test to match; a null
              // endof_check never matches.
              if(idata.toUpperCase().equals(endof_check)) {
                  Properties p = new Properties();
                  p.put(endof_check, "yes");
                  return p;
              }

              // Empty lines, lines without the keyword and a null keyword all fall through to the
              // IGNORE record below.
              if(idata.length() > 0) {
                  Properties p = VSMUtils.buildProperties(idata);
                  if(keyword != null) {
                      String key   = (String)p.getProperty(keyword);
                      if(key != null) {
                          return p;
                      }
                  }
              }
              Properties p = new Properties();
              p.put(IGNORE, "yes");
              return p;

          } catch(Exception e) {
              // Returning the error as a record lets the calling loop decide how to fail; the
              // listing methods turn it into a CartridgeException.
              Properties p = new Properties();
              p.put(EXCEPTION, e.toString());
              return p;
          }
     }

     /**
      * Close failures are ignored because the reply has already been read or abandoned at this
      * point.
      */
     private void closeURLOutput(BufferedReader dis) {
         try {
            dis.close();
         } catch(Exception e) {
         }
     }

     // This is the main background process that interfaces to the VSM
     // over a URL connection.
     public void run() {
          // Runs until the thread is interrupted. Each pass sleeps, then runs at most one pending
          // request chosen by m_request; codes that match no case, including NONE, leave the loop
          // idle.
          while(true) {
               // Let the URLConnection work....
               try {
                    // The pause bounds how long a request set by setRequest waits before being
                    // served, up to roughly 250 ms.
                    Thread.sleep(250);
               } catch(Exception e) {
                    // An interrupt during sleep is the only way out of the loop.
                    break;
               }

               // Do we have a request waiting?
               switch(m_request) {
               // Every case follows the same order: take the request by setting m_request to -1,
               // clear the old error, lower the flag, make the blocking call, store its result or
               // error text, then raise the flag.
               case USESDATABASE:
                    // Holding m_lock over the network call makes requestUDBCompleted wait until
                    // the result and flag are both written.
                    synchronized (m_lock) {
                         // Cleared first so that a setRequest arriving while this call runs is
                         // kept for the next pass instead of being lost.
                         m_request  = -1;
                         m_exception = null;
                         m_request_udb_completed = Boolean.FALSE;
                         try {
                             m_boolean = getUsesDatabase();
                         } catch(Exception e) {
                             m_exception = e.toString();
                         }
                         // Raised on failure too; the waiting caller learns of the failure because
                         // requestUDBCompleted throws the stored text before looking at this flag.
                         m_request_udb_completed = Boolean.TRUE;
                         // The lock is still held here; it is released only when the synchronized
                         // block ends.
                         Thread.yield();
                    }
                    break;
               // Completion of this request is reported through the UDB flag, so callers poll
               // requestUDBCompleted and then read getPropertiesResult.
               case GETOMNADDR:
                    synchronized (m_lock) {
                         m_request  = -1;
                         m_exception = null;
                         m_request_udb_completed = Boolean.FALSE;
                         try {
                             m_properties = getOMNADDR();
                         } catch(Exception e) {
                             m_exception = e.toString();
                         }
                         m_request_udb_completed = Boolean.TRUE;
                         Thread.yield();
                    }
                    break;
               case GETLOGICALCONTENT:
                    // In this case the request is taken and the state cleared before the lock is
                    // entered; only the call and the flag update are inside it.
                    m_request  = -1;
                    m_exception = null;
                    m_request_lc_completed = Boolean.FALSE;
                    synchronized (m_lock) {
                         try {
                             m_vector = getLogicalContent();
                         } catch(Exception e) {
                             m_exception = e.toString();
                         }
                         m_request_lc_completed = Boolean.TRUE;
                         Thread.yield();
                    }
                    break;
               case GETLOGICALCONTENTBYNAME:
                    m_request  = -1;
                    m_exception = null;
                    m_request_lcn_completed = Boolean.FALSE;
                    synchronized (m_lock) {
                         try {
                             // The by-name call also replaces m_vector with the clips listed in
                             // the same reply, so after this request both getPropertiesResult and
                             // getVectorResult hold its data.
                             m_properties = getLogicalContentByName();
                         } catch(Exception e) {
                             m_exception = e.toString();
                         }
                         m_request_lcn_completed = Boolean.TRUE;
                         Thread.yield();
                    }
                    break;
               // The clip listing goes to the shared m_vector; m_end_of_clip_data may be set
               // during the call, so read endOfClipData after the completion flag is true.
               case GETCLIPS:
                    synchronized (m_lock) {
                         m_request  = -1;
                         m_exception = null;
                         m_request_clip_completed = Boolean.FALSE;
                         try {
                             m_vector  = getClips();
                         } catch(Exception e) {
                             m_exception = e.toString();
                         }
                         m_request_clip_completed = Boolean.TRUE;
                         Thread.yield();
                    }
                    break;
               // Same pattern for the physical content listing, which may set m_end_of_pc_data
               // during the call.
               case GETPHYSICALCONTENT:
                    synchronized (m_lock) {
                         m_request  = -1;
                         m_exception = null;
                         m_request_pc_completed = Boolean.FALSE;
                         try {
                             m_vector = getPhysicalContent();
                         } catch(Exception e) {
                             m_exception = e.toString();
                         }
                         m_request_pc_completed = Boolean.TRUE;
                         Thread.yield();
                    }
                    break;
               // A lookup with no matching record stores null in m_properties while still
               // reporting completion without error.
               case GETPHYSICALCONTENTBYNAME:
                    synchronized (m_lock) {
                         m_request  = -1;
                         m_exception = null;
                         m_request_pcn_completed = Boolean.FALSE;
                         try {
                             m_properties = getPhysicalContentByName();
                         } catch(Exception e) {
                             m_exception = e.toString();
                         }
                         m_request_pcn_completed = Boolean.TRUE;
                         Thread.yield();
                    }
                    break;
               }
          }
     }
}
