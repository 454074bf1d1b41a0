package oracle.ewt.header;

import java.util.EventListener;

/**
 * The listener interface for the item selection events of a Header.
 */
public interface HeaderSelectListener extends EventListener
{
  public void itemSelecting(HeaderEvent e);

  public void itemSelected(HeaderEvent e);

  public void itemDeselecting(HeaderEvent e);

  public void itemDeselected(HeaderEvent e);
}
