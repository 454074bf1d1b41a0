/*
 * Holds the descriptive values of one tape as plain strings behind getters and setters: ID,
 * volume, mount ID, format, block counts and sizes, number of files and play count. No value is
 * parsed, checked or derived from another, so numeric-looking fields keep whatever text a caller
 * stores.
 */
package oracle.vsm;

public class HsmTape {
	/**
	 * Each field starts as the empty string, so a getter returns "" for any value never set.
	 */
	private String m_id = "";
	private String m_volume = "";
	private String m_mountID = "";
	private String m_format = "";
	private String m_blockSize = "";
	private String m_totalBlock = "";
	private String m_usedBlock = "";
	private String m_reservedBlock = "";
	private String m_noOfFile = "";
	private String m_noOfTimesPlayed = "";

	public String									getID() { return m_id; }
	public String									getVolume() { return m_volume; }
	public String									getMountID() { return m_mountID; }
	public String									getFormat() { return m_format; }
	public String									getBlockSize() { return m_blockSize; }
	public String									getTotalBlock() { return m_totalBlock; }
	public String									getUsedBlock() { return m_usedBlock; }
	public String									getReservedBlock() { return m_reservedBlock; }
	public String									getNoOfFile() { return m_noOfFile; }
	public String									getNoOfTimesPlayed() { return m_noOfTimesPlayed; }

	/**
	 * Setters replace the stored string as given, with no trimming or range check.
	 */
	public void 								setID(String value) { m_id = value; }
	public void 								setVolume(String value) { m_volume = value; }
	public void 								setMountID(String value) { m_mountID = value; }
	public void 								setFormat(String value) { m_format = value; }
	public void 								setBlockSize(String value) { m_blockSize = value; }
	public void 								setTotalBlock(String value) { m_totalBlock = value; }
	public void 								setUsedBlock(String value) { m_usedBlock = value; }
	public void 								setReservedBlock(String value) { m_reservedBlock = value; }
	public void 								setNoOfFile(String value) { m_noOfFile = value; }
	public void 								setNoOfTimesPlayed(String value) { m_noOfTimesPlayed = value; }
}
