package oracle.vsm;

import java.util.Properties;

/**
 * Class ORBServerInfo describes one ORB implementation (server) of the
 * video server, as listed by vsmglance listimpl.
 */

class ORBServerInfo
{
    public ORBServerInfo(VSMDataIterator content) throws VSMLoadException
    {
        if (content.hasMoreElements())
        {
            Properties props = content.getNext();

            m_intf = props.getProperty("intf");
            if (m_intf == null)
                throw new VSMLoadException("intf missing");
            m_impl = props.getProperty("impl");
            m_host = props.getProperty("host");
            m_active = VSMUtils.getIntProperty(props, "active");
        }
        else
        {
            throw new VSMLoadException("Out of properties!");
        }
    }

    public String toString()
    {
        // Override Object's toString.
        StringBuffer sb = new StringBuffer();

        sb.append("intf = " + m_intf);
        sb.append(" impl = " + m_impl);
        sb.append(" host = " + m_host);
        sb.append(" active = " + m_active);

        return (sb.toString());
    }

    public String getInterface()
    {
        return m_intf;
    }

    /** Number of running instances of the implementation */
    public int getActive()
    {
        return m_active;
    }

    private String  m_intf;
    private String  m_impl;
    private String  m_host;
    private int     m_active;
}
