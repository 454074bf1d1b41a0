package oracle.ewt.button;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Enumeration;

import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.ArrowUtils;
import oracle.ewt.lwAWT.LWComponent;

/**
 * A button with arrows (vertical or horizontal) that allows the user to
 * increment or decrement a value.  This is often used
 * in conjunction with a text field that displays the commonly-incremented
 * value.
 * <P>
 * If the application programmer uses a <CODE>SpinButtonListener</CODE> to handle
 * <CODE>SpinButtonEvent</CODE>s, the value of the <CODE>spinDirection</CODE> property will
 * typically be used to determine the appropriate action to take.  In most cases,
 * a <CODE>switch</CODE> statement will be used, with
 * <CODE>SpinButtonEvent.SPIN_INCREMENT</CODE> and <CODE>SpinButtonEvent.SPIN_DECREMENT
 * </CODE> being the two recognizable return values.
 * @see SpinButtonEvent
 * @see SpinButtonListener
 *
 */


public class SpinButton extends LWComponent implements Runnable,
PulsingButtonListener
{
 /**
  * Constructs a new <CODE>SpinButton</CODE> with the default orientation --
  * vertical.
  */

  public SpinButton()
  {
    // Spin buttons are vertical unless asked otherwise.
    this(true);
  }

 /**
  * Constructs a new verical spin button if the vertical argument is
  * <CODE>true</CODE>, or a horizontal spin button if the vertical argument
  * is <CODE>false</CODE>.
  */

  public SpinButton(boolean vertical)
  {
    _increment.setFocusable(false);
    _decrement.setFocusable(false);
    _increment.addPulsingButtonListener(this);
    _decrement.addPulsingButtonListener(this);
    // Starts _vertical at the opposite value so that setVertical() sees a change and installs the
    // arrow images.
    _vertical = !vertical;
    setVertical(vertical);
    setLayout(null);
    add(_increment);
    add(_decrement);
  }

 /**
  * Sets the orientation of the SpinButton.
  * @param vertical <CODE>true</CODE> if the orientation of the SpinButton
  * is vertical, <CODE>false</CODE> if it is horizontal.
  */

  public void setVertical(boolean vertical)
  {
    if (vertical != _vertical)
    {
      Image up;
      Image down;

      if (vertical)
      {
        up = ArrowUtils.getUpArrow();
        down = ArrowUtils.getDownArrow();
      }
      else
      {
        // When horizontal, increment shows the right arrow and decrement shows the left arrow.
        up = ArrowUtils.getRightArrow();
        down = ArrowUtils.getLeftArrow();
      }

      ImageContent scaleUp = new ImageContent(up);
      ImageContent scaleDown = new ImageContent(down);
      scaleUp.setScaling(true);
      scaleDown.setScaling(true);
      _increment.setContent(scaleUp);
      _decrement.setContent(scaleDown);
      _vertical = vertical;
      invalidate();
    }
  }

 /**
  * Specifies whether or not this SpinButton is oriented vertically.
  * @return <CODE>true</CODE> if this SpinButton is oriented vertically,
  * and <CODE>false</CODE> if it is ariented horizontally.
  * @see setVertical
  */

  public boolean isVertical()
  {
    return _vertical;
  }

	/**
	 * Specifies whether or not the increment mechanism of this
	 * <CODE>SpinButton</CODE> is enabled.
	 * @see #setIncrementEnabled
	 */

	public boolean isIncrementEnabled()
	{
		if (_incrementDisabled)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Specifies whether or not the mechanism that allows the user to
	 * increment the value is enabled.
	 * @see #isIncrementEnabled
	 */

	public void setIncrementEnabled(boolean enable)
	{
		if (enable != isIncrementEnabled())
		{
			// While the whole spin button is disabled, only the flag is recorded. enable() applies
			// it to the arrow later.
			if (isEnabled())
			{
				_increment.setEnabled(enable);
			}

			_incrementDisabled = !enable;
		}
	}

	/**
	 * Specifies whether or not the decrement mechanism of this
	 * <CODE>SpinButton</CODE> is enabled.
	 * @see #setDecrementEnabled
	 */

	public boolean isDecrementEnabled()
	{
		if (_decrementDisabled)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Specifies whether or not the mechanism that allows the user to
	 * decrement the value is enabled.
	 * @see #isDecrementEnabled
	 */

	public void setDecrementEnabled(boolean enable)
	{
		if (enable != isDecrementEnabled())
		{
			if (isEnabled())
			{
				_decrement.setEnabled(enable);
			}

			_decrementDisabled = !enable;
		}
	}

	/**
	 * Retrieves the current <CODE>SpinAccelerator</CODE> responsible for
	 * acceleration strategies used by the button.
	 */

	public SpinAccelerator getAccelerator()
	{
		return _accelerator;
	}

 /**
  * Changes the current <CODE>SpinAccelerator</CODE> responsible for
  * acceleration strategies used by the button.
  */

  public void setAccelerator(SpinAccelerator accelerator)
  {
    _accelerator = accelerator;
  }

 /**
  * Adds a SpinButtonListener to this SpinButton.  This listener
  * will be informed when the SpinButton is being spun.
  */

  public void addSpinButtonListener(SpinButtonListener listener)
  {
    if (_listeners == null)
      _listeners = new ListenerManager();

    _listeners.addListener(listener);
  }

 /**
  * Removes a SpinButtonListener.
  * @see addSpinButtonListener
  */

  public void removeSpinButtonListener(SpinButtonListener listener)
  {
    _listeners.removeListener(listener);
  }

  /**
   * Each arrow takes the full width and its preferred height, and the pair is centred vertically.
   * For example, a height of 30 with 10 px buttons gives y = 5. A height of 16 gives y = -2, which
   * is clamped to 0, and each button gets 8.
   */
  public synchronized void doLayout()
  {
    Dimension size = getSize();
    Dimension buttonSize = _increment.getPreferredSize();
    int buttonWidth = size.width;
    int buttonHeight = buttonSize.height;
    int y;
    boolean vertical = isVertical();

    if (vertical)
      y = size.height - (2*buttonHeight);
    else
      y = size.height - buttonHeight;

    y /= 2;
    if (y<0)
    {
      y = 0;
      buttonHeight = (vertical) ? size.height/2 : size.height;
    }

    if (vertical)
    {
      _increment.setBounds(0, y, buttonWidth, buttonHeight);
      _decrement.setBounds(0, y + buttonHeight, buttonWidth, buttonHeight);
    }
    else
    {
      // Horizontally the width is split in half, with decrement on the left and increment on the
      // right. Odd widths lose one pixel.
      int width = buttonWidth/2;
      _decrement.setBounds(0, y, width, buttonHeight);
      _increment.setBounds(width, y, width, buttonHeight);
    }
  }

 /**
  * Handles enabling and disabling correctly.
  */

  public void enable()
  {
		// Re-enabling restores each arrow from its own flag, so an arrow turned off stays off.
		_increment.setEnabled(isIncrementEnabled());
		_decrement.setEnabled(isDecrementEnabled());
    super.enable();
  }

 /**
  * Handles enabling and disabling correctly.
  */

  public void disable()
  {
    // Disabling turns off both arrows but leaves the per-arrow flags untouched for the next
    // enable().
    _increment.disable();
    _decrement.disable();
    super.disable();
  }

  public Dimension getPreferredSize()
  {
    Dimension up = _increment.getPreferredSize();
    Dimension down = _decrement.getPreferredSize();

    if (isVertical())
      return new Dimension(Math.max(up.width, down.width), up.height +
			   down.height);
    else
      return new Dimension(up.width + down.width, Math.max(up.height,
							   down.height));
  }


  public void pulseStartPulsing(PulsingButtonEvent e)
  {
    // Records the held arrow. run() spins only while this field is non-null.
    _buttonSpinning = (PulsingButton) e.getSource();

    if (_accelerator != null)
    {
      _accelerator.reset();
      // The first pulse uses the interval of the accelerator's first stage.
      _buttonSpinning.setDelay(_accelerator.getInterval());
    }
  }

  public void pulseEndPulsing(PulsingButtonEvent e)
  {
    _buttonSpinning = null;
  }

  public void run()
  {
    // Read once into a local so that pulseEndPulsing() clearing the field cannot change the button
    // during this pulse.
    PulsingButton button = _buttonSpinning;

    if (button != null)
    {
      // 1 = increment, 2 = decrement
      int spin = (button == _increment) ? 1 : 2;

      // 2000 = spinning event id
      processEvent(new SpinButtonEvent(this, 2000, spin));

      if (_accelerator != null)
      {
        if (button != null)
        {
          _accelerator.advance();
          // The accelerator advances after each event, so a new stage's interval applies from the
          // next pulse.
          button.setDelay(_accelerator.getInterval());
        }
      }
    }
  }

 /**
  * Specifies that the children of this <CODE>SpinButton</CODE> are
  * clipped whenever this <CODE>SpinButton</CODE> is clipped by a sibling.
  * @param child The component being checked for clipping.
  * @return <CODE>true</CODE> if this <CODE>SpinButton</CODE> is clipped
  * by its sibling; <CODE>false</CODE> otherwise.
  */

  public boolean isChildClipped(Component child)
  {
    return isClippedBySibling();
  }

  protected void processEventImpl(AWTEvent e)
  {
    if (e instanceof SpinButtonEvent)
      processSpinButtonEvent((SpinButtonEvent)e);
    else
      super.processEventImpl(e);
  }

  protected void processSpinButtonEvent(SpinButtonEvent se)
  {
    if (_listeners != null)
    {
      Enumeration e = _listeners.getListeners();
      if (e == null)
        return;

      SpinButtonListener l;

      while (e.hasMoreElements())
      {
        l = (SpinButtonListener)e.nextElement();

        // Only ID 2000 reaches listeners. Spin events with any other ID are dropped.
        switch (se.getID())
        {
          // spinning event id
          case 2000:
            l.spinButtonSpinning(se);
        }
      }
    }
  }

  protected String getDefaultName()
  {
    if (_sDefaultName == null)
    {
      _sDefaultName = getBaseClassName();
    }

    // The static counter grows on every call, so each returned name is distinct even for the same
    // instance.
    return _sDefaultName + _sInstanceCounter++;
  }

  private boolean _incrementDisabled;
  private boolean _decrementDisabled;


  private boolean _vertical;
  /**
   * Both arrows exist before the constructor body runs, which lets it configure and add them.
   */
  private PulsingButton _increment = new PulsingButton(null, this);
  private PulsingButton _decrement = new PulsingButton(null, this);
  private PulsingButton _buttonSpinning;
  private SpinAccelerator _accelerator;
  ListenerManager _listeners;
  private static int _sInstanceCounter;
  private static String _sDefaultName;
}
