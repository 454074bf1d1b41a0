/*
 * A text field that displays its text through a CharEchoFilter built on '*', one filter shared by
 * every instance. Cut and copy beep and do nothing, because they never call the superclass
 * versions. Each constructor passes its arguments to LWTextField before installing the filter.
 */
package oracle.ewt.lwAWT.lwText;

import java.awt.Toolkit;

import oracle.ewt.lwAWT.lwText.displayFilter.CharEchoFilter;

public class LWPasswordField extends LWTextField
{
  public final static int ALIGNMENT_LEFT = 0;

  public final static int ALIGNMENT_RIGHT = 1;

  public final static int ALIGNMENT_CENTER = 2;

  public LWPasswordField()
  {
    _init();
  }

  public LWPasswordField(String str)
  {
    super(str);

    _init();
  }

  public LWPasswordField(int columns)
  {
    super(columns);

    _init();
  }

  public LWPasswordField(String str, int columns)
  {
    super(str, columns);

    _init();
  }

  public void cut()
  {
    Toolkit.getDefaultToolkit().beep();
  }

  public void copy()
  {
    Toolkit.getDefaultToolkit().beep();
  }

  protected String getDefaultName()
  {
    // The static counter is shared by all instances, so each generated name gets the next number.
    return getBaseClassName() + (_sInstanceCounter++);
  }

  private void _init()
  {
    // Calls the superclass setter directly, so the echo filter replaces whatever display filter
    // LWTextField set up.
    super.setDisplayStringFilter(_getPasswordDisplayFilter());
  }

  private static CharEchoFilter _getPasswordDisplayFilter()
  {
    if (_sPasswordDisplayFilter == null)
    {
      _sPasswordDisplayFilter = new CharEchoFilter(_PASSWORD_CHAR);
    }

    return _sPasswordDisplayFilter;
  }

  private final static char _PASSWORD_CHAR =
                                '*';

  private static CharEchoFilter _sPasswordDisplayFilter;

  private static int            _sInstanceCounter = 0;
}
