/*
 * Merges an ordered array of BrowserProperties sets behind the Properties interface: reads walk
 * the sets in order and fall back to the defaults given to the superclass, writes go to the first
 * set only, and removals go to every set. Each put or remove schedules a delayed save through
 * RequestProcessor, with nextSaveDue marking a pending save that the immediate save() clears. The
 * posted request runs that save while holding this object's lock. Optional watcher notifications
 * come before each put and remove.
 */
package sunw.hotjava.misc;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;


/**
 * Combines several property sets into one.
 * <p> Derives from Properties to keep Properties users happy.
 * <p> If you put something explicitly, it is placed in the first properties
 * object. Lookups search the property sets in order and fall back to the
 * default settings. Changes are saved after a delay.
 */

public class EditorProperties extends Properties implements BrowserProperties,
	    						    Serializable {

    /**
     * Non-null sets from the constructor's vector, in their original order; index 0 receives every
     * put, so it has the highest lookup priority.
     */
    private BrowserProperties lookHereFirst[];
    class StringCompare implements Compare {
        public int doCompare(Object o1, Object o2) {
            return (((String) o1).compareTo((String) o2));
        }
    }
    /**
     * Absolute time in milliseconds when the scheduled save should run, or -1 when no save is
     * pending.
     */
    private long nextSaveDue = -1;
    private int availableValues;
    /**
     * When true, put and remove pass the key and value to every watcher through
     * Globals.forEachWatcher before any set changes.
     */
    boolean notifyOnPut = false;		// No Notifies by default

    /**
     * Keeps the non-null property sets, in the order given.
     */
    public EditorProperties(Properties defaultSettings,
			    Vector matchProperties) {
	super(defaultSettings);
	// The first pass counts the non-null entries so the array is sized exactly, and the second
	// copies them in order; for example, the vector [a, null, b] gives the array {a, b}.
	int n = 0;
	for (int i = 0; i < matchProperties.size(); i++) {
	    if (matchProperties.elementAt(i) != null)
		n++;
	}
	lookHereFirst = new BrowserProperties[n];
	for (int j = 0, i = 0; i < matchProperties.size(); i++) {
	    if (matchProperties.elementAt(i) != null)
		lookHereFirst[j++] = ((BrowserProperties)
				      matchProperties.elementAt(i));
	}
    }

    public synchronized boolean load() {
	boolean returnValue = true;
	// Every set is loaded even after one fails, so the result is true only if all of them
	// succeeded.
	for (int i = 0; i < lookHereFirst.length; i++) {
	    if (!lookHereFirst[i].load())
		returnValue = false;
	}
	return returnValue;
    }

    public boolean isSavePending() {
    	if (nextSaveDue <= -1)
    	    return false;
    	else
    	    return true;
    }

    public boolean save(int delay_ms) {

	// Saves are merged: if one is already due before now plus delay, it will cover this change and
	// nothing new is posted. For example, with a save due at 1000, a call at 500 with delay 1000
	// targets 1500 and returns early; otherwise a new request is posted, whichever request fires
	// first saves and clears nextSaveDue, and a later one finds nothing pending.
	long t = delay_ms + System.currentTimeMillis();
    	if ( isSavePending() && (nextSaveDue < t) ) 
    		return true;

    	nextSaveDue = t;

	sunw.hotjava.misc.RequestProcessor.postRequest
	    (new sunw.hotjava.misc.RequestProcessor.Request(){
		public void execute(){
		    synchronized(EditorProperties.this) {
		        if (isSavePending()) 
		            save();
		    }
		}
	    }, delay_ms);

	return true;
    }    


    public synchronized boolean save() {

    	// Clearing the marker first lets a queued delayed request see that nothing is pending. The
    	// loop stops at the first set that reports a successful save.
    	nextSaveDue = -1;

	for (int i = 0; i < lookHereFirst.length; i++) {
	    if (lookHereFirst[i].save())
		return true;
	}
	return false;
    }

    private void saveLater() {
	// The delay can be set through a system property.
	int delay = Integer.getInteger("hotjava.props.save.delay", 1000).intValue();
	save(delay);
    }

    public synchronized Object put(Object key, Object value) {

	notifyPut(key, value);

	// Because get searches the sets in order, a value written to the first set hides any value for
	// the same key in the later sets.
	Object previous = lookHereFirst[0].put(key, value);
	saveLater();
	return previous;
    }

    public boolean isChanged() {
	for (int i = 0; i < lookHereFirst.length; i++) {
	    if (lookHereFirst[i].isChanged()) {
		return true;
	    }
	}
	return false;
    }

    public  Object get(Object key) {
	Object value = null;
	// Look through all of them until we find something that matches.
	for (int i = 0; i < lookHereFirst.length; i++) {
	    value = (String) lookHereFirst[i].get(key);
	    if (value != null)
		return value;
	}
	// Used only when no set has the key; Properties.getProperty checks this object's own table and
	// then the defaults.
	return super.getProperty((String) key);
    }


    private void notifyPut(final Object key, final Object value) {
        if (notifyOnPut) {
            // The watcher callbacks run while this object's lock is held.
            synchronized(this){
	        Globals.forEachWatcher(new StaticStateWatcher.Action(){
		    public void doit(StaticStateWatcher w){
		        w.notifyPropertySet(key, value);
		    }
	        });
	    }
        }
    }

    public synchronized Object remove(Object key) {
	notifyPut(key, null);

	Object value = null, previous = null;
	boolean foundit = false;

	// The key is removed from every set, not only the first match, so a lower-priority value
	// cannot reappear; the returned value comes from the earliest set that held one.
	for (int i = 0; i < lookHereFirst.length; i++) {
	    previous = lookHereFirst[i].remove(key);
	    if (!foundit && (previous != null)) {
		foundit = true;
		value = previous;
	    }
	}
	super.remove(key);
	saveLater();
	return value;
    }

    public String getProperty(String key) {
	return (String) get(key);
    }

    public String getProperty(String key, String defaultValue) {
	Object value = get(key);
	// A missing key, meaning null from get, yields the caller's default.
	if (value == null)
	    return defaultValue;
	else
	    return (String) value;
    }

    public String getSaveErrorMessage() {
	String msg = null;
	// Returns the first non-null message in set order, or null if no set reports one.
	for (int i = 0; i < lookHereFirst.length; i++) {
	    msg = lookHereFirst[i].getSaveErrorMessage();
	    if (msg != null) {
		break;
	    }
	}
	return msg;
    }

    public Enumeration propertyNames() {
	Vector v = new Vector();
	Hashtable h = new Hashtable();

	Enumeration e;
	// The Hashtable only tracks which names are already in the vector, so a name found in several
	// sets appears once. Names held only in the defaults or in this object's own table are not
	// included.
	for (int i = 0; i < lookHereFirst.length; i++) {
	    e = lookHereFirst[i].propertyNames();
	    while (e.hasMoreElements()) {
		String key = (String) e.nextElement();
		if (!h.containsKey(key)) {
		    h.put(key, "a");
		    v.addElement(key);
		}
	    }
	}
	SortVector.quicksort(v, new StringCompare());
	return v.elements();
    }
}
