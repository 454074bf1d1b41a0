/*
 * Talks to the vsmjobs cartridge: it reads a list of jobs into DispJobInfo objects, asks for one
 * job's status, and kills or clears jobs. Each static method appends an action query to the given
 * base path, fetches the reply through VSMDataReader.get and reads its property blocks through a
 * VSMDataIterator. The first block is a status block, and an "errortext" value other than "none"
 * is thrown as a VSMLoadException. loadJobs then reads "count" and builds that many DispJobInfo
 * objects, each taking the next block from the same iterator, so the blocks must come in order.
 */
package oracle.vsm;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Properties;

public class DispJobInfo {
	// properties visible outside of the class.
	String m_jobname;
	String m_hostname;
	int	 m_pid;
	String	 m_username;
	String	 m_status;
	String	 m_cmd;
	String	 m_timestamp;
	/**
	 * Set to 0 when the microsecond timestamp cannot be parsed as a number.
	 */
	long	 m_timestamp_us;

	String   m_desc;

	public DispJobInfo(VSMDataIterator iter)
	  throws CartridgeException
	{
	    // Each constructor call takes exactly one block from the iterator, so a count larger than
	    // the number of job blocks ends in this exception.
	    if (!iter.hasMoreElements()) {
		throw new VSMLoadException ("out of properties");
	    }

	    Properties props = iter.getNext();
	    m_jobname = props.getProperty ("name");
	    m_hostname = props.getProperty ("host");
	    m_username = props.getProperty ("user");
	    m_status = props.getProperty ("sts");
	    m_cmd = props.getProperty ("cmd");
	    m_timestamp = props.getProperty ("timestamp");

	    try {
		m_timestamp_us = VSMUtils.getLongProperty
		    (props, "timestamp_us");
	    }
	    catch (NumberFormatException e) {
		m_timestamp_us = 0;
	    }

	    m_desc = "";

	    // Pid and status are required, while the other fields may stay null; a pid that is present
	    // but not numeric fails in Integer.valueOf with a NumberFormatException.
	    String tmp = props.getProperty ("pid");
	    if (tmp == null) {
		throw new VSMLoadException ("Pid is missing");
	    }
	    if (m_status == null) {
		throw new VSMLoadException ("Status is missing");
	    }
	    m_pid = Integer.valueOf (tmp).intValue();
	}

	public String getJobName() {
	    return m_jobname;
	}
	public String getHost() {
	    return m_hostname;
	}
	public int getPid() {
	    return m_pid;
	}
	public String getStatus() {
	    return m_status;
	}
	public String getCmd() {
	    return m_cmd;
	}
	public String getUser() {
	    return m_username;
	}
	public String getTimeStamp() {
	    return m_timestamp;
	}
	public long getTimeStampUs() {
	    return m_timestamp_us;
	}
	public String getDesc() {
	    return m_desc;
	}

	public static String loadStatus(String path, int pid)
	  throws CartridgeException
	{
	    // The path is only a base; for pid 42 it becomes base +
	    // "/vsm-bin/vsmjobs?action=vsm_jobs_sts&pid=42".
	    path = path + "/vsm-bin/vsmjobs?action=vsm_jobs_sts&pid=" + pid;

	    VSMData data;
	    try {
		data = VSMDataReader.get (path);
	    }
	    catch (IOException e) {
		throw new VSMLoadException (e.toString());
	    }

	    VSMDataIterator iter = new VSMDataIterator (data);
	    if (!iter.hasMoreElements()) {
		throw new VSMLoadException ("out of properties");
	    }

	    Properties props = iter.getNext();
	    String errortext = props.getProperty ("errortext");
	    // A missing errortext counts as success; only a value other than "none" is an error.
	    if (errortext != null && !errortext.equals("none")) {
		throw new VSMLoadException (errortext);
	    }

	    // Returns null if the reply has no "sts" property.
	    String status = props.getProperty ("sts");

	    return status;
	}

	public static void kill(String path, int pid)
	  throws CartridgeException
	{
	    path = path + "/vsm-bin/vsmjobs?action=vsm_jobs_kill&pid="+pid;

	    VSMData data;
	    try {
		data = VSMDataReader.get (path);
	    }
	    catch (IOException e) {
		throw new VSMLoadException (e.toString());
	    }

	    VSMDataIterator iter = new VSMDataIterator (data);
	    if (!iter.hasMoreElements()) {
		throw new VSMLoadException ("out of properties");
	    }

	    Properties props = iter.getNext();
	    String errortext = props.getProperty ("errortext");
	    if (errortext != null && !errortext.equals("none")) {
		throw new VSMLoadException (errortext);
	    }
	}

	public static void clear(String path, int count)
	  throws CartridgeException
	{
	    // The count is sent as the "num" query parameter.
	    path = path + 
		"/vsm-bin/vsmjobs?action=vsm_jobs_clear&num=" + count;

	    VSMData data;
	    try {
		data = VSMDataReader.get (path);
	    }
	    catch (IOException e) {
		throw new VSMLoadException (e.toString());
	    }

	    VSMDataIterator iter = new VSMDataIterator (data);
	    if (!iter.hasMoreElements()) {
		throw new VSMLoadException ("out of properties");
	    }

	    Properties props = iter.getNext();
	    String errortext = props.getProperty ("errortext");
	    if (errortext != null && !errortext.equals("none")) {
		throw new VSMLoadException (errortext);
	    }
	}

	public static DispJobInfo[]
	  loadJobs(String path)
	  throws CartridgeException
	{
	    // Two versions--one asks only for the jobs of this host, the other
	    // (used when the local address is unknown) asks for all jobs.
	    StringBuffer	sb = new StringBuffer(path);

	    try
	    {
		// If the local address cannot be found, the query falls back to asking for all jobs
		// instead of only this host's jobs.
		String ipaddr = VSMWebServer.getLocalIPAddr();
		sb.append("/vsm-bin/vsmjobs?action=vsm_jobs_querybyhost&");
		sb.append(new StringBuffer("criteria=").append(ipaddr).toString());
	    }
	    catch (UnknownHostException e)
	    {
		sb.append("/vsm-bin/vsmjobs?action=vsm_jobs_get");
	    }

	    path = sb.toString ();

	    VSMData data;
	    try {
		data = VSMDataReader.get (path);
	    }
	    catch (IOException e) {
		throw new VSMLoadException (e.toString());
	    }

	    VSMDataIterator iter = new VSMDataIterator (data);
	    if (!iter.hasMoreElements()) {
		throw new VSMLoadException ("out of properties");
	    }

	    Properties props = iter.getNext();
	    String errortext = props.getProperty ("errortext");
	    if (errortext != null && !errortext.equals("none")) {
		throw new VSMLoadException (errortext);
	    }

	    String tmp = props.getProperty ("count");
	    if (tmp == null) {
		throw new VSMLoadException ("count is missing");
	    }

	    // With count 3 the loop reads the next three blocks; with count 0 an empty array is
	    // returned.
	    int count = Integer.valueOf (tmp).intValue();
	    DispJobInfo[] jobs = new DispJobInfo[count];
	    for (int i = 0; i < count ; i++) {
		jobs [i] = new DispJobInfo (iter);
	    }

	    return jobs;
	}
}
