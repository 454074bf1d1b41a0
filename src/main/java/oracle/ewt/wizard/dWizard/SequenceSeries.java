/*
 * Joins several sequences end to end and uses _index to pick the active one, whose current page is
 * the series' current page. Stepping first tries to move inside the active sequence. If that
 * fails, it rewinds each later (or earlier) sequence in turn until one has a usable current page,
 * and throws when none is left. The peek methods also rewind the sequences they look into, but
 * they leave _index unchanged.
 */
package oracle.ewt.wizard.dWizard;

import java.util.NoSuchElementException;

import oracle.ewt.wizard.WizardPage;

public class SequenceSeries implements WizardSequence
{


// ---    WizardSequence    ------------------------------------------------------------------------

  public void goToFirstPage()
  {
    _index = 0;

    _series[ _index ].goToFirstPage();

    // if currentPage is null, set to non-null if necessary
    //
    if ( getCurrentPage() == null && getNextPage() != null )
    {
      goForward();
    }
  }

  public void goToLastPage()
  {
    _index = _series.length - 1;

    _series[ _index ].goToLastPage();

    // if currentPage is null, set to non-null if necessary
    //
    if ( getCurrentPage() == null && getPreviousPage() != null )
    {
      goBackwards();
    }
  }

  public void goForward()
  {
    int i = _index;

    // if currentPage appropriately is not last page
    //
    if ( _series[ i ].getNextPage() != null )
    {
      // While the active sequence still has a next page, the move stays inside it and _index does
      // not change.
      _series[ i ].goForward();

      // successfully changed
      //
      return;
    }

    while ( true )
    {
      if ( _index == _series.length - 1 )
      {
        throw new NoSuchElementException();
      }

      // Each later sequence is rewound before its current page is tested, so a sequence with no
      // usable page is passed over.
      _series[ ++_index ].goToFirstPage();

      if ( getCurrentPage() != null )
      {
        return;
      }
    }
  }

  public void goBackwards()
  {
    int i = _index;

    // if currentPage appropriately is not first page
    //
    if ( _series[ i ].getPreviousPage() != null )
    {
      _series[ i ].goBackwards();

      // successfully changed
      //
      return;
    }

    while ( true )
    {
      if ( _index == 0 )
      {
        throw new NoSuchElementException();
      }

      _series[ --_index ].goToLastPage();

      if ( getCurrentPage() != null )
      {
        return;
      }
    }
  }

  public WizardPage getNextPage()
  {
    int i = _index;

    WizardPage nextPage = _series[ i ].getNextPage();

    // Example: three sequences, the active one (0) at its last page, sequence 1 without usable
    // pages, sequence 2 with some. The loop rewinds sequence 1 and gets null, then rewinds
    // sequence 2 and returns its first usable page.
    while ( ( nextPage == null ) && ( i < _series.length - 1 ) )
    {
      _series[ ++i ].goToFirstPage();

      nextPage = _series[ i ].getCurrentPage();
    }

    return nextPage;
  }

  public WizardPage getPreviousPage()
  {
    int i = _index;

    WizardPage previousPage = _series[ i ].getPreviousPage();

    while ( ( previousPage == null ) && ( i > 0 ) )
    {
      _series[ --i ].goToLastPage();

      previousPage = _series[ i ].getCurrentPage();
    }

    return previousPage;
  }

  public WizardPage getCurrentPage()
  {
    return _series[ _index ].getCurrentPage();
  }


// ---    SequenceSeries    ------------------------------------------------------------------------

  public SequenceSeries( WizardSequence[] sequences )
  {
    if ( sequences == null || sequences.length == 0 )
    {
      throw new IllegalArgumentException();
    }

    // The array is stored as given, not copied; nothing rewinds the sub-sequences here, so they
    // start wherever their cursors already are.
    _series = sequences;
  }


// ---    Fields    --------------------------------------------------------------------------------

  private int _index;
  private WizardSequence[] _series;

}
