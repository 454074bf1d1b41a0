package oracle.vsm;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Class ORBServerList holds the ORB implementations of the video server
 * as returned by vsmglance listimpl: a status record (result), a record
 * with the count, then one record per implementation (ORBServerInfo).
 */

class ORBServerList
{
    public ORBServerList()
    {
        m_servers = new Hashtable();
    }

    /**
     * Loads the list from the iterator, leaving it positioned after
     * the last implementation record.
     */
    public void load(VSMDataIterator content) throws VSMLoadException
    {
        m_servers.clear();

        Properties props = content.getNext();
        if (props == null)
            throw new VSMLoadException(VSMLabels.ERROR_OUT_OF_PROPS);

        String result = props.getProperty("result");
        if (result == null || !result.equals("SUCCESS"))
            throw new VSMLoadException(VSMLabels.ERROR_OUT_OF_PROPS);

        props = content.getNext();
        if (props == null || props.getProperty("count") == null)
            throw new VSMLoadException("count property missing");
        int count = VSMUtils.getIntProperty(props, "count");

        for (int i = 0; i < count; i++)
        {
            ORBServerInfo info = new ORBServerInfo(content);
            m_servers.put(info.getInterface(), info);
        }
    }

    /** Returns the implementation of the given interface, null if unknown */
    public ORBServerInfo getServerInfo(String intf)
    {
        return (ORBServerInfo)m_servers.get(intf);
    }

    private Hashtable m_servers;
}
