/*
 * Stand-in for the Oracle Video Server's web programs: the CGI programs under
 * /vsm-bin/ (vsmlogin, vsmconfig, vsmctrl, vsmcontent, vsmnvod, vsmmds,
 * vsmrtfeed, vsmld, vsmglance, vsmclnt, vsmjobs, vsmdisp), the images under
 * /vsm/images/ and the help book under /vsm/help/ that the Video Server
 * Manager (oracle.vsm) talks to.  The real server commands the video pumps
 * and the media data store of other machines; this one keeps the same kind of
 * state in memory, loaded at start from vsmstub.data beside this file.
 *
 * Start:  java -cp <classes> vsmstub.VSMStubServer [port] [data file]
 * (port 9613 by default, data file stubs/vsmstub/vsmstub.data below the
 * working directory by default); it listens on 127.0.0.1 only.
 */
package vsmstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.help.tools.index.Indexer;

public class VSMStubServer implements HttpHandler
{
    // Keys sent back for each kind of record, in this order
    static final String[] LC_KEYS = {"LogicalName", "LogicalDescription", "RunTime", "CreateDate"};
    static final String[] CLIP_KEYS = {"ClipName", "ClipDescription", "ContentName", "CreateDate",
        "StartPosition", "StopPosition", "RunTime", "ContainerFormat", "Bitrate", "ClipAssigned",
        "Pause", "PlayFF", "PlayRW"};
    static final String[] PC_KEYS = {"ContentName", "FileName", "ContentDescription", "RunTime",
        "ContentAssigned", "CreateDate", "ContainerFormat", "Bitrate", "Pause", "PlayFF", "PlayRW"};
    static final String[] PC_ATTR_KEYS = {"ContentName", "FileName", "FrameRate", "FrameDimension",
        "AspectRatio", "ContainerFormat", "Bitrate", "CreateDate"};
    static final String[] VOL_KEYS = {"volname", "voldiskno", "sparediskno", "parity", "stripesize",
        "raidwidth", "raidsize", "raidsetno", "status", "created", "maxtoc", "freetoc", "ttlfree",
        "blkmax", "totalstripes"};
    static final String[] DISK_KEYS = {"name", "mode", "rebuild"};
    static final String[] FILE_KEYS = {"name", "size", "created", "status"};
    static final String[] TAPE_KEYS = {"tapeid", "volume", "mountid", "format", "blksize", "totalblk",
        "usedblk", "rsvdblk", "filesontape", "timesplayed"};
    static final String[] HSMFILE_KEYS = {"name", "tapeid", "size", "noontape", "1stblkontape"};
    static final String[] CHANNEL_KEYS = {"ChannelName", "ChannelNumber", "ChannelAddress"};
    static final String[] SCHEDULE_KEYS = {"ScheduleChannel", "ScheduleDate", "ScheduleLength",
        "SchedulePlayList", "ScheduleStatus"};
    static final String[] PROVIDER_KEYS = {"kind", "name", "max_channels", "max_bitrate",
        "num_channels", "cur_bitrate", "max_channelrate"};
    static final String[] JOB_KEYS = {"name", "host", "user", "sts", "cmd", "timestamp",
        "timestamp_us", "pid"};

    // Help topics of the client (VSMWebServer.VSMHelpTopic arguments): id, title, text
    static final String[][] TOPICS = {
        {"Logon", "Logging On", "Enter a user name and password known to the video server and press OK."},
        {"SwitchVideoServer", "Switching Video Server", "Give the host and domain of another video server."},
        {"ServerProperties", "Video Server Properties", "Start or shut down the server and show the status of its services."},
        {"StartupPreferences", "Startup Preferences", "Choose a standard, advanced or custom start-up of the server."},
        {"ContentImage", "Content", "The Content branch lists logical content, clips and physical content."},
        {"LContents", "Logical Content", "Logical content is an ordered list of clips played as one title."},
        {"LContentData", "Logical Content Details", "Name, description, length and clips of a title."},
        {"ClipData", "Clip Details", "Source content, start and stop positions and allowed operations of a clip."},
        {"Clips", "Clips", "A clip is a part of a physical content."},
        {"ContentAliases", "Physical Content", "Physical content is a tagged MPEG file in the media data store."},
        {"ContentAliasData", "Physical Content Details", "Name, tag file, description and length of a content."},
        {"LContentAdd", "Creating Logical Content", "Name the title and add the clips in play order."},
        {"LContentModify", "Modifying Logical Content", "Change the name, description or clips of a title."},
        {"ClipAdd", "Creating a Clip", "Choose the physical content and the start and stop positions."},
        {"ClipModify", "Modifying a Clip", "Change the name, description or positions of a clip."},
        {"DeleteLogicalContent", "Deleting Logical Content", "Tick the related items to delete with the title."},
        {"DeleteClip", "Deleting a Clip", "Tick the related items to delete with the clip."},
        {"DeletePhysicalContent", "Deleting Physical Content", "Tick the related items and MDS files to delete."},
        {"LoadContent", "Loading Content", "Copy a file from tape or a file system into an MDS volume."},
        {"TagfileCreate", "Registering Content", "Tag an MPEG file of an MDS volume to make it playable."},
        {"CLIENTS_TABLE_HELP", "Clients", "The table lists the client sessions of the server."},
        {"CLIENTS_GENERAL_HELP", "Client Details", "Stream status, bit rate, address and formats of a client."},
        {"CLIENTS_CONTENT_HELP", "Client Content", "The segments the client is playing."},
        {"MDSImage", "Media Data Store", "The MDS branch lists volumes, disks and files."},
        {"HSMImage", "Hierarchical Storage", "Tapes and files of the hierarchical storage manager."},
        {"MDSVolumeTable", "Volumes", "The MDS volumes with their disks and free space."},
        {"MDSDiskTable", "Disks", "The disks of a volume."},
        {"MDSFileTable", "Files", "The files of a volume."},
        {"HSMTapeTable", "Tapes", "The tapes of the hierarchical storage manager."},
        {"HSMFileTable", "Tape Files", "The files kept on tape."},
        {"MDSVolumeGeneralTab", "Volume General", "Creation date, file entries and free space of a volume."},
        {"MDSVolumeDiskTab", "Volume Disks", "Disks, parity and striping of a volume."},
        {"MDSDiskTab", "Disk", "Name and mode of a disk."},
        {"MDSFileTab", "File", "Name, size and status of a file."},
        {"HSMTapeTab", "Tape", "Format and block usage of a tape."},
        {"HSMFileTab", "Tape File", "Tape and position of a file."},
        {"MDSDefragment", "Defragmenting Volumes", "Select the volumes to defragment and press OK."},
        {"RTFImage", "Real-time Feeds", "The real-time feeds being recorded by the server."},
        {"RTFEncoders", "Feed Details", "Prefix, volume, bytes received and bit rate of a feed."},
        {"NVODChannel", "Channels", "The broadcast channels of near-video-on-demand."},
        {"ChannelAdd", "Adding a Channel", "Give a name, a number and an address."},
        {"ChannelModify", "Modifying a Channel", "Change the name, number or address of a channel."},
        {"ScheduleAdd", "Scheduling", "Choose a title, a channel and the air times."},
        {"ScheduleModify", "Modifying a Schedule", "Change the date, time or channel of a program."},
        {"TimeslotDetail", "Time Slot", "The programs of a channel in a time slot."},
        {"ContentDetail", "Program Content", "The clips of a scheduled title."},
        {"VSM_JOB_STATUS_HELP", "Job Status", "Jobs started from this machine, their status and output."},
        {"VSM_SERVICE", "Server Event Log", "Messages logged by the video server."},
        {"VSM_SERVICE_PREFS", "Event Log Filter", "Choose product, component and error level of the messages."},
        {"SystemTour", "Quick Tour", "The navigator on the left, details on the right, tools in the menus."},
        {"ReleaseNotes", "Release Notes", "Video Server Manager 3.0.3.1."}};

    /**
     * Each request for a file under /vsm/images/ is answered with these same bytes, whatever image
     * it names, and a request for the folder itself gets a fixed page. This stub holds no image
     * files, while the real server serves the images its pages show.
     */
    static final byte[] BLANK_GIF = {
        'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte)0x80, 0, 0, 0, 0, 0, (byte)0xff, (byte)0xff,
        (byte)0xff, 0x21, (byte)0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1,
        0, 0x3b};

    /**
     * No process is started for a job here. spawn only records the command, and runJobs applies it
     * to the in-memory records once this time has passed. handle calls runJobs only before
     * answering a /vsm-bin/ request, so while no such request arrives, a job stays pending however
     * long ago it was due.
     */
    static final long JOB_TIME = 6000;         // a spawned job runs this many milliseconds

    static String s_index;                     // the help book's search index (vsmhelp.idx), made at start

