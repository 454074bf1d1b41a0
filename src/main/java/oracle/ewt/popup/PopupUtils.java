package oracle.ewt.popup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.peer.LightweightPeer;

/**
 * "Popup Utilities"
 */
public class PopupUtils
{

    ////////////////////////////////////////////////////////////////////////////
    // Public API
    ////////////////////////////////////////////////////////////////////////////

    // All of the layout variables are specified as constants

    // Constant intrinsic values

    private static final int _CENTER    = 0;
    /**
     * Horizontal codes are multiplied by 5 and vertical codes are used as they are, so a placement
     * is horizontal + vertical, decoded with / 5 and % 5. For example, RIGHT + BELOW_BOTTOM = 20 +
     * 2 = 22; 22 / 5 = 4 (_RIGHT) and 22 % 5 = 2 (_BELOW_BOTTOM). Vertical codes must stay below
     * 5.
     */
    private static final int _TO_LEFT   = 1;
    private static final int _TO_RIGHT  = 2;
    private static final int _LEFT      = 3;
    private static final int _RIGHT     = 4;
    private static final int _ABOVE_TOP = 1;
    private static final int _BELOW_BOTTOM = 2;
    private static final int _TOP       = 3;
    private static final int _BOTTOM    = 4;


    // Formed values

    /**
     * Center on the anchor
     */
    public static final int HORIZONTAL_CENTER = _CENTER;
    /**
     * On the left side of the anchor
     */
    public static final int TO_LEFT = _TO_LEFT * 5;
    /**
     * On the right side of the anchor
     */
    public static final int TO_RIGHT = _TO_RIGHT * 5;
    /**
     * The left edge lines up with the anchor's left edge
     */
    public static final int LEFT = _LEFT * 5;
    /**
     * The right edge lines up with the anchor's right edge
     */
    public static final int RIGHT = _RIGHT * 5;
    /**
     * Center on the anchor
     */
    public static final int VERTICAL_CENTER = _CENTER;
    /**
     * Just above the anchor
     */
    public static final int ABOVE_TOP = _ABOVE_TOP;
    /**
     * Just below the anchor
     */
    public static final int BELOW_BOTTOM = _BELOW_BOTTOM;
    /**
     * The top edge lines up with the anchor's top edge
     */
    public static final int TOP = _TOP;
    /**
     * The bottom edge lines up with the anchor's bottom edge
     */
    public static final int BOTTOM = _BOTTOM;

    /**
     * Finds the PopupOwner of a component
     * @param component The component whose owner should be found
     * @return Returns the parent of <CODE>component</CODE> that will
     *         actually contain the popup.  The winning PopupOwner is the
     *         one that is last found while traveling to the root of the
     *         component hierarchy.  Returns null if no PopupOwner is found.
     */
    public static PopupOwner findPopupOwner(Component component)
    {
        PopupOwner lastOwner =  null;
        // Walks up to the first Window and includes it, keeping the outermost PopupOwner seen. A
        // null component yields null.
        while (component != null)
        {
            if (component instanceof PopupOwner)
            {
                lastOwner =  (PopupOwner)component;
            }
            if (component instanceof Window)
            {
                break;
            }
            component = component.getParent();
        }
        return lastOwner;
    }

    /**
     * Displays a popup using the specified location.  The popup will attempt
     * to be fully visible within the compnent's parent.  If it cannot, it
     * will be made as large as possible(clamped to its minimum size).
     * @param component The component causing the popup
     * @param popup The popup component to place
     * @param x The preferred horizontal component
     * @param y The preferred vertical component.
     * @param size Optional specified place to set size to.  If null, then set the
     *             popup's size to its preferred size.
     * @return Returns the PopupOwner of popup, or null if the popup could
     *         not be displayed
     */
    public static PopupOwner displayPopupAt(Component component,
                                            Component popup,
                                            int x, int y,
                                            Dimension size)
    {
        // A zero-sized box at (x, y) with LEFT + TOP puts the popup's top-left corner at (x, y).
        return displayPopupRelativeTo(component, popup,
                                      new Rectangle(x, y, 0, 0),
                                      size, LEFT + TOP);
    }

