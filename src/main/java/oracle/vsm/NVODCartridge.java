/*
 * Sends commands to the program at vsm-bin/vsmnvod on the host named by VSMWebServer and turns its
 * line-based replies into Properties objects. Each request method opens a fresh connection, posts
 * an action string built from its argument or from fields set beforehand, and reads the reply
 * through openURLOutput, which requires an error-free first line, and readURLOutput, which sorts
 * each later line. Read requests collect data lines into a Vector until an end marker; write
 * requests only check the status line. The four read requests can also run on a background thread:
 * the caller stores parameters and a request code, run picks them up, stores the result or error
 * in shared fields, and the caller polls requestCompleted before fetching the result.
 */
package oracle.vsm;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A Component that is also a Runnable, so it can be driven by a thread running run; the write
 * methods are not dispatched by run and block whichever thread calls them.
 */
public class NVODCartridge extends java.awt.Component implements Runnable {

    /**
     * The first reply line must equal this, compared after upper-casing, or the whole request
     * fails.
     */
    final private String NO_ERROR = "ERRORTEXT=NONE";
    /**
     * Searched for in exception text; whatever follows it becomes the message handed to the
     * caller.
     */
    final private String ANY_ERROR = "ERRORTEXT=";
    /**
     * Keys of the single-entry Properties that readURLOutput returns for skipped lines and for
     * read failures.
     */
    final private String IGNORE = "IGNORE";
    final private String EXCEPTION = "EXCEPTION";
    /**
     * End markers contain no letters, so comparing them against an upper-cased reply line matches
     * exactly.
     */
    final private String END_OF_DATA = "[/EOD]";
    final private String END_OF_CHANNEL = "[/ENC]";
    final private String END_OF_SCHEDULE = "[/ENS]";

    /**
     * Request codes for setRequest; run compares m_request against them, and NONE means nothing is
     * pending.
     */
    public final int NONE = -1;
    public final int RUNNINGNVOD = 1;
    public final int GETSCHEDULEDATE = 2;
    public final int GETSCHEDULECONTENT = 3;
    public final int GETCHANNELS = 4;

    /**
     * Read by run on every poll and set back to NONE as soon as a request is picked up.
     */
    private int m_request = -1;
    /**
     * Sent as the BlockNumber field; until setBlocknumber is called the commands carry
     * BlockNumber=-1.
     */
    private int m_block_number = -1;
    private String m_name;
    private String m_start_date;
    private String m_content;
    /**
     * Set only when a section end marker is read, not by [/EOD], and stays set until
     * resetEndOfData.
     */
    private boolean m_end_of_data = false;

    /**
     * Volatile so that the result fields written by run before setting this flag are visible to a
     * thread that reads it as true.
     */
    private volatile boolean m_request_completed = false;
    /**
     * Result of the last RUNNINGNVOD request run by the background thread.
     */
    private boolean m_boolean = false;
    private java.util.Vector m_vector;
    private java.util.Properties m_properties;
    /**
     * Text of the failure from the last background request, or null; requestCompleted consumes it.
     */
    private String m_exception;

    public NVODCartridge() {
        super();
        m_request = -1;
        m_boolean = false;
        m_end_of_data = false;
        m_request_completed = false;
        m_block_number = -1;
        m_name = null;
        m_exception = null;
    }

    /**
     * Set the parameters first: run may pick the request up on its next poll and reads block
     * number, date and content at that moment.
     */
    public void setRequest(int request) {
        m_request = request;
    }

    public void setBlocknumber(int block) {
        m_block_number = block;
    }

    public void setName(String name) {
        // The argument must be non-null, since the String copy constructor dereferences it.
        m_name = new String(name);
    }

    public void setContent(String content) {
        m_content = new String(content);
    }

    public void setStartDate(String date) {
        m_start_date = new String(date);
    }

    /**
     * A stored background failure is thrown once and then cleared, so the next call returns the
     * completion flag instead.
     */
    public boolean requestCompleted() throws CartridgeException {
        if (m_exception != null) {
            String xcopy = new String(m_exception);
            // Cleared before throwing so the same failure is not reported again on the next poll.
            m_exception = null;
            throw (new CartridgeException(xcopy));
        }
        return (m_request_completed);
    }

