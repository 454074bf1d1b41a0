package oracle.vsm;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

/* The routines of this class are used to read data from the dispatcher */
public class VSMDataReader {

	final static String OVSSTART = "ovsstart";
	final static String OVSSTOP = "ovsstop";
	final static String PROP_STARTUP = "ServerStartupScript";
    final static String PROP_SHUTDOWN = "ServerShutdownScript";

	/** connects to the servlet and load the response into a VSMData instance.
		If server returns a 'messages', pops up a modal dialog for it.
	*/
	static VSMData get(String path) throws IOException {
		VSMData vdata = null;
		try {
			URL u = new URL(path);
			URLConnection uc = u.openConnection();

			InputStream iStream = new BufferedInputStream(uc.getInputStream());
			vdata = new VSMData(iStream);

			// see if there are any messages in the response
			VSMDataIterator iter = new VSMDataIterator(vdata);
			if (iter.hasMoreElements()) {
				Properties props = iter.getNext();
				if (props != null) {
					int mcnt = VSMUtils.getIntProperty(props, "messages");
					String message;
					for (int i=0;i<mcnt;i++) {
						// Message keys run from mesg0 to mesg(count-1). A missing key is skipped
						// and does not end the loop.
						message = props.getProperty(new StringBuffer("mesg").append(i).toString());
						if (message != null) {
							new QuestionDlg("Server Side Information", message);
						}
					}
				}
			}
		} catch (IOException e) {
			throw e;
                } catch (Exception e1) {
                }
		return vdata;
	}

	/* server returns all the tags information for this file */
	static VSMData vsmclnt_getTagInfo(String filename) throws CartridgeException {
		VSMData vdata;

		StringBuffer sb = new StringBuffer("http://");
		sb.append(VSMWebServer.getServerName());
        sb.append("/vsm-bin/vsmclnt?action=getTagInfo");
        // Encoded with the platform default encoding, so a space becomes + and other reserved
        // characters become %XX.
        sb.append(new StringBuffer("&filename=").append(URLEncoder.encode(filename)).toString());
        try {
        	vdata = get(sb.toString());
        } catch (IOException ioe) {
    	    throw new CartridgeException(ioe.toString());
        }
		return vdata;
	}

