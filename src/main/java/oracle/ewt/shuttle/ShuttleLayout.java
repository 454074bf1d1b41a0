/*
 * ShuttleLayout keeps each Shuttle part in its own slot, chosen by the name it is added with, and
 * sizes and places those slots whenever the container is laid out or measured. Preferred and
 * minimum size both come from _layoutSize, which gives the two lists one common size.
 * layoutContainer gives headers and controls their preferred sizes and splits the remaining space
 * equally between the lists. A part that is absent or hidden counts as zero size. The two layout
 * flags are only read, so a change takes effect at the next layout.
 */
package oracle.ewt.shuttle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * ShuttleLayout lays out the parts of a Shuttle, which are added with
 * the names "FromHeader", "FromList", "ShuttleControl", "ToHeader",
 * "ToList" and "ReorderControl".
 *
 * <p>In the horizontal layout the from list, the shuttle buttons, the
 * to list and the reorder control stand side by side, each header above
 * its list, and the two lists share the free width equally.  In the
 * vertical layout the from list, the shuttle buttons and the to list
 * are stacked, the reorder control to the right of the to list.  A
 * reversed layout swaps the from and to lists.
 *
 * @see Shuttle
 */
public class ShuttleLayout implements LayoutManager2
{
    public ShuttleLayout()
    {
    }

    public Component getFromHeader()
    {
        return _fromHeader;
    }

    public Component getToHeader()
    {
        return _toHeader;
    }

    public Component getShuttleControl()
    {
        return _shuttleControl;
    }

    public Component getReorderControl()
    {
        return _reorderControl;
    }

    /**
     * Sets whether the lists stand side by side (true) or are stacked.
     */
    public void setHorizontalLayout(boolean horizontal)
    {
        _horizontal = horizontal;
    }

    /**
     * Sets whether the from and to lists are swapped.
     */
    public void setReverseLayout(boolean reversed)
    {
        _reversed = reversed;
    }

    /**
     * Unknown names are ignored, so such a component is added to the container but never
     * positioned. A second component added under the same name replaces the first in its slot, and
     * the first keeps whatever bounds it last had.
     */
    public void addLayoutComponent(String name, Component comp)
    {
        if ("FromHeader".equals(name))
            _fromHeader = comp;
        else if ("FromList".equals(name))
            _fromList = comp;
        else if ("ShuttleControl".equals(name))
            _shuttleControl = comp;
        else if ("ToHeader".equals(name))
            _toHeader = comp;
        else if ("ToList".equals(name))
            _toList = comp;
        else if ("ReorderControl".equals(name))
            _reorderControl = comp;
    }

    /**
     * Constraints that are not Strings, including null, leave the component in no slot.
     */
    public void addLayoutComponent(Component comp, Object constraints)
    {
        if (constraints instanceof String)
            addLayoutComponent((String)constraints, comp);
    }

    /**
     * Each slot is checked on its own rather than with else-if, so a component stored under
     * several names is cleared from all of them.
     */
    public void removeLayoutComponent(Component comp)
    {
        if (comp == _fromHeader)
            _fromHeader = null;
        if (comp == _fromList)
            _fromList = null;
        if (comp == _shuttleControl)
            _shuttleControl = null;
        if (comp == _toHeader)
            _toHeader = null;
        if (comp == _toList)
            _toList = null;
        if (comp == _reorderControl)
            _reorderControl = null;
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        return _layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return _layoutSize(parent, false);
    }

