package oracle.ewt.dTree;

import java.awt.AWTEvent;

/**
 *  Base class of the events a DTree posts.  The ids are:
 *  2000 item expanding, 2001 item expanded, 2002 item collapsing,
 *  2003 item collapsed, 2004 item activate, 2005 selection changing,
 *  2006 selection changed.<p>
 */
public
class DTreeEvent
  extends AWTEvent
{
  public
  DTreeEvent(Object source, int id)
  {
    super(source, id);
  }
}
