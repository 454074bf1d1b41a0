package oracle.ewt.spinBox;

import java.awt.BorderLayout;
import java.util.Enumeration;

import oracle.ewt.EwtComponent;
import oracle.ewt.button.SpinAccelerator;
import oracle.ewt.button.SpinButton;
import oracle.ewt.button.SpinButtonEvent;
import oracle.ewt.button.SpinButtonListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.iterator.NumericIterator;
import oracle.ewt.iterator.Range;

/**
 * A text field with up and down arrows that steps a NumericIterator
 * through its range.  The arrows (held down, with the accelerator's
 * increments), the arrow keys in the field and a number typed into the
 * field change the value; every change is reported to the
 * SpinBoxListeners.
 */
public class SpinBox extends EwtComponent
{
  public SpinBox(BuddyTextField field, NumericIterator iterator)
  {
    _field = field;
    _iterator = iterator;

    _button = new SpinButton(true);
    _button.addSpinButtonListener(new SpinButtonListener()
    {
      public void spinButtonSpinning(SpinButtonEvent e)
      {
        SpinAccelerator acc = _button.getAccelerator();
        int step = (acc == null) ? 1 : acc.getIncrement();

        spin((e.getType() == 1) ? step : -step);
      }
    });

    field.setSpinBox(this);

    setLayout(new BorderLayout());
    add(field, BorderLayout.CENTER);
    add(_button, BorderLayout.EAST);

    _showValue();
  }

  /**
   * Returns the iterator holding the value.
   */
  public NumericIterator getIterator()
  {
    return _iterator;
  }

  /**
   * Sets the iterator and shows its current value; also used to show
   * a value set on the current iterator.
   */
  public void setIterator(NumericIterator iterator)
  {
    _iterator = iterator;
    _showValue();
  }

  /**
   * Returns the current value, after taking over a number typed into
   * the field.
   */
  public Object getValue()
  {
    commitText();
    return Integer.valueOf(_iterator.getValue());
  }

  public void setAccelerator(SpinAccelerator accelerator)
  {
    _button.setAccelerator(accelerator);
  }

  public synchronized void addSpinBoxListener(SpinBoxListener l)
  {
    if (_listeners == null)
      _listeners = new ListenerManager();
    _listeners.addListener(l);
  }

  public void enable()
  {
    _field.setEnabled(true);
    super.enable();
    _updateArrows();
  }

  public void disable()
  {
    _field.setEnabled(false);
    _button.setEnabled(false);
    super.disable();
  }

  /**
   * Steps the value by <cit>delta</cit>, stopping at the range bounds.
   */
  void spin(int delta)
  {
    if (!isEnabled())
      return;

    _setValue((long) _iterator.getValue() + delta);
  }

  /**
   * Takes over the number in the field; anything else in the field is
   * replaced by the current value.
   */
  void commitText()
  {
    long value;

    try
    {
      value = Long.parseLong(_field.getText().trim());
    }
    catch (NumberFormatException e)
    {
      _showValue();
      return;
    }

    _setValue(value);
  }

  private void _setValue(long value)
  {
    Range range = _iterator.getRange();

    if (value > range.getMax())
      value = range.getMax();
    if (value < range.getMin())
      value = range.getMin();

    boolean changed = (value != _iterator.getValue());

    _iterator.setValue((int) value);
    _showValue();

    if (changed)
      _fireValueChanged();
  }

  private void _showValue()
  {
    String text = Integer.toString(_iterator.getValue());

    if (!text.equals(_field.getText()))
      _field.setText(text);

    _updateArrows();
  }

  private void _updateArrows()
  {
    Range range = _iterator.getRange();
    int value = _iterator.getValue();

    _button.setIncrementEnabled(value < range.getMax());
    _button.setDecrementEnabled(value > range.getMin());
    _button.setEnabled(isEnabled());
  }

  private void _fireValueChanged()
  {
    ListenerManager listeners = _listeners;
    if (listeners == null)
      return;

    SpinBoxEvent event = new SpinBoxEvent(this, SpinBoxEvent.VALUE_CHANGED,
                                          Integer.valueOf(_iterator.getValue()));

    Enumeration e = listeners.getListeners();
    while (e != null && e.hasMoreElements())
      ((SpinBoxListener) e.nextElement()).spinBoxValueChanged(event);
  }

  private BuddyTextField _field;
  private SpinButton _button;
  private NumericIterator _iterator;
  private ListenerManager _listeners;
}
