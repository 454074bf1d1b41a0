package oracle.ewt.hTree;

import java.awt.AWTEvent;

/**
 * An event about one item of an HTree; the source is the item.  The ids
 * are 2000 expanding, 2001 expanded, 2002 collapsing, 2003 collapsed,
 * 2004 activate, 2005 selection changing, 2006 selection changed,
 * 2007 editing, 2008 edited, 2009 edit cancelled.
 */

public class HTreeEvent extends AWTEvent
{
    public HTreeEvent(Object source, int id)
    {
	super(source, id);
    }
}
