/*
 * Tree parent node whose isExpandable answer is a flag, true by default, that setAlwaysExpanded
 * overrides; it also keeps a ClientsTreeView reference and adds its class name to toString.
 */
package oracle.vsm;

import java.awt.Image;

import oracle.ewt.dTree.DTreeSimpleParent;

/**
 *  Subclass of DTreeSimpleParent whose expandability can be forced.
 */
class TopClientTreeItem extends DTreeSimpleParent
{
    ClientsTreeView m_ctv;
    boolean         m_showexpanded = true;

    TopClientTreeItem(String s, Image i, ClientsTreeView ctv)
    {
        super(s, i);
        m_ctv = ctv;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(super.toString());

        sb.append(" Class TopClientTreeItem\n");
        return sb.toString();
    }

    public void setAlwaysExpanded(boolean b)
    {
        m_showexpanded = b;
    }

    public boolean isExpandable()
    {
        return m_showexpanded;
    }

}
