package oracle.ewt.spinBox;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * The text field of a SpinBox.  The up and down arrow keys step the
 * spin box; Enter and leaving the field commit the typed value.
 */
public class BuddyTextField extends LWTextField
{
  public BuddyTextField()
  {
  }

  protected void processKeyEvent(KeyEvent event)
  {
    SpinBox box = _spinBox;

    if (box != null && event.getID() == KeyEvent.KEY_PRESSED)
    {
      switch (event.getKeyCode())
      {
        case KeyEvent.VK_UP:
          box.spin(1);
          event.consume();
          return;
        case KeyEvent.VK_DOWN:
          box.spin(-1);
          event.consume();
          return;
        case KeyEvent.VK_ENTER:
          box.commitText();
          break;
      }
    }

    super.processKeyEvent(event);
  }

  protected void processFocusEvent(FocusEvent event)
  {
    super.processFocusEvent(event);

    SpinBox box = _spinBox;
    if (box != null && event.getID() == FocusEvent.FOCUS_LOST)
      box.commitText();
  }

  void setSpinBox(SpinBox box)
  {
    _spinBox = box;
  }

  private SpinBox _spinBox;
}