	/* server returns the stop and start message from ovsstart and stop */
	static boolean vsmctrl(String action, Properties startopts) throws CartridgeException, IllegalArgumentException {
		VSMData vdata = null;

		// Build the request URL
		StringBuffer sb = new StringBuffer("http://");
		sb.append(VSMWebServer.getServerName());
		// startopts must not be null for either action. Any other action throws before a request
		// is sent.
		if (action.equals(OVSSTART)) {
			//check if there is a startup script present
			String startup_script = startopts.getProperty(PROP_STARTUP);
			if (startup_script == null) {
				// Each option whose key starts with '-' is added as key+value+, or as key+ when it
				// has no value. For example, -a=1 and -b= give options=-a+1+-b once the trailing +
				// is cut.
				sb.append("/vsm-bin/vsmctrl?action=ovsstart&options=");
				// Pass on every option whose key starts with '-'
				for (Enumeration e=startopts.propertyNames();e.hasMoreElements();) {
					String key = (String) e.nextElement();
					String value = startopts.getProperty(key);
					if (key.charAt(0) == '-') {
						if (value != null && value.length() > 0) {
							sb.append(new StringBuffer(key).append("+").append(value).append("+").toString());
						} else {
							sb.append(new StringBuffer(key).append("+").toString());
						}
					}
				}
				// Remove trailing +
				int len = sb.length();
				if (len > 0) {
					sb.setLength(len-1);
				}
			} else {
				String script = new String(startup_script);
				// Spaces become + so the script and its arguments fit in a single query value,
				// e.g. "run.sh -x" is sent as run.sh+-x.
				script = script.replace(' ', '+');
				sb.append("/vsm-bin/vsmctrl?action=custom&options=");
				sb.append(script);
			}
		} else if (action.equals(OVSSTOP)) {
			String shutdown_script = startopts.getProperty(PROP_SHUTDOWN);
			if (shutdown_script != null) {
				String script = new String(shutdown_script);
				script = script.replace(' ', '+');
                sb.append("/vsm-bin/vsmctrl?action=custom&options=");
                sb.append(script);
            } else {
				sb.append("/vsm-bin/vsmctrl?action=ovsstop&options=");
			}
		} else {
			throw new IllegalArgumentException();
		}

		// Send request to dispatcher
		try {
        	vdata = get(sb.toString());
 		} catch (IOException ioe) {
    	    throw new CartridgeException(ioe.toString());
 		}

    	// Parse server response
		String result;
		VSMDataIterator iter = new VSMDataIterator(vdata);
		// The first set that has a result key decides the outcome: SUCCESS gives true and any
		// other value gives false. No result key at all gives false.
		while (iter.hasMoreElements()) {
			Properties props = iter.getNext();
			if (props != null) {
				result = props.getProperty("result");
				if (result != null && result.equals("SUCCESS")) {
					return true;
				}
				if (result != null) {
					return false;
				}
			}
		}
		return false;
	}

/* This function implements the all the vsmld element operations */
	static boolean vsmld(String action, String options) throws CartridgeException,  IllegalArgumentException {
    	VSMData vdata = null;

        String transopts = new String(options);
        // Spaces become +, but nothing else is encoded, so options are appended to the query as
        // given.
        transopts = transopts.replace(' ', '+');

    	// Build the request URL
    	StringBuffer sb = new StringBuffer("http://");
     	sb.append(VSMWebServer.getServerName());
     	sb.append(new StringBuffer("/vsm-bin/vsmld?action=").append(action).append("&").append(transopts).toString());

    	// Send request to dispatcher
    	try {
        	vdata = get(sb.toString());
 		} catch (IOException ioe) {
    	    	throw new CartridgeException(ioe.toString());
 		}

    	// Parse server response
		String result;
		VSMDataIterator iter = new VSMDataIterator(vdata);
		// Unlike vsmctrl, this keeps scanning past non-SUCCESS results and returns true if any set
		// reports SUCCESS.
		while (iter.hasMoreElements()) {
			Properties props = iter.getNext();
			if (props != null) {
				result = props.getProperty("result");
				if (result != null && result.equals("SUCCESS")) {
					return true;
				}
			}
		}
		return false;
    }

	/* server returns an interface list sent by ORBServerList */
	static public ORBServerList vsmglance_listimpl() throws CartridgeException {

    	ORBServerList serverlist = new ORBServerList();
	    VSMData vdata;

		// Build the request URL
		StringBuffer sb = new StringBuffer("http://");
		sb.append(VSMWebServer.getServerName());
 		sb.append("/vsm-bin/vsmglance?action=listimpl");

		// Send request and parse server response
   		try {
              vdata = get(sb.toString());
    	} catch (IOException ioe) {
    		throw new CartridgeException(ioe.toString());
    	}
		VSMDataIterator iter = new VSMDataIterator(vdata);
  		// Each call makes a fresh request, so the list reflects the server at that moment.
  		serverlist.load(iter);
 		return serverlist;
	}

	// generates the list of channel providers
    static public ChnlProvider[] vsmglance_listChnlPrvs() throws CartridgeException {

    	StringBuffer sb = new StringBuffer("http://");

     	VSMData vdata;
     	sb.append(VSMWebServer.getServerName());
     	sb.append("/vsm-bin/vsmglance?action=listChnlPrvs");

     	try {
        	vdata = get(sb.toString());
     	} catch (IOException ioe) {
    	    	throw new CartridgeException(ioe.toString());
     	}

		// Parse server response
     	VSMDataIterator iter = new VSMDataIterator(vdata);
		// The first set must report SUCCESS. An empty response skips this check and fails below
		// with VSMLoadException.
		if (iter.hasMoreElements()) {
			Properties props = iter.getNext();
			if (props != null) {
				String result = props.getProperty("result");
				if (result == null || ! result.equals("SUCCESS") ) {
					throw new CartridgeException(VSMLabels.ERROR_OUT_OF_PROPS);
				}
			}
		}

		// Load up the array of channel providers
		if (iter.hasMoreElements()) {
			Properties props = iter.getNext();
			// The second set holds the count. The same iterator is then passed to every
			// ChnlProvider, so they read the sets in order after it.
			int count = VSMUtils.getIntProperty(props, "count");


			ChnlProvider[] providers = new ChnlProvider[count];
			for (int i=0;i<count;i++) {
				providers[i] = new ChnlProvider(iter);
			}
			return providers;

		} else {
			throw new VSMLoadException(VSMLabels.ERROR_OUT_OF_PROPS);
		}
	}

