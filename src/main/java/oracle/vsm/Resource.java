package oracle.vsm;

/**
 * Class Resource represents a resource object. This instance of
 * the resource represents a snapshot of the resource state, but is not
 * nessesarily live.
 */

class Resource {

    /**
     * Stores the name and value as given, with no checks.
     */
    public Resource(String name, String value) {
	m_name = name;
	m_value = value;
    }

    String m_name;
    String m_value;
} // class Resource
