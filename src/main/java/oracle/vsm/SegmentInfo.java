package oracle.vsm;

import java.util.Properties;

/**
 * Class SegmentInfo represents a segment of a composition. This instance of
 * the segment represents a snapshot of the segment state, but is not
 * nessesarily live.
 */

class SegmentInfo extends CartridgeData {

	/**
	 * -1 means content info has not been fetched yet. getContentInfo resets this to 0, then adds
	 * the msec it reads.
	 */
	int m_totalContLen = -1;

	/**
	 * Constructor.
	 */

	public SegmentInfo(VSMDataIterator iter)
	    throws VSMLoadException {
		m_content = "Segments";

		load(iter);
	}

	/**
	 * Returns at once if a positive length is already known. A result other than SUCCESS, or a
	 * count below 1, leaves the length at 0 and the format unchanged. Only the first segment entry
	 * is read.
	 */
	void getContentInfo() throws CartridgeException {

		if (m_totalContLen > 0)
			return;

		VSMData vdata = VSMDataReader.vsmclnt_getTagInfo(m_tagfile);
		VSMDataIterator iter = new VSMDataIterator(vdata);
		int count = 0;
		m_totalContLen = 0;

		// get status
		Properties props = iter.getNext();
		String errortext = props.getProperty("result");
		if ((errortext == null) ||
		    (!errortext.equals("SUCCESS"))) {
			return;
		}

		// next get count
		if (!iter.hasMoreElements())
			throw new CartridgeException(VSMLabels.ERROR_PREMATUTE_EOD);

		props = iter.getNext();
		count = VSMUtils.getIntProperty(props, "count");

		if (count < 1)  // has to have at least one segment
			return;

		// First get msec attr
		props = (Properties)iter.getNext();

		String smsec = props.getProperty("msec");
		if (smsec != null) {
			// When the end is "end", the end offset becomes this length as well. For example,
			// "90000" gives 90000 ms.
			m_totalContLen += Integer.valueOf(smsec).longValue();
			if (m_end.equals("end")) {
				m_end_ms = Integer.valueOf(smsec);
			}
		}

		// now get format!

		m_format = props.getProperty("format");
		// Codes 0, 1, 2 and 1024 get names. Any other number is kept as "<unrecognized: n>".
		int formatCode = Integer.parseInt(m_format);
		switch (formatCode) {
		case 0:
			m_format = "<unspecified>";
			break;
		case 1:
			m_format = "MPEG1";
			break;
		case 2:
			m_format = "MPEG2";
			break;
		case 1024:
			m_format = "Raw Key Format";
			break;
		default:
			m_format = new StringBuffer("<unrecognized: ").append(m_format).
				      append(">").toString();
		} // switch
	} // getContentInfo

	/**
	 * Initialize the object from the body part and attributes
	 */

	public void load(VSMDataIterator iter)
	    throws VSMLoadException {
		if (!iter.hasMoreElements())
			throw new VSMLoadException("Out of properties");

		// get "main" part attrs
		Properties props = (Properties)iter.nextElement();

		m_tagfile = props.getProperty("tagfile");

		m_start = props.getProperty("start");
		m_start_ms = VSMUtils.getIntProperty(props, "start_ms");

		m_end = props.getProperty("end");
		m_end_ms = VSMUtils.getIntProperty(props, "end_ms");

		m_bitrate = VSMUtils.getIntProperty(props,"bitrate");

		loadCaps(iter);
		loadProhibs(iter);
	}

	// loads a single fragment caps part

	public void loadCaps(VSMDataIterator iter)
	    throws VSMLoadException {

		if (!iter.hasMoreElements())
			throw new VSMLoadException("Out of properties");
		else
			m_caps = (Properties)iter.nextElement();
	}

	// loads a single fragment prohibs

	public void loadProhibs(VSMDataIterator iter)
	    throws VSMLoadException {
		if (!iter.hasMoreElements())
			throw new VSMLoadException("Out of properties");
		else
			m_prohibs = (Properties)iter.nextElement();
	}

	/**
	 * Returns the contents of the segment in the form of a
	 *String.
	 */

	public String toString() {
		StringBuffer sb = new StringBuffer("Segment Object \n{\n");

		sb.append(new StringBuffer("Tagfile is ").append(m_tagfile).
			  append("\n").toString());
		sb.append(new StringBuffer("Start position is ").append(m_start).
			  append("\n").toString());
		sb.append(new StringBuffer("End position is ").append(m_end).
			  append("\n").toString());
		sb.append(new StringBuffer("Capablities ").append(m_caps.toString()).
			  append("\n").toString());
		sb.append(new StringBuffer("Runtime ").append(m_totalContLen).
			  append("\n").toString());
		sb.append(new StringBuffer("Prohibitions ").append(m_prohibs.toString()).
			  append("\n}\n").toString());

		return sb.toString();
	}

	/**
	 * The get methods return the particular instance members.
	 */

	public String getTagfile() {return m_tagfile;}

	/**
	 * "beginning" is shown as 00:00:00.
	 */
	public String getStartPos() {
		if (m_start.equals("beginning"))
			return "00:00:00";
		else
			return m_start;
	}

	/**
	 * When the end is "end", the length is fetched on demand, but only while it is still -1. A
	 * failed fetch is ignored, and the value formatted is whatever the length holds afterwards.
	 */
	public String getEndPos() {
		if (m_end.equals("end")) {
			if (m_totalContLen < 0) {
				try {
					getContentInfo();
				} catch(CartridgeException e) {
					// content info not available
				}
			}
			return VSMUtils.formatMilli(m_totalContLen);
		}
		else
			return m_end;
	}

	public int getStartPosMs() {return m_start_ms;}
	public int getEndPosMs() {return m_end_ms;}

	/**
	 * An end of "end" with end_ms of -1 means the end offset is unknown until content info fills
	 * it in. For example, start 1000 and end 61000 give 60000.
	 */
	public int getRuntime() throws CartridgeException {
		if (m_end.equals("end") && m_end_ms == -1) {
			getContentInfo();
		}
		return m_end_ms - m_start_ms;
	}

	/**
	 * A failed fetch sets "<not available>", so later calls do not retry.
	 */
	public String getFormatString() {
		if (m_format == null) {
			try {
				getContentInfo();
			} catch(CartridgeException e) {
				m_format = "<not available>";
			}
		}

		return m_format;
	}

	public int getBitrate() {return m_bitrate;}

	/* Instance data members */
	int m_bitrate;
	int m_start_ms;
	int m_end_ms;
	Properties m_caps;
	Properties m_prohibs;
	String m_format;

} // class SegmentInfo
