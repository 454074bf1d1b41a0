/*
 * Holds string values describing one file (name, tape ID, size, NoOnTape, FirstBlockOnTape)
 * through plain getters and setters, with no parsing or validation.
 */
package oracle.vsm;

public class HsmFile {
	/**
	 * Every field starts as the empty string, so a getter returns "" for any value never set.
	 */
	private String m_name = "";
	private String m_tapeID = "";
	private String m_size = "";
	private String m_noOnTape = "";
	private String m_firstBlockOnTape = "";

	public String									getName() { return m_name; }
	public String									getTapeID() { return m_tapeID; }
	public String									getSize() { return m_size; }
	public String									getNoOnTape() { return m_noOnTape; }
	public String									getFirstBlockOnTape() { return m_firstBlockOnTape; }

	public void										setName(String value) { m_name = value; }
	public void										setTapeID(String value) { m_tapeID = value; }
	public void										setSize(String value) { m_size = value; }
	public void										setNoOnTape(String value) { m_noOnTape = value; }
	public void										setFirstBlockOnTape(String value) { m_firstBlockOnTape = value; }
}
