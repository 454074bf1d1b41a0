/*
 * An empty sequence that is shared as a single instance: moving to the first or last page does
 * nothing, stepping throws NoSuchElementException, and every page query returns null.
 */
package oracle.ewt.wizard.dWizard;

import java.util.NoSuchElementException;

import oracle.ewt.wizard.WizardPage;

public class NullSequence implements WizardSequence {
  public static WizardSequence getWizardSequence() {
    // Created on the first call and returned for every later call.
    if (_sSequence == null) {
      _sSequence = new NullSequence();
    }

    return _sSequence;
  }

  public void goToFirstPage() {
  }

  public void goToLastPage() {
  }

  public void goForward() {
    throw new NoSuchElementException();
  }

  public void goBackwards() {
    throw new NoSuchElementException();
  }

  public WizardPage getNextPage() {
    return null;
  }

  public WizardPage getPreviousPage() {
    return null;
  }

  public WizardPage getCurrentPage() {
    return null;
  }

  private NullSequence() {
  }

  private static NullSequence _sSequence;
}
