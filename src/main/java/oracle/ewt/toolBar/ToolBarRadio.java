package oracle.ewt.toolBar;

import java.awt.Image;

/**
 * A toolbar button that stays pressed in while it is selected.  Within
 * its ToolBarRadioGroup at most one radio is selected; clicking a radio
 * selects it.
 */
public class ToolBarRadio extends ToolBarButton
{
  public ToolBarRadio(int id, Image image, ToolBarRadioGroup group)
  {
    super(id, image);
    _group = group;
  }

  /**
   * Selects or deselects the radio; selecting deselects the other
   * radios of the group.
   */
  public void setState(boolean state)
  {
    if (state != _state)
    {
      _state = state;

      if (_group != null)
        _group.stateChanged(this, state);

      repaint();
    }
  }

  public boolean getState()
  { return _state; }

  protected boolean isDown()
  {
    return _state || super.isDown();
  }

  void click()
  {
    setState(true);
    super.click();
  }

  private ToolBarRadioGroup _group;
  private boolean _state;
}
