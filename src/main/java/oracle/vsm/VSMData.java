package oracle.vsm;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.Properties;
import java.util.Vector;

/** This class manages the vsmc output for the vsmclnt client */

public class VSMData {

	/**
	 * Entry i of m_important is the importance of m_intf[i]; only indices below m_intf.length are
	 * ever read.
	 */
	String[] m_intf = {
    	"IDL:mzz/sesMgr:1.0",
    	"IDL:mzs/factory:1.0",
    	"IDL:mds/srvObj:1.0",
    	"IDL:mdshsm/server:1.0",
    	"IDL:mza/Ctnt:1.0",
    	"IDL:mzabi/Schd:1.0",
    	"IDL:mzabin/Nvod:1.0",
    	"IDL:ves/fcty:1.0",
    	"IDL:mds/pxySrvObj:1.0",
    	"IDL:mdsforb/server:1.0",
   	};
	boolean[] m_important = {true,true,true,false,false,false,false,false,false,false,true};

	private Vector m_output;

	/** Construct a VSMData instance using a URL connection and supply interface importance */
	public VSMData(URLConnection uc) throws IOException {
		load(uc.getInputStream());
	}

	/** Construct a VSMData instance using a InputStream */
	public VSMData(InputStream iStream) throws IOException {
		load(iStream);
	}

	/** Load the vsmc output, each set of properties delimited by an empty line */
 	private void load(InputStream iStream) throws IOException {

		m_output = new Vector();
		// Lines are decoded with the platform charset and re-encoded by getBytes() below, but
		// Properties.load(InputStream) reads the bytes as ISO 8859-1.
		BufferedReader data = new BufferedReader(new InputStreamReader(iStream));

    	String sb = new String("");
    	String sline;
    	String line;
    	for (;;) {
    		line = data.readLine();
			// A blank line closes a set, and end of stream closes the last one, so input without a
			// trailing blank line still keeps its final set. Repeated blank lines add no empty
			// sets.
			if (line == null || line.equals("")) {
 				if (sb.length() != 0) {
 					// We reached the end of a set
 					ByteArrayInputStream sIn = new ByteArrayInputStream(sb.getBytes());
       				Properties props = new Properties();
       				props.load(sIn);
       				String intf = props.getProperty("intf");
       				if (intf != null) {
       					for (int i=0;i<m_intf.length;i++) {
       				    	if (intf.equals(m_intf[i])) {
       				    		String importance = new String("N");
        						if (m_important[i]) {
        				    		importance = "Y";
        						}
       				        	// Only sets whose intf matches a listed interface get an
       				        	// importance of Y or N; all other sets get no importance key.
       				        	props.put("importance", importance);
       				    		break;
       				    	}
       				    }
       				}
       				m_output.addElement(props);
 					sb = new String("");
				}
 			} else {
 				sline = VSMUtils.backSlasher(line);
				sb = new StringBuffer(sb).append(sline).append("\n").toString();
 			}
			// Tested after the flush above so the final set is stored before leaving the loop.
			if (line == null) {
				break;
			}
    	}
 	}

 	/** Return the Properties list for the element specified by index */
 	public Properties getProperties(int index) throws IndexOutOfBoundsException {
  		return (Properties)m_output.elementAt(index);
 	}

 	/** Number of elements in the data set */
 	public int length() {
  		return m_output.size();
 	}

 	/** Convert the data set to a String */
 	public String toString() {
 		return m_output.toString();
 	}
}
