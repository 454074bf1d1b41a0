package oracle.ewt.scrolling.scrollBox;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import oracle.ewt.EwtComponent;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWScrollbar;
import oracle.ewt.scrolling.Scrollable;

/**
 * A container that shows one content component in a view port with a
 * horizontal and a vertical scrollbar.
 * <p>
 * In each direction in which the content is a Scrollable that scrolls
 * itself (<code>isHScrollable()</code>, <code>isVScrollable()</code>),
 * the content is given the size of the view port, the scrollbar is
 * attached to it, the content configures the scrollbar when it is laid
 * out, and the scrollbar's adjustments are handed to the content's
 * <code>handleHScroll</code>/<code>handleVScroll</code>.  In the other
 * directions the content keeps its preferred size and the ScrollBox
 * scrolls it by moving it within the view port.
 * <p>
 * Display policies, for each scrollbar: 0 shows the scrollbar only when
 * the content does not fit, 1 always shows it, 2 never shows it (the
 * content is then fitted to the view port in that direction).
 */
public class ScrollBox extends EwtComponent
{
    /**
     * Creates a ScrollBox showing its scrollbars as needed.
     */
    public ScrollBox(Component content)
    {
        this(content, _AS_NEEDED, _AS_NEEDED);
    }


    /**
     * Creates a ScrollBox with the given horizontal and vertical
     * display policies.
     */
    public ScrollBox(Component content, int hPolicy, int vPolicy)
    {
        _hPolicy = hPolicy;
        _vPolicy = vPolicy;

        _viewPort = new LWComponent();
        _viewPort.setLayout(null);

        _hBar = new LWScrollbar(LWScrollbar.HORIZONTAL);
        _vBar = new LWScrollbar(LWScrollbar.VERTICAL);

        AdjustmentListener scroller = new Scroller();
        _hBar.addAdjustmentListener(scroller);
        _vBar.addAdjustmentListener(scroller);

        setLayout(null);
        add(_viewPort);
        add(_hBar);
        add(_vBar);

        setContent(content);
    }


    /**
     * Sets the component shown in the ScrollBox.  The scrollbars are
     * detached from the old content and attached to the new one.
     */
    public void setContent(Component content)
    {
        Component old = _content;

        if(old != content)
        {
            if(old != null)
            {
                _detach(old);
                _viewPort.remove(old);
            }

            _content = content;

            if(content != null)
            {
                content.setLocation(0, 0);
                _viewPort.add(content);
                _attach(content);
            }
        }

        invalidate();
    }


    /**
     * Sets when the horizontal scrollbar is shown: 0 when needed,
     * 1 always, 2 never.
     */
    public void setHDisplayPolicy(int policy)
    {
        if(policy != _hPolicy)
        {
            _hPolicy = policy;
            invalidate();
        }
    }


    /**
     * Sets when the vertical scrollbar is shown: 0 when needed,
     * 1 always, 2 never.
     */
    public void setVDisplayPolicy(int policy)
    {
        if(policy != _vPolicy)
        {
            _vPolicy = policy;
            invalidate();
        }
    }


    /**
     * Returns the size of the area showing the content: the ScrollBox
     * inside its border, without the scrollbars shown.
     */
    public Dimension getViewPortSize()
    {
        Dimension size = getSize();
        Insets insets = getInsets();

        int width = size.width - insets.left - insets.right;
        int height = size.height - insets.top - insets.bottom;

        if(_vBar.isVisible())
            width -= _vBar.getPreferredSize().width;

        if(_hBar.isVisible())
            height -= _hBar.getPreferredSize().height;

        return new Dimension(Math.max(width, 0), Math.max(height, 0));
    }


    /**
     * The preferred size of the content plus the border and the
     * scrollbars always shown.
     */
    public Dimension getPreferredSize()
    {
        Component content = _content;
        Dimension size = (content != null) ?
            content.getPreferredSize() : new Dimension(0, 0);
        Insets insets = getInsets();

        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;

        if(_vPolicy == _ALWAYS)
            size.width += _vBar.getPreferredSize().width;

        if(_hPolicy == _ALWAYS)
            size.height += _hBar.getPreferredSize().height;

        return size;
    }


    /**
     * The content invalidates itself when its canvas grows or shrinks
     * (invalidateCanvas) and then validates only itself; the ScrollBox
     * lays itself out again soon after, so that the scrollbars shown
     * follow the content.
     */
    public void invalidate()
    {
        super.invalidate();

        if(!_validatePending && isShowing())
        {
            _validatePending = true;
            EventQueue.invokeLater(new Validater());
        }
    }


