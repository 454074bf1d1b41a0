package oracle.ewt.wizard;

import oracle.ewt.event.Cancelable;
import oracle.ewt.event.EwtEvent;

/**
 * Event about a page of a wizard.  Ids: 2000 validate page (sent by the
 * page to its WizardValidateListeners, which may cancel it),
 * 2001 selection changed, 2002 apply, 2003 cancel, 2004 finish.
 */
public class WizardEvent extends EwtEvent implements Cancelable
{
  public static final int WIZARD_VALIDATE_PAGE      = 2000;

  /**
   * @param source the wizard, or the page for validate events
   * @param id the event id
   * @param page the page the event is about; may be null
   */
  public WizardEvent(Object source, int id, WizardPage page)
  {
    super(source, id);
    _page = page;
  }

  /**
   * Returns the page the event is about.
   */
  public WizardPage getPage()
  {
    return _page;
  }

  public boolean isCancelled()
  {
    return _cancelled;
  }

  public void cancel()
  {
    _cancelled = true;
  }

  private WizardPage _page;
  private boolean _cancelled;
}
