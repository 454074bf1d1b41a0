package oracle.ewt.meter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.ewt.EwtComponent;

/**
 * A component showing the value of a BoundedRangeModel.  The look is
 * delegated to a MeterPainter.  The meter listens to its model and
 * repaints whenever the value changes.
 */
public class Meter extends EwtComponent
{
    /**
     * Creates a meter.
     * @param model the data, or null for a model of 0 to 100
     * @param painter the painter
     */
    public Meter(BoundedRangeModel model, MeterPainter painter)
    {
        _listener = new ModelListener();
        _painter = painter;
        setModel(model);
    }

    /**
     * Returns the model; never null.
     */
    public BoundedRangeModel getModel()
    {
        return _model;
    }

    /**
     * Replaces the model.
     * @param model the new model, or null for a model of 0 to 100
     */
    public void setModel(BoundedRangeModel model)
    {
        if (model == null)
            model = new BoundedRangeModelImpl(0, 100, 0);

        BoundedRangeModel oldModel = _model;

        if (oldModel == model)
            return;

        if (oldModel != null)
            oldModel.removePropertyChangeListener(_listener);

        _model = model;
        model.addPropertyChangeListener(_listener);

        invalidate();
        repaint();
    }

    public MeterPainter getMeterPainter()
    {
        return _painter;
    }

    public void setMeterPainter(MeterPainter painter)
    {
        if (_painter != painter)
        {
            _painter = painter;

            invalidate();
            repaint();
        }
    }

    public Dimension getPreferredSize()
    {
        MeterPainter painter = getMeterPainter();

        if (painter == null)
            return convertInnerToOuterSize(0, 0);

        Dimension d = painter.getPreferredSize(getModel(), _getFontMetrics());

        return convertInnerToOuterSize(d.width, d.height);
    }

    public Dimension getMinimumSize()
    {
        MeterPainter painter = getMeterPainter();

        if (painter == null)
            return convertInnerToOuterSize(0, 0);

        Dimension d = painter.getMinimumSize(getModel(), _getFontMetrics());

        return convertInnerToOuterSize(d.width, d.height);
    }

    /**
     * Paints the meter with the painter, inside the border.
     */
    protected void paintCanvasInterior(Graphics g)
    {
        MeterPainter painter = getMeterPainter();

        if (painter == null)
            return;

        Dimension size = getInnerSize();

        g.setColor(getForeground());
        g.setFont(getFont());

        painter.paint(g, size.width, size.height, getBackground(),
                      isEnabled(), hasFocus(), getModel());
    }

    private FontMetrics _getFontMetrics()
    {
        Font font = getFont();

        if (font == null)
            font = _DEFAULT_FONT;

        return getFontMetrics(font);
    }

    private class ModelListener implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent e)
        {
            if ("value".equals(e.getPropertyName()))
                repaintCanvas();
        }
    }

    private static final Font _DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

    private BoundedRangeModel _model;
    private MeterPainter _painter;
    private PropertyChangeListener _listener;
}
