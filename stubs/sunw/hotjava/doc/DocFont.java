/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.doc;

/** The font set a document panel formats with; this stand-in formats nothing. */
public class DocFont {
}
