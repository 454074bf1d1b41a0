/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.misc;

/** Told when a global property is set. */
public interface StaticStateWatcher {
    public interface Action {
	public void doit(StaticStateWatcher w);
    }

    public void notifyPropertySet(Object key, Object value);
}
