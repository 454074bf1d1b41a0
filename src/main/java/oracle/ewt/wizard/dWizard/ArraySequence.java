/*
 * Keeps a private copy of a page array and an index into it, and moves that index only onto pages
 * that are both enabled and visible. The scanning helpers skip unusable pages in either direction
 * and return -1 when none remain. The go methods move the index, or throw NoSuchElementException
 * when there is no usable page. The get methods only look at neighbouring pages and leave the
 * index where it is.
 */
package oracle.ewt.wizard.dWizard;

import java.util.NoSuchElementException;

import oracle.ewt.wizard.WizardPage;

public class ArraySequence implements WizardSequence
{


// ---    WizardSequence    ------------------------------------------------------------------------

  public void goToFirstPage()
  {
    _index = 0;
    // If page 0 is disabled or hidden, the index jumps to the first usable page; if there is none,
    // it stays at 0 and getCurrentPage keeps returning null.
    if ( getCurrentPage() == null )
    {
      int i = _getNextIndex( _index );
      if ( i >= 0 )
      {
        _index = i;
      }
    }
  }

  public void goToLastPage()
  {
    _index = _pages.length - 1;
    if ( getCurrentPage() == null )
    {
      int i = _getPreviousIndex( _index );
      if ( i >= 0 )
      {
        _index = i;
      }
    }
  }

  public void goForward()
  {
    int i = _getNextIndex( _index );
    if ( i >= 0 )
    {
      _index = i;
    }
    else
    {
      throw new NoSuchElementException();
    }
  }

  public void goBackwards()
  {
    int i = _getPreviousIndex( _index );
    if ( i >= 0 )
    {
      _index = i;
    }
    else
    {
      throw new NoSuchElementException();
    }
  }

  public WizardPage getNextPage()
  {
    int i = _getNextIndex( _index );
    if ( i < 0 )
    {
      return null;
    }
    return _pages[ i ];
  }

  public WizardPage getPreviousPage()
  {
    int i = _getPreviousIndex( _index );
    if ( i < 0 )
    {
      return null;
    }
    return _pages[ i ];
  }

  public WizardPage getCurrentPage()
  {
    // _index is only ever set to a value between 0 and length-1, so no bounds check is needed
    // here.
    WizardPage page = _pages[ _index ];
    if ( page.isEnabled() && page.isVisible() )
    {
      return page;
    }
    return null;
  }


// ---    ArraySequence    -------------------------------------------------------------------------

  public ArraySequence( WizardPage[] pages )
  {
    if ( pages != null && pages.length != 0 )
    {
      _pages = new WizardPage[ pages.length ];
      // Only the array is copied: later changes to the caller's array don't affect this sequence,
      // but the page objects are shared.
      System.arraycopy( pages, 0, _pages, 0, pages.length );

      goToFirstPage();
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }


// ---    Implementation    ------------------------------------------------------------------------

  private int _getNextIndex( int i )
  {
    // For example, with 4 pages, i=1 and page 2 hidden, the scan tests page 2 and then page 3 and
    // returns 3; starting at i=3 it returns -1 at once.
    while ( i < _pages.length - 1 )
    {
      WizardPage page = _pages[ ++i ];
      if ( page.isEnabled() && page.isVisible() )
      {
        return i;
      }
    }
    return -1;
  }

  private int _getPreviousIndex( int i )
  {
    while ( i > 0 )
    {
      WizardPage page = _pages[ --i ];
      if ( page.isEnabled() && page.isVisible() )
      {
        return i;
      }
    }
    return -1;
  }


// ---    Fields    --------------------------------------------------------------------------------

  WizardPage[] _pages;
  int _index;


}
