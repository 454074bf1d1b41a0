package oracle.ewt.wizard;

import java.util.EventListener;

/**
 * Listener asked whether the data of a wizard page is valid before the
 * wizard leaves the page, applies or finishes.  It vetoes by cancelling
 * the event.
 */
public interface WizardValidateListener extends EventListener
{
  public void wizardValidatePage(WizardEvent e);
}
