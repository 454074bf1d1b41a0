package oracle.ewt.dateEditor;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import oracle.ewt.EwtComponent;
import oracle.ewt.button.SpinButton;
import oracle.ewt.button.SpinButtonEvent;
import oracle.ewt.button.SpinButtonListener;
import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * Edits a date (or a time) shown with a DateFormat.  The user types the
 * date, or steps the field under the caret (day, month, hour, ...) with
 * the arrows or the up and down keys.  The initial date is the current
 * date and time.  A change of the date fires the property "date".
 */
public class DateEditor extends EwtComponent
{
  public DateEditor()
  {
    _date = new Date();
    _format = DateFormat.getDateTimeInstance();

    _field = new Field();
    _button = new SpinButton(true);
    _button.addSpinButtonListener(new SpinButtonListener()
    {
      public void spinButtonSpinning(SpinButtonEvent e)
      {
        _step((e.getType() == 1) ? 1 : -1);
      }
    });

    setLayout(new BorderLayout());
    add(_field, BorderLayout.CENTER);
    add(_button, BorderLayout.EAST);

    _show();
  }

  /**
   * Sets the format of the date; the date is shown again in it.
   */
  public void setDateFormat(DateFormat format)
  {
    _format = format;
    _show();
  }

  /**
   * Sets the date from text in the editor's format.
   * @exception ParseException if the text is not a date in that format
   */
  public void setDateString(String text) throws ParseException
  {
    _setDate(_format.parse(text));
  }

  /**
   * Returns the date in the editor's format, after taking over the
   * typed text; an empty field gives "".
   */
  public String getDateString()
  {
    if (_field.getText().trim().length() == 0)
      return "";

    _commitText();

    return _format.format(_date);
  }

  public void requestFocus()
  {
    _field.requestFocus();
  }

  public void enable()
  {
    _field.setEnabled(true);
    _button.setEnabled(true);
    super.enable();
  }

  public void disable()
  {
    _field.setEnabled(false);
    _button.setEnabled(false);
    super.disable();
  }

  private void _setDate(Date date)
  {
    Date old = _date;
    _date = date;
    _show();

    if (!date.equals(old))
      firePropertyChange("date", old, date);
  }

  private void _show()
  {
    int caret = _field.getCaretPosition();

    _field.setText(_format.format(_date));
    _field.setCaretPosition(Math.min(caret, _field.getTextLength()));
  }

  private void _commitText()
  {
    try
    {
      _setDate(_format.parse(_field.getText().trim()));
    }
    catch (ParseException e)
    {
      _show();
    }
  }

  /**
   * Adds <cit>delta</cit> to the calendar field under the caret.
   */
  private void _step(int delta)
  {
    if (!isEnabled())
      return;

    if (_field.getText().trim().length() != 0)
      _commitText();

    Calendar calendar = (Calendar) _format.getCalendar().clone();
    calendar.setTime(_date);
    calendar.add(_getCaretField(), delta);

    _setDate(calendar.getTime());
  }

  /**
   * Returns the Calendar field of the text under the caret, or of the
   * first field of the format.
   */
  private int _getCaretField()
  {
    int caret = _field.getCaretPosition();
    int first = -1;

    AttributedCharacterIterator it = _format.formatToCharacterIterator(_date);

    for (char c = it.first(); c != CharacterIterator.DONE; c = it.next())
    {
      int field = _getCalendarField(it.getAttributes());

      if (field < 0)
        continue;

      if (first < 0)
        first = field;

      int index = it.getIndex();

      // the caret may also stand just behind the field
      if (index == caret || index + 1 == caret)
        return field;
    }

    return (first < 0) ? Calendar.DAY_OF_MONTH : first;
  }

  private static int _getCalendarField(Map attributes)
  {
    Iterator keys = attributes.keySet().iterator();

    while (keys.hasNext())
    {
      Object key = keys.next();

      if (key instanceof DateFormat.Field)
      {
        int field = ((DateFormat.Field) key).getCalendarField();

        if (field >= 0)
          return field;
      }
    }

    return -1;
  }

  /**
   * The text field: up and down step the date, Enter and leaving the
   * field take over the typed text.
   */
  private class Field extends LWTextField
  {
    protected void processKeyEvent(KeyEvent event)
    {
      if (event.getID() == KeyEvent.KEY_PRESSED)
      {
        switch (event.getKeyCode())
        {
          case KeyEvent.VK_UP:
            _step(1);
            event.consume();
            return;
          case KeyEvent.VK_DOWN:
            _step(-1);
            event.consume();
            return;
          case KeyEvent.VK_ENTER:
            _commitText();
            break;
        }
      }

      super.processKeyEvent(event);
    }

    protected void processFocusEvent(FocusEvent event)
    {
      super.processFocusEvent(event);

      if (event.getID() == FocusEvent.FOCUS_LOST &&
          getText().trim().length() != 0)
        _commitText();
    }
  }

  private Date _date;
  private DateFormat _format;
  private Field _field;
  private SpinButton _button;
}
