package oracle.ewt.header;

import oracle.ewt.timer.Timer;

/**
 * Scrolls a Header by one item at a time while the mouse drags an item
 * near its start or its end.  A shared timer repeats the step until it is
 * cancelled or the header cannot scroll further.
 */
class AutoScroller implements Runnable
{
  /**
   * Returns the shared instance.
   */
  public static AutoScroller
  getAutoScroller()
  {
    if (_sAutoScroller == null) {
      _sAutoScroller = new AutoScroller();
    }

    return _sAutoScroller;
  }

  /**
   * Starts scrolling the header toward its first item (or its last).
   */
  public void
  schedule(Header header, boolean towardStart)
  {
    if ((header == _header) && (towardStart == _towardStart) && _scheduled) {
      return;  // already scrolling that way
    }

    _header = header;
    _towardStart = towardStart;
    _scheduled = true;
    _getTimer().schedule(_INITIAL_SCROLLING_DELAY);
  }

  public void
  run()
  {
    Header header = _header;
    if (!_scheduled || (header == null)) {
      return;
    }

    int item = _scrollStep(header, _towardStart);
    if (item == -1)
    {
      _scheduled = false;
      return;
    }

    itemScrolled(header, item);
    _getTimer().schedule(_REPEAT_SCROLLING_DELAY);
  }

  /**
   * Stops scrolling.
   */
  public void
  cancel()
  {
    _scheduled = false;
    if (_timer != null) {
      _timer.cancel();
    }
  }

  /**
   * Stops scrolling if it is scrolling the specified header.
   */
  public void
  cancel(Header header)
  {
    if (_header == header)
    {
      cancel();
      _header = null;
    }
  }

  /**
   * Called after each step with the item brought into view.
   */
  void
  itemScrolled(Header header, int item)
  {
  }

  AutoScroller()
  {
  }

  /**
   * Scrolls the header by one item; returns the item brought into view,
   * or -1 if the header cannot scroll that way or a listener vetoed it.
   */
  private static int
  _scrollStep(Header header, boolean towardStart)
  {
    int first = header.getFirstItemOnScreen();
    if (first == -1) {
      return -1;
    }

    int newFirst;
    int exposed;
    if (towardStart)
    {
      newFirst = header.getPreviousVisibleItem(first);
      exposed = newFirst;
    }
    else
    {
      // the first item that is not wholly on screen comes into view
      exposed = first;
      while ((exposed != -1) && _isItemWhollyOnScreen(header, exposed)) {
        exposed = header.getNextVisibleItem(exposed);
      }
      newFirst = header.getNextVisibleItem(first);
    }

    if ((newFirst == -1) || (exposed == -1)) {
      return -1;
    }

    if (header.postValidateEvent(2009, newFirst)) {
      return -1;
    }
    header.setFirstItemOnScreen(newFirst);
    header.postEvent(2010, newFirst);

    return exposed;
  }

  private static boolean
  _isItemWhollyOnScreen(Header header, int item)
  {
    int end = header.getItemPosition(item) + header.getItemSize(item);
    int screenEnd;
    if (header.isHorizontal()) {
      screenEnd = -header.getCanvasOrigin().x + header.getInnerSize().width;
    }
    else {
      screenEnd = -header.getCanvasOrigin().y + header.getInnerSize().height;
    }

    return end <= screenEnd;
  }

  private Timer
  _getTimer()
  {
    if (_timer == null) {
      _timer = new Timer(this, "AutoScroller");
    }

    return _timer;
  }

  private static final int _INITIAL_SCROLLING_DELAY = 100;
  private static final int _REPEAT_SCROLLING_DELAY  = 50;

  private static AutoScroller _sAutoScroller;

  private Timer   _timer;
  private Header  _header;
  private boolean _towardStart;
  private boolean _scheduled;
}
