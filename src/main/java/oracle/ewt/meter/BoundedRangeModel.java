package oracle.ewt.meter;

import java.beans.PropertyChangeListener;

/**
 * The data model of a Meter: an integer value that stays within
 * a minimum and a maximum.  A change of the value is reported to the
 * property change listeners under the property name "value".
 */
public interface BoundedRangeModel
{
    /**
     * Returns the current value.
     */
    public int getValue();

    /**
     * Sets the current value; values outside the range are moved to
     * the nearest bound.
     */
    public void setValue(int value);

    /**
     * Returns the lowest value.
     */
    public int getMinimum();

    /**
     * Returns the highest value.
     */
    public int getMaximum();

    public void addPropertyChangeListener(PropertyChangeListener l);

    public void removePropertyChangeListener(PropertyChangeListener l);
}
