package oracle.vsm;

import java.util.Properties;

class Circuit
{
    /**
     * Reads the circuit's own Properties, then keeps consuming the same iterator in a fixed order:
     * up channel, down channel, stream info. Each is read only when its reference is non-empty, so
     * this order must match how the data is laid out.
     */
    public Circuit(VSMDataIterator iter) throws VSMLoadException
    {
        Properties props;

        if (iter.hasMoreElements())
        {
            props = (Properties)iter.nextElement();
            m_mna = props.getProperty("MediaNetAddress");
            m_streamref = props.getProperty("streamRef");
            m_upref = props.getProperty("upChannel");
            m_downref = props.getProperty("downChannel");

            // For circuits which belong to a session there may or may not
            // be an up or down channel reference.  It depends on the
            // trickmodes that the player is currently requesting.  Note
            // too that the last circuit may not have a streamRef depending
            // upon whether or not a session has allocated a stream object
            // to the player.

            if (m_upref.length() > 0)
            {
                // The upChannel, downChannel and streamRef properties must be present, even if
                // empty, because length() is called on each.
                m_upstream = new Channel(iter);
            }

            if (m_downref.length() > 0)
            {
                m_downstream = new Channel(iter);
            }

            if (m_streamref.length() > 0)
            {
                m_streaminfo = new StreamInfo(iter);
            }
        }
        else
        {
            throw new VSMLoadException("Out of properties");
        }


    }

    /**
     * Circuits built here have no media net address or stream info, so toString prints null for
     * the address and getStreamInfo returns null.
     */
    public Circuit(String objref, String streamref, CommProperty props,
                   Channel downstream, Channel upstream)
    {
        m_objref     = objref;
        m_streamref  = streamref;
        m_props      = props;
        m_downstream = downstream;
        m_upstream   = upstream;
    }


    public String toString()
    {
        StringBuffer sb;

        // Override object's toString.

        sb = new StringBuffer("Circuit Object\n");
        sb.append("Object Reference is " + m_objref + "\n");
        sb.append("Media Net Address is " + m_mna + "\n");
        sb.append("Stream Object Reference is " + m_streamref + "\n");

        if (m_downstream != null)
            sb.append(m_downstream.toString());

        if (m_upstream != null)
            sb.append(m_upstream.toString());

        if (m_streaminfo != null)
            sb.append(m_streaminfo.toString());

        return (sb.toString());
    }

    public StreamInfo  getStreamInfo()
    {
        return m_streaminfo;
    }

    public Channel getDownChannel()
    {
        return m_downstream;
    }

    public Channel getUpChannel()
    {
        return m_upstream;
    }

    private String           m_objref;
    private String           m_streamref;
    private StreamInfo       m_streaminfo;
    private String           m_mna;
    private String           m_upref;
    private String           m_downref;
    private CommProperty     m_props;
    private Channel          m_downstream;
    private Channel          m_upstream;
}
