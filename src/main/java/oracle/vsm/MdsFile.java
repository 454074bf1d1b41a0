/*
 * A plain holder for one file's volume, path name, size, creation date and status, all kept as
 * strings. Every field starts as an empty string. MdsCartridge.buildMdsFile fills only the name
 * and status and sets the volume to "Not Set", leaving size and creation date empty.
 */
package oracle.vsm;

public class MdsFile 
{
	private String m_volume;	// volume where this file resides
	private String m_name;		// file pathname
	private String m_size;		// size of the file
	private String m_created;	// date file created
	private String m_status;	// status of a file

	public MdsFile()
	{
		m_volume = new String("");
		m_name = new String("");
		m_size = new String("");
		m_created = new String("");
		m_status = new String("");
	}
	public String getVolume()
	{
		return( m_volume );
	}
	public String getName()
	{
		return( m_name );
	}
	public String getSize()
	{
		return( m_size );
	}
	public String getCreated()
	{
		return( m_created );
	}
	public String getStatus()
	{
		return( m_status );
	}
	public void setVolume(String value)
	{
		m_volume = value;
	}
	public void setName(String value)
	{
		m_name = value;
	} 
	public void setSize(String value)
	{
		m_size = value;
	}
	public void setCreated(String value)
	{
		m_created = value;
	}
	public void setStatus(String value)
	{
		m_status = value;
	}
}
