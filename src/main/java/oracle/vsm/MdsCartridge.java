/*
 * Fetches storage data from a web server on a background thread and turns the replies into lists
 * of MdsFile and MdsVolume objects. A caller sets the server, row and debug flag, then calls
 * setRequest. run polls every 250 ms, and when a request is pending it calls processRequest, which
 * builds a vsm-bin/vsmmds URL, reads lines until an [/eod] line and keeps them in m_output. The
 * caller polls requestCompleted, which rethrows any stored failure, then passes getOutput to
 * parseFileData or parseVolumeData. Those skip past the errortext=none marker and turn each
 * newline-ended row into Properties through VSMUtils.buildProperties.
 */
package oracle.vsm;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class MdsCartridge extends Component implements Runnable
{
	/**
	 * One Properties per parsed row, replaced on each successful parseFileData call and set to
	 * null after a reply without the errortext=none marker.
	 */
	private Properties m_mdsFileProperties[];
	private Vector m_vecMdsFile;
	private Properties m_volProperties[];
	private Vector m_vecVol;
   
	private String m_server;	// the server to issue the request to
	/**
	 * Volatile because setRequest writes it on the caller's thread while run reads and clears it
	 * on the worker thread; non-null means a request is waiting.
	 */
	private volatile String m_request;		// the request type
	private int m_row = -1;		// row index sent with disk and mdsfile requests, -1 when not set
	private boolean m_debug = false;	// current debug value.
   
	/**
	 * Written by the worker thread and read by the caller through requestCompleted; set false when
	 * a request starts and true when it ends.
	 */
	private volatile Boolean m_request_completed = new Boolean(false);	// the flag which this object uses to signal that a request has completed;
	private String m_output;			// the last output read from the server
	/**
	 * Text of the last failure; processRequest sets it, and requestCompleted throws it once and
	 * then clears it.
	 */
	private String m_exception;
   
	public void setServer(String server)
	{
        	m_server = new String(server);
	}
	public void setRequest(String request)
	{
        	m_request = new String(request);
	}
	public void setRow(int row)
	{
        	m_row = row;
	}
	public void setDebug(boolean debug)
	{
        	m_debug = debug;
	}
	/**
	 * Throws a stored failure at most once, clearing it before the throw so the next poll reports
	 * only the completion state.
	 */
	public boolean requestCompleted() throws CartridgeException
	{
		// if there was an exception during processRequest, throw it.
		if (m_exception != null)
		{
			String xcopy = new String(m_exception);
			m_exception = null;
			throw new CartridgeException(xcopy);
		}
	        return m_request_completed;
	}
	public void resetCompleted()
        {
        	m_request_completed = Boolean.FALSE;
        }
	public String getException()
	{
	        return m_exception;
	}
	public String getOutput()
	{
        	return m_output;
	}
	/**
	 * Counts newline characters, so text after the last newline is not a row: "a\nb\nc" gives 2.
	 * The parsers rely on this count so that every row they cut has a terminating newline.
	 */
	public int getRowCount(String data)
	{
		int cnt = 0, idx = 0;

		// count the newline-terminated rows in the data
		while (((idx = data.indexOf('\n')) != -1))
		{
			data = data.substring(idx+1);
	        	cnt++;
		}
		return cnt;
	}

	/**
	 * Returns the previous vector unchanged when data is empty, null when the errortext=none
	 * marker is absent, and otherwise a fresh vector with one MdsFile for each row that
	 * buildProperties parsed.
	 */
	public Vector parseFileData(String data)
	{
		String outData;
		String tempData;
		String rowData;

		int mdsFileCount, idx, cnt;

		if (data.length() > 0)
		{
			idx = data.indexOf("errortext=none");
			if (idx != -1)
			{
				// skip error report and trim header
				outData = data.substring(idx+15);

				tempData = outData;
		        	mdsFileCount = 0;
        			mdsFileCount = getRowCount(tempData);
        			m_mdsFileProperties = new Properties[mdsFileCount];
        			m_vecMdsFile = new Vector();

				// for each line in the data item we will pick out individual name-value pairs
				tempData = outData;
				for (idx = 0; idx < mdsFileCount; idx++)
				{
					cnt = tempData.indexOf('\n');
					rowData = tempData.substring(0, cnt);

					m_mdsFileProperties[idx] = VSMUtils.buildProperties(rowData);

					// Rows that buildProperties rejects are skipped, so the vector can hold fewer
					// entries than the row count while the Properties array keeps a null at that
					// index.
					if (m_mdsFileProperties[idx] != null)
						buildMdsFile(idx);
					tempData = tempData.substring(cnt+1);
				}
			}
			else // error
			{
				m_mdsFileProperties = null;
				m_vecMdsFile = null;
			}
		}
		return(m_vecMdsFile);
	}

	/**
	 * Keys are matched by substring: any key containing "name" sets the name, and any key
	 * containing "status" sets the status. A key containing both counts only as a name. The volume
	 * stays "Not Set".
	 */
	private void buildMdsFile(int idx)
	{
		MdsFile file = new MdsFile();
		file.setVolume("Not Set");

		String prop, propValue;

		Enumeration enu = m_mdsFileProperties[idx].propertyNames();
		// update MdsFile values
		while (enu.hasMoreElements())
		{
			prop = (String)enu.nextElement();
			propValue = m_mdsFileProperties[idx].getProperty(prop);

			if (prop.indexOf("name") != -1)
				file.setName(propValue);
			else if (prop.indexOf("status") != -1)
				file.setStatus(propValue);
		}

		m_vecMdsFile.addElement(file);
	}

	/**
	 * Follows the same flow as parseFileData, but builds MdsVolume entries into m_vecVol.
	 */
	public Vector parseVolumeData(String data)
	{
		String outData;
		String tempData;
		String rowData;
		int volCount, idx, cnt;

		if (data.length() > 0)
		{
			idx = data.indexOf("errortext=none");
			if (idx != -1)
			{
				// skip error report and trim header
				outData = data.substring(idx+15);

				tempData = outData;
				volCount = 0;
				volCount = getRowCount(tempData);
				m_volProperties = new Properties[volCount];
				m_vecVol = new Vector();

				// for each line in the data item we will pick out individual name-value pairs
				tempData = outData;
				for (idx = 0; idx < volCount; idx++)
				{
					cnt = tempData.indexOf('\n');
					rowData = tempData.substring(0, cnt);

					m_volProperties[idx] = VSMUtils.buildProperties(rowData);

					if (m_volProperties[idx] != null)
						buildVolume(idx);

					tempData = tempData.substring(cnt+1);
				}
			}
			else // error
			{
				m_volProperties = null;
				m_vecVol = null;
			}
		}
		return m_vecVol;
	}

	/**
	 * A key containing "volname" sets the name and one containing "status" sets the status. Must
	 * run after parseVolumeData has created m_vecVol and m_volProperties.
	 */
	public void buildVolume(int idx)
	{
		String prop, propValue;

		MdsVolume volume = new MdsVolume();

		// update MDS values
		Enumeration enu = m_volProperties[idx].propertyNames();

		while (enu.hasMoreElements())
		{
			prop = (String)enu.nextElement();
			propValue = m_volProperties[idx].getProperty(prop);

			if (prop.indexOf("volname") != -1)
				volume.setName(propValue);
			else if (prop.indexOf("status") != -1)
				volume.setStatus(propValue);
		}

		m_vecVol.addElement(volume);
	}

	/**
	 * Returns false on a connection or read failure and leaves the text in m_exception; m_output
	 * starts empty on each call so it holds only this reply.
	 */
	public boolean processRequest()
	{
		boolean retval = true;

		m_output = new String("");
        	try
        	{
        		String Url1 = new String("http://"+m_server+"/");
        		URL u1 = new URL(Url1);
			URL u2 = null;

			String param = null;
			if (m_request.equals("volume"))
				param = new String("vsm-bin/vsmmds?get=volume");
			else if (m_request.equals("disk"))
			{
				// disk and mdsfile requests carry m_row as the index; without a setRow call they
				// send index=-1.
				String rowIndex = String.valueOf(m_row);
				param = new String("vsm-bin/vsmmds?get=disk&index="+rowIndex);
			}
			else if (m_request.equals("mdsfile"))
			{
				String rowIndex = String.valueOf(m_row);
				param = new String("vsm-bin/vsmmds?get=mdsfile&index="+rowIndex);
			}
			else if (m_request.equals("hsmtape"))
				param = new String("vsm-bin/vsmmds?get=hsmtape");
			else if (m_request.equals("hsmfile"))
				param = new String("vsm-bin/vsmmds?get=hsmfile");
			else if (m_request.equals("voltab"))
				param = new String("vsm-bin/vsmmds?get=voltab");

			if (m_debug)
				param = new String(param+"&debug=1");
			else
				param = new String(param+"&debug=0");

                	u2 = new URL(u1, param);

			URLConnection uc = u2.openConnection();
			uc.connect();
			InputStream is = null;
			try
			{
				is = uc.getInputStream();
			}
			catch( Exception ex )
			{
				m_exception = new String(ex.toString());
				// This path marks the request complete itself and returns before any reader is
				// opened.
				m_request_completed = Boolean.TRUE;
				return false;
			}
			BufferedReader buf = new BufferedReader(new InputStreamReader(is));
			boolean done = false;
			try
			{
				String idata = buf.readLine();

				// read the data
				while (!done)
				{
					// The [/eod] line ends the reply. Blank lines are dropped and every kept line
					// gets a trailing newline, matching what getRowCount counts.
					if( idata.equals("[/eod]") )
						done = true;
					else
					{
						if( idata.length() > 0 )
						{
							// double every back-slash in the line
							int pos = idata.indexOf('\\');
							if (pos >= 0)
							{
								for (int ix=0; ix < idata.length(); ix++)
								{
									if (idata.charAt(ix) == '\\')
										m_output += '\\';
									m_output += idata.charAt(ix);
								}
							}
							else
								m_output += idata;
							m_output += "\n";
						}
						idata = buf.readLine();
					}
				}
			}
			catch( Exception ex )
			{
				String msg = ex.toString();

				// Socket failures are reported with the localized label instead of the raw
				// exception text.
				if( msg.indexOf("SocketException") != -1 )
				{
					m_exception = new String("Exception: "+VSMLabels.ERROR_SOCKET_EXCEPTION);
					retval = false;
				}
				else
				{
					m_exception = new String("Exception: "+msg);
					retval = false;
				}
				done = true;
			} // catch
			buf.close();
			is.close();
			uc = null;
			u1 = null;
			u2 = null;

		}
		catch( Exception ex )
		{
			String msg = ex.toString();

			if( msg.indexOf("SocketException") != -1 )
				m_exception = new String("Exception: "+VSMLabels.ERROR_SOCKET_EXCEPTION);
			else
				m_exception = new String("Exception: "+msg);
			retval = false;
		}
		return(retval);
	} // processRequest


	/**
	 * Worker loop for a thread that wraps this object; interrupting the sleep ends it.
	 */
	public void run()
	{
		while (true)
		{
			try
			{
        			Thread.sleep(250); // sleep here until there is a request
			}
			catch (Exception e)
			{
			        return; // if sleep is interrupted then this thread should terminate
			}

			if (m_request != null)
			{
				// Completion and stale failure text are reset before the call so that a poll
				// cannot see the previous request's result. m_request is cleared afterwards so the
				// next pass idles.
				m_request_completed = Boolean.FALSE;
				m_exception = null;
				processRequest();
				m_request = null;
				m_request_completed = Boolean.TRUE;

				Thread.yield(); // after a request is completed, relinquish the rest of this time-slice.
			}
		}
	}
}
