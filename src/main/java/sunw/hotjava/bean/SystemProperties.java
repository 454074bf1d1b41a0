package sunw.hotjava.bean;

import java.util.Hashtable;
import java.util.Observer;

/**
 * An object holding the HotJava properties that can be edited
 * by the user in a single dialog panel.
 */

public class SystemProperties
{
    /**
     * Both tables are kept by reference as the caller passed them; only getValues works on a copy.
     */
    Hashtable values;	
    Hashtable defaults;
    Observer observer;

    Object newKey;
    Object newValue;

    /**
     * If true, only the properties a user may change are edited; font,
     * color and other setup properties are left out.  False by default.
     */

    boolean editOnlyUserList = false;


    /**
     * Package some properties up for the editors, without defaults.
     * @param values    The properties to be edited.
     */

    public SystemProperties(Hashtable values)
    {
	this(values, (Hashtable)null);
    }


    /**
     * Package some properties up for the editors.
     * @param values    The properties to be edited.
     * @param defaults  The properties used to get default values for
     *                  these; may be null.
     */

    SystemProperties(Hashtable values, Hashtable defaults)
    {
	this.values = values;
	this.defaults = defaults;
    }


    /**
     * Wraps the values together with one pending change: when the values
     * are fetched, newKey is set to newValue, or removed if newValue
     * is null.
     */
    
    SystemProperties(Hashtable values, Object newKey, Object newValue)
    {
	this.values = values;
	this.defaults = null;
	this.newKey = newKey;
	this.newValue = newValue;
    }


    /**
     * Sets the observer handed to the editor panel.
     */

    void setObserver(Observer observer)
    {
	this.observer = observer;
    }


    /**
     * Returns a copy of the values with the pending change applied,
     * or null if there are no values.
     */

    public Hashtable getValues()
    {
	Hashtable hashValues = values;
	if (hashValues == null)
	{
	    return null;
	}

	// Work on a clone so that applying the pending change never alters the held table. The clone
	// is shallow, so keys and values are shared with the original.
	Hashtable table = (Hashtable) hashValues.clone();
	// A null newKey means there is no pending change, and the copy is returned unchanged.
	if (newKey != null)
        {
	    if (newValue == null)
	    {
		table.remove(newKey);
	    }
	    else
	    {
		table.put(newKey, newValue);
	    }
	}

	return table;
    }
}
