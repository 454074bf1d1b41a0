/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.misc;

public class Hax {
    /** Prints the message when the named debug property is set. */
    public static void debugln(String debugProperty, String message) {
	if (System.getProperty(debugProperty) != null)
	    System.out.println(message);
    }
}
