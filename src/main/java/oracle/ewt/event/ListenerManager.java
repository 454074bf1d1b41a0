package oracle.ewt.event;

import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

/**
 * <P><pre>
 * This class provides a simple manager for listeners.  This is mainly
 * here to provide the thread safe (synchronized) code for add/remove
 * method within the subclass.</pre></P>
 */
public class ListenerManager
{
  private Vector _listeners;

  public synchronized void addListener(EventListener listener)
  {
    if (_listeners == null)
      _listeners = new Vector(1);
    
    // Duplicates are kept, so a listener added twice is reported twice.
    _listeners.addElement(listener);
  }

  public synchronized void removeListener(EventListener listener)
  {
    // removeElement uses equals and drops only the first match.
    if (_listeners != null)
      _listeners.removeElement(listener);
  }

  /**
   * Enumeration of listeners in this component
   */
  public Enumeration getListeners()
  {
    // Returns null only if nothing was ever added. Once every listener has been removed, this
    // returns an empty enumeration instead.
    if (_listeners == null)
      return null;
    
    // Make sure listeners can safely call removeXXX methods during
    // traversing the list of listeners.
    Vector listeners = null;
    
    synchronized(this)
    {
      listeners = (Vector) _listeners.clone();
    }
        
    return listeners.elements();
  }                                 
}