    /**
     * Lays out the view port, the content and the scrollbars.
     */
    public void doLayout()
    {
        super.doLayout();

        Dimension size = getSize();
        Insets insets = getInsets();

        int innerW = Math.max(size.width - insets.left - insets.right, 0);
        int innerH = Math.max(size.height - insets.top - insets.bottom, 0);
        int barH = _hBar.getPreferredSize().height;
        int barW = _vBar.getPreferredSize().width;

        boolean hShow = (_hPolicy == _ALWAYS);
        boolean vShow = (_vPolicy == _ALWAYS);

        // Showing one scrollbar may make the other one needed, so
        // settle which are shown in a few passes.

        for(int pass = 0; pass < 3; pass++)
        {
            int viewW = Math.max(innerW - (vShow ? barW : 0), 0);
            int viewH = Math.max(innerH - (hShow ? barH : 0), 0);

            _viewPort.setBounds(insets.left, insets.top, viewW, viewH);

            Dimension preferred = _layoutContent(viewW, viewH);

            boolean hNeeded = _isNeeded(_hPolicy, _hBar,
                                        _isHScrolledByContent(),
                                        preferred.width, viewW);
            boolean vNeeded = _isNeeded(_vPolicy, _vBar,
                                        _isVScrolledByContent(),
                                        preferred.height, viewH);

            if((hNeeded == hShow) && (vNeeded == vShow))
                break;

            hShow = hNeeded;
            vShow = vNeeded;
        }

        _hBar.setBounds(insets.left, insets.top + innerH - barH,
                        Math.max(innerW - (vShow ? barW : 0), 0), barH);
        _vBar.setBounds(insets.left + innerW - barW, insets.top,
                        barW, Math.max(innerH - (hShow ? barH : 0), 0));

        _hBar.setVisible(hShow);
        _vBar.setVisible(vShow);
    }


    //////////////
    // Helpers

    /**
     * Sizes and places the content in a view port of the given size
     * and returns its preferred size.
     */
    private Dimension _layoutContent(int viewW, int viewH)
    {
        Component content = _content;

        if(content == null)
            return new Dimension(0, 0);

        Dimension preferred = content.getPreferredSize();

        int x = 0;
        int y = 0;
        int width = viewW;
        int height = viewH;

        if(!_isHScrolledByContent() && (_hPolicy != _NEVER))
        {
            width = Math.max(preferred.width, viewW);
            _configure(_hBar, width, viewW);
            x = -_hBar.getValue();
        }

        if(!_isVScrolledByContent() && (_vPolicy != _NEVER))
        {
            height = Math.max(preferred.height, viewH);
            _configure(_vBar, height, viewH);
            y = -_vBar.getValue();
        }

        content.setBounds(x, y, width, height);

        // A Scrollable content configures its scrollbars while it is
        // laid out.

        content.validate();

        return preferred;
    }


    /**
     * Configures a scrollbar scrolling the content by moving it.
     */
    private void _configure(LWScrollbar bar, int length, int visible)
    {
        visible = Math.max(visible, 1);

        bar.setValues(bar.getValue(), visible, 0, Math.max(length, visible));
        bar.setUnitIncrement(_UNIT_INCREMENT);
        bar.setBlockIncrement(visible > 1 ? visible - 1 : 1);
    }


    private boolean _isNeeded(int policy, Adjustable bar, boolean byContent,
                              int preferred, int view)
    {
        if(policy == _ALWAYS)
            return true;

        if(policy == _NEVER)
            return false;

        if(byContent)
            return (bar.getVisibleAmount() <
                    bar.getMaximum() - bar.getMinimum());

        return (preferred > view);
    }


    private boolean _isHScrolledByContent()
    {
        Component content = _content;

        return ((content instanceof Scrollable) &&
                ((Scrollable) content).isHScrollable());
    }


    private boolean _isVScrolledByContent()
    {
        Component content = _content;

        return ((content instanceof Scrollable) &&
                ((Scrollable) content).isVScrollable());
    }


    private void _attach(Component content)
    {
        if(content instanceof Scrollable)
        {
            Scrollable scrollable = (Scrollable) content;

            if(scrollable.isHScrollable())
                scrollable.attachHAdjustable(_hBar);

            if(scrollable.isVScrollable())
                scrollable.attachVAdjustable(_vBar);
        }
    }


    private void _detach(Component content)
    {
        if(content instanceof Scrollable)
        {
            Scrollable scrollable = (Scrollable) content;

            if(scrollable.isHScrollable())
                scrollable.detachAdjustable(_hBar);

            if(scrollable.isVScrollable())
                scrollable.detachAdjustable(_vBar);
        }
    }


    /**
     * Scrolls the content to the new value of one of the scrollbars.
     */
    private void _scroll(Adjustable bar, int value)
    {
        Component content = _content;

        if(content == null)
            return;

        int maxValue = bar.getMaximum() - bar.getVisibleAmount();

        if(bar == _hBar)
        {
            if(_isHScrolledByContent())
                ((Scrollable) content).handleHScroll(value, maxValue);
            else
                content.setLocation(-value, content.getLocation().y);
        }
        else
        {
            if(_isVScrolledByContent())
                ((Scrollable) content).handleVScroll(value, maxValue);
            else
                content.setLocation(content.getLocation().x, -value);
        }
    }


    //////////////
    // Inner classes

    private class Scroller
        implements AdjustmentListener
    {
        public void adjustmentValueChanged(AdjustmentEvent e)
        {
            _scroll(e.getAdjustable(), e.getValue());
        }
    }


    private class Validater
        implements Runnable
    {
        public void run()
        {
            _validatePending = false;
            validate();
        }
    }


    //////////////
    // Static data

    // Display policies
    private static final int _AS_NEEDED = 0;
    private static final int _ALWAYS = 1;
    private static final int _NEVER = 2;

    // Pixels scrolled by an arrow of a scrollbar moving the content
    private static final int _UNIT_INCREMENT = 10;

    /////////////
    // Member data

    private Component _content;
    private LWComponent _viewPort;
    private LWScrollbar _hBar;
    private LWScrollbar _vBar;
    private int _hPolicy;
    private int _vPolicy;
    private boolean _validatePending;
}
