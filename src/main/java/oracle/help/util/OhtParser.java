/*
 * Reads the ID map section of a line-based text resource and returns its topic id to file name
 * pairs. getTopicsHashtable creates a fresh parser, and parseOht then opens the stream and skips
 * lines until one contains <ID_MAP>. From there it collects entries until </ID_MAP> or the end of
 * the stream. readLine fills a shared buffer and sets the _eof flag, which drives both loops, and
 * that flag is never reset. The result is null when the file is missing, when the begin marker
 * never appears, or when any other exception is printed.
 */
package oracle.help.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

//************************************************************

/**
* parses an OHT file and returns the ID map as a hashtable with topicId -> <filename>
*
*/

//************************************************************

public class OhtParser
{

    /**
     * The buffer grows inside readLine and keeps its larger size for later lines.
     */
    private byte buffer[];
    private final int BUF_SIZE = 256;
    private final String IDMAP_BEGIN = "<ID_MAP>";
    private final String IDMAP_END = "</ID_MAP>";

    private boolean _eof = false;
    private static final boolean _debug = false;

    public static Hashtable getTopicsHashtable(URL ohtUrl)
    {
        OhtParser parser = new OhtParser();
        Hashtable topicsTab = null;

        try {
            topicsTab = parser.parseOht(ohtUrl);
        } catch (FileNotFoundException fe) {
            //ignore since by default, the Hashtable is null;
        } catch (Exception e) {
            System.out.println("Exception in parseOht()");
            e.printStackTrace();
        }

        return topicsTab;
    }

    private OhtParser()
    {
        buffer = new byte[BUF_SIZE];
    }

    private Hashtable parseOht(URL ohtUrl) throws IOException
    {
        InputStream is = null;

        is = openInputStream(ohtUrl);

        while (!_eof)
        {
            String line = readLine(is);
            // The line is upper-cased first, so "<id_map>" also matches, and the marker may sit
            // anywhere in the line.
            int index = line.toUpperCase().indexOf(IDMAP_BEGIN);
            if (index != -1)
            {
                break;
            }
        }

        if (_eof)
            return null;

        Hashtable topicsTab = new Hashtable(10);

        while(true)
        {
            //assume that it'll only be "<topicId>=<filename>" per line
            String line = readLine(is);

            if (_eof || line.toUpperCase().indexOf(IDMAP_END) != -1)
                break;
            else if (line.length() == 0)
                continue;
            else if (line.charAt(0) == ';') //comment
                continue;

            // The delimiters are space, colon and quote, so '=' stays a token only when it is
            // spaced. For example, topic1 = "a.html" splits into topic1, = and a.html, while
            // topic1="a.html" gives "topic1=" and "a.html".
            StringTokenizer st = new StringTokenizer(line, " :\"");

            try {
                String topicId  = st.nextToken(); //topic id
                String equal    = st.nextToken(); //equal sign

                if (!equal.equals("=")) {
                    // A line that is not well formed ends the whole map, not just that entry, and
                    // the entries read so far are returned.
                    break;
                }

                String filename = st.nextToken(); //HTML file name

                // If an id appears twice, the later file name replaces the earlier one.
                topicsTab.put(topicId, filename);
            } catch (NoSuchElementException nsee) {
                //incomplete entry, skip it
            }
        }
        is.close();
        return topicsTab;
    }

    //returns the line read, without the trailing newline; sets _eof at end of stream
    private String readLine(InputStream is) throws IOException
    {
        int i = 0;
        while(true)
        {
            int value = is.read();
            //grow the buffer if necessary
            if (i == buffer.length)
            {
                // The buffer doubles before it overflows, so 256 bytes become 512.
                byte newBuf[] = new byte[buffer.length << 1];  //double the buffer
                System.arraycopy(buffer, 0, newBuf, 0, buffer.length);
                buffer = newBuf;
            }

            if ((value == '\n') || (value < 0))
            {
                if (value < 0)
                    _eof = true;

                break;
            }
            buffer[i++] = (byte)value;
        }

        // Removing a trailing carriage return makes files with CRLF line endings produce the same
        // lines.
        if ((i > 0) && (buffer[i - 1] == '\r'))
            i--;

        String line = new String(buffer, 0, i);
        return line;
    }

    private InputStream openInputStream(URL ohtUrl) throws IOException
    {
        InputStream is = null;
        String protocol = ohtUrl.getProtocol();
        // A file URL is opened as a local path first. Any failure there falls through to
        // openStream below.
        if (protocol.equals("file"))
        {
            try {
                is = new FileInputStream(ohtUrl.getFile());
            } catch (Exception ex) {
                //ignore
            }
        }

        if (is == null)
            is = ohtUrl.openStream();

        return is;
    }

    /**
     * Expects one URL argument and looks up a single fixed id. A null table throws inside the try
     * block, and that is also reported as "invalid URL".
     */
    public static void main(String[] args)
    {
        if (args.length != 1)
        {
            System.out.println("OhtParser <oht-url>");
            System.exit(0);
        }

        try {
            URL ohtUrl = new URL(args[0]);
            Hashtable ht = OhtParser.getTopicsHashtable(ohtUrl);
            String htmlFile = (String)ht.get("a10prpeddb");
            System.out.println("a10prpeddb " + htmlFile);
        } catch (Exception ex) {
            System.out.println("invalid URL");
        }

    }
}
