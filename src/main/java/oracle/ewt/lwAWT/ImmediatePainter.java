package oracle.ewt.lwAWT;

/**
 * A component that can paint a part of itself synchronously, without
 * waiting for a repaint to be processed.
 */
public interface ImmediatePainter
{
    /**
     * Paints the given area now, clipped to the parents and to the
     * siblings lying on top of the component.
     */
    public void paintImmediate(int x, int y, int w, int h);

    /**
     * Paints the given area now, without regard to the siblings lying
     * on top of the component.
     */
    public void paintImmediateUnclipped(int x, int y, int w, int h);
}
