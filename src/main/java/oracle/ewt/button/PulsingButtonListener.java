package oracle.ewt.button;

import java.util.EventListener;

/**
 * Listener of the pulsing of a PulsingButton.
 */
public interface PulsingButtonListener extends EventListener
{
  public void pulseStartPulsing(PulsingButtonEvent e);

  public void pulseEndPulsing(PulsingButtonEvent e);
}
