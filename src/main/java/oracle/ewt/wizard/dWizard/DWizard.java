/*
 * Wraps a Wizard so that its page order comes from a WizardSequence instead of free selection.
 * restart rewinds the sequence, resets the step counter, adds the current page to this wizard if
 * it is not already a child, and selects it. Moving forward or back follows the same order: look
 * at the target page first, add it, then move the counter and the sequence cursor, and only then
 * select the page.
 */
package oracle.ewt.wizard.dWizard;

import oracle.ewt.wizard.Wizard;
import oracle.ewt.wizard.WizardPage;

public class DWizard
  extends Wizard
{


// ---    DWizard    -------------------------------------------------------------------------------

  public DWizard()
  {
    // The shared NullSequence has no pages, so restart finds no page and selects nothing.
    this( NullSequence.getWizardSequence() );
  }

  public DWizard( WizardSequence sequence )
  {
    _sequence = sequence;
    restart();
  }

  public void restart()
  {
    _sequence.goToFirstPage();
    // _currentIndex counts the steps taken from the first page; it is not a position in any page
    // array.
    _currentIndex = 0;

    WizardPage page = _sequence.getCurrentPage();

    if ( page != null )
    {
      _checkAdded( page );

      selectPage( page, false );
    };
  }

  public WizardSequence getSequence()
  {
    return _sequence;
  }

  public void selectPage( WizardPage page )
  {
    // Outside callers can't jump to a page; internal navigation goes through the two-argument
    // selectPage overload instead.
    throw new IllegalStateException( "DWizards aren't freely navigable" );
  }

  public int getCurrentPageIndex()
  {
    return _currentIndex;
  }

  public void setSequence( WizardSequence sequence )
  {
    _sequence = sequence;
    restart();
  }

  public void goForward()
  {
    // The page is checked first, so the sequence's goForward, which throws when there is no next
    // page, is never reached from here without one.
    if ( _sequence.getNextPage() != null )
      doNext();
  }

  public void goBackwards()
  {
    if ( _sequence.getPreviousPage() != null )
      doPrevious();
  }

  public void enableButtons()
  {
    super.enableButtons();
  }

  public WizardPage getNextPage( WizardPage page )
  {
    // The page argument is only tested for null; the result always depends on the sequence's
    // cursor, not on which page is passed in.
    return ( page == null ) ? null : _sequence.getNextPage();
  }

  public WizardPage getPreviousPage( WizardPage page )
  {
    return ( page == null ) ? null : _sequence.getPreviousPage();
  }


// ---    Protected    ----------------------------------------------------------------------------

  protected void doNext()
  {
    // if the page validates OK
    //
    if ( validateSelectedPage() )
    {
      // The next page is read before goForward, because afterwards getNextPage would return the
      // page after it.
      WizardPage nextPage = _sequence.getNextPage();
      _checkAdded( nextPage );

      // increment current to next
      //
      _currentIndex++;
      // The counter and the cursor move together, so _currentIndex keeps matching the number of
      // steps taken.
      _sequence.goForward();

      // select next
      //
      selectPage( nextPage, false );
    }
  }

  protected void doPrevious()
  {
    // Unlike doNext, going back skips page validation.
    WizardPage previousPage = _sequence.getPreviousPage();
    _checkAdded( previousPage );

    // decrement current to previous
    //
    _currentIndex--;
    _sequence.goBackwards();

    // select previous
    //
    selectPage( previousPage, false );
  }

// ---    Implementation    ------------------------------------------------------------------------

  private void _checkAdded( WizardPage page )
  {
    // Pages are added lazily, and only if they are not already children of this wizard, so
    // revisiting a page never adds it twice.
    if ( page != null && page.getParent() != this )
    {
      addPage( page );
    }
  }


// ---    Fields    --------------------------------------------------------------------------------

  private WizardSequence _sequence;
  private int _currentIndex;


}