    public Dimension maximumLayoutSize(Container target)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target)
    {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target)
    {
        return 0.5f;
    }

    /**
     * Sizes are worked out again on every call and nothing is cached, so there is nothing to
     * discard.
     */
    public void invalidateLayout(Container target)
    {
    }

    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        Dimension size = parent.getSize();
        int x = insets.left;
        int y = insets.top;
        int width  = size.width - insets.left - insets.right;
        int height = size.height - insets.top - insets.bottom;

        Component leftHeader  = _reversed ? _toHeader : _fromHeader;
        Component leftList    = _reversed ? _toList : _fromList;
        Component rightHeader = _reversed ? _fromHeader : _toHeader;
        Component rightList   = _reversed ? _fromList : _toList;

        // Controls and headers use their preferred sizes even when the container is smaller than
        // the preferred layout size, so only the lists shrink.
        Dimension shuttle = _size(_shuttleControl, true);
        Dimension reorder = _size(_reorderControl, true);
        // The gap is reserved only when the reorder control has width, so a hidden reorder control
        // leaves no empty column.
        int reorderwd = (reorder.width > 0) ? reorder.width + _GAP : 0;

        if (_horizontal)
        {
            int headerht = Math.max(_size(leftHeader, true).height,
                                    _size(rightHeader, true).height);
            int listy  = y + headerht;
            int listht = height - headerht;
            // The shuttle control takes a gap on each side. For example, width 400, shuttle width
            // 40 and reorder width 30 give shuttlewd 50, reorderwd 35 and listwd (400 - 50 - 35) /
            // 2 = 157, and integer division drops the odd pixel.
            int shuttlewd = (shuttle.width > 0) ? shuttle.width + 2 * _GAP : 0;
            int listwd = Math.max(0, (width - shuttlewd - reorderwd) / 2);

            // The reorder control sits on the outer side of the to list
            if (_reversed)
            {
                // The control is centred against the list area below the headers, so an offset is
                // negative when the control is taller than the list.
                _place(_reorderControl, x, listy + (listht - reorder.height) / 2,
                       reorder.width, reorder.height);
                x += reorderwd;
            }

            _place(leftHeader, x, y, listwd, headerht);
            _place(leftList, x, listy, listwd, listht);
            x += listwd + _GAP;

            _place(_shuttleControl, x, listy + (listht - shuttle.height) / 2,
                   shuttle.width, shuttle.height);
            if (shuttle.width > 0)
                x += shuttle.width + _GAP;

            _place(rightHeader, x, y, listwd, headerht);
            _place(rightList, x, listy, listwd, listht);
            x += listwd + _GAP;

            if (!_reversed)
                _place(_reorderControl, x, listy + (listht - reorder.height) / 2,
                       reorder.width, reorder.height);
        }
        else
        {
            // The lists share the height left after both headers and the shuttle band. For
            // example, height 300, headers of 20 each and a shuttle 30 high give shuttleht 40 and
            // listht (300 - 20 - 20 - 40) / 2 = 110.
            int topheaderht = _size(leftHeader, true).height;
            int botheaderht = _size(rightHeader, true).height;
            int shuttleht = (shuttle.height > 0) ? shuttle.height + 2 * _GAP : 0;
            int listht = Math.max(0, (height - topheaderht - botheaderht - shuttleht) / 2);
            // Both lists take the full width minus the reorder column, and the shuttle control is
            // centred over that width.
            int listwd = width - reorderwd;

            _place(leftHeader, x, y, listwd, topheaderht);
            y += topheaderht;
            _place(leftList, x, y, listwd, listht);
            y += listht + _GAP;

            _place(_shuttleControl, x + (listwd - shuttle.width) / 2, y,
                   shuttle.width, shuttle.height);
            if (shuttle.height > 0)
                y += shuttle.height + _GAP;

            _place(rightHeader, x, y, listwd, botheaderht);
            y += botheaderht;
            _place(rightList, x, y, listwd, listht);

            // In the vertical layout the reorder control always sits beside the lower list, which
            // is the to list unless the layout is reversed.
            _place(_reorderControl, x + listwd + _GAP,
                   y + (listht - reorder.height) / 2,
                   reorder.width, reorder.height);
        }
    }

    //
    // the size needed by the parts: the lists get the same size
    //
    private Dimension _layoutSize(Container parent, boolean preferred)
    {
        // The flag selects preferred or minimum sizes for every part, so both layout sizes follow
        // the same arithmetic.
        Dimension fromHeader = _size(_fromHeader, preferred);
        Dimension toHeader   = _size(_toHeader, preferred);
        Dimension fromList   = _size(_fromList, preferred);
        Dimension toList     = _size(_toList, preferred);
        Dimension shuttle    = _size(_shuttleControl, preferred);
        Dimension reorder    = _size(_reorderControl, preferred);

        // A single list width, the widest of both headers and both lists, matches layoutContainer
        // giving both columns the same width.
        int listwd = Math.max(Math.max(fromHeader.width, toHeader.width),
                              Math.max(fromList.width, toList.width));
        int listht = Math.max(fromList.height, toList.height);
        int reorderwd = (reorder.width > 0) ? reorder.width + _GAP : 0;

        int width;
        int height;
        if (_horizontal)
        {
            int shuttlewd = (shuttle.width > 0) ? shuttle.width + 2 * _GAP : 0;
            width  = 2 * listwd + shuttlewd + reorderwd;
            // The height is the taller header plus the tallest of the list, the shuttle control
            // and the reorder control, since these stand in one row.
            height = Math.max(fromHeader.height, toHeader.height) +
                     Math.max(listht, Math.max(shuttle.height, reorder.height));
        }
        else
        {
            int shuttleht = (shuttle.height > 0) ? shuttle.height + 2 * _GAP : 0;
            width  = Math.max(listwd + reorderwd, shuttle.width);
            // The lower row holds the lower list beside the reorder control, so it takes the
            // taller of the two. For example, listht 100 and a reorder height of 120 add 100 for
            // the upper list and 120 for the lower row.
            height = fromHeader.height + toHeader.height + shuttleht +
                     listht + Math.max(listht, reorder.height);
        }

        Insets insets = parent.getInsets();
        return new Dimension(width + insets.left + insets.right,
                             height + insets.top + insets.bottom);
    }

    /**
     * Treating hidden parts as 0 x 0 also removes the gaps that depend on their width or height.
     */
    private static Dimension _size(Component comp, boolean preferred)
    {
        if (comp == null || !comp.isVisible())
            return new Dimension(0, 0);
        return preferred ? comp.getPreferredSize() : comp.getMinimumSize();
    }

    /**
     * Empty slots are skipped, while hidden components still receive bounds.
     */
    private static void _place(Component comp, int x, int y, int width, int height)
    {
        if (comp != null)
            comp.setBounds(x, y, width, height);
    }

    // gap between the parts
    private static final int _GAP = 5;

    private Component _fromHeader;
    private Component _fromList;
    private Component _shuttleControl;
    private Component _toHeader;
    private Component _toList;
    private Component _reorderControl;

    /**
     * A new layout puts the lists side by side until setHorizontalLayout(false) is called.
     */
    private boolean _horizontal = true;
    private boolean _reversed;
}
