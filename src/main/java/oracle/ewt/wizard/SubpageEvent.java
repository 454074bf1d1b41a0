package oracle.ewt.wizard;

import oracle.ewt.event.Cancelable;
import oracle.ewt.event.EwtEvent;

/**
 * Objects are initialized as WizardSubpage event data.
 */
public class SubpageEvent extends EwtEvent implements Cancelable
{
  /**
   * Base id; the five subpage events use 2000 to 2004.
   */
  private static final int _SUBPAGE_EVENT = 2000;

  /**
   * For notifying listeners that the wizard is attempting to leave this
   * subpage because it wants to check the current subpage's values.
   */
  public static final int SUBPAGE_VALIDATE    = (_SUBPAGE_EVENT + 0);

  /**
   * For when a message arrives which indicates that a new subpage choice
   * has occurred.
   */
  public static final int SUBPAGE_SELECTED    = (_SUBPAGE_EVENT + 1);

  /**
   * Indicates that a new subpage has been added to the entire configuration.
   */
  public static final int SUBPAGE_ADDED       = (_SUBPAGE_EVENT + 2);

  /**
   * Indicates that a subpage has been removed from the entire configuration.
   */
  public static final int SUBPAGE_DELETED     = (_SUBPAGE_EVENT + 3);

  /**
   * Indicates that the position of a subpage with respect to other components
   * has been changed, which clients may need to know when determining which
   * subpages are the predecessors to other subpages.
   */
  public static final int SUBPAGE_REORDERED   = (_SUBPAGE_EVENT + 4);

  /**
   * For external code to initialize the required subpage for this event. This
   * subpage is the subpage on which the event occurred.
   */
  public SubpageEvent(Object source, int id, WizardSubpage page)
  {
    super(source, id);
    // May be null; the event does not check it.
    _page = page;
  }

  /**
   * For other components or for the wizard fielding this event, to retrieve
   * the subpage associated with this event.
   */
  public WizardSubpage getSubpage()
  {
    return _page;
  }

  // From Cancelable
  public boolean isCancelled()
  {
    return _cancelled;
  }

  /**
   * Once set, the flag is never cleared. IterativeWizardPage only acts on it for SUBPAGE_VALIDATE
   * events.
   */
  public void cancel()
  {
    _cancelled = true;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Private
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Data available from this event.
   */
  private WizardSubpage _page;

  /**
   * Contains the cancelable state of this event. Tripped by whatever
   * user code it is connected to by the wizard, this flag indicates whether
   * the wizard should complete the requested action or not.
   */
  private boolean _cancelled;
}
