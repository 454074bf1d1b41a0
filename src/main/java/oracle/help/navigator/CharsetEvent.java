package oracle.help.navigator;

/**
 * This class encapsulates an HTML document/parser charset change event.  
 */
public class CharsetEvent
{
  protected String  _charset;
  protected boolean  _makedefault;
  
  public CharsetEvent(String charset)
  {
    // copy the string
    _charset = new String(charset);
    // The one-argument form never asks to make the charset the default.
    _makedefault = false;
    return;
  }
  public CharsetEvent(String charset, boolean makedefault)
  {
    // copy the string
    _charset = new String(charset);
    _makedefault = makedefault;
    return;
  }
  
  /**
   * Returns the Charset associated with this Event.
   */
  public String getCharset()
  {
    return _charset;
  }
  /**
   * Returns whether the charset setting should be the default charset.
   */
  public boolean makeDefault()
  {
    return _makedefault;
  }
}
