/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.bean;

import java.awt.Frame;

/** A frame that knows which of its frames is active. */
public interface FrameFinder {
    public Frame getActiveFrame();
}
