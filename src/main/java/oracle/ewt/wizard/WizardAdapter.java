package oracle.ewt.wizard;

/**
 * A WizardListener whose methods do nothing, for subclasses that
 * handle only some of the events.
 */
public class WizardAdapter implements WizardListener
{
  public void wizardSelectionChanged(WizardEvent e)
  {
  }

  public void wizardApplyState(WizardEvent e)
  {
  }

  public void wizardCanceled(WizardEvent e)
  {
  }

  public void wizardFinished(WizardEvent e)
  {
  }
}
