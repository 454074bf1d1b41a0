package oracle.ewt.wizard;

/**
 * One entry of an IterativeWizardPage: a name shown in the page's list
 * and data kept for the application.
 */
public class WizardSubpage
{
  public WizardSubpage(String displayName, Object data)
  {
    _displayName = displayName;
    _data = data;
  }

  public String getDisplayName()
  {
    return _displayName;
  }

  public Object getData()
  {
    return _data;
  }

  public void setData(Object data)
  {
    _data = data;
  }

  void _setDisplayName(String displayName)
  {
    _displayName = displayName;
  }

  private String _displayName;
  private Object _data;
}
