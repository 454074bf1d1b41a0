package oracle.ewt.spinBox;

import java.util.EventListener;

/**
 * Listener for the value of a SpinBox.
 */
public interface SpinBoxListener extends EventListener
{
  public void spinBoxValueChanged(SpinBoxEvent e);
}
