package oracle.ewt.meter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A BoundedRangeModel that clamps its value into [minimum, maximum]
 * and fires a "value" PropertyChangeEvent whenever the value changes.
 */
public class BoundedRangeModelImpl implements BoundedRangeModel
{
    /**
     * Creates a model.  The value is clamped into the range.
     * @param minimum the lowest value
     * @param maximum the highest value
     * @param value the initial value
     */
    public BoundedRangeModelImpl(int minimum, int maximum, int value)
    {
        _min = minimum;
        _max = maximum;
        _value = _clamp(value);
        _support = new PropertyChangeSupport(this);
    }

    public synchronized int getValue()
    {
        return _value;
    }

    public void setValue(int value)
    {
        int oldValue;

        synchronized (this)
        {
            value = _clamp(value);
            oldValue = _value;

            if (value == oldValue)
                return;

            _value = value;
        }

        _support.firePropertyChange("value", oldValue, value);
    }

    public int getMinimum()
    {
        return _min;
    }

    public int getMaximum()
    {
        return _max;
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        _support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        _support.removePropertyChangeListener(l);
    }

    private int _clamp(int value)
    {
        if (value > _max)
            value = _max;

        if (value < _min)
            value = _min;

        return value;
    }

    private final int _min;
    private final int _max;
    private int _value;
    private PropertyChangeSupport _support;
}
