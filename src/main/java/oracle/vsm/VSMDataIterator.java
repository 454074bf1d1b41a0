package oracle.vsm;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;

/** This class is an iterator for a VSMData object */

public class VSMDataIterator implements Enumeration {
	private int m_position;
    private VSMData m_data;

    /** Construct a VSMDataIterator on a VSMData object */
	public VSMDataIterator(VSMData data) {
		m_data = data;
		m_position = 0;
	}

	/** Return the next Properties from the iteration, null if the end of the iteration is reached. */
	public Properties getNext() {
		// Returns null at the end of the data, so callers test for null instead of calling
		// hasMoreElements.
		Properties p;
		try {
			p = (Properties)nextElement();
		} catch (NoSuchElementException e) {
			p = null;
		}
		return p;
	}

	/** Test if there are more elements in the iteration.*/
	public boolean hasMoreElements() {
	 	return (m_position < m_data.length());
	}

	/** Return the next Properties from the iterator */
	public Object nextElement() {
		// Returns null when exhausted instead of throwing NoSuchElementException as the
		// Enumeration contract asks.
		if (hasMoreElements()) {
	 		return m_data.getProperties(m_position++);
		}
		else {
	 		return null;
		}
	}

	/** Reset the iterator so it is positioned at the first element*/
	public void reset() {
		// The data is not reloaded, so a reset walks the same sets again.
		m_position = 0;
	}
}
