package oracle.vsm;

import java.util.Properties;
import java.util.Vector;

/**
 * Class Session represents a session object. The Session represents a
 * snapshot of the session status and its resources.  It is not
 * necessarily live.
 */

class Session {

	/**
	 * The Session constructor that makes an empty object
	 */

	public Session(String objref, String clientDevice) {
		m_objref = objref;

		m_clientDevice = clientDevice;
	}


	/**
	 * The Session constructor that reads the session's values
	 * from the data iterator
	 */

	public Session(VSMDataIterator content)
	    throws VSMLoadException {
		if (!content.hasMoreElements())
			throw new VSMLoadException("Out of properties");
		else {
			Properties props = (Properties)content.nextElement();
			String tmp;
			int numResources;
			int numCircuits;

			m_objref = props.getProperty("sessionRef");
			m_clientDevice =
			    	props.getProperty("clientDeviceID");

			m_resources = new Vector();
			m_circuits = new Vector();

			numResources = 0;
			tmp = props.getProperty("numResources");
			if (tmp != null) numResources = Integer.valueOf(tmp);

			tmp = props.getProperty("numCircuits");
			// Without numCircuits, the session has no circuits.
			if (tmp != null) {
				numCircuits = Integer.valueOf(tmp);

				for (int i = 0;i < numCircuits;i++) {
					Circuit circuit = new Circuit(content);
					AddCircuit(circuit);
				} /* for */
			}

			// Ignore resources...we don't really use them
		}
	}     // Session(VSMDataIterator)

	// Client device id without any parenthesized suffix
	public String getClientDeviceId() {
		String deviceId = m_clientDevice;
		int pos = deviceId.indexOf("(");
		if (pos >= 0) {
			deviceId = deviceId.substring(0, pos);
		}
		return (deviceId);
	}

	// Shorthand for getting a session's object ref
	public String getObjectRef() {
		return (m_objref);
	}

	// Shorthand for getting downstream destination (client ip, e.g.)
	public String getDownStreamDest() {
		String retval = "Unavailable";
		Circuit circuit = findPumpCircuit();
		if (circuit != null) {
			// This is primarily about pumping mpeg
			// streams
			Channel downstream =
				    circuit.getDownChannel();
			if (downstream != null) {
				retval = downstream.getStreamDest();
			}
		}
		return (retval);
	}

	/**
	 * Returns the "pump circuit". This is only important for MPEG converter
	 * sessions. For these sessions there is only a single circuit, which is
	 * an abstraction of the mpeg stream. There is no stream wrapper circuit
	 * in this situation because VSM is producing the mpeg stream from hexistor
	 * data (as opposed to a hex clip). All the other sessions have 2 circuits--
	 * a stream wrapper circuit, and a pump circuit. If the session is an MPEG
	 * converter session then this method returns that single circuit, otherwise
	 * this method returns the pump circuit in the other types of sessions
	 * (i.e., the non-stream wrapper circuit).
	 * @return Circuit the pump circuit
	 */
	public Circuit findPumpCircuit() {
		for (int i = 0;i < m_circuits.size();i++) {
			Circuit c = (Circuit)m_circuits.elementAt(i);
			StreamInfo si = c.getStreamInfo();
			if (si != null)
				return (c);
		}
		return (null);
	}

	// Use findPumpCircuit() to get the stream info object
	public StreamInfo getStreamInfo() {
		Circuit c = findPumpCircuit();
		if (c != null)
			return (c.getStreamInfo());
		else
			return (null);
	}

	// Get the stream state from the pumpCircuit
	public String getStreamState() {
		String state = null;

		for (int i = 0;i < m_circuits.size();i++) {
			Circuit c = (Circuit)m_circuits.elementAt(i);
			StreamInfo si = c.getStreamInfo();
			if (si != null) {
				state = si.getState();
				break;
			}
		}
		if (state == null) {
			state = "Idle";
		}
		return (state);
	}

	// Return bitrate of last segment streamed
	public int getLastBitrate() {
		int rate = 0;
		Circuit c = findPumpCircuit();
		if (c != null) {
			Channel chnl = c.getDownChannel();
			if (chnl != null)
				rate = chnl.getBitrate();
		}
		return (rate);
	}

	public int getCurrentBitrate() {
		int rate = 0;
		StreamInfo streaminfo = getStreamInfo();
		if (streaminfo != null)
			rate = streaminfo.getCurrentBitrate();
		return (rate);
	}

	/**
	 * Adds a circuit object to the Session.
	 */

	public void AddCircuit(Circuit circuit) {
		m_circuits.addElement(circuit);
	}

	/**
	 * Adds a resource object to the Session
	 */

	public void AddResource(Resource resource) {
		m_resources.addElement(resource);
	}

	public String toString() {

		StringBuffer sb = new StringBuffer("Session Object\n");

		sb.append(new StringBuffer("Object Reference is ").append(m_objref).
			  append("\n").toString());
		sb.append(new StringBuffer("Client Device Id is ").append(m_clientDevice).
			  append("\n").toString());

		sb.append("Resources:\n");
		int i;
		for (i = 0;i < m_resources.size();i++) {
			sb.append(m_resources.elementAt(i).toString());
		}

		sb.append("Circuits:\n");
		for (i = 0;i < m_circuits.size();i++) {
			sb.append(m_circuits.elementAt(i).toString());
		}

		return sb.toString();
	}


	/**
	 * Returns null on any exception, an empty response, a missing result, or a FAILURE result.
	 */
	static Session queryByClientId(String clientDeviceId) {
		Session sess = null;
		StringBuffer sb = new StringBuffer("http://");
		sb.append(VSMWebServer.getServerName());
		sb.append("/vsm-bin/vsmclnt?action=queryByClientId");
		sb.append(new StringBuffer("&clientDeviceId=").append(clientDeviceId).
			      toString());

		try {
			VSMData vdata = VSMDataReader.get(sb.toString());
			VSMDataIterator iter = new VSMDataIterator(vdata);

			// The first property set is the status. The session data follows it.
			if (iter.hasMoreElements()) {
				Properties props = (Properties)iter.getNext();
				if (props != null) {
					String result = props.getProperty("result");
					if (result == null || result.equals("FAILURE"))
						return null;
				}

				sess = new Session(iter);

			}
		} catch (Exception e) {
			sess = null;
		}
		return sess;
	} // queryByClientId

	/* Member data */
	String m_objref;
	String m_clientDevice;
	Vector m_resources;
	Vector m_circuits;

} // class Session
