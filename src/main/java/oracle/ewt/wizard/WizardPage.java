package oracle.ewt.wizard;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Locale;

import oracle.ewt.event.HelpEvent;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.lwAWT.LWComponent;

/**
 * A page of a wizard: the component shown while the page is selected,
 * a label, and the enabled and visible states (pages that are disabled
 * or hidden are skipped by Next and Back).  Changes of the content,
 * label, enabled and visible states are reported to the property
 * change listeners as "content", "label", "enabled" and "visible".
 */
public class WizardPage
{
  public WizardPage(Component content)
  {
    this(content, null);
  }

  public WizardPage(Component content, String label)
  {
    _content = content;
    _label = label;
    _changes = new PropertyChangeSupport(this);
  }

  /**
   * Returns the component shown for this page.
   */
  public Component getContent()
  {
    return _content;
  }

  public void setContent(Component content)
  {
    Component old = _content;
    _content = content;
    _changes.firePropertyChange("content", old, content);
  }

  public String getLabel()
  {
    return _label;
  }

  public void setLabel(String label)
  {
    String old = _label;
    _label = label;
    _changes.firePropertyChange("label", old, label);
  }

  /**
   * Returns the wizard the page is in, or null.
   */
  public BaseWizard getParent()
  {
    return _parent;
  }

  /**
   * Returns the position of the page in its wizard, or -1.
   */
  public int getIndex()
  {
    BaseWizard parent = _parent;
    return (parent == null) ? -1 : parent.getPageIndex(this);
  }

  public boolean isEnabled()
  {
    return _enabled;
  }

  public void setEnabled(boolean enabled)
  {
    if (enabled != _enabled)
    {
      _enabled = enabled;
      _changes.firePropertyChange("enabled", !enabled, enabled);
      _updateWizard();
    }
  }

  public boolean isVisible()
  {
    return _visible;
  }

  public void setVisible(boolean visible)
  {
    if (visible != _visible)
    {
      _visible = visible;
      _changes.firePropertyChange("visible", !visible, visible);
      _updateWizard();
    }
  }

  /**
   * Sets the locale of the page's content.
   */
  public void setLocale(Locale locale)
  {
    if (_content != null)
      _content.setLocale(locale);
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    _changes.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    _changes.removePropertyChangeListener(l);
  }

  public synchronized void addWizardValidateListener(WizardValidateListener l)
  {
    if (_validateListeners == null)
      _validateListeners = new ListenerManager();
    _validateListeners.addListener(l);
  }

  /**
   * Asks the WizardValidateListeners whether the page's data is valid.
   * @return false if a listener cancelled the validate event
   */
  public boolean validatePage()
  {
    ListenerManager listeners = _validateListeners;
    if (listeners == null)
      return true;

    WizardEvent event = new WizardEvent(this,
                                        WizardEvent.WIZARD_VALIDATE_PAGE,
                                        this);

    Enumeration e = listeners.getListeners();
    while (e != null && e.hasMoreElements())
      ((WizardValidateListener) e.nextElement()).wizardValidatePage(event);

    return !event.isCancelled();
  }

  /**
   * Returns whether the wizard may advance from this page; the Next,
   * Finish and Apply buttons are enabled only if it does.
   */
  public boolean getCanAdvance()
  {
    return true;
  }

  /**
   * Called when Help is pressed while the page is selected: shows the
   * help topic of the page's content.
   */
  protected void processHelpEvent(HelpEvent event)
  {
    if (_content instanceof LWComponent)
      ((LWComponent) _content).showHelp();
  }

  void setParent(BaseWizard parent)
  {
    _parent = parent;
  }

  private void _updateWizard()
  {
    BaseWizard parent = _parent;
    if (parent != null)
      parent.enableButtons();
  }

  private Component _content;
  private String _label;
  private BaseWizard _parent;
  private boolean _enabled = true;
  private boolean _visible = true;
  private PropertyChangeSupport _changes;
  private ListenerManager _validateListeners;
}
