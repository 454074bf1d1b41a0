package oracle.ewt.button;

import java.util.EventListener;

/**
 * Listener of the spinning of a SpinButton.
 */
public interface SpinButtonListener extends EventListener
{
  public void spinButtonSpinning(SpinButtonEvent e);
}
