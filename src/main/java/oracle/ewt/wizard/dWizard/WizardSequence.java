package oracle.ewt.wizard.dWizard;

import oracle.ewt.wizard.WizardPage;

/**
 * A cursor over wizard pages: the go methods move it, and the get methods return pages relative to
 * it.
 */
public interface WizardSequence {
  public void goToFirstPage();
  public void goToLastPage();
  public void goForward();
  public void goBackwards();
  public WizardPage getNextPage();
  public WizardPage getPreviousPage();
  public WizardPage getCurrentPage();
}
