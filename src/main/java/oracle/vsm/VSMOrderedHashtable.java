package oracle.vsm;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
  This class implements an ordered hashtable. Elements are stored in the table
  but can be read in the order added to the table. Remove does the right thing.
  */
public class VSMOrderedHashtable
extends Hashtable
    implements Enumeration
    {
    /**
      Vector stores keys for elements in the hash table, in order, so we
      don't have to use enumeration in parent class.
     */
    private Vector m_ordering;

    /**
      Variable tracks the current index for use with enumerator
     */
    private int m_current_index;

    /**
      Boolean indicates if we enumerate keys or elements
     */
    private boolean m_keys= false;

    /**
      Constructor only needs to create our vector
     */
    VSMOrderedHashtable()
        {
        m_ordering= new Vector();
        }

    /**
      We override the put method to add keys to our vector
     */
    public Object put(Object key, Object value)
        {
        // Putting again with a key that is already present only replaces the value. The key keeps
        // its first position in the order.
        if(!containsKey(key))
            m_ordering.addElement(key);
        return(super.put(key, value));
        }

    /**
      We override the remove method to remove the key from the vector
     */
    public Object remove(Object key)
        {
        // Removing a key that is absent leaves the order vector unchanged.
        m_ordering.removeElement(key);
        return(super.remove(key));
        }

    /**
      Starts the enumeration by elements
     */
    public Enumeration elements()
        {
        // elements() and keys() both return this table and reset one shared index, so only one
        // enumeration can run at a time. Starting another one restarts the first.
        m_current_index= 0;
        m_keys= false;
        return(this);
        }

    /**
      Starts the enumeration by keys
     */
    public Enumeration keys()
        {
        m_current_index= 0;
        m_keys= true;
        return(this);
        }

    /**
      Enumerator support
     */
    public boolean hasMoreElements()
        {
        // On an empty table high is -1, so the enumeration ends at once.
        int high= (m_ordering.size() - 1);
        if(m_current_index > high)
            return(false);
        else
            return(true);
        }

    /**
      Enumerator support
     */
    public Object nextElement()
        {
        Object key= m_ordering.elementAt(m_current_index);
        m_current_index++;
        if(m_keys)
            return(key);
        else
            return(super.get(key));
        }
    }
