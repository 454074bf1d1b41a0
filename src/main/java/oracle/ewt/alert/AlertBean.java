/*
 * Keeps alert settings as serializable bean properties and builds an Alert from them on demand.
 * runAlert reuses a cached Alert while it still belongs to the frame of the component passed in.
 * Otherwise it creates one through _createAlert, which copies the stored properties and help
 * listeners. Type and button mask are fixed when an Alert is constructed, so changing them drops
 * the cached alert; message, title, icon, locale and help listeners are pushed into it directly.
 */
package oracle.ewt.alert;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;

import oracle.ewt.event.HelpListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.util.WindowUtils;

public class AlertBean
  implements Serializable
{
  // Public statics
  public static final int TYPE_STOP    = BaseAlert.TYPE_STOP;
  public static final int TYPE_CAUTION = BaseAlert.TYPE_CAUTION;
  public static final int TYPE_NOTE    = BaseAlert.TYPE_NOTE;
  public static final int TYPE_MISC    = BaseAlert.TYPE_MISC;

  public static final int BUTTON_YES    = Alert.BUTTON_YES;
  public static final int BUTTON_NO     = Alert.BUTTON_NO;
  public static final int BUTTON_CANCEL = Alert.BUTTON_CANCEL;
  public static final int BUTTON_HELP   = Alert.BUTTON_HELP;

  // Constructor
  public AlertBean()
  {
    // The defaults give a stop alert with a single Yes button, which Alert labels with the OK
    // caption.
    _message = "";
    _type = AlertBean.TYPE_STOP;
    _buttons = AlertBean.BUTTON_YES;
  }

  // The public getters/setters
  public int getType()
  {
    return _type;
  }
  public void setType(int type)
  {
    // Setting the current type again does nothing; only a real change is range-checked against 0
    // to 3 and discards the cached alert.
    if (_type != type)
    {
      if (type < AlertBean.TYPE_STOP || type > AlertBean.TYPE_MISC)
      {
        throw new IllegalArgumentException();
      }

      if (_alert != null)
        _alert = null;

      _type = type;
    }
  }

  public String getMessage()
  {
    return _message;
  }
  public void setMessage(String message)
  {
    _message = message;

    if (_alert != null)
      _alert.setMessage(message);
  }

  public String getTitle()
  {
    return _title;
  }
  public void setTitle(String title)
  {
    _title = title;

    if (_alert != null)
      _alert.setTitle(title);
  }

  public java.awt.Image getIcon()
  {
    return _icon;
  }
  public void setIcon(java.awt.Image icon)
  {
    _icon = icon;

    if (_alert != null)
      _alert.setIcon(icon);
  }

  public int getButtons()
  {
    return _buttons;
  }
  public  void setButtons(int buttons)
  {
    // The mask is not checked here; an invalid value such as 0 throws only when runAlert
    // constructs the next Alert.
    _buttons = buttons;

    if (_alert != null)
      _alert = null;
  }

  public Locale getLocale()
  {
    return _locale;
  }
  public void setLocale(Locale l)
  {
    _locale = l;

    if (_alert != null)
      _alert.setLocale(l);
  }


  public synchronized void addHelpListener(HelpListener l)
  {
    if (_helpListeners == null)
    {
      _helpListeners = new ListenerManager();
    }

    // The listener is stored as well as forwarded, so an alert rebuilt later by _createAlert gets
    // the same listeners.
    _helpListeners.addListener(l);

    if (_alert != null)
      _alert.addHelpListener(l);
  }


  public synchronized void removeHelpListener(HelpListener l)
  {
    if (_helpListeners != null)
      _helpListeners.removeListener(l);

    if (_alert != null)
      _alert.removeHelpListener(l);
  }


  /**
   * Shows the alert centered over the given component and returns the
   * button that was pressed.
   */
  public int runAlert(Component over)
  {
    Frame frame = WindowUtils.parentFrame(over);

    // Comparing against the frame found for over means a call with a component in another frame
    // builds a fresh alert parented to that frame.
    if (_alert == null || _alert.getParent() != frame)
      _alert = _createAlert(frame);

    // Set on every run, after the Alert constructor's own centering, so the dialog centers over
    // over rather than over its frame.
    _alert.setCenterOver(over);

    return _alert.runAlert();
  }



  /**
  * Central place to create the alert...
  */
  private Alert _createAlert(Frame parent)
  {
    Alert alert = new Alert(parent, _message, _type, _buttons);

    // The title is applied only when non-null; its initial value is the empty string.
    if (_title != null)
      alert.setTitle(_title);
    if (_icon != null)
      alert.setIcon(_icon);
    if (_locale != null)
      alert.setLocale(_locale);

    if(_helpListeners != null)
    {
      ListenerManager listeners = _helpListeners;
      Enumeration mgrListeners = listeners.getListeners();
      if(mgrListeners != null)
      {
        while(mgrListeners.hasMoreElements())
        {
          HelpListener helpListener = (HelpListener) mgrListeners.nextElement();
          alert.addHelpListener(helpListener);
        }
      }
    }
    return alert;
  }


  private String  _message;
  private String  _title = "";
  private int     _type;
  private int     _buttons;
  private Locale  _locale;
  /**
   * Icon and cached alert are transient, so after deserialization _alert is null and the next
   * runAlert rebuilds it, while the icon must be set again.
   */
  private transient Image   _icon;
  private transient Alert  _alert;

  private static final long serialVersionUID = 3642721842211265592L;
  private ListenerManager _helpListeners;
}
