/*
 * Builds a snapshot of a stream's state from Properties records read in order through a
 * VSMDataIterator. It reads one record of stream fields, then one record of capabilities, then one
 * SegmentInfo per segment, with the segment count taken from the "segments" property. Every
 * SegmentInfo constructor reads from the same iterator, after the caps record. The total runtime
 * of all segments is computed on first request and cached.
 */
package oracle.vsm;

import java.util.Properties;

class StreamInfo
{
	/**
	 * -1 marks the runtime total as not yet computed; a value of 0 or more is the cached total.
	 */
	long m_segments_runtime = -1; 
	int m_maxbitrate;
	int m_lastbitrate;
	int m_currentbitrate;
	int m_playrate;
	String m_state;
	String m_position;
	int m_position_ms;
	Properties m_caps;
	SegmentInfo[] m_segments;


	public StreamInfo(VSMDataIterator iter) throws VSMLoadException	{

		load(iter);

	}


	public void load(VSMDataIterator iter) throws VSMLoadException	{

		if (iter.hasMoreElements()) {
			Properties props = (Properties)iter.nextElement();
		
			m_state				= props.getProperty("state");
			m_maxbitrate		= VSMUtils.getIntProperty(props, "maxbitrate");
			m_lastbitrate		= VSMUtils.getIntProperty(props, "lastbitrate");
			m_currentbitrate	= VSMUtils.getIntProperty(props, "currentbitrate");
			m_playrate			= VSMUtils.getIntProperty(props, "playrate");
			m_position			= props.getProperty("pos");
			m_position_ms		= VSMUtils.getIntProperty(props, "pos_ms");
		
			String tmp = props.getProperty("segments");
			if (tmp == null) {
				throw new VSMLoadException("segments not found");
			}
		
			// Integer.valueOf throws NumberFormatException for a non-numeric count, and a negative
			// count makes the array allocation at the next step throw.
			int segments = Integer.valueOf(tmp).intValue();
		
			// The caps must be read before the segments, because the iterator hands out the
			// records strictly in sequence.
			loadCaps(iter);
		
			m_segments = new SegmentInfo[segments];
		
			for (int i=0; i<segments; i++) {
				m_segments[i] = new SegmentInfo(iter);
			}

		}
		else {
			throw new VSMLoadException("Out of properties");		
		}

    }


	public void loadCaps(VSMDataIterator iter) throws VSMLoadException {
		if (iter.hasMoreElements()) {
			m_caps = (Properties)iter.nextElement();
		}
		else {
			throw new VSMLoadException("Out of properties");		
		}
	}


	public Properties getCaps() { return m_caps; }

	
    public long getSegmentsRuntime() {
       
       int sz = m_segments.length;
       long time=0;
       
       try {
       
       		// the total is computed once and cached
       		if (m_segments_runtime >= 0) {
				return m_segments_runtime;
		   }

       	   for (int i=0; i<sz; i++) {
				// Each segment's content info is fetched before its runtime is read. If a
				// CartridgeException occurs, the partial sum is returned without being cached, so
				// the next call recomputes it. For example, runtimes 10 and 20 give 30.
				m_segments[i].getContentInfo(); 
				time += m_segments[i].getRuntime();
		   }
		   
		   m_segments_runtime = time;
		   return time;
       }
	   catch (CartridgeException ce) {
		 new QuestionDlg("Exception", ce.toString());
	   }     

		return time;

    }
    
	public String toString() {
		StringBuffer sb = new StringBuffer("Circuit Object\n"); 
		sb.append("Stream Object\n");
		sb.append("Max Bitrate = "+ m_maxbitrate + "\n");
		sb.append("Last Bitrate = "+ m_lastbitrate + "\n");
		sb.append("Current Bitrate = "+ m_currentbitrate + "\n");
		sb.append("Playrate = "+ m_playrate + "\n");
		sb.append("Position = "+ m_position + "\n");
		sb.append("Capablities = "+ m_caps.toString() + "\n");
		sb.append(m_segments.length+ " segments: " + "\n");

		for (int i=0; i<m_segments.length; i++) {
			sb.append(m_segments[i].toString());
		}
		return sb.toString();
	}


	int getMaxBitrate() { return m_maxbitrate; }
	int getLastBitrate() { return m_lastbitrate; }
	int getCurrentBitrate() { return m_currentbitrate; }
	int getPlayrate() { return m_playrate; }
	String getState() { return m_state; }
	SegmentInfo[] getSegments() { return m_segments; }
	String getPos() { return m_position; }
	int getPosMs() { return m_position_ms; }


}
