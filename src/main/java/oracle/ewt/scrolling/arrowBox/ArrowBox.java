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
 * A container that scrolls one Scrollable content component with arrow
 * buttons instead of scrollbars, e.g. a row of tabs.
 * <p>
 * For each direction in which the content scrolls itself, an adjustable
 * is attached to the content, which configures it when it is laid out;
 * the arrows are shown at the ends of the content (or side by side at
 * its far end when the arrows are together) and, while pressed, step
 * the adjustable by its unit increment and hand the new value to the
 * content's <code>handleHScroll</code>/<code>handleVScroll</code>.
 * <p>
 * Display policies, for each direction: 0 shows the arrows only when
 * the content does not fit, 1 always shows them, 2 never shows them.
 */
public class ArrowBox extends EwtComponent
{
    /**
     * Creates an ArrowBox with the given horizontal and vertical
     * display policies.
     */
    public ArrowBox(Component content, int hPolicy, int vPolicy)
    {
        _content = content;
        _hPolicy = hPolicy;
        _vPolicy = vPolicy;

        // The adjustables are models only; they are never shown.
        _hAdjustable = new LWScrollbar(LWScrollbar.HORIZONTAL, 0, 1, 0, 1);
        _vAdjustable = new LWScrollbar(LWScrollbar.VERTICAL, 0, 1, 0, 1);

        _left = _createArrow(ArrowUtils.getLeftArrow(), _hAdjustable, -1);
        _right = _createArrow(ArrowUtils.getRightArrow(), _hAdjustable, 1);
        _up = _createArrow(ArrowUtils.getUpArrow(), _vAdjustable, -1);
        _down = _createArrow(ArrowUtils.getDownArrow(), _vAdjustable, 1);

        setLayout(null);
        add(_left);
        add(_right);
        add(_up);
        add(_down);
        add(content);

        if(content instanceof Scrollable)
        {
            Scrollable scrollable = (Scrollable) content;

            if(scrollable.isHScrollable())
                scrollable.attachHAdjustable(_hAdjustable);

            if(scrollable.isVScrollable())
                scrollable.attachVAdjustable(_vAdjustable);
        }
    }


    /**
     * Sets whether both arrows of a direction sit side by side at the
     * far end of the content, instead of one at each end.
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
     * Sets the space left around the arrow buttons, within the height
     * (or width) of the ArrowBox, to line them up with the content.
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
        // are needed depends on how it configures its adjustables.

        _content.setBounds(x, y, width, height);
        _content.validate();

        boolean hShow = _isShown(_hPolicy, _hAdjustable, Adjustable.HORIZONTAL);
        boolean vShow = _isShown(_vPolicy, _vAdjustable, Adjustable.VERTICAL);

        _left.setVisible(hShow);
        _right.setVisible(hShow);
        _up.setVisible(vShow);
        _down.setVisible(vShow);

        int contentX = x;
        int contentY = y;
        int contentW = width;
        int contentH = height;

        if(hShow)
        {
            int arrowW = _left.getPreferredSize().width;
            int arrowY = y + bi.top;
            int arrowH = Math.max(height - bi.top - bi.bottom, 0);

            if(_together)
            {
                _left.setBounds(x + width - 2 * arrowW, arrowY, arrowW, arrowH);
                _right.setBounds(x + width - arrowW, arrowY, arrowW, arrowH);
                contentW = Math.max(width - 2 * arrowW, 0);
            }
            else
            {
                _left.setBounds(x, arrowY, arrowW, arrowH);
                _right.setBounds(x + width - arrowW, arrowY, arrowW, arrowH);
                contentX = x + arrowW;
                contentW = Math.max(width - 2 * arrowW, 0);
            }
        }

        if(vShow)
        {
            int arrowH = _up.getPreferredSize().height;
            int arrowX = x + bi.left;
            int arrowW = Math.max(width - bi.left - bi.right, 0);

            if(_together)
            {
                _up.setBounds(arrowX, y + height - 2 * arrowH, arrowW, arrowH);
                _down.setBounds(arrowX, y + height - arrowH, arrowW, arrowH);
                contentH = Math.max(height - 2 * arrowH, 0);
            }
            else
            {
                _up.setBounds(arrowX, y, arrowW, arrowH);
                _down.setBounds(arrowX, y + height - arrowH, arrowW, arrowH);
                contentY = y + arrowH;
                contentH = Math.max(height - 2 * arrowH, 0);
            }
        }

        if(hShow || vShow)
        {
            _content.setBounds(contentX, contentY, contentW, contentH);
            _content.validate();
        }
    }


    //////////////
    // Helpers

    private PulsingButton _createArrow(java.awt.Image image,
                                       Adjustable adjustable, int direction)
    {
        PulsingButton arrow = new PulsingButton(new ImageContent(image),
                                                new Stepper(adjustable,
                                                            direction));
        arrow.setFocusable(false);
        arrow.setDelay(_PULSE_DELAY);
        arrow.setVisible(false);

        return arrow;
    }


    private boolean _isShown(int policy, Adjustable adjustable,
                             int orientation)
    {
        if(policy == _NEVER)
            return false;

        Component content = _content;

        if(!(content instanceof Scrollable))
            return false;

        Scrollable scrollable = (Scrollable) content;
        boolean scrolls = (orientation == Adjustable.HORIZONTAL) ?
            scrollable.isHScrollable() : scrollable.isVScrollable();

        if(!scrolls)
            return false;

        if(policy == _ALWAYS)
            return true;

        return (adjustable.getVisibleAmount() <
                adjustable.getMaximum() - adjustable.getMinimum());
    }


    /**
     * Steps an adjustable by one unit and scrolls the content to it.
     */
    void step(Adjustable adjustable, int direction)
    {
        int value = adjustable.getValue();
        int maxValue = adjustable.getMaximum() - adjustable.getVisibleAmount();
        int newValue = value + direction * adjustable.getUnitIncrement();

        newValue = Math.max(adjustable.getMinimum(),
                            Math.min(newValue, maxValue));

        if(newValue == value)
            return;

        adjustable.setValue(newValue);

        Scrollable scrollable = (Scrollable) _content;

        if(adjustable == _hAdjustable)
            scrollable.handleHScroll(newValue, maxValue);
        else
            scrollable.handleVScroll(newValue, maxValue);
    }


    //////////////
    // Inner classes

    private class Stepper
        implements Runnable
    {
        Stepper(Adjustable adjustable, int direction)
        {
            _adjustable = adjustable;
            _direction = direction;
        }

        public void run()
        {
            step(_adjustable, _direction);
        }

        private Adjustable _adjustable;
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
    private int _vPolicy;
    private boolean _together;
    private Insets _buttonInsets = new Insets(0, 0, 0, 0);

    private LWScrollbar _hAdjustable;
    private LWScrollbar _vAdjustable;

    private PulsingButton _left;
    private PulsingButton _right;
    private PulsingButton _up;
    private PulsingButton _down;
}
