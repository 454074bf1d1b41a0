/*
 * Exposes a Hashtable through BrowserProperties so in-memory values can sit in a property chain.
 * load, save, isChanged and isModifiable always return false, and getSaveErrorMessage always
 * returns null.
 */
package sunw.hotjava.misc;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** 
 * Wraps a hash so you can get/set objects through the BrowserProperties
 * interface. Nothing is loaded or saved, so use it for non persistent
 * properties only.
 */

public class PropertyAdapter implements BrowserProperties, Serializable {

    private Hashtable hash;

    public PropertyAdapter() {
	// A null table is replaced by a new empty Hashtable, so hash is never null.
	setHash(null);
    }

    public PropertyAdapter(Hashtable hash) {
	// The given table is stored by reference, so changes made through either the caller's table or
	// this adapter are seen by both.
	setHash(hash);
    }

    public PropertyAdapter(ResourceBundle resourceBundle) {
	hash = new Hashtable();

	String key;
	Enumeration keys = resourceBundle.getKeys();

	while (keys.hasMoreElements()) {
	    key = (String) keys.nextElement();
	    // A key whose lookup throws MissingResourceException is skipped, and the rest are still
	    // copied.
	    try {
    		Object obj = resourceBundle.getObject(key);
    		hash.put(key, obj);
	    } catch (MissingResourceException e) {
	    }
    	}
    }

    public void setHash(Hashtable hash) {
	if (hash == null)
	    this.hash = new Hashtable();
	else
	    this.hash = hash;
    }

    public Hashtable getHash() {
	return hash;
    }

    public boolean load() {
	return false;
    }

    public boolean save() {
	return false;
    }

    public boolean isModifiable() {
    	return false;
    }

    public Object put(Object key, Object value) {
	return hash.put(key, value);
    }

    public Object get(Object key) {
	return hash.get(key);
    }

    public String getProperty(String key) {
	// Values are cast to String, so a key holding any other type throws ClassCastException here.
	return (String) hash.get(key);
    }

    public Object remove(Object key) {
	return hash.remove(key);
    }

    public String getSaveErrorMessage() {
	return null;
    }

    public Enumeration propertyNames() {
	// Keys come back in Hashtable order and are not sorted; EditorProperties sorts the merged
	// names.
	return hash.keys();
    }

    public boolean isChanged() {
	return false;
    }

}
