/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.misc;

import java.util.Enumeration;

/** A set of properties that can be loaded and saved. */
public interface BrowserProperties {
    public boolean load();
    public boolean save();
    public Object put(Object key, Object value);
    public Object get(Object key);
    public Object remove(Object key);
    public boolean isChanged();
    public String getSaveErrorMessage();
    public Enumeration propertyNames();
}