    /**
     * Displays a popup using the specified location.
     * @param component The component causing the popup
     * @param popup The popup component to place
     * @param boundingBox The location to reference popup's location
     * @param size Optional specified place to set size to.  If null, then set the
     *             popup's size to its preferred size.
     * @param placementOrder The priority list for location placement.
     * @return Returns the PopupOwner of popup, or null if the popup could
     *         not be displayed
     */
    public static PopupOwner displayPopupRelativeTo(Component component,
                                                    Component popup,
                                                    Rectangle boundingBox,
                                                    Dimension size,
                                                    int placementOrder)
    {
        // _addPopup throws NoPopupOwnerException rather than returning null when no owner exists.
        PopupOwner owner = _addPopup(component, popup);
        if (owner != null)
        {
            // bounding box and size can be interpreted relative to "component",
            // but need to be interpreted relative to owner.  First, adjust
            // bounding as required.
            if (boundingBox == null)
            {
                // getBounds() is in the parent's coordinates. Moving it to (0, 0) makes the box
                // the component's own area in its own coordinates.
                boundingBox =  component.getBounds();
                boundingBox.setLocation(0, 0);
            }
            // For example, a component at (10, 20) inside a panel at (5, 5) inside the owner maps
            // box origin (0, 0) to (15, 25).
            Point origin = _translatePoint(component, owner, boundingBox.x, boundingBox.y);
            Rectangle adjBoundingBox = new Rectangle(origin.x, origin.y,
                                                     boundingBox.width,
                                                     boundingBox.height);
            // Get the preferred size, and the minimum size, of the popup.
            if (size == null)
            {
                size = popup.getPreferredSize();
            }
            // The minimum is capped at the requested size, so a minimum larger than that size can
            // never reject a placement that fits.
            Dimension minimum = popup.getMinimumSize();
            if (minimum.width > size.width)
            {
                minimum.width = size.width;
            }
            if (minimum.height > size.height)
            {
                minimum.height = size.height;
            }
            if (!_displayPopupRelativeTo(popup, owner, adjBoundingBox, size,
                                         placementOrder, minimum))
            {
                // On failure the popup is taken out of the owner again, so it is not left behind
                // as a hidden child.
                owner.removePopup(popup);
                owner = null;
            }
        }
        return owner;
    }

    /**
     * Displays a popup using the specified location.
     * @param component The component causing the popup
     * @param popup The popup component to place
     * @param boundingBox The location to reference popup's location
     * @param size Optional specified place to set size to.  If null, then set the
     *             popup's size to its preferred size.
     * @param placementOrdersArray The priority list for location placement.  Each
     *                             element in the array represents an acceptable
     *                             location for the popup, listed in order of
     *                             preference.
     * @return Returns the PopupOwner of popup, or null if the popup could
     *         not be displayed
     */
    public static PopupOwner displayPopupRelativeTo(Component component,
                                                    Component popup,
                                                    Rectangle boundingBox,
                                                    Dimension size,
                                                    int[] placementOrdersArray)
    {
        PopupOwner owner = _addPopup(component, popup);
        if (owner != null)
        {
            // bounding box and size can be interpreted relative to "component",
            // but need to be interpreted relative to owner.  First, adjust
            // bounding as required.
            if (boundingBox == null)
            {
                boundingBox =  component.getBounds();
                boundingBox.setLocation(0, 0);
            }
            Point origin = _translatePoint(component, owner, boundingBox.x, boundingBox.y);
            Rectangle adjBoundingBox = new Rectangle(origin.x, origin.y,
                                                     boundingBox.width,
                                                     boundingBox.height);
            if (size == null)
            {
                size = popup.getPreferredSize();
            }

            // Attempt to find a location that fits prefered size
            for (int i =  0; i < placementOrdersArray.length; i++)
            {
                // In this pass minSize equals size, so only a placement that fits the full
                // requested size is accepted.
                if (_displayPopupRelativeTo(popup, owner, adjBoundingBox,
                                            size, placementOrdersArray[i],
                                            size))
                {
                    return owner;
                }
            }

            // None of the locations fit at the prefered size.
            // Resort to minimum size.
            Dimension minimum = popup.getMinimumSize();
            if (minimum.width > size.width)
            {
                minimum.width = size.width;
            }
            if (minimum.height > size.height)
            {
                minimum.height = size.height;
            }

            // Only revert to min if it's different than the preferred
            // size.
            if (!minimum.equals(size))
            {
                // Make another placement attempt, this time using minimum size
                for (int i =  0; i < placementOrdersArray.length; i++)
                {
                    if (_displayPopupRelativeTo(popup, owner, adjBoundingBox,
                                                size, placementOrdersArray[i],
                                                minimum))
                    {
                        return owner;
                    }
                }
            }
            // Not enough space to fit.
            owner.removePopup(popup);
            owner = null;
        }
        return null;
    }

