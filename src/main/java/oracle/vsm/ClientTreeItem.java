package oracle.vsm;

import java.awt.Image;

import oracle.ewt.dTree.DTreeSimpleParent;

class ClientTreeItem extends DTreeSimpleParent
{
    /**
     * The client string is both the displayed label and the device id. The constructor always
     * overwrites the -1 default index.
     */
    public ClientTreeItem(String client, Image icon, int index)
    {
        super(client, icon);
        m_clientDeviceId = client;
        m_index          = index;
    }

    public String toString()
    {
        // Always remember that anyone can change the text of a tree item,
        // so you can't just assume that the content of the tree is the
        // same as the data model.  In this case we store a specific index
        // to make the mapping to the data model easy, but you could just
        // as easily store the model (or in our case we store the client
        // device id).

        StringBuffer sb = new StringBuffer(super.toString());

        // The index is included because the item's label text may be edited and no longer match
        // the model.
        sb.append(" Class ClientTreeItem, Index = " + m_index + "\n");
        return (sb.toString());
    }

    public String getClientDeviceId()
    {
        return m_clientDeviceId;
    }

    public int getIndex()
    {
        return m_index;
    }

    private int    m_index = -1;
    private String m_clientDeviceId ;
}