	/* server returns all the messages that matches the maxmsgs, filter and seqid in
   	the message buffer and updates the seqid if there are messages returned */
	static public int vsmdisp_getMsgs(int pid, int seqid, int maxmsgs, String filter, boolean timestamps, StringBuffer output, StringBuffer sbstatus) throws CartridgeException {

		// The response is read as three sets in order: errortext, then msg1..msgN, then status and
		// seqid. The returned seqid is the value to send on the next call.
		VSMData vdata;
		String path;
        String status;
        int next_seqid;

		// Build the request URL
		StringBuffer sb = new StringBuffer("http://");
		sb.append(VSMWebServer.getServerName());
        sb.append("/vsm-bin/vsmdisp");

    	try {
			sb.append("?action=vsm_dispatcher_getMsgs");
			sb.append(new StringBuffer("&maxmsgs=").append(maxmsgs).toString());
			// A pid of -1 leaves pid out of the request. A null filter likewise leaves out filter.
			if (pid != -1) {
				sb.append(new StringBuffer("&pid=").append(pid).toString());
			}
			if (filter != null) {
				sb.append("&filter=");
				sb.append(URLEncoder.encode(filter));
			}
			sb.append(new StringBuffer("&seqid=").append(seqid).toString());
			if (timestamps) {
				// Sent as a bare flag with an empty value.
				sb.append("&timestamp=");
			}

			path = sb.toString();
			vdata = VSMDataReader.get(path);

			// Parse server response
			VSMDataIterator iter = new VSMDataIterator(vdata);
 			// A response with no sets, or a first set without errortext, raises
 			// NullPointerException here rather than CartridgeException.
 			Properties props = iter.getNext();
			String errortext = props.getProperty("errortext");
			if (!errortext.equals("none")) {
				throw new CartridgeException(errortext);
			}

			props = iter.getNext();
			if (props == null) {
				throw new CartridgeException("Premature end of data\n");
			}

 			// Messages are numbered from msg1, and the first missing number ends the list.
 			for (int i=1;true;i++) {
				String record = props.getProperty(new StringBuffer("msg").append(i).toString());
				if (record == null) {
					break;
				}
				output.append(new StringBuffer(record).append("\n").toString());
 			}

			props = iter.getNext();
			if (props == null) {
				throw new CartridgeException("Permature end of data\n");
			}

			status = props.getProperty("status");
			if (status == null) {
				throw new CartridgeException("Missing Status");
			}

			String tmp = props.getProperty("seqid");
			if (tmp == null) {
				throw new CartridgeException("Missing Sequence Id");
			}
			// A non-numeric seqid throws NumberFormatException.
			next_seqid  = Integer.valueOf(tmp).intValue();

		} catch (IOException ie) {
			throw new VSMLoadException(ie.toString());
		}
		// output may already hold messages if a later step threw. sbstatus is only appended once
		// every check has passed.
		sbstatus.append(status);
		return next_seqid;
	}

	/* Return true if the server for the given interface is active */
	static public boolean vsmglance_getStatus(String intf) throws CartridgeException {

		ORBServerList intfs = vsmglance_listimpl();
		ORBServerInfo info = intfs.getServerInfo(intf);
		// An interface that is missing from the list counts as inactive.
		if (info != null && info.getActive() > 0) {
			return true;
		}
		return false;
	}

	/* Return true if any of the named servers is active */
	static public boolean vsmglance_getStatuses(String[] names, boolean forStart) throws CartridgeException {
		// Returns true as soon as any listed name has an active count above zero. An empty array
		// gives false.
		ORBServerList intfs = vsmglance_listimpl();
		if (forStart) {
			for (int i=0;i<names.length;i++) {
				ORBServerInfo info = intfs.getServerInfo(names[i]);
				if (info != null && info.getActive() > 0) {
					return true;
				}
			}
			return false;
		} else {
			for (int i=0;i<names.length;i++) {
				ORBServerInfo info = intfs.getServerInfo(names[i]);
				if (info != null && info.getActive() > 0) {
					return true;
				}
			}
			return false;
		}

	}
}
