/*
 * A plain holder for a disk's name, mode and last-rebuild text, kept as strings. Every field
 * starts as an empty string, and the setters store values as given.
 */
package oracle.vsm;

public class MdsDisk 
{ 
	private String m_name;
	private String m_mode;
	private String m_lastRebuild;
   
	public MdsDisk()
	{
		m_name = "";
		m_mode = "";
		m_lastRebuild = "";
	}
	public String getName()
	{
		return( m_name );
	}
	public String getMode()
	{
		return( m_mode );
	}
	public String getLastRebuild()
	{
		return( m_lastRebuild );
	}
	public void setName(String value)
	{
		m_name = value;
	}
	public void setMode(String value)
	{
		m_mode = value;
	}
	public void setLastRebuild(String value)
	{
		m_lastRebuild = value;
	}
}
