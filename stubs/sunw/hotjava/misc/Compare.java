/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.misc;

/** Orders two objects for SortVector (as the JDK's former sun.misc.Compare). */
public interface Compare {
    public int doCompare(Object o1, Object o2);
}
