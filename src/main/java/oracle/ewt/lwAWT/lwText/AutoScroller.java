/*
 * A single shared instance drives timed scrolling of an LWTextField. schedule records the target
 * field and a signed step, then arms the timer. Each run shifts the visible edge by that step,
 * grows the selection to the new index, and re-arms the timer at a shorter delay. This repeats
 * until the text edge is reached or cancel stops the timer.
 */
package oracle.ewt.lwAWT.lwText;

import oracle.ewt.timer.Timer;

/**
 * A private Timer user for auto scrolling.
 */
final class AutoScroller implements Runnable
{
  public static AutoScroller getAutoScroller()
  {
    if (_sAutoScroller == null)
      _sAutoScroller = new AutoScroller();
    return _sAutoScroller;
  }

  public void schedule(LWTextField textField, int scrollAmount)
  {
    _scrollee = textField;
    _scrollAmount = scrollAmount;

    _timer.schedule(_INITIAL_SCROLLING_DELAY);
  }

  public void run()
  {
    int newPos;
    if (_scrollAmount < 0)
    {
      int firstPos = _scrollee.canvasPixelToSelectionIndex(0);
      if (firstPos <= 0)
        return;

      newPos = firstPos + _scrollAmount;

      // A negative step counts back from the first visible index. For example, index 5 with step
      // -8 gives -3, which is clamped to 0.
      if (newPos < 0)
        newPos = 0;
    }
    else
    {
      int length = _scrollee.getText().length();
      int lastPos =
      _scrollee.canvasPixelToSelectionIndex(_scrollee.getInnerSize().width);
      // Returning here skips rescheduling, so repeating ends once the last character is already
      // visible.
      if (lastPos >= length)
        return;

      newPos = lastPos + _scrollAmount;
      if (newPos > length)
        newPos = length;
    }

    TextPosition nPos = _scrollee.getPosition(newPos);
    _scrollee.scrollSelectionIntoView(nPos);
    _scrollee.growSelection(nPos);

    _timer.schedule(_REPEAT_SCROLLING_DELAY);
  }

  public void cancel()
  {
    _timer.cancel();
  }

  public void cancel(LWTextComponent lwText)
  {
    // Only the field now being scrolled can stop the timer.
    if (_scrollee == lwText)
      cancel();
  }

  private AutoScroller()
  {
  }

  private static final int _INITIAL_SCROLLING_DELAY = 100;
  private static final int _REPEAT_SCROLLING_DELAY  = 50;

  private static AutoScroller _sAutoScroller;

  private Timer          _timer = new Timer(this, "AutoScroller");
  private LWTextField    _scrollee;
  private int            _scrollAmount;
}
