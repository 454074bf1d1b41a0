/*
 * Passes every WizardSequence call to a sequence that the subclass chooses through chooseSequence
 * the first time one is needed. rechooseSequence drops that choice, so the next call asks the
 * subclass again.
 */
package oracle.ewt.wizard.dWizard;

import oracle.ewt.wizard.WizardPage;

public abstract class DynamicSequence implements WizardSequence {
  private WizardSequence _sequence;

  public void goToFirstPage() {
    _getSequence().goToFirstPage();
  }

  public void goToLastPage() {
    _getSequence().goToLastPage();
  }

  public void goForward() {
    _getSequence().goForward();
  }

  public void goBackwards() {
    _getSequence().goBackwards();
  }

  public WizardPage getNextPage() {
    return _getSequence().getNextPage();
  }

  public WizardPage getPreviousPage() {
    return _getSequence().getPreviousPage();
  }

  public WizardPage getCurrentPage() {
    return _getSequence().getCurrentPage();
  }

  protected void rechooseSequence() {
    // No goToFirstPage call is made on the replacement; its cursor is wherever chooseSequence
    // leaves it.
    _sequence = null;
  }

  protected abstract WizardSequence chooseSequence();

  private WizardSequence _getSequence() {
    if (_sequence == null) {
      _sequence = chooseSequence();
    }

    return _sequence;
  }
}
