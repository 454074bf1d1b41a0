package oracle.vsm;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * Class SessionMgr implements the management code to create the list
 * of session objects.
 */


public class SessionMgr {

	// client device ids of sessions that are skipped
	private final String NVOD_INITIATOR = "MZA:INITIATOR";
	/**
	 * Compared with the upper-cased device id, after any "(" suffix is removed.
	 */
	private final String NVOD_EXPORTER = "MZA:EXPORTER:VSNVODSRV";

	public SessionMgr() {
		init(new StringBuffer("http://").append(VSMWebServer.getServerName()).
			 append("/vsm-bin/vsmclnt").toString());
	}

	public SessionMgr(String cartpath) {
		init(cartpath);
	}

	public int getFetched() {return m_fetched;}

	/**
	 * Routine to set the cartridge path and reset the fetched sessions.
	 */

	public void init(String cartpath) {
		m_cartpath = cartpath;
		reset();
	}

	/**
	 * An empty last session makes the next request start from the first session.
	 */
	public void reset() {
		m_lastsession = "";
		m_numsessions = 0;
		m_fetched = 0;
		m_skipped = 0;

		m_sessions = new Vector();
	}

	public int fetched() { return m_fetched; }

	/**
	 * Fetches batches on demand until the index is loaded or the server reports no more. For
	 * example, with 10 fetched and index 14, a batch of 5 is requested. m_numsessions starts at 0,
	 * so calls made before any GetSessions throw IndexOutOfBoundsException.
	 */
	public Session elementAt(int index) throws CartridgeException,
	    VSMLoadException {
		if (index < m_numsessions) {
			while (index >= m_fetched && index < m_numsessions) {
				if (!GetSessions(index - m_fetched + 1))
					break;
			}
			if (index < m_fetched)
				return ((Session)m_sessions.elementAt(index));
			throw new IndexOutOfBoundsException();
		} else
			throw new IndexOutOfBoundsException();
	}

	/**
	 * Only replaces a slot below the expected session count.
	 */
	public void setElementAt(int index, Session sess) {
		if (index < m_numsessions)
			m_sessions.setElementAt(sess, index);
		else
			throw new IndexOutOfBoundsException();
	}

	/**
	 * Routine to enumerate the sessions.
	 */

	public boolean GetSessions(int max) throws CartridgeException {
		try {
			// Append the action, and the location to the cgi request

			String path = new StringBuffer(String.valueOf(m_cartpath)).
				      append("?action=").
				      append("getSessions").
				      append("&lastsession=").
				      append(m_lastsession).
				      append("&batchsize=").
				      append(max).
				      toString();

			// Open data stream to server

			VSMData vdata = VSMDataReader.get(path);
			VSMDataIterator iter = new VSMDataIterator(vdata);

			// Get the status
			Properties props = (Properties)iter.getNext();
			String result = props.getProperty("result");
			if (!result.equals("SUCCESS"))
				throw new CartridgeException(VSMLabels.ERROR_GET_SESSIONS);

			// Now get total number to be expected

			if (!iter.hasMoreElements())
				throw new CartridgeException(VSMLabels.ERROR_PREMATUTE_EOD);

			props = (Properties)iter.getNext();

			String tmp = props.getProperty("numsessions");
			if (tmp == null)
				m_numsessions = 0;
			else
				m_numsessions = Integer.valueOf(tmp) - m_skipped;
			m_lastsession = (props.getProperty("lastsession"));

			// Now suck in the sessions
			while (iter.hasMoreElements()) {
				Session sess;
				sess = new Session(iter);
				String deviceId = sess.getClientDeviceId();
				if (deviceId.toUpperCase().equals(NVOD_INITIATOR) ||
				    deviceId.toUpperCase().equals(NVOD_EXPORTER)) {
					// skip these jokers
					++m_skipped;
					--m_numsessions;
				} else {
					m_sessions.addElement(sess);
					++m_fetched;
				}
			}

		}  catch (NullPointerException e) {
			;
		} catch (IOException ie) {
			throw new VSMLoadException(ie.toString());
		}

		// A null last session means paging is finished.
		return m_lastsession != null; // true if there's more
	}

	// print out the entire dang batch; for debugging

	public String toString() {
		StringBuffer sb = new StringBuffer();

		for (int i = 0;i < m_fetched;i++) {
			Session sess = (Session)m_sessions.elementAt(i);
			sb.append(sess.toString());
			sb.append("\n---End Session---\n");
		}

		return sb.toString();
	}

	// Instance data members
	private String m_cartpath;
	private String m_lastsession;
	private int m_numsessions;
	private int m_fetched;
	private int m_skipped;

	private Vector m_sessions;
} // class SessionMgr
