package oracle.ewt.lwAWT;

/**
 * Marks a container that paints its lightweight children through a
 * double buffer of its own.  A lightweight component whose parent is a
 * DoubleBufferer paints straight into the Graphics it is given, since
 * that Graphics already belongs to an off-screen buffer.
 *
 * @see LWComponent
 * @see BufferedPanel
 * @see BufferedFrame
 * @see BufferedDialog
 * @see BufferedApplet
 */
public interface DoubleBufferer
{
}
