package oracle.help.navigator;

import java.util.EventListener;

/**
 * Declares a listener for an HTML document/parser change charset event.
 */
public interface CharsetListener extends EventListener
{
  /**
    *  Called when the Charset is changed.
    *
    *  @param  e the CharsetEvent
    */
  void charsetChanged(CharsetEvent e);

}
