package oracle.ewt.toolBar;

/**
 * A set of ToolBarRadio buttons of which at most one is selected.
 */
public class ToolBarRadioGroup
{
  public ToolBarRadioGroup()
  {
  }

  /**
   * Records a change of state of one of the group's radios, deselecting
   * the previously selected one.
   */
  void stateChanged(ToolBarRadio radio, boolean state)
  {
    if (state)
    {
      ToolBarRadio old = _selected;
      _selected = radio;

      if (old != null && old != radio)
        old.setState(false);
    }
    else if (_selected == radio)
    {
      _selected = null;
    }
  }

  private ToolBarRadio _selected;
}
