/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.misc;

import java.util.Vector;

public class SortVector {
    /** Sorts the vector in place in the order of the Compare. */
    public static void quicksort(Vector v, Compare c) {
	quicksort(v, c, 0, v.size() - 1);
    }

    private static void quicksort(Vector v, Compare c, int lo, int hi) {
	if (lo >= hi)
	    return;
	Object pivot = v.elementAt((lo + hi) / 2);
	int i = lo, j = hi;
	while (i <= j) {
	    while (c.doCompare(v.elementAt(i), pivot) < 0) i++;
	    while (c.doCompare(v.elementAt(j), pivot) > 0) j--;
	    if (i <= j) {
		Object t = v.elementAt(i);
		v.setElementAt(v.elementAt(j), i++);
		v.setElementAt(t, j--);
	    }
	}
	quicksort(v, c, lo, j);
	quicksort(v, c, i, hi);
    }
}
