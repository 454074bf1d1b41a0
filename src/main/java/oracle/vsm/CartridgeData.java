package oracle.vsm;

/**
 * Class CartridgeData is the base of the objects that are loaded from
 * the records of a cartridge reply (see VSMData). It holds the content
 * position members shared by its subclasses.
 */

abstract class CartridgeData {

	/* Instance data members */
	String m_content;
	String m_tagfile;
	String m_start;
	String m_end;

	/**
	 * Initialize the object from the records of the iterator,
	 * consuming exactly its own records.
	 */

	public abstract void load(VSMDataIterator iter)
	    throws VSMLoadException;

} // class CartridgeData
