/*
 * Builds a read-only record of a channel provider from the next Properties object supplied by a
 * VSMDataIterator. Kind and name are kept as raw strings, and five integer limits and counts are
 * parsed from required keys. Getters expose the stored values, and toString joins them all into
 * one string.
 */
package oracle.vsm;

import java.util.Properties;

class ChnlProvider
{
    ChnlProvider(VSMDataIterator content) throws VSMLoadException
    {
        // Extract the channel provider class from the data.
        String tmp;

        if (content.hasMoreElements())
        {
            Properties props = (Properties)content.getNext();

            // Kind and name are not checked, so either may be null when its key is absent, unlike
            // the integer fields.
            m_kind = props.getProperty("kind");
            m_name = props.getProperty("name");
            tmp = props.getProperty("max_channels");
            if (tmp == null)
                throw new VSMLoadException("max_channels missing");
            // Integer.valueOf turns "256" into 256, but non-numeric text such as "12k" throws
            // NumberFormatException, which is not turned into VSMLoadException.
            m_max_channels = Integer.valueOf(tmp).intValue();

            tmp = props.getProperty("max_bitrate");
            if (tmp == null)
                throw new VSMLoadException("max_bitrate missing");
            m_max_bitrate = Integer.valueOf(tmp).intValue();

            tmp = props.getProperty("num_channels");
            if (tmp == null)
                throw new VSMLoadException("num_channels missing");
            m_num_channels = Integer.valueOf(tmp).intValue();

            tmp = props.getProperty("cur_bitrate");
            if (tmp == null)
                throw new VSMLoadException("cur_bitrate missing");
            m_cur_bitrate = Integer.valueOf(tmp).intValue();

            tmp = props.getProperty("max_channelrate");
            if (tmp == null)
                throw new VSMLoadException("max_channelrate missing");
            m_max_channelrate = Integer.valueOf(tmp).intValue();

        }
        else
        {
            // An iterator with no more elements is treated as a load failure, so no provider is
            // built.
            throw new VSMLoadException("Out of properties!");
        }
    }


    public String toString()
    {
        // Override Object's toString.
        StringBuffer sb = new StringBuffer();

        // Entries are appended with no separator, so name "a" and kind "b" give "name = akind =
        // b".
        sb.append("name = " + m_name);
        sb.append("kind = " + m_kind);
        sb.append("max_channels = " + m_max_channels);
        sb.append("max_bitrate = " + m_max_bitrate);
        sb.append("max_channelrate = " + m_max_channelrate);
        sb.append("num_channels = " + m_num_channels);
        sb.append("cur_bitrate = " + m_cur_bitrate);

        return (sb.toString());
    }

    public String getKind()
    {
        return m_kind;
    }

    public String getName()
    {
        return m_name;
    }

    public int getMaxChannels()
    {
        return m_max_channels;
    }

    public int getMaxBitrate()
    {
        return m_max_bitrate;
    }

    public int getMaxChannelRate()
    {
        return m_max_channelrate;
    }

    public int getNumChannel()
    {
        return m_num_channels;
    }

    public int getCurBitrate()
    {
        return m_cur_bitrate;
    }

    private String m_kind;
    private String m_name;
    private int    m_max_channels;
    private int    m_max_bitrate;
    private int    m_max_channelrate;
    private int    m_num_channels;
    private int    m_cur_bitrate;

}
