/*
 * Builds a channel from the next record of a VSMDataIterator, consuming exactly one Properties
 * record, and throws VSMLoadException when none is left. A missing streamDest becomes
 * "Unavailable", and a missing props entry becomes 0.
 */
package oracle.vsm;

import java.util.Properties;

/**
 * Class Channel represents a Media Net channel (the up or down half of a
 * circuit): its reference, the stream destination address, its bitrate
 * and its endpoint properties.
 */

class Channel
{
    public Channel(VSMDataIterator iter) throws VSMLoadException
    {
        if (iter.hasMoreElements())
        {
            Properties props = (Properties)iter.nextElement();

            m_objref = props.getProperty("channelRef");
            m_streamdest = props.getProperty("streamDest");
            if (m_streamdest == null)
                m_streamdest = "Unavailable";
            m_bitrate = VSMUtils.getIntProperty(props, "bitrate");

            String tmp = props.getProperty("props");
            // Long.parseLong on a non-numeric "props" value throws NumberFormatException, not
            // VSMLoadException.
            m_props = new CommProperty(tmp == null ? 0 : Long.parseLong(tmp));
        }
        else
        {
            throw new VSMLoadException("Out of properties");
        }
    }

    public String toString()
    {
        StringBuffer sb;

        // Override object's toString.

        sb = new StringBuffer("Channel Object\n");
        sb.append("Object Reference is " + m_objref + "\n");
        sb.append("Stream Destination is " + m_streamdest + "\n");
        sb.append("Bitrate is " + m_bitrate + "\n");
        // The direction text is "up", "down", both run together as "updown", or empty, depending
        // on which CommProperty flags are set.
        sb.append("Direction is " + (m_props.isUp() ? "up" : "")
                  + (m_props.isDown() ? "down" : "") + "\n");

        return (sb.toString());
    }

    public String getStreamDest()
    {
        return m_streamdest;
    }

    public int getBitrate()
    {
        return m_bitrate;
    }

    private String       m_objref;
    private String       m_streamdest;
    private int          m_bitrate;
    private CommProperty m_props;
}