    // The server state: records of each kind, in file order
    Map<String, List<Map<String, String>>> m_state = new HashMap<String, List<Map<String, String>>>();
    Map<String, String> m_flags = new LinkedHashMap<String, String>();
    Map<String, String> m_prefs = new LinkedHashMap<String, String>();
    Map<String, String> m_loggedOn = new HashMap<String, String>();   // client address -> user
    long m_started = System.currentTimeMillis();

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9613;
        String data = args.length > 1 ? args[1] : "stubs/vsmstub/vsmstub.data";
        VSMStubServer stub = new VSMStubServer();
        stub.load(new File(data));
        s_index = index();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpServer server = HttpServer.create(new InetSocketAddress(local, 0), 0);
        server.createContext("/", stub);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        ServerSocket front = new ServerSocket(port, 50, local);
        System.out.println("Video server stand-in listening on 127.0.0.1:" + port + " (" + data + ")");
        while (true)
            relay(front.accept(), server.getAddress().getPort());
    }

    /**
     * The client asks some MDS requests as "//vsm-bin/..." (LoadContent, VSMTagfileFrame) and sends
     * query strings unencoded (e.g. paths with '\'), which the JDK's HTTP server refuses; so the
     * public port hands each request over to the HTTP server on a private port with the leading
     * slashes folded, such characters %-encoded, and with "Connection: close".
     */
    static void relay(final Socket s, final int inner)
    {
        new Thread() {
            public void run()
            {
                try {
                    Socket t = new Socket(InetAddress.getByName("127.0.0.1"), inner);
                    InputStream in = s.getInputStream();
                    StringBuffer head = new StringBuffer();
                    int c;
                    while (head.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1)
                        head.append((char)c);
                    String h = head.toString();
                    int a = h.indexOf(' ') + 1, b = Math.max(a, h.lastIndexOf(' ', h.indexOf('\r')));
                    StringBuffer target = new StringBuffer();
                    for (int i = a; i < b; i++) {
                        char ch = h.charAt(i);
                        if (ch > 126 || " \\|\"{}^`<>#[]".indexOf(ch) >= 0)
                            target.append('%').append(Integer.toHexString(0x100 | ch).substring(1));
                        else
                            target.append(ch);
                    }
                    h = h.substring(0, a) + target.toString().replaceFirst("^/+", "/") + h.substring(b);
                    h = h.replaceAll("(?im)^(Connection|Keep-Alive):[^\r]*\r\n", "");
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?im)^Content-Length:\\s*(\\d+)").matcher(h);
                    long length = m.find() ? Long.parseLong(m.group(1)) : 0;
                    OutputStream out = t.getOutputStream();
                    out.write((h.substring(0, Math.max(0, h.length() - 2)) + "Connection: close\r\n\r\n").getBytes("ISO-8859-1"));
                    for (; length > 0 && (c = in.read()) != -1; length--)
                        out.write(c);
                    out.flush();
                    InputStream back = t.getInputStream();
                    OutputStream reply = s.getOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = back.read(buf)) > 0)
                        reply.write(buf, 0, n);
                    t.close();
                } catch (IOException e) {
                }
                try {
                    s.close();
                } catch (IOException e) {
                }
            }
        }.start();
    }

    // ---------------------------------------------------------------- data file

    /** Reads lines "kind: key=value | key=value ..."; "#" starts a comment line. */
    void load(File f) throws IOException
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "ISO-8859-1"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            int colon = line.indexOf(':');
            if (line.length() == 0 || line.startsWith("#") || colon < 0)
                continue;
            String kind = line.substring(0, colon).trim();
            Map<String, String> rec = new LinkedHashMap<String, String>();
            String[] fields = line.substring(colon + 1).split("\\|");
            for (int i = 0; i < fields.length; i++) {
                int eq = fields[i].indexOf('=');
                if (eq > 0)
                    rec.put(fields[i].substring(0, eq).trim(), fields[i].substring(eq + 1).trim());
            }
            if (kind.equals("flags"))
                m_flags.putAll(rec);
            else if (kind.equals("preferences"))
                m_prefs.putAll(rec);
            else
                list(kind).add(rec);
        }
        in.close();
        List<Map<String, String>> log = list("log");
        for (int i = 0; i < log.size(); i++)
            log.get(i).put("seq", String.valueOf(i + 1));
    }

    List<Map<String, String>> list(String kind)
    {
        List<Map<String, String>> l = m_state.get(kind);
        if (l == null) {
            l = new ArrayList<Map<String, String>>();
            m_state.put(kind, l);
        }
        return l;
    }

    Map<String, String> find(String kind, String key, String value)
    {
        for (Map<String, String> r : list(kind))
            if (value != null && value.equals(r.get(key)))
                return r;
        return null;
    }

    List<Map<String, String>> findAll(String kind, String key, String value)
    {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : list(kind))
            if (value != null && value.equals(r.get(key)))
                l.add(r);
        return l;
    }

    /** True when a record other than the one being renamed (or created) already has the name. */
    boolean taken(String kind, String key, String name, String old, boolean create)
    {
        return (create || !name.equals(old)) && find(kind, key, name) != null;
    }

    static Map<String, String> rec(String... kv)
    {
        Map<String, String> r = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2)
            r.put(kv[i], kv[i + 1]);
        return r;
    }

    // ---------------------------------------------------------------- HTTP

    public void handle(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body;
        String type = "text/plain";
        int status = 200;
        try {
            if (path.startsWith("/vsm/images/")) {
                if (path.endsWith("/")) {
                    body = "<HTML><BODY>images</BODY></HTML>".getBytes("ISO-8859-1");
                    type = "text/html";
                } else {
                    body = BLANK_GIF;
                    type = "image/gif";
                }
            } else if (path.startsWith("/vsm/help/")) {
                String text = help(path.substring(10));
                if (text == null) {
                    status = 404;
                    text = "not found";
                } else if (path.endsWith(".htm") || path.endsWith("/")) {
                    type = "text/html";
                }
                body = text.getBytes("ISO-8859-1");
            } else if (path.startsWith("/vsm-bin/")) {
                List<String[]> params = new ArrayList<String[]>();
                parse(ex.getRequestURI().getRawQuery(), params);
                if ("POST".equals(ex.getRequestMethod()))
                    parse(readAll(ex.getRequestBody()), params);
                String client = ex.getRemoteAddress().getAddress().getHostAddress();
                String reply;
                synchronized (this) {
                    runJobs();
                    reply = program(path.substring(9), params, client);
                }
                if (reply == null) {
                    status = 404;
                    reply = "no such program";
                }
                body = reply.getBytes("ISO-8859-1");
            } else {
                status = 404;
                body = "not found".getBytes("ISO-8859-1");
            }
        } catch (RuntimeException e) {
            // A malformed request still gets an answer the client shows as an error
            body = ("ERRORTEXT=" + e + "\nerrortext=" + e + "\n").getBytes("ISO-8859-1");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static String readAll(InputStream in) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = in.read()) != -1)
            sb.append((char)c);
        return sb.toString();
    }

    /** Splits "a=b&c&d=e" into pairs; a bare token gets a null value. */
    static void parse(String s, List<String[]> params)
    {
        if (s == null)
            return;
        s = s.trim();
        if (s.length() == 0)
            return;
        String[] parts = s.split("&");
        for (int i = 0; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq < 0)
                params.add(new String[] {decode(parts[i]), null});
            else
                params.add(new String[] {decode(parts[i].substring(0, eq)), decode(parts[i].substring(eq + 1))});
        }
    }

    /** '+' is a blank; %XX is decoded only where it is well formed (most bodies are sent raw). */
    static String decode(String s)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+')
                sb.append(' ');
            else if (c == '%' && i + 2 < s.length()
                     && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else
                sb.append(c);
        }
        return sb.toString();
    }

    static String param(List<String[]> params, String key)
    {
        for (String[] p : params)
            if (key.equals(p[0]) && p[1] != null)
                return p[1];
        return null;
    }

    String program(String prog, List<String[]> p, String client)
    {
        String action = param(p, "action");
        if (action == null)
            action = "";
        if (prog.equals("vsmlogin"))
            return vsmlogin(p, client);
        if (prog.equals("vsmconfig"))
            return vsmconfig(action, p);
        if (prog.equals("vsmctrl"))
            return vsmctrl(action, param(p, "options"));
        if (prog.equals("vsmcontent"))
            return vsmcontent(action, p);
        if (prog.equals("vsmnvod"))
            return vsmnvod(action, p);
        if (prog.equals("vsmmds"))
            return vsmmds(param(p, "get"), param(p, "index"));
        if (prog.equals("vsmrtfeed"))
            return vsmrtfeed();
        if (prog.equals("vsmld"))
            return vsmld(action, p, client);
        if (prog.equals("vsmglance"))
            return vsmglance(action);
        if (prog.equals("vsmclnt"))
            return vsmclnt(action, p);
        if (prog.equals("vsmjobs"))
            return vsmjobs(action, p, client);
        if (prog.equals("vsmdisp"))
            return vsmdisp(action, p, client);
        return null;
    }

    // ---------------------------------------------------------------- reply formats

    /** F1 record: key=value lines ended by an empty line (values literal). */
    static void f1(StringBuffer sb, Map<String, String> r, String[] keys)
    {
        for (int i = 0; i < keys.length; i++)
            if (r.get(keys[i]) != null)
                sb.append(keys[i]).append('=').append(r.get(keys[i])).append('\n');
        sb.append('\n');
    }

    static void f1(StringBuffer sb, String... kv)
    {
        f1(sb, rec(kv), keys(kv));
    }

    /** A reply of one F1 record. */
    static String f1reply(String... kv)
    {
        StringBuffer sb = new StringBuffer();
        f1(sb, kv);
        return sb.toString();
    }

    static String f1error(String text)
    {
        return f1reply("result", "FAILURE", "errortext", text);
    }

    static String[] keys(String... kv)
    {
        String[] k = new String[kv.length / 2];
        for (int i = 0; i < k.length; i++)
            k[i] = kv[2 * i];
        return k;
    }

    /** F2 record: one line of comma separated key=value (backslashes escaped). */
    static void f2(StringBuffer sb, Map<String, String> r, String[] keys)
    {
        String sep = "";
        for (int i = 0; i < keys.length; i++) {
            String v = r.get(keys[i]);
            if (v != null) {
                sb.append(sep).append(keys[i]).append('=').append(v.replace("\\", "\\\\").replace(',', ' '));
                sep = ",";
            }
        }
        sb.append('\n');
    }

    static String f2error(String text)
    {
        return "ERRORTEXT=" + text + "\n";
    }

    static final String F2_OK = "ERRORTEXT=NONE\n";

    /** A reply of one value. */
    static String f2value(String key, String value)
    {
        return F2_OK + key + "=" + value + "\n[/EOD]\n";
    }

    /** One block of a paged F2 list: BlockSize items of block BlockNumber, or all in block 0. */
    static String f2list(List<Map<String, String>> items, String[] keys, List<String[]> p, String endMarker)
    {
        int block = parseInt(param(p, "BlockNumber"), 0);
        int size = parseInt(param(p, "BlockSize"), -1);
        int from = size > 0 ? block * size : (block == 0 ? 0 : items.size());
        int to = size > 0 ? Math.min(items.size(), from + size) : items.size();
        StringBuffer sb = new StringBuffer(F2_OK);
        for (int i = from; i < to; i++)
            f2(sb, items.get(i), keys);
        sb.append(to < items.size() ? "[/EOD]" : endMarker).append('\n');
        return sb.toString();
    }

    static int parseInt(String s, int dflt)
    {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static long parseLong(String s, long dflt)
    {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- times

    static String now()
    {
        return date(new Date());
    }

    static String date(Date d)
    {
        return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).format(d);
    }

    /** Parses the server format or the client's MM/dd/yyyy[@HH:mm:ss]. */
    static Date parseDate(String s)
    {
        String[] formats = {"dd-MMM-yyyy HH:mm:ss", "MM/dd/yyyy@HH:mm:ss", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy"};
        for (int i = 0; i < formats.length; i++) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(formats[i], Locale.ENGLISH);
                f.setLenient(false);
                return f.parse(s.trim());
            } catch (Exception e) {
            }
        }
        return null;
    }

    /** "HH:MM:SS[.hh]" to milliseconds; -1 when unreadable. */
    static long millis(String t)
    {
        try {
            String[] f = t.trim().split(":");
            return (Long.parseLong(f[0]) * 3600 + Long.parseLong(f[1]) * 60) * 1000
                + Math.round(Double.parseDouble(f[2]) * 1000);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String duration(long ms)
    {
        long s = ms / 1000;
        return pad(s / 3600) + ":" + pad(s / 60 % 60) + ":" + pad(s % 60) + "." + pad(ms % 1000 / 10);
    }

    static String pad(long n)
    {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    // ---------------------------------------------------------------- vsmlogin, vsmconfig, vsmctrl

    String vsmlogin(List<String[]> p, String client)
    {
        Map<String, String> user = find("user", "name", param(p, "Login"));
        if (user == null || !user.get("password").equals(param(p, "Password")))
            return f2error("ORA-01017: invalid username/password; logon denied");
        m_loggedOn.put(client, user.get("name"));
        return F2_OK;
    }

    String vsmconfig(String action, List<String[]> p)
    {
        if (action.equals("getpreferences")) {
            StringBuffer sb = new StringBuffer(F2_OK);
            f2(sb, m_prefs, m_prefs.keySet().toArray(new String[0]));
            return sb.append("[/EOD]\n").toString();
        }
        if (action.equals("putpreferences")) {
            if (param(p, "ServerConfig") == null)
                return f2error("ServerConfig missing");
            m_prefs.clear();
            for (String[] kv : p)
                if (!kv[0].equals("action") && kv[1] != null)
                    m_prefs.put(kv[0], kv[1].trim().replace("\\\\", "\\"));
            return F2_OK;
        }
        return f2error("vsmconfig: unknown action " + action);
    }

    boolean running()
    {
        for (Map<String, String> s : list("service"))
            if (parseInt(s.get("active"), 0) > 0)
                return true;
        return false;
    }

    String vsmctrl(String action, String options)
    {
        boolean start;
        if (action.equals("ovsstart"))
            start = true;
        else if (action.equals("ovsstop"))
            start = false;
        else if (action.equals("custom") && options != null && options.equals(m_prefs.get("ServerStartupScript")))
            start = true;
        else if (action.equals("custom") && options != null && options.equals(m_prefs.get("ServerShutdownScript")))
            start = false;
        else
            return f1error("unknown control " + action + " " + options);
        if (start == running())
            return f1error(start ? "server is already running" : "server is not running");
        String cmd = action.equals("custom") ? options : (action + " " + (options == null ? "" : options)).trim();
        for (Map<String, String> s : list("service"))
            s.put("active", start && (s.get("option") == null || action.equals("custom")
                                      || (cmd + " ").indexOf(" " + s.get("option") + " ") >= 0) ? s.get("instances") : "0");
        log("OVS", "YEEV", 6, (start ? "Video server started: " : "Video server shut down: ") + cmd);
        return f1reply("result", "SUCCESS", "output", cmd);
    }

    // ---------------------------------------------------------------- vsmcontent

    boolean usesDatabase()
    {
        return "Y".equals(m_flags.get("UsesDatabase"));
    }

    /** A physical content with the derived keys the client reads. */
    Map<String, String> contentOut(Map<String, String> c)
    {
        Map<String, String> r = new LinkedHashMap<String, String>(c);
        if (!usesDatabase())
            r.put("ContentName", c.get("FileName"));
        r.put("ContentAssigned", findAll("clip", "ContentName", c.get("ContentName")).isEmpty() ? "No" : "Yes");
        return r;
    }

    /** Length of a clip in milliseconds (stop - start; Beginning/End from its content). */
    long clipLength(Map<String, String> clip)
    {
        Map<String, String> c = find("content", "ContentName", clip.get("ContentName"));
        long total = c == null ? 0 : millis(c.get("RunTime"));
        String start = clip.get("StartPosition"), stop = clip.get("StopPosition");
        long s = start.startsWith("Beg") ? 0 : millis(start);
        long e = stop.startsWith("End") ? total : millis(stop);
        return Math.max(0, e - s);
    }

    Map<String, String> clipOut(Map<String, String> clip)
    {
        Map<String, String> r = new LinkedHashMap<String, String>(clip);
        Map<String, String> c = find("content", "ContentName", clip.get("ContentName"));
        String[] inherited = {"RunTime", "ContainerFormat", "Bitrate", "Pause", "PlayFF", "PlayRW"};
        for (int i = 0; i < inherited.length; i++)
            r.put(inherited[i], c == null ? (i == 0 ? "00:00:00.00" : "No") : c.get(inherited[i]));
        boolean assigned = false;
        for (Map<String, String> lc : list("logical"))
            assigned |= clipsOf(lc).contains(clip.get("ClipName"));
        r.put("ClipAssigned", assigned ? "Yes" : "No");
        return r;
    }

    static List<String> clipsOf(Map<String, String> lc)
    {
        List<String> l = new ArrayList<String>();
        String[] names = lc.get("Clips") == null ? new String[0] : lc.get("Clips").split(";");
        for (int i = 0; i < names.length; i++)
            if (names[i].trim().length() > 0)
                l.add(names[i].trim());
        return l;
    }

    Map<String, String> lcOut(Map<String, String> lc)
    {
        Map<String, String> r = new LinkedHashMap<String, String>(lc);
        long total = 0;
        for (String name : clipsOf(lc)) {
            Map<String, String> clip = find("clip", "ClipName", name);
            if (clip != null)
                total += clipLength(clip);
        }
        r.put("RunTime", duration(total));
        return r;
    }

    /** Files of the volume of a tag file that carry its base name (the MPEG file and the tag file). */
    List<Map<String, String>> mdsFilesOf(String tagfile)
    {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        String[] path = mdsPath(tagfile);
        if (path == null)
            return l;
        for (Map<String, String> f : findAll("file", "volume", path[0]))
            if (f.get("name").startsWith(base(path[1]) + "."))
                l.add(f);
        return l;
    }

    /** Volume and file name of "/mds/<volume>/<file>", or null. */
    static String[] mdsPath(String path)
    {
        if (path == null || !path.startsWith("/mds/") || path.indexOf('/', 5) < 0)
            return null;
        return new String[] {path.substring(5, path.lastIndexOf('/')), path.substring(path.lastIndexOf('/') + 1)};
    }

    /** A file name without its extension. */
    static String base(String name)
    {
        return name.indexOf('.') >= 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    Map<String, String> findContent(String name)
    {
        Map<String, String> c = find("content", "ContentName", name);
        return c != null ? c : find("content", "FileName", name);
    }

    /** Clip names from the bare tokens after the named parameters; null names a missing one. */
    String checkClips(List<String[]> p, StringBuffer clips)
    {
        for (String[] kv : p)
            if (kv[1] == null && kv[0].trim().length() > 0) {
                if (find("clip", "ClipName", kv[0]) == null)
                    return kv[0];
                clips.append(clips.length() > 0 ? ";" : "").append(kv[0]);
            }
        return null;
    }

    String vsmcontent(String action, List<String[]> p)
    {
        if (action.equals("usesdatabase"))
            return f2value("UsesDatabase", usesDatabase() ? "Y" : "N");
        if (action.equals("getomnaddr"))
            return f2value("OMNADDR", m_flags.get("OMNADDR"));
        if (action.equals("getlogicalcontent")) {
            List<Map<String, String>> l = new ArrayList<Map<String, String>>();
            for (Map<String, String> lc : list("logical"))
                l.add(lcOut(lc));
            return f2list(l, LC_KEYS, p, "[/ELD]");
        }
        if (action.equals("getlogicalcontentattr")) {
            Map<String, String> lc = find("logical", "LogicalName", param(p, "LogicalName"));
            if (lc == null)
                return f2error("ORA-01403: no data found");
            StringBuffer sb = new StringBuffer(F2_OK);
            f2(sb, lcOut(lc), new String[] {"LogicalName", "LogicalDescription", "RunTime", "CreateDate", "AssetCookie"});
            for (String name : clipsOf(lc)) {
                Map<String, String> clip = find("clip", "ClipName", name);
                if (clip != null)
                    f2(sb, clipOut(clip), CLIP_KEYS);
            }
            return sb.append("[/ELD]\n").toString();
        }
        if (action.equals("newlogicalcontent") || action.equals("modifylogicalcontent")) {
            boolean create = action.equals("newlogicalcontent");
            String name = param(p, "LogicalName");
            String old = create ? name : param(p, "LogicalModifyName");
            Map<String, String> lc = find("logical", "LogicalName", old);
            if (name == null || name.trim().length() == 0)
                return f2error("ORA-01400: cannot insert NULL into (LOGICAL_CONTENT.NAME)");
            if (!create && lc == null)
                return f2error("ORA-01403: no data found");
            if (taken("logical", "LogicalName", name, old, create))
                return f2error("ORA-00001: unique constraint (VSM.LOGICAL_CONTENT_PK) violated");
            StringBuffer clips = new StringBuffer();
            String missing = checkClips(p, clips);
            if (missing != null)
                return f2error("ORA-02291: integrity constraint violated - parent key not found (clip " + missing + ")");
            if (create) {
                lc = rec("LogicalName", name, "CreateDate", now(), "AssetCookie", "lc/" + name.replace(' ', '_'));
                list("logical").add(lc);
            } else {
                lc.put("LogicalName", name);
                for (Map<String, String> s : findAll("schedule", "SchedulePlayList", old))
                    s.put("SchedulePlayList", name);
            }
            String d = param(p, "LogicalDescription");
            lc.put("LogicalDescription", d == null ? "" : d);
            lc.put("Clips", clips.toString());
            return F2_OK;
        }
        if (action.equals("deletelogicalcontent")) {
            String name = param(p, "LogicalName");
            Map<String, String> lc = find("logical", "LogicalName", name);
            if (lc == null)
                return f2error("ORA-01403: no data found");
            if (!findAll("schedule", "SchedulePlayList", name).isEmpty())
                return f2error("ORA-02292: integrity constraint violated - child record found (schedules of " + name + ")");
            list("logical").remove(lc);
            return F2_OK;
        }
        if (action.equals("getclips")) {
            List<Map<String, String>> l = new ArrayList<Map<String, String>>();
            for (Map<String, String> clip : list("clip"))
                l.add(clipOut(clip));
            return f2list(l, CLIP_KEYS, p, "[/EPD]");
        }
        if (action.equals("newclip") || action.equals("modifyclip"))
            return putClip(action.equals("newclip"), p);
        if (action.equals("deleteclip")) {
            String name = param(p, "ClipName");
            Map<String, String> clip = find("clip", "ClipName", name);
            if (clip == null)
                return f2error("ORA-01403: no data found");
            for (Map<String, String> lc : list("logical"))
                if (clipsOf(lc).contains(name))
                    return f2error("ORA-02292: integrity constraint violated - child record found (logical content "
                                   + lc.get("LogicalName") + ")");
            list("clip").remove(clip);
            return F2_OK;
        }
        if (action.equals("getcontent")) {
            List<Map<String, String>> l = new ArrayList<Map<String, String>>();
            for (Map<String, String> c : list("content"))
                l.add(contentOut(c));
            return f2list(l, PC_KEYS, p, "[/ECD]");
        }
        if (action.equals("getcontentattr")) {
            Map<String, String> c = find("content", "FileName", param(p, "FileName"));
            if (c == null)
                return f2error("ORA-01403: no data found (" + param(p, "FileName") + ")");
            StringBuffer sb = new StringBuffer(F2_OK);
            f2(sb, contentOut(c), PC_ATTR_KEYS);
            return sb.append("[/ECD]\n").toString();
        }
        if (action.equals("deletecontent")) {
            Map<String, String> c = findContent(param(p, "ContentName"));
            if (c == null)
                return f2error("ORA-01403: no data found");
            if (!findAll("clip", "ContentName", c.get("ContentName")).isEmpty())
                return f2error("ORA-02292: integrity constraint violated - child record found (clips of "
                               + c.get("ContentName") + ")");
            list("content").remove(c);
            if ("true".equals(param(p, "ContentNuke")))
                for (Map<String, String> f : mdsFilesOf(c.get("FileName")))
                    removeFile(f);
            return F2_OK;
        }
        if (action.equals("getmdsfiles")) {
            StringBuffer sb = new StringBuffer(F2_OK);
            for (Map<String, String> f : mdsFilesOf(param(p, "TagfileName")))
                sb.append("/mds/").append(f.get("volume")).append('/').append(f.get("name")).append('\n');
            return sb.append("[/EOD]\n").toString();
        }
        return f2error("vsmcontent: unknown action " + action);
    }

    String putClip(boolean create, List<String[]> p)
    {
        String name = param(p, "ClipName");
        String old = create ? name : param(p, "ClipModifyName");
        Map<String, String> clip = find("clip", "ClipName", old);
        if (name == null || name.trim().length() == 0)
            return f2error("ORA-01400: cannot insert NULL into (CLIP.NAME)");
        if (!create && clip == null)
            return f2error("ORA-01403: no data found");
        if (taken("clip", "ClipName", name, old, create))
            return f2error("ORA-00001: unique constraint (VSM.CLIP_PK) violated");
        String cname = create ? param(p, "ContentName") : clip.get("ContentName");
        Map<String, String> c = find("content", "ContentName", cname);
        if (c == null)
            return f2error("ORA-02291: integrity constraint violated - parent key not found (content " + cname + ")");
        String start = param(p, "StartPosition"), stop = param(p, "StopPosition");
        if (start == null || millis(start) < 0)
            start = "Beginning";
        if ("E".equals(param(p, "StopFormat")) || stop == null || millis(stop) < 0)
            stop = "End";
        long total = millis(c.get("RunTime"));
        if ((!start.equals("Beginning") && millis(start) > total) || (!stop.equals("End") && millis(stop) > total)
            || (!stop.equals("End") && !start.equals("Beginning") && millis(stop) <= millis(start)))
            return f2error("Clip positions outside of the content (" + c.get("RunTime") + ")");
        if (create) {
            clip = rec("ClipName", name, "ContentName", cname, "CreateDate", now());
            list("clip").add(clip);
        } else if (!name.equals(old)) {
            for (Map<String, String> lc : list("logical")) {
                List<String> names = clipsOf(lc);
                for (int i = 0; i < names.size(); i++)
                    if (names.get(i).equals(old))
                        names.set(i, name);
                lc.put("Clips", String.join(";", names));
            }
        }
        String d = param(p, "ClipDescription");
        clip.put("ClipName", name);
        clip.put("ClipDescription", d == null ? "" : d);
        clip.put("StartPosition", start);
        clip.put("StopPosition", stop);
        return F2_OK;
    }

    void removeFile(Map<String, String> f)
    {
        list("file").remove(f);
        Map<String, String> vol = find("volume", "volname", f.get("volume"));
        if (vol != null) {
            long mb = (parseLong(f.get("size"), 0) + 1048575) / 1048576;
            vol.put("ttlfree", String.valueOf(parseLong(vol.get("ttlfree"), 0) + mb));
            vol.put("freetoc", String.valueOf(parseInt(vol.get("freetoc"), 0) + 1));
        }
    }

    /** Adds a file to an MDS volume; returns an error text or null. */
    String addFile(String vol, String name, long size)
    {
        Map<String, String> v = find("volume", "volname", vol);
        if (v == null)
            return "no such volume " + vol;
        if (!"Read-Write".equals(v.get("status")))
            return "volume " + vol + " is read-only";
        if (mdsFile("/mds/" + vol + "/" + name) != null)
            return "file /mds/" + vol + "/" + name + " exists";
        long mb = (size + 1048575) / 1048576;
        if (mb > parseLong(v.get("ttlfree"), 0) || parseInt(v.get("freetoc"), 0) < 1)
            return "volume " + vol + " is full";
        v.put("ttlfree", String.valueOf(parseLong(v.get("ttlfree"), 0) - mb));
        v.put("freetoc", String.valueOf(parseInt(v.get("freetoc"), 0) - 1));
        list("file").add(rec("volume", vol, "name", name, "size", String.valueOf(size), "created", now(),
                             "status", "Closed"));
        return null;
    }

    // ---------------------------------------------------------------- vsmnvod

    boolean runningNVOD()
    {
        Map<String, String> s = find("service", "intf", "IDL:mzabin/Nvod:1.0");
        return "Y".equals(m_flags.get("RunningNVOD")) && s != null && parseInt(s.get("active"), 0) > 0;
    }

    Map<String, String> scheduleOut(Map<String, String> s)
    {
        Map<String, String> r = new LinkedHashMap<String, String>(s);
        Map<String, String> lc = find("logical", "LogicalName", s.get("SchedulePlayList"));
        r.put("ScheduleLength", lc == null ? "00:00:00.00" : lcOut(lc).get("RunTime"));
        return r;
    }

    /** Schedules starting in [from, to), optionally of one title, in time order. */
    List<Map<String, String>> schedules(Date from, Date to, String playlist)
    {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (Map<String, String> s : list("schedule")) {
            Date d = parseDate(s.get("ScheduleDate"));
            if (d != null && !d.before(from) && d.before(to)
                && (playlist == null || playlist.equals(s.get("SchedulePlayList"))))
                l.add(scheduleOut(s));
        }
        l.sort((a, b) -> parseDate(a.get("ScheduleDate")).compareTo(parseDate(b.get("ScheduleDate"))));
        return l;
    }

    /** Error text when a program of the title at the date clashes on the channel, else null. */
    String clash(String channel, Date start, String playlist, Map<String, String> except)
    {
        Map<String, String> lc = find("logical", "LogicalName", playlist);
        long len = Math.max(1, millis(lcOut(lc).get("RunTime")));
        for (Map<String, String> s : findAll("schedule", "ScheduleChannel", channel)) {
            if (s == except)
                continue;
            Date d = parseDate(s.get("ScheduleDate"));
            if (d.equals(start))
                return "SQLError:1 program already scheduled on " + channel + " at " + date(d);
            long olen = Math.max(1, millis(scheduleOut(s).get("ScheduleLength")));
            if (d.getTime() < start.getTime() + len && start.getTime() < d.getTime() + olen)
                return "SQLError:-1 overlaps " + s.get("SchedulePlayList") + " at " + date(d);
        }
        return null;
    }

    String vsmnvod(String action, List<String[]> p)
    {
        if (action.equals("runningNVOD"))
            return f2value("RunningNVOD", runningNVOD() ? "Y" : "N");
        if (action.equals("getscheduledate") || action.equals("getscheduleplaylist")) {
            Date from = parseDate(param(p, "ScheduleDate"));
            if (from == null)
                return f2error("Invalid ScheduleDate " + param(p, "ScheduleDate"));
            Calendar cal = Calendar.getInstance();
            cal.setTime(from);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            boolean month = "Month".equals(param(p, "SchedulePeriod"));
            if (month)
                cal.set(Calendar.DAY_OF_MONTH, 1);
            from = cal.getTime();
            cal.add(month ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
            String playlist = action.equals("getscheduleplaylist") ? param(p, "SchedulePlayList") : null;
            return f2list(schedules(from, cal.getTime(), playlist), SCHEDULE_KEYS, p, "[/ENS]");
        }
        if (action.equals("newschedule")) {
            Date start = parseDate(param(p, "ScheduleDate"));
            String channel = param(p, "ScheduleChannel"), playlist = param(p, "SchedulePlayList");
            if (start == null)
                return f2error("Invalid ScheduleDate " + param(p, "ScheduleDate"));
            if (find("channel", "ChannelName", channel) == null)
                return f2error("SQLError:2291 no such channel " + channel);
            if (find("logical", "LogicalName", playlist) == null)
                return f2error("SQLError:2291 no such logical content " + playlist);
            Date stop = param(p, "ScheduleStopDate") == null ? start : parseDate(param(p, "ScheduleStopDate"));
            long interval = parseLong(param(p, "ScheduleInterval"), 0) * 1000;
            if (stop == null || (interval <= 0 && stop.after(start)))
                return f2error("Invalid ScheduleStopDate/ScheduleInterval");
            List<Map<String, String>> added = new ArrayList<Map<String, String>>();
            for (long t = start.getTime(); t <= stop.getTime() && added.size() < 1000; t += Math.max(interval, 1)) {
                String err = clash(channel, new Date(t), playlist, null);
                if (err != null) {
                    list("schedule").removeAll(added);
                    return f2error(err);
                }
                Map<String, String> s = rec("ScheduleChannel", channel, "ScheduleDate", date(new Date(t)),
                                            "SchedulePlayList", playlist, "ScheduleStatus", "DEFINED");
                list("schedule").add(s);
                added.add(s);
                if (interval <= 0)
                    break;
            }
            return F2_OK;
        }
        if (action.equals("modifyschedule")) {
            Map<String, String> s = findSchedule(param(p, "ScheduleModifyDate"), param(p, "ScheduleModifyPlayList"));
            if (s == null)
                return f2error("ORA-01403: no data found");
            if (!"DEFINED".equals(s.get("ScheduleStatus")))
                return f2error("Schedule is " + s.get("ScheduleStatus") + " and cannot be changed");
            Date start = parseDate(param(p, "ScheduleDate"));
            String channel = param(p, "ScheduleChannel"), playlist = param(p, "SchedulePlayList");
            if (start == null || find("channel", "ChannelName", channel) == null
                || find("logical", "LogicalName", playlist) == null)
                return f2error("Invalid date, channel or logical content");
            String err = clash(channel, start, playlist, s);
            if (err != null)
                return f2error(err);
            s.put("ScheduleDate", date(start));
            s.put("ScheduleChannel", channel);
            s.put("SchedulePlayList", playlist);
            return F2_OK;
        }
        if (action.equals("deleteschedule")) {
            Map<String, String> s = findSchedule(param(p, "ScheduleDate"), param(p, "SchedulePlayList"));
            if (s == null)
                return f2error("ORA-01403: no data found");
            list("schedule").remove(s);
            return F2_OK;
        }
        if (action.equals("getchannels"))
            return f2list(list("channel"), CHANNEL_KEYS, p, "[/ENC]");
        if (action.equals("newchannel") || action.equals("modifychannel")) {
            boolean create = action.equals("newchannel");
            String name = param(p, "ChannelName"), number = param(p, "ChannelNumber");
            String old = create ? name : param(p, "ChannelModifyName");
            Map<String, String> ch = find("channel", "ChannelName", old);
            if (!create && ch == null)
                return f2error("ORA-01403: no data found");
            if (name == null || name.length() == 0 || name.length() > 40 || parseInt(number, -1) < 0)
                return f2error("Invalid channel name or number");
            if (taken("channel", "ChannelName", name, old, create))
                return f2error("SQLError:1 unique constraint (CHANNEL_NAME) violated");
            Map<String, String> same = find("channel", "ChannelNumber", String.valueOf(parseInt(number, -1)));
            if (same != null && same != ch)
                return f2error("SQLError:-1 unique constraint (CHANNEL_NUMBER) violated");
            if (create) {
                ch = new LinkedHashMap<String, String>();
                list("channel").add(ch);
            } else
                for (Map<String, String> s : findAll("schedule", "ScheduleChannel", old))
                    s.put("ScheduleChannel", name);
            String addr = param(p, "ChannelAddress");
            ch.put("ChannelName", name);
            ch.put("ChannelNumber", String.valueOf(parseInt(number, -1)));
            ch.put("ChannelAddress", addr == null ? "" : addr);
            return F2_OK;
        }
        if (action.equals("deletechannel")) {
            String name = param(p, "ChannelName");
            Map<String, String> ch = find("channel", "ChannelName", name);
            if (ch == null)
                return f2error("ORA-01403: no data found");
            if (!findAll("schedule", "ScheduleChannel", name).isEmpty())
                return f2error("SQLERROR:20104 channel " + name + " is used by schedules");
            list("channel").remove(ch);
            return F2_OK;
        }
        return f2error("vsmnvod: unknown action " + action);
    }

    Map<String, String> findSchedule(String when, String playlist)
    {
        Date d = when == null ? null : parseDate(when);
        for (Map<String, String> s : list("schedule"))
            if (d != null && d.equals(parseDate(s.get("ScheduleDate"))) && s.get("SchedulePlayList").equals(playlist))
                return s;
        return null;
    }

    // ---------------------------------------------------------------- vsmmds

    String vsmmds(String get, String index)
    {
        StringBuffer sb = new StringBuffer("errortext=none\n");
        List<Map<String, String>> vols = list("volume");
        if ("volume".equals(get)) {
            for (Map<String, String> v : vols)
                mds(sb, v, VOL_KEYS);
        } else if ("disk".equals(get) || "mdsfile".equals(get)) {
            int i = parseInt(index, -1);
            if (i < 0 || i >= vols.size())
                return "errortext=invalid volume index " + index + "\n[/eod]\n";
            String vol = vols.get(i).get("volname");
            boolean disk = "disk".equals(get);
            for (Map<String, String> r : findAll(disk ? "disk" : "file", "volume", vol))
                mds(sb, r, disk ? DISK_KEYS : FILE_KEYS);
        } else if ("hsmtape".equals(get)) {
            for (Map<String, String> t : list("tape"))
                mds(sb, t, TAPE_KEYS);
        } else if ("hsmfile".equals(get)) {
            for (Map<String, String> f : list("hsmfile"))
                mds(sb, f, HSMFILE_KEYS);
        } else
            return "errortext=unknown request " + get + "\n[/eod]\n";
        return sb.append("[/eod]\n").toString();
    }

    static void mds(StringBuffer sb, Map<String, String> r, String[] keys)
    {
        String sep = "";
        for (int i = 0; i < keys.length; i++) {
            sb.append(sep).append(keys[i]).append('=').append(r.get(keys[i]) == null ? "" : r.get(keys[i]));
            sep = ",";
        }
        sb.append('\n');
    }

    // ---------------------------------------------------------------- vsmrtfeed

    String vsmrtfeed()
    {
        StringBuffer sb = new StringBuffer(F2_OK);
        // No feed is recorded here. Each reply adds, to the stored RTFBytesReceived and
        // RTFDuration, an amount that grows with the seconds since this stub started. For example,
        // with RTFBytePerSecond=800000 and 10 s since start, 800000/8*10 = 1000000 is added to the
        // byte count and 10 s to the duration.
        long secs = (System.currentTimeMillis() - m_started) / 1000;
        for (Map<String, String> f : list("feed")) {
            Map<String, String> r = new LinkedHashMap<String, String>(f);
            long rate = parseLong(f.get("RTFBytePerSecond"), 0);
            r.put("RTFBytesReceived", String.valueOf(parseLong(f.get("RTFBytesReceived"), 0) + rate / 8 * secs));
            r.put("RTFDuration", duration(Math.max(0, millis(f.get("RTFDuration"))) + secs * 1000));
            f2(sb, r, new String[] {"RTFRootName", "RTFStartTime", "RTFBytesReceived", "RTFBytePerSecond",
                                    "RTFDuration"});
        }
        return sb.append("[/EOD]\n").toString();
    }

    // ---------------------------------------------------------------- vsmld

    String vsmld(String action, List<String[]> p, String client)
    {
        if (action.equals("register")) {
            String prog = param(p, "srcprog"), src = param(p, "srcfile"), vol = param(p, "dstvol");
            String dst = param(p, "dstfile");
            Map<String, String> v = find("volume", "volname", vol);
            String err = null;
            if (!"mdstar".equals(prog) && !"mdscopy".equals(prog))
                err = "unknown source program " + prog;
            else if (src == null || src.length() == 0)
                err = "no source file";
            else if (v == null || !"Read-Write".equals(v.get("status")))
                err = "volume " + vol + " is not writable";
            if (err != null)
                return f1error(err);
            if (dst == null || dst.length() == 0)
                dst = src.substring(src.lastIndexOf('/') + 1);
            String cmd = prog + " " + src + " /mds/" + vol + "/" + dst;
            if (param(p, "restrictions") != null)
                cmd += " -D s" + param(p, "restrictions");
            if ("true".equals(param(p, "laxmpeg")))
                cmd += " -i";
            if (param(p, "description") != null)
                cmd += " -d " + param(p, "description").replace(' ', '+');
            return f1reply("result", "SUCCESS", "pid", String.valueOf(spawn(param(p, "jobnm"), cmd, client)));
        }
        if (action.equals("getorphans"))
            return orphans(param(p, "seedtype"), param(p, "seedname"));
        return f1error("vsmld: unknown action " + action);
    }

    /** F4: the items to delete with the seed (the seed itself included), kept ones, or a problem. */
    String orphans(String type, String name)
    {
        StringBuffer sb = new StringBuffer();
        List<String> lcs = new ArrayList<String>(), clips = new ArrayList<String>();
        Map<String, String> seed = null;
        if ("logictnt".equals(type)) {
            Map<String, String> lc = find("logical", "LogicalName", name);
            if (lc == null)
                return "problem=no such logical content#" + name + "\n";
            lcs.add(name);
            for (String c : clipsOf(lc)) {
                boolean shared = false;
                for (Map<String, String> other : list("logical"))
                    shared |= other != lc && clipsOf(other).contains(c);
                if (shared)
                    sb.append("keep=").append(c).append('\n');
                else if (!clips.contains(c))
                    clips.add(c);
            }
        } else if ("clip".equals(type)) {
            if (find("clip", "ClipName", name) == null)
                return "problem=no such clip#" + name + "\n";
            clips.add(name);
        } else {
            seed = "tagfile".equals(type) ? find("content", "FileName", name) : findContent(name);
            if (seed == null)
                return "problem=no such content#" + name + "\n";
            for (Map<String, String> clip : findAll("clip", "ContentName", seed.get("ContentName")))
                clips.add(clip.get("ClipName"));
        }
        // clips that other logical content still plays cannot go
        StringBuffer problem = new StringBuffer();
        for (String c : clips)
            for (Map<String, String> lc : list("logical"))
                if (!lcs.contains(lc.get("LogicalName")) && clipsOf(lc).contains(c))
                    problem.append(problem.length() > 0 ? "##" : "#").append(lc.get("LogicalName"));
        if (problem.length() > 0)
            return "problem=logical content" + problem + "\n";
        for (String lc : lcs)
            sb.append("logictnt=").append(lc).append('\n');
        List<Map<String, String>> contents = new ArrayList<Map<String, String>>();
        for (String c : clips) {
            sb.append("clip=").append(c).append('\n');
            Map<String, String> pc = find("content", "ContentName", find("clip", "ClipName", c).get("ContentName"));
            if (pc != null && !contents.contains(pc))
                contents.add(pc);
        }
        if (seed != null && !contents.contains(seed))
            contents.add(seed);
        for (Map<String, String> pc : contents) {
            boolean shared = false;
            for (Map<String, String> clip : findAll("clip", "ContentName", pc.get("ContentName")))
                shared |= !clips.contains(clip.get("ClipName"));
            if (shared)
                sb.append("keep=").append(contentOut(pc).get("ContentName")).append('\n');
            else
                sb.append("physctnt=").append(contentOut(pc).get("ContentName")).append('\n')
                  .append("tagfile=").append(pc.get("FileName")).append('\n');
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- vsmglance

    String vsmglance(String action)
    {
        StringBuffer sb = new StringBuffer();
        if (action.equals("listimpl")) {
            List<Map<String, String>> l = list("service");
            f1(sb, "result", "SUCCESS");
            f1(sb, "count", String.valueOf(l.size()));
            for (Map<String, String> s : l)
                f1(sb, s, new String[] {"intf", "impl", "host", "active"});
        } else if (action.equals("listChnlPrvs")) {
            List<Map<String, String>> l = running() ? list("provider") : new ArrayList<Map<String, String>>();
            f1(sb, "result", "SUCCESS");
            f1(sb, "count", String.valueOf(l.size()));
            for (Map<String, String> pr : l) {
                Map<String, String> r = new LinkedHashMap<String, String>(pr);
                int n = 0;
                long rate = 0;
                for (Map<String, String> s : findAll("session", "provider", pr.get("name"))) {
                    n++;
                    rate += parseLong(s.get("currentbitrate"), 0);
                }
                r.put("num_channels", String.valueOf(n));
                r.put("cur_bitrate", String.valueOf(rate));
                f1(sb, r, PROVIDER_KEYS);
            }
        } else
            return f1error("vsmglance: unknown action " + action);
        return sb.toString();
    }

    // ---------------------------------------------------------------- vsmclnt

    String vsmclnt(String action, List<String[]> p)
    {
        StringBuffer sb = new StringBuffer();
        List<Map<String, String>> sessions = running() ? list("session") : new ArrayList<Map<String, String>>();
        if (action.equals("getSessions")) {
            // sessions are handed out in batches after the one named by lastsession
            int from = 0;
            String last = param(p, "lastsession");
            for (int i = 0; last != null && i < sessions.size(); i++)
                if (last.equals(sessions.get(i).get("sessionRef")))
                    from = i + 1;
            int to = Math.min(sessions.size(), from + Math.max(1, parseInt(param(p, "batchsize"), 1000)));
            f1(sb, "result", "SUCCESS");
            if (to < sessions.size())
                f1(sb, "numsessions", String.valueOf(sessions.size()), "lastsession", sessions.get(to - 1).get("sessionRef"));
            else
                f1(sb, "numsessions", String.valueOf(sessions.size()));
            for (int i = from; i < to; i++)
                session(sb, sessions.get(i));
        } else if (action.equals("queryByClientId")) {
            String id = param(p, "clientDeviceId");
            for (Map<String, String> s : sessions) {
                String dev = s.get("clientDeviceID");
                if (dev.indexOf('(') >= 0)
                    dev = dev.substring(0, dev.indexOf('('));
                if (dev.equals(id)) {
                    f1(sb, "result", "SUCCESS");
                    session(sb, s);
                    return sb.toString();
                }
            }
            return f1error("no session for " + id);
        } else if (action.equals("getTagInfo")) {
            Map<String, String> c = find("content", "FileName", param(p, "filename"));
            if (c == null)
                return f1error("cannot open tag file " + param(p, "filename"));
            String fmt = c.get("ContainerFormat");
            f1(sb, "result", "SUCCESS");
            f1(sb, "count", "1");
            f1(sb, "msec", String.valueOf(millis(c.get("RunTime"))), "format",
               "MPEG1S".equals(fmt) ? "1" : "MPEG2T".equals(fmt) ? "2" : "RKF".equals(fmt) ? "1024" : "0");
        } else
            return f1error("vsmclnt: unknown action " + action);
        return sb.toString();
    }

    /** One session block: session, its circuit, the down channel, the stream with its segments. */
    void session(StringBuffer sb, Map<String, String> s)
    {
        String ref = s.get("sessionRef");
        f1(sb, "sessionRef", ref, "clientDeviceID", s.get("clientDeviceID"), "numResources", "0", "numCircuits", "1");
        f1(sb, "MediaNetAddress", s.get("MediaNetAddress"), "streamRef", ref + ".strm", "upChannel", "",
           "downChannel", ref + ".down");
        f1(sb, "channelRef", ref + ".down", "streamDest", s.get("streamDest"), "bitrate", s.get("currentbitrate"),
           "props", "1025");
        String[] segs = s.get("segments").split(";");
        long pos = parseLong(s.get("pos_ms"), 0), end = 0;
        for (int i = 0; i < segs.length; i++) {
            Map<String, String> c = find("content", "FileName", segs[i].trim());
            end += c == null ? 0 : millis(c.get("RunTime"));
        }
        // No stream plays here. A Playing session's position is its stored pos_ms plus the time
        // since this stub started, scaled by playrate/100 and capped at end, the sum of its
        // segments' content run times. For example, pos_ms=1000, playrate=200 and 5000 ms since
        // start give 1000+5000*200/100 = 11000, shown as 00:00:11.00 unless end is smaller.
        if ("Playing".equals(s.get("state")))
            pos = Math.min(pos + (System.currentTimeMillis() - m_started) * parseLong(s.get("playrate"), 0) / 100, end);
        f1(sb, "state", s.get("state"), "maxbitrate", s.get("maxbitrate"), "lastbitrate", s.get("currentbitrate"),
           "currentbitrate", s.get("currentbitrate"), "playrate", s.get("playrate"), "pos", duration(pos),
           "pos_ms", String.valueOf(pos), "segments", String.valueOf(segs.length));
        caps(sb, "caps", s.get("formats") + " " + s.get("operations"));
        for (int i = 0; i < segs.length; i++) {
            Map<String, String> c = find("content", "FileName", segs[i].trim());
            f1(sb, "tagfile", segs[i].trim(), "start", "beginning", "start_ms", "0", "end", "end", "end_ms", "-1",
               "bitrate", c == null ? "0" : c.get("Bitrate"));
            caps(sb, "caps", s.get("formats") + " " + s.get("operations"));
            caps(sb, "prohibitions", c == null ? "" : ("No".equals(c.get("Pause")) ? "pause " : "")
                 + ("No".equals(c.get("PlayFF")) ? "scan " : "") + ("No".equals(c.get("PlayRW")) ? "seek" : ""));
        }
    }

    /** A record naming what is present by its keys (MPEG1, MPEG2, RAW, pause, scan, seek). */
    static void caps(StringBuffer sb, String kind, String names)
    {
        sb.append("record=").append(kind).append('\n');
        String[] n = names.trim().split("\\s+");
        for (int i = 0; i < n.length; i++)
            if (n[i].length() > 0)
                sb.append(n[i]).append("=\n");
        sb.append('\n');
    }

    // ---------------------------------------------------------------- jobs: vsmjobs, vsmdisp

    /** Starts a job: pending for JOB_TIME, then runJobs carries out its command. */
    int spawn(String name, String cmd, String client)
    {
        int pid = 100;
        for (Map<String, String> j : list("job"))
            pid = Math.max(pid, parseInt(j.get("pid"), 0) + 1);
        long t = System.currentTimeMillis();
        String user = m_loggedOn.get(client);
        list("job").add(rec("pid", String.valueOf(pid), "name", name == null ? "job" + pid : name, "host", client,
                            "user", user == null ? "vsm" : user, "sts", "pending", "cmd", cmd,
                            "timestamp", date(new Date(t)), "timestamp_us", String.valueOf(t * 1000),
                            "due", String.valueOf(t + JOB_TIME)));
        output(pid, "$ " + cmd);
        log("OVS", "YEEVLD", 6, "job " + pid + " (" + name + ") started: " + cmd);
        return pid;
    }

    void output(int pid, String text)
    {
        list("output").add(rec("pid", String.valueOf(pid), "text", text));
    }

    void log(String prod, String fac, int sev, String text)
    {
        list("log").add(rec("seq", String.valueOf(list("log").size() + 1), "time", now(), "prod", prod, "fac", fac,
                            "sev", String.valueOf(sev), "text", text));
    }

    /** Finishes the pending jobs whose time has come, carrying out their commands on the state. */
    void runJobs()
    {
        long now = System.currentTimeMillis();
        for (Map<String, String> j : list("job")) {
            if (!"pending".equals(j.get("sts")) || parseLong(j.get("due"), Long.MAX_VALUE) > now)
                continue;
            int pid = parseInt(j.get("pid"), 0);
            List<String> out = new ArrayList<String>();
            String err = execute(j.get("cmd").trim().split("\\s+"), out);
            for (String line : out)
                output(pid, line);
            output(pid, err == null ? "exit status 0" : "error: " + err);
            j.put("sts", err == null ? "completed" : "failed");
            log("OVS", "YEEVLD", err == null ? 6 : 4, "job " + pid + " (" + j.get("name") + ") "
                + (err == null ? "completed" : "failed: " + err));
        }
    }

    /** Carries out a job's command; returns an error text or null. */
    String execute(String[] a, List<String> out)
    {
        String cmd = a[0];
        if (cmd.equals("mdsdefrag")) {
            for (int i = 1; i < a.length; i++) {
                Map<String, String> v = find("volume", "volname", a[i]);
                if (v == null)
                    return "mdsdefrag: no such volume " + a[i];
                out.add("mdsdefrag: volume " + a[i] + ": " + findAll("file", "volume", a[i]).size() + " files compacted");
                // Defragmenting moves no data here. It only sets the volume's largest free block,
                // blkmax, to its total free space, ttlfree.
                v.put("blkmax", v.get("ttlfree"));
            }
            return null;
        }
        if (cmd.equals("vstag") || cmd.equals("mdstar") || cmd.equals("mdscopy")) {
            // vstag -D s[p][n][N] [-d desc] [-i] <mpeg> <tag>;  mdstar|mdscopy <src> <dst> [-D ..] [-i] [-d ..]
            String flags = "s", desc = "";
            List<String> files = new ArrayList<String>();
            for (int i = 1; i < a.length; i++) {
                if (a[i].equals("-D") && i + 1 < a.length)
                    flags = a[++i];
                else if (a[i].equals("-d") && i + 1 < a.length)
                    desc = decode(a[++i]);
                else if (!a[i].startsWith("-"))
                    files.add(a[i]);
            }
            if (files.size() != 2)
                return cmd + ": usage: source and destination needed";
            String src = files.get(0), dst = files.get(1);
            String[] path = mdsPath(dst);
            if (path == null)
                return cmd + ": destination must be /mds/<volume>/<file>";
            String vol = path[0], dname = path[1], base = base(dname);
            // No source file is read here. A copy from outside /mds/ is taken to be 52428800
            // bytes, and a source under /mds/ gets the size from its file record.
            long size = 52428800;
            String mpeg = dst;
            if (cmd.equals("vstag")) {
                mpeg = src;
                Map<String, String> f = mdsFile(src);
                if (f == null)
                    return "vstag: cannot open " + src;
                size = parseLong(f.get("size"), 0);
            } else {
                Map<String, String> f = src.startsWith("/mds/") ? mdsFile(src) : null;
                if (src.startsWith("/mds/") && f == null)
                    return cmd + ": cannot open " + src;
                if (f != null)
                    size = parseLong(f.get("size"), 0);
                String err = addFile(vol, dname, size);
                if (err != null)
                    return cmd + ": " + err;
                out.add(cmd + ": " + size + " bytes copied from " + src + " to " + dst);
            }
            String tag = "/mds/" + vol + "/" + base + ".mpi";
            String name = usesDatabase() ? base : tag;
            if (find("content", "ContentName", base) != null || find("content", "FileName", tag) != null)
                return "vstag: content " + base + " already exists";
            String ext = mpeg.substring(mpeg.lastIndexOf('.') + 1).toLowerCase();
            // The format is chosen from the file extension only, and the bit rate is a fixed value
            // per format, not read from the stream. The run time then follows from the size:
            // 52428800 bytes of MPEG1S gives 52428800*8000/1500000 = 279620 ms, or 00:04:39.62.
            // The tag file gets 52428800/200+4096 = 266240 bytes.
            String format = ext.equals("rkf") ? "RKF" : (ext.equals("m2t") || ext.equals("mp2")) ? "MPEG2T" : "MPEG1S";
            long rate = format.equals("MPEG1S") ? 1500000 : format.equals("RKF") ? 3000000 : 6000000;
            String err = addFile(vol, base + ".mpi", size / 200 + 4096);
            if (err != null)
                return "vstag: " + err;
            list("content").add(rec("ContentName", base, "FileName", tag, "ContentDescription", desc,
                                    "RunTime", duration(size * 8000 / rate), "CreateDate", now(),
                                    "ContainerFormat", format, "Bitrate", String.valueOf(rate),
                                    "FrameRate", "29.97", "FrameDimension", format.equals("MPEG1S") ? "352x240" : "720x480",
                                    "AspectRatio", "4:3", "Pause", flags.indexOf('p') >= 0 ? "No" : "Yes",
                                    "PlayFF", flags.indexOf('n') >= 0 ? "No" : "Yes",
                                    "PlayRW", flags.indexOf('N') >= 0 ? "No" : "Yes"));
            out.add("vstag: " + mpeg + " tagged as " + tag + " (" + format + ", " + duration(size * 8000 / rate) + ")");
            out.add("vstag: content " + name + " registered");
            return null;
        }
        // Only mdsdefrag, vstag, mdstar and mdscopy act on the state here. Any other spawned
        // command is marked failed with this text once it is due, instead of being run.
        return cmd + ": command not found";
    }

    Map<String, String> mdsFile(String path)
    {
        String[] vn = mdsPath(path);
        if (vn == null)
            return null;
        for (Map<String, String> f : findAll("file", "volume", vn[0]))
            if (f.get("name").equals(vn[1]))
                return f;
        return null;
    }

    String vsmjobs(String action, List<String[]> p, String client)
    {
        StringBuffer sb = new StringBuffer();
        Map<String, String> job = find("job", "pid", param(p, "pid"));
        if (action.equals("vsm_jobs_querybyhost") || action.equals("vsm_jobs_get")) {
            // the client names its own address; a local client's requests arrive from 127.0.0.1
            String host = param(p, "criteria");
            List<Map<String, String>> l = new ArrayList<Map<String, String>>();
            for (Map<String, String> j : list("job"))
                if (action.equals("vsm_jobs_get") || j.get("host").equals(host) || j.get("host").equals(client))
                    l.add(j);
            f1(sb, "errortext", "none", "count", String.valueOf(l.size()));
            for (Map<String, String> j : l)
                f1(sb, j, JOB_KEYS);
        } else if (action.equals("vsm_jobs_kill")) {
            if (job == null || !"pending".equals(job.get("sts"))) {
                f1(sb, "errortext", "job " + param(p, "pid") + " is not running");
            } else {
                job.put("sts", "killed");
                output(parseInt(job.get("pid"), 0), "killed");
                log("OVS", "YEEVLD", 5, "job " + job.get("pid") + " (" + job.get("name") + ") killed");
                f1(sb, "errortext", "none");
            }
        } else
            f1(sb, "errortext", "vsmjobs: unknown action " + action);
        return sb.toString();
    }

    String vsmdisp(String action, List<String[]> p, String client)
    {
        StringBuffer sb = new StringBuffer();
        if (action.equals("vsm_dispatcher_spawn")) {
            int argc = parseInt(param(p, "argc"), 0);
            StringBuffer cmd = new StringBuffer();
            for (int i = 1; i <= argc; i++)
                if (param(p, "arg" + i) != null)
                    cmd.append(cmd.length() > 0 ? " " : "").append(param(p, "arg" + i).replace(' ', '+'));
            if (argc < 1)
                return f1reply("errortext", "nothing to spawn");
            int pid = spawn(param(p, "jobnm"), cmd.toString(), client);
            f1(sb, "errortext", "none");
            f1(sb, "pid", String.valueOf(pid));
            return sb.toString();
        }
        if (!action.equals("vsm_dispatcher_getMsgs"))
            return f1reply("errortext", "vsmdisp: unknown action " + action);
        int seq = parseInt(param(p, "seqid"), 0), max = parseInt(param(p, "maxmsgs"), 25);
        boolean stamps = false;
        for (String[] kv : p)
            stamps |= kv[0].equals("timestamp");
        List<String> lines = new ArrayList<String>();
        String status;
        int next = seq;
        if (param(p, "pid") != null) {
            // the output lines of a job
            Map<String, String> job = find("job", "pid", param(p, "pid"));
            if (job == null)
                return f1reply("errortext", "no job " + param(p, "pid"));
            List<Map<String, String>> out = findAll("output", "pid", param(p, "pid"));
            for (; next < out.size() && lines.size() < max; next++)
                lines.add(out.get(next).get("text"));
            status = job.get("sts");
        } else {
            // the event log, filtered by "prod X [OR prod Y] fac F ... maxsev N"
            List<String> prods = new ArrayList<String>(), facs = new ArrayList<String>();
            int maxsev = 7;
            String[] t = param(p, "filter") == null ? new String[0] : param(p, "filter").trim().split("\\s+");
            for (int i = 0; i + 1 < t.length; i++) {
                if (t[i].equals("prod"))
                    prods.add(t[++i]);
                else if (t[i].equals("fac"))
                    facs.add(t[++i]);
                else if (t[i].equals("maxsev"))
                    maxsev = parseInt(t[++i], 7);
            }
            for (Map<String, String> m : list("log")) {
                int s = parseInt(m.get("seq"), 0);
                if (s < seq || lines.size() >= max)
                    continue;
                next = s + 1;
                if ((prods.isEmpty() || prods.contains(m.get("prod"))) && (facs.isEmpty() || facs.contains(m.get("fac")))
                    && parseInt(m.get("sev"), 7) <= maxsev)
                    lines.add((stamps ? m.get("time") + " " : "") + m.get("prod") + "-" + m.get("fac") + "-"
                              + m.get("sev") + ": " + m.get("text"));
            }
            status = running() ? "running" : "stopped";
        }
        f1(sb, "errortext", "none");
        String[] kv = new String[2 * lines.size() + 2];
        kv[0] = "count";
        kv[1] = String.valueOf(lines.size());
        for (int i = 0; i < lines.size(); i++) {
            kv[2 * i + 2] = "msg" + (i + 1);
            kv[2 * i + 3] = lines.get(i);
        }
        f1(sb, kv);
        f1(sb, "status", status, "seqid", String.valueOf(next));
        return sb.toString();
    }

    // ---------------------------------------------------------------- help book

    /** The files of help book "vsmhelp": contents (.toc), index (.tok), id map (.oht) and one page a topic. */
    static String help(String file)
    {
        StringBuffer sb = new StringBuffer();
        if (file.equals("")) {
            sb.append("<HTML><BODY><A HREF=\"vsmhelp.toc\">vsmhelp</A></BODY></HTML>\n");
        } else if (file.equals("vsmhelp.toc")) {
            sb.append("# Video Server Manager\n1|BRANCH||Video Server Manager\n");
            for (int i = 0; i < TOPICS.length; i++)
                sb.append("2|LEAF||").append(TOPICS[i][1]).append('|').append(page(i)).append("|HTML\n");
        } else if (file.equals("vsmhelp.tok")) {
            Vector<String> lines = new Vector<String>();
            for (int i = 0; i < TOPICS.length; i++)
                lines.add("1|LEAF||" + TOPICS[i][1].toLowerCase() + "|" + page(i) + "|HTML\n");
            lines.sort(null);
            for (String l : lines)
                sb.append(l);
        } else if (file.equals("vsmhelp.idx")) {
            sb.append(s_index);
        } else if (file.equals("vsmhelp.oht")) {
            sb.append("<ID_MAP>\n");
            for (int i = 0; i < TOPICS.length; i++)
                sb.append(TOPICS[i][0].toLowerCase()).append(" = ").append(page(i)).append('\n');
            sb.append("</ID_MAP>\n");
        } else {
            for (int i = 0; i < TOPICS.length; i++)
                if (file.equals(page(i)))
                    return "<HTML><HEAD><TITLE>" + TOPICS[i][1] + "</TITLE></HEAD><BODY>\n<H2>" + TOPICS[i][1]
                        + "</H2>\n<P>" + TOPICS[i][2] + "</P>\n</BODY></HTML>\n";
            return null;
        }
        return sb.toString();
    }

    /** Makes the search index of the help book with the help tools' Indexer, from the pages served. */
    static String index() throws IOException
    {
        File dir = Files.createTempDirectory("vsmhelp").toFile();
        for (int i = 0; i < TOPICS.length; i++)
            Files.write(new File(dir, page(i)).toPath(), help(page(i)).getBytes("ISO-8859-1"));
        Indexer indexer = new Indexer();
        indexer.indexDirectory(dir.getPath());
        File idx = new File(dir, "vsmhelp.idx");
        indexer.writeToFile(idx.getPath());
        String text = new String(Files.readAllBytes(idx.toPath()), "ISO-8859-1");
        for (File f : dir.listFiles())
            f.delete();
        dir.delete();
        return text;
    }

    static String page(int i)
    {
        return TOPICS[i][0].toLowerCase() + ".htm";
    }
}
