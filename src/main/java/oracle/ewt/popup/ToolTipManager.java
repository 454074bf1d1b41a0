package oracle.ewt.popup;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.timer.Timer;

/**
 * Shows the tooltips of the components that have a tooltip value.  When
 * the mouse rests on a registered component for a moment, its tooltip
 * value is shown in a ToolTip popped up below the pointer (inside the
 * PopupOwner the component is in); moving out of the component or
 * pressing a mouse button hides it.
 * <p>
 * A String value is shown as is (a LabelToolTip, or an MLLabelToolTip when
 * it has several lines); a ToolTipClient value is asked for the value at
 * the pointer, which may change while the mouse moves.
 */
public class ToolTipManager
{
  private ToolTipManager()
  {
  }

  public static synchronized ToolTipManager getToolTipManager()
  {
    if (_sManager == null)
      _sManager = new ToolTipManager();

    return _sManager;
  }

  /**
   * Starts showing the tooltips of a component.
   */
  public void registerComponent(LWComponent c)
  {
    c.addMouseListener(_listener);
    c.addMouseMotionListener(_listener);
  }

  /**
   * Stops showing the tooltips of a component.
   */
  public void unregisterComponent(LWComponent c)
  {
    c.removeMouseListener(_listener);
    c.removeMouseMotionListener(_listener);

    if (c == _component)
      _leave();
  }

  // The mouse entered a component or moved inside it
  private void _track(MouseEvent e)
  {
    Component c = e.getComponent();

    _x = e.getX();
    _y = e.getY();

    if (c != _component)
    {
      _leave();
      _component = c;
    }

    if (_tip != null)
    {
      // a client may have another value at the new position
      Object value = _getValue();

      if (value == null || !value.equals(_shownValue))
      {
        _hide();
        _timer.schedule(_INITIAL_DELAY);
      }
    }
    else
    {
      _timer.schedule(_INITIAL_DELAY);
    }
  }

  // The mouse left the component or was pressed in it
  private void _leave()
  {
    _timer.cancel();
    _hide();
    _component = null;
  }

  private Object _getValue()
  {
    if (!(_component instanceof LWComponent))
      return null;

    Object value = ((LWComponent)_component).getToolTipValue();

    if (value instanceof ToolTipClient)
      value = ((ToolTipClient)value).getToolTipValue(_x, _y);

    return value;
  }

  // Called on the event thread once the mouse rested long enough
  private void _show()
  {
    if (_component == null || _tip != null || !_component.isShowing())
      return;

    Object value = _getValue();

    if (value == null)
      return;

    ToolTip tip;

    if ((value instanceof String) && (((String)value).indexOf('\n') >= 0))
      tip = MLLabelToolTip.getToolTip();
    else
      tip = LabelToolTip.getToolTip();

    tip.setToolTipValue(value);

    Component popup = (Component)tip;

    // the shared tip may still be up elsewhere
    PopupUtils.hidePopup(popup);

    try
    {
      PopupOwner owner = PopupUtils.displayPopupRelativeTo(
                           _component, popup,
                           new Rectangle(_x, _y, 1, _POINTER_HEIGHT),
                           null, _PLACEMENTS);

      if (owner != null)
      {
        _tip = popup;
        _shownValue = value;
      }
    }
    catch (NoPopupOwnerException e)
    {
      // the component is not in a PopupOwner: no tooltip
    }
  }

  private void _hide()
  {
    if (_tip != null)
    {
      PopupUtils.hidePopup(_tip);
      _tip = null;
      _shownValue = null;
    }
  }

  private class Listener implements MouseListener, MouseMotionListener
  {
    public void mouseEntered(MouseEvent e)
    {
      _track(e);
    }

    public void mouseMoved(MouseEvent e)
    {
      _track(e);
    }

    public void mouseExited(MouseEvent e)
    {
      _leave();
    }

    public void mousePressed(MouseEvent e)
    {
      _timer.cancel();
      _hide();
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
    }
  }

  // Runs on the timer thread: shows the tip on the event thread
  private class Shower implements Runnable
  {
    public void run()
    {
      EventQueue.invokeLater(new Runnable()
      {
        public void run()
        {
          _show();
        }
      });
    }
  }

  // delay before a tip shows, in milliseconds
  private static final int _INITIAL_DELAY = 750;

  // space left for the mouse pointer above the tip
  private static final int _POINTER_HEIGHT = 20;

  // below the pointer, else above it
  private static final int[] _PLACEMENTS =
  {
    PopupUtils.LEFT + PopupUtils.BELOW_BOTTOM,
    PopupUtils.RIGHT + PopupUtils.BELOW_BOTTOM,
    PopupUtils.LEFT + PopupUtils.ABOVE_TOP,
    PopupUtils.RIGHT + PopupUtils.ABOVE_TOP,
  };

  private static ToolTipManager _sManager;

  private Listener  _listener = new Listener();
  private Timer     _timer = new Timer(new Shower(), "ToolTipManager");
  private Component _component;
  private Component _tip;
  private Object    _shownValue;
  private int       _x;
  private int       _y;
}