    /**
     * Until run picks up the next request the flag keeps the previous request's value, so callers
     * should reset it before calling setRequest.
     */
    public void resetCompleted() {
        m_request_completed = false;
    }

    public boolean endOfData() {
        return (m_end_of_data);
    }

    /**
     * Only this method and the constructor clear the flag; the fetch methods only ever set it.
     */
    public void resetEndOfData() {
        m_end_of_data = false;
    }

    public boolean getBooleanResult() {
        return (m_boolean);
    }

    public java.util.Vector getVectorResult() {
        return (m_vector);
    }

    public java.util.Properties getPropertiesResult() {
        return (m_properties);
    }

    /**
     * Asks the server whether NVOD is running and answers true only if the reply's RunningNVOD
     * value begins with an upper-case Y.
     */
    public boolean getRunningNVOD() throws CartridgeException {

        boolean retval = false;

        try {
            String sUrl1 = new String("http://" + VSMWebServer.getServerName()
                    + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmnvod");
            URLConnection uc = u2.openConnection();
            // With output enabled, getOutputStream turns the HTTP request into a POST whose body
            // is the command.
            uc.setDoOutput(true);
            uc.setDoInput(true);
            uc.setAllowUserInteraction(false);

            String command = new String("action=runningNVOD");
            OutputStream os = uc.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(command);
            // The body must be complete and closed before openURLOutput asks for the input stream,
            // which sends the request.
            dos.close();
            os.close();

            java.util.Properties p = null;
            try {
                BufferedReader br = openURLOutput(uc);
                // Only one line after the status line is read, with no section marker to look for.
                p = readURLOutput(br, "RunningNVOD", null);
                String s = p.getProperty("RunningNVOD");
                // If the line lacks the RunningNVOD key, s is null and the exception lands in the
                // catch below, which returns false unless the text carries ERRORTEXT=.
                if (s.charAt(0) == 'Y') {
                    retval = true;
                }
                closeURLOutput(br);
            } catch (Exception e) {
                // Only server-reported errors are propagated; anything else yields false
                String reply = e.toString();
                int pos;
                // For example, a first reply line ERRORTEXT=Bad block makes openURLOutput fail
                // with text containing it; pos points at the prefix and skipping its 10 characters
                // leaves Bad block.
                if ((pos = reply.toUpperCase().indexOf(ANY_ERROR)) >= 0) {
                    reply = reply.substring(pos + ANY_ERROR.length());
                    throw (new CartridgeException(reply));
                }
            }
        } catch (Exception x) {
            // The CartridgeException thrown above also lands here, so its toString becomes the
            // message of a fresh CartridgeException.
            throw (new CartridgeException(x.toString()));
        }

        return (retval);
    }

    /**
     * Fetches one day's schedule for the current block and start date, one Properties per line
     * that carries a ScheduleChannel key.
     */
    public java.util.Vector getScheduleDate() throws CartridgeException {

        java.util.Vector schedule = new java.util.Vector();
        try {
            String sUrl1 = new String("http://" + VSMWebServer.getServerName()
                    + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmnvod");
            URLConnection uc = u2.openConnection();
            uc.setDoOutput(true);
            uc.setDoInput(true);
            uc.setAllowUserInteraction(false);

            // With block 3 the body reads action=getscheduledate&BlockNumber=3&ScheduleDate=<start
            // date>&SchedulePeriod=Day; a start date never set is appended as the text null.
            String command = new String("action=getscheduledate&BlockNumber=");
            Integer iBlock = new Integer(m_block_number);
            command = command + iBlock.toString();
            command = command + "&ScheduleDate=";
            command = command + m_start_date;
            command = command + "&SchedulePeriod=Day";
            OutputStream os = uc.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(command);
            dos.close();
            os.close();

            java.util.Properties p = null;

            BufferedReader br = openURLOutput(uc);

            // Reads until a marker or an error; if the stream ends first, readURLOutput returns
            // null and the getProperty call throws, which the outer catch converts.
            boolean done = false;
            while (!done) {
                p = readURLOutput(br, "ScheduleChannel", END_OF_SCHEDULE);
                // [/EOD] ends this reply without marking the end of data, unlike [/ENS] just
                // below.
                if (p.getProperty(END_OF_DATA) != null) {
                    done = true;
                } else if (p.getProperty(END_OF_SCHEDULE) != null) {
                    m_end_of_data = true;
                    done = true;
                } else if (p.getProperty(EXCEPTION) != null) {
                    String e = p.getProperty(EXCEPTION);
                    throw (new CartridgeException(e));
                } else if (p.getProperty(IGNORE) == null) {
                    schedule.addElement(p);
                }
            }
            closeURLOutput(br);
        } catch (Exception x) {
            throw (new CartridgeException(x.toString()));
        }

        return (schedule);
    }

    /**
     * Same reply handling as getScheduleDate, but the body asks for a month and adds
     * SchedulePlayList from the value given to setContent.
     */
    public java.util.Vector getScheduleContent() throws CartridgeException {

        java.util.Vector schedule = new java.util.Vector();

        try {
            String sUrl1 = new String("http://" + VSMWebServer.getServerName()
                    + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmnvod");
            URLConnection uc = u2.openConnection();
            uc.setDoOutput(true);
            uc.setDoInput(true);
            uc.setAllowUserInteraction(false);

            String command = new String(
                    "action=getscheduleplaylist&BlockNumber=");
            Integer iBlock = new Integer(m_block_number);
            command = command + iBlock.toString();
            command = command + "&ScheduleDate=";
            command = command + m_start_date;
            command = command + "&SchedulePeriod=Month";
            command = command + "&SchedulePlayList=";
            command = command + m_content;
            OutputStream os = uc.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(command);
            dos.close();
            os.close();

            java.util.Properties p = null;
            BufferedReader br = openURLOutput(uc);

            boolean done = false;
            while (!done) {
                p = readURLOutput(br, "ScheduleChannel", END_OF_SCHEDULE);
                if (p.getProperty(END_OF_DATA) != null) {
                    done = true;
                } else if (p.getProperty(END_OF_SCHEDULE) != null) {
                    m_end_of_data = true;
                    done = true;
                } else if (p.getProperty(EXCEPTION) != null) {
                    String e = p.getProperty(EXCEPTION);
                    throw (new CartridgeException(e));
                } else if (p.getProperty(IGNORE) == null) {
                    schedule.addElement(p);
                }
            }
            closeURLOutput(br);
        } catch (Exception x) {
            throw (new CartridgeException(x.toString()));
        }

        return (schedule);
    }

    /**
     * The data is appended unchanged after the action field, so it must already be name=value
     * pairs joined by &.
     */
    public void putSchedule(String data) throws CartridgeException {

        try {
            String sUrl1 = new String("http://" + VSMWebServer.getServerName()
                    + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmnvod");
            URLConnection uc = u2.openConnection();
            uc.setDoOutput(true);
            uc.setDoInput(true);
            uc.setAllowUserInteraction(false);

            String command = new String("action=newschedule&");
            command = command + data;
            OutputStream os = uc.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(command);
            dos.close();
            os.close();

            // Only the status line is read; any further reply lines are dropped when the reader is
            // closed.
            try {
                BufferedReader br = openURLOutput(uc);
                closeURLOutput(br);
            } catch (Exception e) {
                String reply = e.toString();
                int pos;
                if ((pos = reply.toUpperCase().indexOf(ANY_ERROR)) >= 0) {
                    reply = reply.substring(pos + ANY_ERROR.length());
                    throw (new CartridgeException(reply));
                }
                // Failures without ERRORTEXT= keep their full text; either way the outer catch
                // wraps the exception once more.
                throw (new CartridgeException(e.toString()));
            }
        } catch (Exception x) {
            throw (new CartridgeException(x.toString()));
        }
    }

    /**
     * Same exchange as putSchedule, differing only in the action name.
     */
    public void modifySchedule(String data) throws CartridgeException {

        try {
            String sUrl1 = new String("http://" + VSMWebServer.getServerName()
                    + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmnvod");
            URLConnection uc = u2.openConnection();
            uc.setDoOutput(true);
            uc.setDoInput(true);
            uc.setAllowUserInteraction(false);

            String command = new String("action=modifyschedule&");
            command = command + data;
            OutputStream os = uc.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(command);
            dos.close();
            os.close();

            try {
                BufferedReader br = openURLOutput(uc);
                closeURLOutput(br);
            } catch (Exception e) {
                String reply = e.toString();
                int pos;
                if ((pos = reply.toUpperCase().indexOf(ANY_ERROR)) >= 0) {
                    reply = reply.substring(pos + ANY_ERROR.length());
                    throw (new CartridgeException(reply));
                }
                throw (new CartridgeException(e.toString()));
            }
        } catch (Exception x) {
            throw (new CartridgeException(x.toString()));
        }
    }

    /**
     * Same exchange as putSchedule, differing only in the action name.
     */
    public void deleteSchedule(String data) throws CartridgeException {

        try {
            String sUrl1 = new String("http://" + VSMWebServer.getServerName()
                    + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmnvod");
            URLConnection uc = u2.openConnection();
            uc.setDoOutput(true);
            uc.setDoInput(true);
            uc.setAllowUserInteraction(false);

            String command = new String("action=deleteschedule&");
            command = command + data;
            OutputStream os = uc.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(command);
            dos.close();
            os.close();

            try {
                BufferedReader br = openURLOutput(uc);
                closeURLOutput(br);
            } catch (Exception e) {
                String reply = e.toString();
                int pos;
                if ((pos = reply.toUpperCase().indexOf(ANY_ERROR)) >= 0) {
                    reply = reply.substring(pos + ANY_ERROR.length());
                    throw (new CartridgeException(reply));
                }
                throw (new CartridgeException(e.toString()));
            }
        } catch (Exception x) {
            throw (new CartridgeException(x.toString()));
        }
    }

    /**
     * Lists the channels of the current block, one Properties per line carrying a ChannelName key,
     * ending at [/EOD] or [/ENC].
     */
    public java.util.Vector getChannels() throws CartridgeException {

        java.util.Vector channels = new java.util.Vector();
        try {
            String sUrl1 = new String("http://" + VSMWebServer.getServerName()
                    + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmnvod");
            URLConnection uc = u2.openConnection();
            uc.setDoOutput(true);
            uc.setDoInput(true);
            uc.setAllowUserInteraction(false);

            String command = new String("action=getchannels&BlockNumber=");
            Integer iBlock = new Integer(m_block_number);
            command = command + iBlock.toString();
            OutputStream os = uc.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(command);
            dos.close();
            os.close();

            java.util.Properties p = null;

            BufferedReader br = openURLOutput(uc);

            boolean done = false;
            while (!done) {
                // [/ENC] is passed as the section marker, so it, rather than [/ENS], sets
                // m_end_of_data here.
                p = readURLOutput(br, "ChannelName", END_OF_CHANNEL);
                if (p.getProperty(END_OF_DATA) != null) {
                    done = true;
                } else if (p.getProperty(END_OF_CHANNEL) != null) {
                    m_end_of_data = true;
                    done = true;
                } else if (p.getProperty(EXCEPTION) != null) {
                    String e = p.getProperty(EXCEPTION);
                    throw (new CartridgeException(e));
                } else if (p.getProperty(IGNORE) == null) {
                    channels.addElement(p);
                }
            }
            closeURLOutput(br);
        } catch (Exception x) {
            throw (new CartridgeException(x.toString()));
        }

        return (channels);
    }

    /**
     * Same exchange as putSchedule with action=newchannel; data must already be name=value pairs
     * joined by &.
     */
    public void putChannel(String data) throws CartridgeException {

        try {
            String sUrl1 = new String("http://" + VSMWebServer.getServerName()
                    + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmnvod");
            URLConnection uc = u2.openConnection();
            uc.setDoOutput(true);
            uc.setDoInput(true);
            uc.setAllowUserInteraction(false);

            String command = new String("action=newchannel&");
            command = command + data;
            OutputStream os = uc.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(command);
            dos.close();
            os.close();

            try {
                BufferedReader br = openURLOutput(uc);
                closeURLOutput(br);
            } catch (Exception e) {
                String reply = e.toString();
                int pos;
                if ((pos = reply.toUpperCase().indexOf(ANY_ERROR)) >= 0) {
                    reply = reply.substring(pos + ANY_ERROR.length());
                    throw (new CartridgeException(reply));
                }
                throw (new CartridgeException(e.toString()));
            }
        } catch (Exception x) {
            throw (new CartridgeException(x.toString()));
        }

    }

    /**
     * Same exchange as putChannel, differing only in the action name.
     */
    public void modifyChannel(String data) throws CartridgeException {

        try {
            String sUrl1 = new String("http://" + VSMWebServer.getServerName()
                    + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmnvod");
            URLConnection uc = u2.openConnection();
            uc.setDoOutput(true);
            uc.setDoInput(true);
            uc.setAllowUserInteraction(false);

            String command = new String("action=modifychannel&");
            command = command + data;
            OutputStream os = uc.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(command);
            dos.close();
            os.close();

            try {
                BufferedReader br = openURLOutput(uc);
                closeURLOutput(br);
            } catch (Exception e) {
                String reply = e.toString();
                int pos;
                if ((pos = reply.toUpperCase().indexOf(ANY_ERROR)) >= 0) {
                    reply = reply.substring(pos + ANY_ERROR.length());
                    throw (new CartridgeException(reply));
                }
                throw (new CartridgeException(e.toString()));
            }
        } catch (Exception x) {
            throw (new CartridgeException(x.toString()));
        }

    }

    /**
     * Same exchange as putChannel, differing only in the action name.
     */
    public void deleteChannel(String data) throws CartridgeException {

        try {
            String sUrl1 = new String("http://" + VSMWebServer.getServerName()
                    + "/");
            URL u1 = new URL(sUrl1);
            URL u2 = new URL(u1, "vsm-bin/vsmnvod");
            URLConnection uc = u2.openConnection();
            uc.setDoOutput(true);
            uc.setDoInput(true);
            uc.setAllowUserInteraction(false);

            String command = new String("action=deletechannel&");
            command = command + data;
            OutputStream os = uc.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(command);
            dos.close();
            os.close();

            try {
                BufferedReader br = openURLOutput(uc);
                closeURLOutput(br);
            } catch (Exception e) {
                String reply = e.toString();
                int pos;
                if ((pos = reply.toUpperCase().indexOf(ANY_ERROR)) >= 0) {
                    reply = reply.substring(pos + ANY_ERROR.length());
                    throw (new CartridgeException(reply));
                }
                throw (new CartridgeException(e.toString()));
            }
        } catch (Exception x) {
            throw (new CartridgeException(x.toString()));
        }

    }

    // Opens the reply stream and checks that the first line reports no error
    private BufferedReader openURLOutput(URLConnection uc)
            throws CartridgeException {

        // Getting the input stream sends the request; a connection or HTTP failure surfaces here
        // as a CartridgeException.
        InputStream is = null;

        try {
            is = uc.getInputStream();
        } catch (Exception e) {
            throw (new CartridgeException(e.toString()));
        }

        java.io.BufferedReader dis = new java.io.BufferedReader(new java.io.InputStreamReader(
                is));

        try {
            // A reply with no lines at all fails too, because the String copy constructor throws
            // on the null from readLine.
            String idata = new String(dis.readLine());
            // The check ignores case, so errortext=none is accepted as well.
            if (!idata.toUpperCase().equals(NO_ERROR)) {
                throw (new CartridgeException(idata));
            }
        } catch (Exception e) {
            // The rethrown exception's text still holds the full first line, which lets callers
            // find ERRORTEXT= and extract the server's message.
            throw (new CartridgeException(e.toString()));
        }

        return (dis);
    }

    // Reads one reply line; end markers, ignored lines and errors are
    // reported as single-entry properties
    private java.util.Properties readURLOutput(BufferedReader dis,
            String keyword, String endof_check) {

        try {
            // Each call consumes exactly one line, so callers loop until they see a marker or an
            // error entry.
            String idata = dis.readLine();
            if (idata == null) {
                // End of stream is returned as null rather than as a marker, so callers that call
                // getProperty on the result will throw.
                return (null);
            }
            // The data-end marker is checked before the caller's section marker, so a reply line
            // of [/EOD] always means end of data.
            if (idata.toUpperCase().equals(END_OF_DATA)) {
                java.util.Properties p = new java.util.Properties();
                p.put(END_OF_DATA, "yes");
                return (p);
            }
            // With a null section marker, as in getRunningNVOD, equals is false and this branch is
            // skipped.
            if (idata.toUpperCase().equals(endof_check)) {
                java.util.Properties p = new java.util.Properties();
                p.put(endof_check, "yes");
                return (p);
            }
            // Parsing is left to VSMUtils.buildProperties; the parsed line is returned only if it
            // contains the caller's keyword.
            if (idata.length() > 0) {
                java.util.Properties p = VSMUtils.buildProperties(idata);
                if (keyword != null) {
                    String key = p.getProperty(keyword);
                    if (key != null) {
                        return (p);
                    }
                }
            }
            // Blank lines, lines without the keyword and any line when keyword is null all end up
            // here as IGNORE.
            java.util.Properties p = new java.util.Properties();
            p.put(IGNORE, "yes");
            return (p);
        } catch (Exception e) {
            // Read failures are returned as data rather than thrown, so the caller decides whether
            // to abort.
            java.util.Properties p = new java.util.Properties();
            p.put(EXCEPTION, e.toString());
            return (p);
        }

    }

    /**
     * Close failures are swallowed, so a reply that was read successfully is not turned into an
     * error.
     */
    private void closeURLOutput(BufferedReader dis) {
        try {
            dis.close();
        } catch (Exception e) {
        }
    }

    // Polls for a pending request and runs it in the background
    public void run() {
        // The loop ends only when the sleep is interrupted; codes other than the four read
        // requests, NONE included, are left waiting.
        while (true) {
            try {
                // An interrupt during the 250 ms pause stops the thread.
                Thread.sleep(250);
            } catch (Exception e) {
                return;
            }
            switch (m_request) {
                case RUNNINGNVOD:
                    // The code is cleared before the request runs, so each request runs once even
                    // if it takes longer than one poll.
                    m_request = NONE;
                    m_exception = null;
                    m_request_completed = false;
                    try {
                        m_boolean = getRunningNVOD();
                    } catch (Exception e) {
                        m_exception = e.toString();
                    }
                    // Set after the result or error has been stored; the volatile write publishes
                    // both to the polling thread.
                    m_request_completed = true;
                    // Gives the waiting caller a chance to run before the next poll.
                    Thread.yield();
                    break;
                case GETSCHEDULEDATE:
                    m_request = NONE;
                    m_exception = null;
                    m_request_completed = false;
                    try {
                        m_vector = getScheduleDate();
                    } catch (Exception e) {
                        m_exception = e.toString();
                    }
                    m_request_completed = true;
                    Thread.yield();
                    break;
                case GETSCHEDULECONTENT:
                    m_request = NONE;
                    m_exception = null;
                    m_request_completed = false;
                    try {
                        m_vector = getScheduleContent();
                    } catch (Exception e) {
                        m_exception = e.toString();
                    }
                    m_request_completed = true;
                    Thread.yield();
                    break;
                case GETCHANNELS:
                    m_request = NONE;
                    m_exception = null;
                    m_request_completed = false;
                    try {
                        m_vector = getChannels();
                    } catch (Exception e) {
                        m_exception = e.toString();
                    }
                    m_request_completed = true;
                    Thread.yield();
                    break;
            }
        }
    }
}
