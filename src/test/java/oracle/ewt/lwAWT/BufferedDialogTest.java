/*
 * Checks that pressing an Alert's Help button reaches a listener added with addHelpListener
 * exactly once, with the alert as the event source.
 */
package oracle.ewt.lwAWT;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

import oracle.ewt.alert.Alert;
import oracle.ewt.button.EwtButton;
import oracle.ewt.event.HelpEvent;
import oracle.ewt.event.HelpListener;

import org.junit.Test;

public class BufferedDialogTest
{
  @Test
  public void helpButtonReachesHelpListenersThroughProcessEventImpl()
  {
    Frame frame = new Frame();
    // The owner frame is disposed in finally, so a failed assertion still leaves no window behind.
    try
    {
      Alert alert = new Alert(frame, "message", Alert.TYPE_NOTE,
                              Alert.BUTTON_YES | Alert.BUTTON_HELP);
      final Vector events = new Vector();
      alert.addHelpListener(new HelpListener()
      {
        public void helpRequested(HelpEvent e)
        {
          events.addElement(e);
        }
      });

      // The button is found by its label in the alert's component tree and activated directly,
      // with no window shown.
      _findButton(alert, alert.getButtonLabel(Alert.BUTTON_HELP)).activate();

      assertEquals(1, events.size());
      assertSame(alert, ((HelpEvent) events.elementAt(0)).getSource());
    }
    finally
    {
      frame.dispose();
    }
  }

  private static EwtButton _findButton(Container c, String label)
  {
    for (int i = 0; i < c.getComponentCount(); i++)
    {
      Component kid = c.getComponent(i);
      // A button matches when the text of its content ends with a colon, a space and the label, so
      // only the end of that text is compared.
      if (kid instanceof EwtButton &&
          String.valueOf(((EwtButton) kid).getContent()).endsWith(": " + label))
        return (EwtButton) kid;
      // Containers are searched depth first and the first match wins; null means no button matched
      // anywhere below.
      if (kid instanceof Container)
      {
        EwtButton b = _findButton((Container) kid, label);
        if (b != null)
          return b;
      }
    }
    return null;
  }
}
