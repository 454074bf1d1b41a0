package oracle.ewt.scrolling.arrowBox;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import oracle.ewt.EwtComponent;
import oracle.ewt.button.ImageContent;
import oracle.ewt.button.PulsingButton;
import oracle.ewt.graphics.ArrowUtils;
import oracle.ewt.lwAWT.LWScrollbar;
import oracle.ewt.scrolling.Scrollable;

/**
 * A container that scrolls one Scrollable content component
 * horizontally with arrow buttons instead of a scrollbar, e.g. a row of
 * tabs.
 * <p>
 * When the content scrolls itself horizontally, an adjustable is
 * attached to the content, which configures it when it is laid out; the
 * arrows are shown at the ends of the content (or side by side at its
 * far end when the arrows are together) and, while pressed, step the
 * adjustable by its unit increment and hand the new value to the
 * content's <code>handleHScroll</code>.
 * <p>
 * Display policies: 0 shows the arrows only when the content does not
 * fit, 1 always shows them, 2 never shows them.
 */
public class ArrowBox extends EwtComponent
{
    /**
     * Creates an ArrowBox with the given horizontal display policy.  The
     * vertical policy is not used: the content (a TabBar) scrolls only
     * horizontally.
     */
    public ArrowBox(Component content, int hPolicy, int vPolicy)
    {
        _content = content;
        _hPolicy = hPolicy;

        // The adjustable is a model only; it is never shown.
        _hAdjustable = new LWScrollbar(LWScrollbar.HORIZONTAL, 0, 1, 0, 1);

        _left = _createArrow(ArrowUtils.getLeftArrow(), -1);
        _right = _createArrow(ArrowUtils.getRightArrow(), 1);

        setLayout(null);
        add(_left);
        add(_right);
        add(content);

        if(_isHScrolledByContent())
            ((Scrollable) content).attachHAdjustable(_hAdjustable);
    }


    /**
     * Sets whether both arrows sit side by side at the far end of the
     * content, instead of one at each end.
     */
    public void setArrowsTogether(boolean together)
    {
        if(together != _together)
        {
            _together = together;
            invalidate();
        }
    }


    /**
     * Sets the space left above and below the arrow buttons, within the
     * height of the ArrowBox, to line them up with the content.
     */
    public void setButtonInsets(Insets insets)
    {
        _buttonInsets = (Insets) insets.clone();
        invalidate();
    }


    public Dimension getPreferredSize()
    {
        Dimension size = _content.getPreferredSize();
        Insets insets = getInsets();

        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;

        return size;
    }


    public Dimension getMinimumSize()
    {
        Dimension size = _content.getMinimumSize();
        Insets insets = getInsets();

        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;

        return size;
    }


    /**
     * Lays out the content and the arrows shown.
     */
    public void doLayout()
    {
        super.doLayout();

        Dimension size = getSize();
        Insets insets = getInsets();
        Insets bi = _buttonInsets;

        int x = insets.left;
        int y = insets.top;
        int width = Math.max(size.width - insets.left - insets.right, 0);
        int height = Math.max(size.height - insets.top - insets.bottom, 0);

        // Lay the content out over all the area first: whether arrows
        // are needed depends on how it configures its adjustable.

        _content.setBounds(x, y, width, height);
        _content.validate();

        boolean show = _isShown();

        _left.setVisible(show);
        _right.setVisible(show);

        if(show)
        {
            int arrowW = _left.getPreferredSize().width;
            int arrowY = y + bi.top;
            int arrowH = Math.max(height - bi.top - bi.bottom, 0);
            int contentX = x;

            if(_together)
            {
                _left.setBounds(x + width - 2 * arrowW, arrowY, arrowW, arrowH);
            }
            else
            {
                _left.setBounds(x, arrowY, arrowW, arrowH);
                contentX = x + arrowW;
            }

            _right.setBounds(x + width - arrowW, arrowY, arrowW, arrowH);

            _content.setBounds(contentX, y, Math.max(width - 2 * arrowW, 0),
                               height);
            _content.validate();
        }
    }


    //////////////
    // Helpers

    private PulsingButton _createArrow(java.awt.Image image, int direction)
    {
        PulsingButton arrow = new PulsingButton(new ImageContent(image),
                                                new Stepper(direction));
        arrow.setFocusable(false);
        arrow.setDelay(_PULSE_DELAY);
        arrow.setVisible(false);

        return arrow;
    }


    private boolean _isHScrolledByContent()
    {
        return ((_content instanceof Scrollable) &&
                ((Scrollable) _content).isHScrollable());
    }


    private boolean _isShown()
    {
        if((_hPolicy == _NEVER) || !_isHScrolledByContent())
            return false;

        if(_hPolicy == _ALWAYS)
            return true;

        Adjustable adjustable = _hAdjustable;

        return (adjustable.getVisibleAmount() <
                adjustable.getMaximum() - adjustable.getMinimum());
    }


    /**
     * Steps the adjustable by one unit and scrolls the content to it.
     */
    void step(int direction)
    {
        Adjustable adjustable = _hAdjustable;
        int value = adjustable.getValue();
        int maxValue = adjustable.getMaximum() - adjustable.getVisibleAmount();
        int newValue = value + direction * adjustable.getUnitIncrement();

        newValue = Math.max(adjustable.getMinimum(),
                            Math.min(newValue, maxValue));

        if(newValue == value)
            return;

        adjustable.setValue(newValue);
        ((Scrollable) _content).handleHScroll(newValue, maxValue);
    }


    //////////////
    // Inner classes

    private class Stepper
        implements Runnable
    {
        Stepper(int direction)
        {
            _direction = direction;
        }

        public void run()
        {
            step(_direction);
        }

        private int _direction;
    }


    //////////////
    // Static data

    // Display policies
    private static final int _ALWAYS = 1;
    private static final int _NEVER = 2;

    // Milliseconds between steps while an arrow is held down
    private static final int _PULSE_DELAY = 150;

    /////////////
    // Member data

    private Component _content;
    private int _hPolicy;
    private boolean _together;
    private Insets _buttonInsets = new Insets(0, 0, 0, 0);

    private LWScrollbar _hAdjustable;

    private PulsingButton _left;
    private PulsingButton _right;
}
