package oracle.ewt.wizard;

import java.util.EventListener;

/**
 * Listener for the subpages of an IterativeWizardPage.
 */
public interface SubpageListener extends EventListener
{
  /**
   * The current subpage is about to be left; cancel the event to stay.
   */
  public void subpageValidate(SubpageEvent e);

  public void subpageSelectionChanged(SubpageEvent e);

  public void subpageAdded(SubpageEvent e);

  public void subpageDeleted(SubpageEvent e);

  public void subpageReordered(SubpageEvent e);
}