    /**
     * <P>Hides a shown popup.</P>
     * @param popup The popup component previously shown
     */
    public static void hidePopup(Component popup)
    {
        // Acts only when the popup's direct parent is a PopupOwner. Otherwise nothing happens.
        Container parent = popup.getParent();
        if (parent instanceof PopupOwner)
        {
            ((PopupOwner)parent).removePopup(popup);
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Helpers for popup placement
    ////////////////////////////////////////////////////////////////////////////

    private static boolean _displayPopupRelativeTo(Component popup,
                                                   PopupOwner owner,
                                                   Rectangle boundingBox,
                                                   Dimension size,
                                                   int placementOrder,
                                                   Dimension minSize)
    {
        // The owner must be a Container, or the cast throws ClassCastException. Every owner class
        // in this package extends one.
        Dimension containerSize = ((Container) owner).getSize();
        // Horizontal
        int[] horizontal = _pinValues(placementOrder / 5,  boundingBox.x,
                                      size.width, boundingBox.width,
                                      containerSize.width);
        int x = horizontal[0];
        int width = horizontal[1];

        // Vertical
        int[] vertical =  _pinValues(placementOrder % 5, boundingBox.y,
                                     size.height, boundingBox.height,
                                     containerSize.height);
        int y = vertical[0];
        int height = vertical[1];

        // Display popup
        if ((width >= minSize.width) && (height >= minSize.height))
        {
            owner.setPopupBounds(popup, x, y, width, height);
            // Validated after resizing, so its children are laid out for the new size before it
            // shows.
            popup.validate();
            owner.showPopup(popup, x, y);
            return true;
        }
        return false;
    }

    private static int[] _pinValues(int justification,
                                    int anchor,
                                    int size,
                                    int boxSize,
                                    int parentSize)
    {
        int pos = -1;
        // One switch serves both axes. Vertical codes share values with horizontal ones and the
        // same geometry: ABOVE_TOP like _TO_LEFT, BELOW_BOTTOM like _TO_RIGHT, and horizontal LEFT
        // and RIGHT decode to 3 and 4, the _TOP and _BOTTOM cases. Any code above 4 throws.
        switch(justification)
        {
          case _CENTER:
              // Center position is a special case, size is adjusted
              // to be symetrical on both sides of center.
              pos = anchor + (boxSize / 2);
              // With anchor 10, box 20, parent 100 and size 80: pos = 20, and the nearer side is
              // 20, so size = min(80, 40) = 40 and pos = 0. The popup shrinks so that it stays
              // centered.
              size =  Math.min(size, 2 * Math.min(pos,  parentSize - pos));
              pos -= (size / 2);
              break;
          case _TO_LEFT:
              // falls through
          case _TO_RIGHT:
              // _TO_LEFT puts the popup's far edge at the anchor; _TO_RIGHT puts its near edge at
              // the box's far edge.
              pos =  anchor  +  (justification == _TO_RIGHT ? boxSize : -size);
              break;
          case _TOP:
              // falls through
          case _BOTTOM:
              // _TOP lines up the starting edges; _BOTTOM lines up the ending edges.
              pos = anchor +
                  (justification == _BOTTOM ? boxSize-size : 0);
              break;
          default:
              throw new IllegalArgumentException("Illegal justification");
        }
        // Now that we've computred the raw location, check if
        // it's completely  and visually available
        if (pos < 0)
        {
            // going to left  or top, adjust size and start position
            // to remain within the parent
            size += pos;
            pos = 0;
        }
        // For example, parent 200, pos 150 and size 100 give size 50.
        if (pos + size > parentSize)
        {
            // going to right or  bottom, clamp the size
            size = parentSize - pos;
        }
        int[] result =  new int[2];
        result[0] = pos;
        result[1] = size;
        return result;
    }


    ////////////////////////////////////////////////////////////////////////////
    // Private stuff
    ////////////////////////////////////////////////////////////////////////////

    private static Point _translatePoint(Component start, PopupOwner finish,
                                         int startX, int startY)
    {
        // finish must be start or one of its ancestors; otherwise the walk reaches null and
        // getLocation() throws NullPointerException.
        while (start != finish)
        {
            Point pt = start.getLocation();
            startX += pt.x;
            startY += pt.y;
            start = start.getParent();
        }
        return  new Point(startX, startY);
    }

    /**
     * Returns the outermost owner up to and including the first heavyweight ancestor. A
     * lightweight child is drawn by its heavyweight ancestor, so it would sit beneath any
     * heavyweight lying between it and source.
     */
    private static PopupOwner _findBottomPopupOwner(Component component)
    {
        // walk up through lightweight ancestors, stopping at the first
        // heavyweight component or window
        PopupOwner owner =  null;
        while (component != null)
        {
            if (component instanceof PopupOwner)
            {
                owner =  (PopupOwner)component;
            }
            if (component instanceof Window)
            {
                break;
            }
            if (!(component.isLightweight()))
            {
                break;
            }
            component = component.getParent();
        }
        return owner;
    }

    private static PopupOwner _addPopup(Component source, Component popup)
    {
        PopupOwner popupOwner =  findPopupOwner(source);
        if (popupOwner == null)
        {
            // no owner, can't do much
            throw new NoPopupOwnerException();
        }
        // add popup to owner
        popupOwner.addPopup(popup);

        if (popup.isLightweight())
        {
            // a lightweight popup belongs to the nearest owner below the
            // first heavyweight ancestor
            PopupOwner bottomOwner = _findBottomPopupOwner(source);
            // It is moved only when the bottom owner is a different component from the top one.
            if ((bottomOwner != null) && (popupOwner != bottomOwner))
            {
                // adjust whose owner the popup belongs to
                popupOwner.removePopup(popup);
                bottomOwner.addPopup(popup);
                popupOwner = bottomOwner;
            }
        }
        return popupOwner;
    }

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private PopupUtils() {}
}
