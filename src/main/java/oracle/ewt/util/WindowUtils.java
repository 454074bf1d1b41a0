package oracle.ewt.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Helpers for top-level windows.
 */
public class WindowUtils
{
  private WindowUtils()
  {
  }

  /**
   * Moves an already sized window so that it is centred over a component,
   * or, when the component is null or not showing, over the window's owner
   * or else the screen.  The window is kept on the screen.
   */
  public static void centerWindow(Window window, Component over)
  {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle area;

    if (over == null || !over.isShowing())
      over = window.getOwner();

    if (over != null && over.isShowing())
    {
      Point location = over.getLocationOnScreen();
      Dimension size = over.getSize();

      area = new Rectangle(location.x, location.y, size.width, size.height);
    }
    else
    {
      area = new Rectangle(0, 0, screen.width, screen.height);
    }

    Dimension size = window.getSize();
    int x = area.x + (area.width - size.width) / 2;
    int y = area.y + (area.height - size.height) / 2;

    x = Math.max(0, Math.min(x, screen.width - size.width));
    y = Math.max(0, Math.min(y, screen.height - size.height));

    window.setLocation(x, y);
  }

  /**
   * Returns the Frame a component is in (the component itself if it is a
   * Frame), or null if it is in none.
   */
  public static Frame parentFrame(Component c)
  {
    while (c != null && !(c instanceof Frame))
      c = c.getParent();

    return (Frame)c;
  }
}
