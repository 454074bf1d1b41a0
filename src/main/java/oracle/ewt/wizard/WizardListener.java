package oracle.ewt.wizard;

import java.util.EventListener;

/**
 * Listener for the page selection and the Apply, Cancel and Finish
 * buttons of a wizard.
 */
public interface WizardListener extends EventListener
{
  public void wizardSelectionChanged(WizardEvent e);

  public void wizardApplyState(WizardEvent e);

  public void wizardCanceled(WizardEvent e);

  public void wizardFinished(WizardEvent e);
}
