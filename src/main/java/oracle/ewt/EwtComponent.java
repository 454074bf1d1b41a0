package oracle.ewt;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import oracle.ewt.border.Border;
import oracle.ewt.border.BorderManager;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.painter.Fill;
import oracle.ewt.scrolling.Scrollable;
import oracle.ewt.scrolling.ScrollableException;
import oracle.ewt.thread.Task;
import oracle.ewt.thread.TaskEvent;
import oracle.ewt.thread.TaskScheduler;

/**
 * The common abstraction for EWT components.
 */
public class EwtComponent
    extends LWComponent
    implements BorderManager, Scrollable
{
    public EwtComponent()
    {
        // _canvasRect exists only when a scroll axis is enabled, and every read of it is guarded
        // by isHScrollable or isVScrollable. These overrides run inside this constructor, before
        // subclass field initializers. They must not depend on subclass instance fields, and must
        // keep giving the same answer afterwards.
        if(isHScrollable() || isVScrollable())
            _canvasRect = new Rectangle();
    }


    /**
     * Register the component's border.
     * @see oracle.ewt.border.Border
     * @param border the border
     */
    public void setBorder(Border border)
    {
        // Setting the same border again does nothing. Otherwise the old border is released before
        // the new one is attached, then layout is redone because insets come from the border.
        if(_border != border)
        {
            if(_border != null)
                _border.unmanageNotify();
                
            _border = border;
            
            if(border != null)
                border.manageNotify(this);
                
            borderResizeNotify();
        }
    }


    /**
     * Get the component's border.
     * @see oracle.ewt.border.Border
     * @return the border
     */
    public Border getBorder()
    {
        return _border;
    }


    /**
     * Specify the background.
     * @see oracle.ewt.painter.Fill
     * @param fill the canvas fill
     */
    public void setCanvasFill(Fill fill)
    {
        // Repaints every time, even if the same fill is set again.
        _canvasFill = fill;
        repaint();
    }

    /**
     * Return the canvas fill.
     * @return the canvas fill
     */
    public Fill getCanvasFill()
    {
        return _canvasFill;
    }


    /**
     * Invalidate's the component canvas.
     * @see #invalidate()
     */
    public final void invalidateCanvas()
    {
        // Invalidate the component.

        invalidate();

        // When not showing, invalidate alone is enough. Each call while showing schedules the
        // single reused task again with no delay.
        if(isShowing())
        {
            // Queue a validate/repaint task.

            if(_validater == null)
                _validater = new Validater();

            TaskScheduler.getDefaultTaskScheduler().schedule(_validater, 0);
        }
    }


    /**
     * Repaint the component canvas.
     * @see #repaint()
     */
    public final void repaintCanvas()
    {
        // In component coordinates the canvas starts at the insets. Its size is the clamped inner
        // size, so it is never negative.
        Insets insets = getInsets();
        Dimension canvas = getInnerSize();

        // Insets affect both x and y ordinates.

        repaint(insets.left, insets.top,
                canvas.width, canvas.height);
    }


    /**
     * Repaint a region of the component canvas.
     * @see #paintImmediate(int, int, int, int)
     * @param x the left ordinate
     * @param y the top ordinate
     * @param w the width
     * @param h the height
     */
    public final void repaintCanvas(int x, int y,
                                    int w, int h)
    {
        // Canvas coordinates become component coordinates. For example, x 50 with left inset 3 and
        // canvas origin x -20 repaints at x 33.
        Insets insets = getInsets();
        Point location = getCanvasOrigin();

        // Insets and canvas offsets affect both x and y ordinates.

        repaint(x + insets.left + location.x,
                y + insets.top + location.y,
                w, h);
    }


    /**
     * Synchronously repaint the component canvas.
     * @see #paintImmediate(int, int, int, int)
     */
    public final void paintImmediateCanvas()
    {
        Insets insets = getInsets();
        Dimension canvas = getInnerSize();

        // Insets affect both x and y ordinates.

        paintImmediate(insets.left, insets.top,
                       canvas.width, canvas.height);
    }


    /**
     * Synchronously repaint a region of the component canvas.
     * @see #paintImmediate(int, int, int, int)
     * @param x the left ordinate
     * @param y the top ordinate
     * @param w the width
     * @param h the height
     */
    public final void paintImmediateCanvas(int x, int y,
                                           int w, int h)
    {
        Insets insets = getInsets();
        Point location = getCanvasOrigin();

        // Insets and canvas offsets affect both x and y ordinates.

        paintImmediate(x + insets.left + location.x,
                       y + insets.top + location.y,
                       w, h);
    }


    /**
     * Convert an ordinate pair in the component coordinate system
     * to the canvas coordinate system.
     * @param x the ordinate's ordinate
     * @param y the ordinate's ordinate
     * @return the new ordinate
     */
    public final Point convertOuterToCanvas(int x, int y)
    {
        // The Point from getCanvasOrigin is reused as the result. For example, x 100 with origin x
        // -40 and left inset 5 gives 135.
        Point location = getCanvasOrigin();
        Insets insets = getInsets();

        // Insets and canvas offsets affect both x and y ordinates.

        location.x = x - location.x - insets.left;
        location.y = y - location.y - insets.top;

        return location;
    }


    /**
     * Convert an ordinate pair in the canvas coordinate system
     * to the component coordinate system.
     * @param x the ordinate's ordinate
     * @param y the ordinate's ordinate
     * @return the new ordinate
     */
    public final Point convertCanvasToOuter(int x, int y)
    {
        // This is the inverse of convertOuterToCanvas: 135 + (-40) + 5 gives back 100.
        Point location = getCanvasOrigin();
        Insets insets = getInsets();

        // Insets and canvas offsets affect both x and y ordinates.

        location.x += x + insets.left;
        location.y += y + insets.top;

        return location;
    }


    /**
     * Convert a dimension in the canvas coordinate system
     * to the component coordinate system.
     * @param w the dimension's width
     * @param h the dimension's height
     * @return the new dimension
     */
    public final Dimension convertInnerToOuterSize(int w, int h)
    {
        // Insets(top 2, left 3, bottom 4, right 5) turn 100x50 into 108x56.
        Dimension size = new Dimension(w, h);
        Insets insets = getInsets();

        // Insets affects both w and h.

        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;

        return size;
    }


    /**
     * Retrieve the inner dimension of the component.
     * @return the inner dimension
     */
    public final Dimension getInnerSize()
    {
        // Each dimension is clamped at zero. A component 4 wide with left and right insets of 3
        // has inner width 0, not -2.
        Dimension size = getSize();
        Insets insets = getInsets();

        // Insets affects both w and h.

        size.width -= insets.left + insets.right;
        size.height -= insets.top + insets.bottom;

        // We don't subsitute a 0x0 size if the width and height
        // are too small.

        if(size.width < 0)
            size.width = 0;

        if(size.height < 0)
            size.height = 0;

        return size;
    }


    /**
     * Retrieve the inner origin of the component.
     * The inner origin is the coordinate within the component's bounds
     * at which the canvas begins.
     * @return the inner origin
     */
    public final Point getInnerOrigin()
    {
        Insets insets = getInsets();

        // The inner origin depends only on the insets, never on the canvas origin.
        return new Point(insets.left, insets.top);
    }


    /**
     * Retrieve the inner bounds of the component.
     * The inner origin and dimension are used to form the bounds.
     * @see #getInnerOrigin()
     * @see #getInnerSize()
     */
    public final Rectangle getInnerBounds()
    {
        Point origin = getInnerOrigin();
        Dimension size = getInnerSize();

        return new Rectangle(origin.x, origin.y, size.width, size.height);
    }


    //////////////////////
    // BorderManager

    public Color getBorderBackground()
    {
        // Border colors follow the component's own colors.
        return getBackground();
    }

    public Color getBorderForeground()
    {
        return getForeground();
    }

    public void borderRepaintNotify()
    {
        repaint();
    }

    /**
     * A border change can alter the insets, so layout is redone as well as painting.
     */
    public void borderResizeNotify()
    {
        invalidate();
        repaint();
    }


    //////////////////
    // Scrollable

    /**
     * Attach an adjustable as the horizontal scrollbar.
     * @param adjustable the scrollbar
     */
    public void attachHAdjustable(Adjustable adjustable)
        throws ScrollableException
    {
        // The base class never accepts an adjustable; this call always throws.
        throw new ScrollableException();
    }


    /**
     * Attach an adjustable as the vertical scrollbar.
     * @param adjustable the scrollbar
     */
    public void attachVAdjustable(Adjustable adjustable)
        throws ScrollableException
    {
        // The base class never accepts an adjustable; this call always throws.
        throw new ScrollableException();
    }


    /**
     * Detach an adjustable as the scrollbar.
     * @param adjustable the scrollbar
     * @see #attachHAdjustable(java.awt.Adjustable)
     * @see #attachVAdjustable(java.awt.Adjustable)
     */
    public void detachAdjustable(Adjustable adjustable)
        throws ScrollableException
    {
        // The base class never accepts an adjustable; this call always throws.
        throw new ScrollableException();
    }


    /**
     * Retrieves the canvas bounds.
     * @return the bounding rectangle
     */
    public final Rectangle getCanvasBounds()
    {
        // On an axis that does not scroll, the bounds use origin 0 and the inner extent. On an
        // axis that scrolls, they use the stored canvas origin and size.
        Rectangle rect = getInnerBounds();
        
        rect.x = 0;
        rect.y = 0;

        if(isHScrollable())
        {
            rect.x = _canvasRect.x;
            rect.width = _canvasRect.width;
        }

        if(isVScrollable())
        {
            rect.y = _canvasRect.y;
            rect.height = _canvasRect.height;
        }
        
        return rect;
    }


    /**
     * Retrieves the canvas origin.
     * @return the origin
     */
    public final Point getCanvasOrigin()
    {
        // The origin stays 0 on any axis that does not scroll.
        Point origin = new Point(0, 0);

        if(isHScrollable())
            origin.x = _canvasRect.x;

        if(isVScrollable())
            origin.y = _canvasRect.y;

        return origin;
    }


    /**
     * Retrieves the canvas dimensions.
     * @return the dimensions
     */
    public final Dimension getCanvasSize()
    {
        Dimension size = getInnerSize();

        if(isHScrollable())
            size.width = _canvasRect.width;

        if(isVScrollable())
            size.height = _canvasRect.height;

        return size;
    }


    /**
     * This method retrieves the horizontal adjustable for this component.
     * A component that is horizontally scrollable must be enclosed by a
     * ScrollLayout or subclass which will handle configuration of the
     * adjustable and disptach of events to handleHScroll and related
     * methods. Implement this method to return the layout's adjustable.
     * @see #isHScrollable
     * @see #handleHScroll
     * @return the horizontal adjustable
     */
    public Adjustable getHAdjustable()
    {
        // A null adjustable makes setCanvasOrigin and adjustable configuration skip this axis.
        return null;
    }


    /**
     * This method retrieves the vertical adjustable for this component.
     * A component that is vertically scrollable must be enclosed by a
     * ScrollLayout or subclass which will handle configuration of the
     * adjustable and disptach of events to handleVScroll and related
     * methods. Implement this method to return the layout's adjustable.
     * @see #isVScrollable
     * @see #handleVScroll
     * @return the vertical adjustable
     */
    public Adjustable getVAdjustable()
    {
        return null;
    }


    /**
     * This method handles a Horizontal Scroll event. A component that is
     * horizontally scrollable must be enclosed by a ScrollLayout or
     * subclass which will handle dispatching events to this method.
     * Generally the component should treat this event as it would if the
     * canvas moved <code>offset</code> units left or right.
     * The default behavior is to throw an exception.
     * @see #isHScrollable
     * @see #getHAdjustable
     * @param offset the offset
     */
    public void handleHScroll(int offset, int maxOffset)
        throws ScrollableException
    {
        // The scroll value is converted to a canvas offset first. By default, value 30 becomes
        // offset -30.
        if(!isHScrollable())
            throw new ScrollableException();

        _shiftCanvasX(getHOffsetOfValue(offset));
    }


    /**
     * This method handles a Vertical Scroll event. A component that is
     * vertically scrollable must be enclosed by a ScrollLayout or
     * subclass which will handle dispatching events to this method.
     * Generally the component should treat this event as it would if the
     * canvas moved <code>offset</code> units up or down.
     * The default behavior is to throw an exception.
     * @see #isVScrollable
     * @see #getVAdjustable
     * @param offset the offset
     * @param maxOffset the offset
     */
    public void handleVScroll(int offset, int maxOffset)
        throws ScrollableException
    {
        // The scroll value is converted to a canvas offset first. By default, value 30 becomes
        // offset -30.
        if(!isVScrollable())
            throw new ScrollableException();

        _shiftCanvasY(getVOffsetOfValue(offset));
    }


    /**
     * This method returns true if a component is horizontally
     * scrollable. A component is horizontally scrollable if it returns
     * true when this method is called or it is enclosed by a container
     * which returns true when this method is called on itself. If a
     * component is horizontally scrollable and is also enclosed by a
     * horizontally scrollable container then the component becomes a
     * client to the container. Setting the x of the canvas origin has
     * no effect, except that it should repaintAll that part of the canvas
     * that has been exposed. The client may wish to prevent the container
     * from scrolling the canvas past arbitrary limits. Also, the client's
     * ideal location within the container will change as the container size
     * changes. On the other hand, if the client returns ture from
     * isHScrollable but is not enclosed by a horizontally scrollable
     * container, the client should implement handleHScroll. The default
     * behavior is to return false.
     * @see #isVScrollable
     * @return true if horizontally scrollable
     */
    public boolean isHScrollable()
    {
        // With the default false, no _canvasRect is allocated and the canvas always matches the
        // inner bounds horizontally.
        return false;
    }


    /**
     * This method returns true if a component is vertically
     * scrollable. A component is vertically scrollable if it returns
     * true when this method is called or it is enclosed by a container
     * which returns true when this method is called on itself. If a
     * component is vertically scrollable and is also enclosed by a
     * vertically scrollable container then the component becomes a
     * client to the container. Setting the y of the canvas origin has
     * no effect, except that it should repaintAll that part of the canvas
     * that has been exposed. The client may wish to prevent the
     * container from scrolling the canvas past arbitrary limits. Also,
     * the client's ideal location within the container will change as
     * the container size changes. On the other hand, if the client
     * returns ture from isVScrollable but is not enclosed by a
     * vertically scrollable container, the client should implement
     * handleVScroll. The default behavior is to return false.
     * @see #isHScrollable
     * @return true if vertically scrollable
     */
    public boolean isVScrollable()
    {
        // With the default false, no _canvasRect is allocated and the canvas always matches the
        // inner bounds vertically.
        return false;
    }


    /**
     * Set the canvas origin.
     * @param x the x ordinate of the origin
     * @param y the y ordinate of the origin
     */
    public void setCanvasOrigin(int x, int y)
        throws ScrollableException
    {
        // An axis is checked only if its coordinate changes, so passing the current value for a
        // non-scrolling axis does not throw. If x is applied and y then throws, the x change
        // stays.
        Point location = getCanvasOrigin();

        // Directly set x.

        if(x != location.x)
        {
            if(!isHScrollable())
                throw new ScrollableException();

            // The canvas is moved before the adjustable is updated. By default, offset -30 becomes
            // value 30.
            _shiftCanvasX(x);

            Adjustable hAdjustable = getHAdjustable();
            if(hAdjustable != null)
                hAdjustable.setValue(getHValueOfOffset(x));
        }

        // Directly set y.

        if(y != location.y)
        {
            if(!isVScrollable())
                throw new ScrollableException();

            _shiftCanvasY(y);

            Adjustable vAdjustable = getVAdjustable();
            if(vAdjustable != null)
                vAdjustable.setValue(getVValueOfOffset(y));
        }
    }


    ///////////////
    // Component

    /**
     * Answers whether the component is transparent.
     * @see #setTransparent(boolean)
     * @return true of false
     */
    public boolean isTransparent()
    {
        // A component that super reports as opaque stays opaque. Otherwise, no fill means
        // transparent and a fill decides for itself.
        if(!super.isTransparent())
            return false;

        // The canvas fill tells us whether we should draw our
        // background or not.

        Fill fill = getCanvasFill();

        if(fill != null)
            return fill.isTransparent();

        return true;
    }


    /**
     * Default add notification.
     */
    public void addNotify()
    {
        super.addNotify();

        // A newly attached component starts with no recorded damage.
        _damaged = false;
    }


    /**
     * Repaint a region of the Component.
     */
    public void repaint(long tm, int x, int y, int w, int h)
    {
        // Every repaint marks the component damaged until paintInterior runs.
        _damaged = true;
        
        super.repaint(tm, x, y, w, h);
    }


    //////////////
    // LWComponent

    /**
     * Default layout method.
     */
    public final synchronized void layout()
    {
        // The canvas size is set only after super.layout has run, from what layoutCanvas returns.
        super.layout();

        // Set the canvas size.

        Dimension size = layoutCanvas();

        setCanvasSize(size.width, size.height);
    }


    //////////////////
    // LWContainer

    /**
     * Compute the insets of the container.
     */
    public final Insets insets()
    {
        // Insets come only from the border. Without one, a new zero Insets is returned each time.
        if(_border != null)
            return _border.getInsets();
        else
            return new Insets(0, 0, 0, 0);
    }


    /**
     * Default interior paint method.
     * @param graphics the context
     */
    public final void paintInterior(Graphics graphics)
    {
        // We've got a chance to clean up all our damage here.

        _damaged = false;
        
        // Damage is cleared before painting, so repaints requested during the paint mark the
        // component damaged again.
        Rectangle inner = getInnerBounds();

        // If the input paint rect is contained by the inner bounds
        // then we can skip painting the border.

        if(!_isContainedBy(graphics.getClipBounds(), inner))
            _paintBorder(graphics);

        // Bail if the inner bounds havent't got any area.

        int innerW = inner.width;
        int innerH = inner.height;

        // With no inner area, the border may still be painted, but neither background nor interior
        // is painted.
        if((innerW <= 0) ||
           (innerH <= 0))
            return;

        // Translate the origin.

        Point offset = getCanvasOrigin();

        // Canvas point (0,0) lands at the inner origin plus the canvas origin. The clip below, in
        // translated coordinates, covers exactly the inner bounds. For example, inner x 3 and
        // origin x -20 translate by -17, and clip x 20 maps back to 3.
        graphics.translate(inner.x + offset.x,
                           inner.y + offset.y);

        graphics.clipRect(-offset.x, -offset.y,
                          innerW, innerH);

        // Paint the background.

        Fill canvasFill = getCanvasFill();

        if(canvasFill != null)
        {
            // Compute the canvas size.

            Dimension canvasSize = getCanvasSize();

            // The fill covers at least the visible inner area even when the canvas is smaller.
            int canvasW = Math.max(canvasSize.width, innerW);
            int canvasH = Math.max(canvasSize.height, innerH);
            
            canvasFill.paint(graphics, canvasW, canvasH,
                             getPaintContext());
        }

        // Paint the interior.

        paintCanvasInterior(graphics);
    }


    //////////////
    // Methods for the component

    /**
     * Default mechanism for seeking scrollbar configuration and event
     * dispatch. If your component is enclosed within a container for which
     * the configuration/dispatch logic is encapsulated within another
     * object, this object would be the "proxy configurer". By defining the
     * correct proxy configurer you delegate this functionality.
     * @return the object
     */
    protected EwtComponent getProxyConfigurer()
    {
        // Null means this component answers the maximum, value, offset and page questions itself.
        // A chain of proxies must end at a component returning null, or those calls never return.
        return null;
    }


    /**
     * This method is called and should be implemented by the component to
     * draw the interior of the container, after the background of the
     * container has been drawn. This method is called only in response
     * to a repaint, after insets and the canvas origin has been applied.
     * @param g the context
     */
    protected void paintCanvasInterior(Graphics g)
    {
    }


    /**
     * Answers the horizontal maximum of the component.
     * This is what the horizontal adjustable will use as its maximum
     * when the adjustable is configured.
     * This method is used only when the component is horizontally
     * scrollable.
     * @see #isHScrollable
     * @return the maximum
     */
    protected int getHMaximum()
    {
        EwtComponent proxyConfigurer = getProxyConfigurer();
        
        if(proxyConfigurer != null)
            return proxyConfigurer.getHMaximum();

        // This really depends on your scrolling model.
        // This model treats the relative x of the canvas as the scroll value.
        // This is sometimes called "non-linear scrolling".
        // If the canvas is 10 pixels wide, then a value of 8 would paint
        // only the left-most 2 pixels of the canvas.
        // This means that no matter what value is used in your adjustable,
        // the whole logical canvas will always be visible when the adjustable
        // is set to this value.
        // Another more linear scrolling model would be to use
        // getCanvasSize().width as the maximum.
        // Here a value of 8 would paint the left-most 8 pixels of the canvas.
        // Hence, there are potentially portions of the logical canvas that
        // the user could not see, even with the adjustable set at maximum.
        // The get*OffsetOfValue() and get*ValueOfOffset() methods help
        // to translate off one model to the other.

        return getCanvasSize().width;
    }


    /**
     * Convert an offset in the logical canvas to a scrollbar value.
     * The zero value represents the logical canvas' left hand side and
     * the infinity value represents the logical canvas' right hand side.
     * The scrollbar value shifts the canvas by moving the logical canvas
     * to the left; therefore value increases represent offset decreases.
     * <p>
     *   Value   Offset
     * -------  --------
     *    0     left
     *  +val    left-=val
     *  -val    left+=val
     * <p>
     * The default positive direction is right; negative is left.
     * @see #getHOffsetOfValue
     * @param offset the offset value
     */
    protected int getHValueOfOffset(int offset)
    {
        EwtComponent proxyConfigurer = getProxyConfigurer();

        if(proxyConfigurer != null)
            return proxyConfigurer.getHValueOfOffset(offset);

        // The default value is the negated offset, so offset -30 gives value 30.
        return -offset;
    }


    /**
     * Convert a scrollbar value to an offset in the logical canvas.
     * The zero value represents the logical canvas' left hand side and
     * the infinity value represents the logical canvas' right hand side.
     * The scrollbar value shifts the canvas by moving the logical canvas
     * to the left; therefore value increases represent offset decreases.
     * <p>
     *   Value   Offset
     * -------  --------
     *    0     left
     *  +val    left-=val
     *  -val    left+=val
     * <p>
     * The default positive direction is right; negative is left.
     * @see #getHValueOfOffset
     * @param value the scrollbar value
     */
    protected int getHOffsetOfValue(int value)
    {
        EwtComponent proxyConfigurer = getProxyConfigurer();

        if(proxyConfigurer != null)
            return proxyConfigurer.getHOffsetOfValue(value);

        // This is the inverse of getHValueOfOffset: value 30 gives offset -30.
        return -value;
    }


    /**
     * Answers the vertical maximum of the component.
     * This is what the vertical adjustable will use as its maximum
     * when the adjustable is configured.
     * This method is used only when the component is vertically scrollable.
     * @see #isVScrollable
     * @see #getHMaximum
     * @return the maximum
     */
    protected int getVMaximum()
    {
        EwtComponent proxyConfigurer = getProxyConfigurer();

        if(proxyConfigurer != null)
            return proxyConfigurer.getVMaximum();

        // Vertical counterpart of getHMaximum: the canvas height is the maximum unless a proxy
        // answers.
        return getCanvasSize().height;
    }


    /**
     * Convert a scrollbar value to an offset value.
     * The zero value represents the logical canvas' top side and
     * the infinity value represents the logical canvas' bottom side.
     * The scrollbar value shifts the canvas by moving the logical canvas
     * up; therefore value increases represent offset decreases.
     * <p>
     *   Value   Offset
     * -------  --------
     *    0     top
     *  +val    top-=val
     *  -val    top+=val
     * <p>
     * The default positive direction is down; negative is up.
     * @see #getVValueOfOffset
     * @param value the scrollbar value
     */
    protected int getVOffsetOfValue(int value)
    {
        EwtComponent proxyConfigurer = getProxyConfigurer();

        if(proxyConfigurer != null)
            return proxyConfigurer.getVOffsetOfValue(value);

        // This is the inverse of getVValueOfOffset: value 30 gives offset -30.
        return -value;
    }


    /**
     * Convert an offset value to a scrollbar value.
     * The zero value represents the logical canvas' top side and
     * the infinity value represents the logical canvas' bottom side.
     * The scrollbar value shifts the canvas by moving the logical canvas
     * up; therefore value increases represent offset decreases.
     * <p>
     *   Value   Offset
     * -------  --------
     *    0     top
     *  +val    top-=val
     *  -val    top+=val
     * <p>
     * The default positive direction is down; negative is up.
     * @see #getVOffsetOfValue
     * @param offset the offset value
     */
    protected int getVValueOfOffset(int offset)
    {
        EwtComponent proxyConfigurer = getProxyConfigurer();
        
        if(proxyConfigurer != null)
            return proxyConfigurer.getVValueOfOffset(offset);

        // The default value is the negated offset, so offset -30 gives value 30.
        return -offset;
    }


    /**
     * This method will be called to allow the component to layout its
     * children. It should return the size that the children would
     * ideally occupy.
     * This method is called by layout() before the canvas size is set.
     * @see #setCanvasSize
     * @return the desired size of the canvas
     */
    protected Dimension layoutCanvas()
    {
        return new Dimension(0, 0);
    }


    /**
     * This method indicates the size of the canvas. If the component is
     * horizontally scrollable then the width of the size indicates the
     * desired width of the canvas. If the component is vertically
     * scrollable then the height of the size indicates the desired
     * height of the canvas. Otherwise, the component is not scrollable, so
     * it is recommended that the width and height of the size be the same
     * as the width of height of the component. This method is called by
     * layout() after layoutCanvas.
     * @see #layoutCanvas
     * @param w the width
     * @param h the height
     */
    protected void setCanvasSize(int w, int h)
    {
        // Note whether any sizes actually changed.
        // Do this so we can decide whether to damage anything.

        boolean changed = false;

        // A size on a non-scrolling axis is ignored. The adjustable is reconfigured even when the
        // size is unchanged, because its visible amount depends on the current inner size.
        if(isHScrollable())
        {
            if(_canvasRect.width != w)
            {
                _canvasRect.width = w;
                
                changed = true;
            }

            // Tweak the horizontal adjustable.

            _configureHAdjustable();
        }

        if(isVScrollable())
        {
            if(_canvasRect.height != h)
            {
                _canvasRect.height = h;
                
                changed = true;
            }

            // Tweak the vertical adjustable.

            _configureVAdjustable();
        }

        // If the size changed and the fill wants to be notified
        // then repaint.
        
        if(changed)
        {
            Fill fill = getCanvasFill();

            // A size change repaints only when the fill asks to be damaged on resize.
            if(fill != null)
                if(fill.damageOnResize())
                    repaintCanvas();
        }
    }


    /**
     * Configure a Graphics object back to its original default state.
     * The original state corresponds to a 0x0 component origin,
     * a bounding box of the component's canvas, and a 0x0 canvas origin.
     * @param g the object
     */
    protected final void makeCanvasGraphics(Graphics g)
    {
        // getGraphics gives null when the component is not displayable, and then nothing is set
        // up.
        if(g != null)
        {
            // Clip to the component's insets.

            Rectangle region = getInnerBounds();

            clipToParents(region);

            // Setup origin and clip.

            Point origin = getCanvasOrigin();
            
            // This uses the same translation and clip as paintInterior, so code drawing outside
            // paint uses canvas coordinates.
            g.translate(region.x + origin.x, region.y + origin.y);
            g.clipRect(-origin.x, -origin.y, region.width, region.height);
        }
    }


    /**
     * Retrieve a handle to the components's drawing context.
     * @return the handle
     */
    protected final Graphics getCanvasGraphics()
    {
        // The caller owns the returned Graphics, must check it for null, and should dispose it.
        Graphics g = getGraphics();

        makeCanvasGraphics(g);

        return g;
    }


    /**
     * Default parameter string method.
     * @see java.awt.Component
     * @return the string
     */
    protected String paramString()
    {
        String s = super.paramString();

        // Refine the border

        Border border = getBorder();
        
        if(border != null)
            s = (s + ", " + border.toString());

        return s;
    }


    /**
     * Obtain the default component name.
     * @return the name
     */
    protected String getDefaultName()
    {
        // The counter is shared by all instances and advances on every call, so successive names
        // end in 0, 1, 2 and so on.
        if(_sDefaultName == null)
            _sDefaultName = getBaseClassName();

        return _sDefaultName + _sInstanceCounter++;
    }


    //////////////
    // Accessors 
    
    private boolean _isContainedBy(Rectangle smallRect, Rectangle largeRect)
    {
        // Edges are inclusive, so a clip equal to the inner bounds counts as contained and the
        // border is skipped.
        if((smallRect.x >= largeRect.x) &&
           (smallRect.y >= largeRect.y) &&
           (smallRect.x + smallRect.width <= largeRect.x + largeRect.width) &&
           (smallRect.y + smallRect.height <= largeRect.y + largeRect.height))
        {
            return true;
        }

        return false;
    }

    ////////////
    // Helpers
    
    private void _paintBorder(Graphics g)
    {
        // Paint the border.

        Border border = getBorder();
        
        if(border != null)
        {
            Dimension size = getSize();
            
            // The border is painted over the whole component from (0,0), not just the inset area.
            border.paint(g, 0, 0, size.width, size.height, this);
        }
    }
    
    private boolean _isDamaged()
    {
        // Paint events mean little damage for an EwtComponent:
        // LWComponent's repaint() has already made a decision to
        // coalesce repaint events into one, single paint-of-doom,
        // so we don't have to keep track repaint rectangle's ordinates.
        // _damaged is only false when paintInterior is about to be called.
        // So we're faking a test of whether _damaged were true.
        
        return false;
    }


    private void _shiftCanvasX(int x)
    {
        Point location = getCanvasOrigin();

        // An unchanged x returns before repaints are frozen.
        if(x == location.x)
            return;

        // Go into an out of synch state.

        freezeRepaints();
        
        // Every return path below goes through finally, so repaints are always unfrozen.
        try
        {
            // We'll paint two regions: the exposed canvas, and the
            // filled-in canvas.  We cannot afford to
            // conflate all damage and mindlessly repaintCanvasAll.

            Rectangle region = getInnerBounds();

            clipToParents(region);

            // Bitblt is a big win, but not only if the component
            // is transparent or if it's clipped by a sibling.
            // The component clipped by a sibling test is for
            // performance, not correctness.
            // We also must be smart about area.
            
            int incrementX = x - location.x;

            // Copying pixels is skipped when siblings overlap, when pixels behind show through, or
            // when the shift is at least the view width. For example, a 250 shift in a 200 wide
            // view leaves nothing to reuse, so the whole canvas is painted.
            if(isClippedBySibling() ||
               isTransparent() ||
               _isDamaged() ||
               Math.abs(incrementX) >= region.width)
            {
                _canvasRect.x = x;
                    
                if(_isDamaged())
                {
                    // We need to paint all of the conflated
                    // damage caused by asynchronous events.
                            
                    repaintCanvas();
                }
                else
                {
                    // Paint synchronously, to have this operation
                    // cost the least.
                    
                    paintImmediateCanvas();
                }
                    
                return;
            }

            // Pending drawing is flushed so copyArea moves current screen pixels.
            getToolkit().sync();

            Graphics g = getGraphics();
            
            if(g == null)
            {
                // The component is not showing on the screen.
                // We can not do the repaintAll immediately.
                // Instead, we will set the x value, and wait for a
                // repaintAll to be posted.
        
                _canvasRect.x = x;
                
                repaintCanvas();
                
                return;
            }

            g.clipRect(region.x, region.y,
                       region.width, region.height);
            
            g.copyArea(region.x, region.y,
                       region.width, region.height,
                       incrementX, 0);
            
            g.dispose();

            // Find the rectangle that we need to fill in.

            Rectangle newRegion = new Rectangle();
                    
            newRegion.y = region.y;
            newRegion.height = region.height;

            // The strip exposed by the shift is filled. With region x 3 and width 200, a shift of
            // -30 exposes x 173 width 30, and a shift of +30 exposes x 3 width 30.
            if(incrementX < 0)
            {
                newRegion.x = region.x + region.width + incrementX;
                newRegion.width = -incrementX;
            }
            else
            {
                newRegion.x = region.x;
                newRegion.width = incrementX;
            }

            // Alter state to reflect the new value.
            
            synchronized(_canvasRect)
            {
                // The origin and the frozen damage move together under the lock, so queued damage
                // follows the moved pixels.
                _canvasRect.x = x;
                
                shiftFrozenDamage(incrementX, 0);
            }

            // Paint the newly revealed portion of the canvas.
            
            paintImmediate(newRegion.x,
                           newRegion.y, 
                           newRegion.width,
                           newRegion.height);
        }
        finally
        {
            // Get out of synch state.
            
            unfreezeRepaints();
        }
    }


    private void _shiftCanvasY(int y)
    {        
        Point location = getCanvasOrigin();

        // An unchanged y returns before repaints are frozen.
        if(y == location.y)
            return;

        // Go into an out of synch state.

        freezeRepaints();
        
        try
        {
            Rectangle region = getInnerBounds();

            clipToParents(region);

            // Bitblt is a big win, but not only if the component
            // is transparent or if it's clipped by a sibling.
            // The component clipped by a sibling test is for
            // performance, not correctness.
            // We also must be smart about area.
            
            int incrementY = y - location.y;

            // Same fallback as the horizontal case, except that the full canvas repaint is queued
            // rather than painted synchronously.
            if(isClippedBySibling() ||
               isTransparent() ||
               _isDamaged() ||
               Math.abs(incrementY) >= region.height)
            {
                _canvasRect.y = y;
                    
                repaintCanvas();
                    
                return;
            }

            getToolkit().sync();

            Graphics g = getGraphics();
            
            if(g == null)
            {
                // The component is not showing on the screen.  We
                // cannot do the repaintAll immediately.  Instead, we
                // will set the y value, and wait for a repaintAll to
                // be posted.
        
                _canvasRect.y = y;
                
                repaintCanvas();
                
                return;
            }
            
            g.clipRect(region.x, region.y,
                       region.width, region.height);
            
            // Pending drawing was flushed by the sync above, so the copy moves current screen
            // pixels by incrementY.
            g.copyArea(region.x, region.y,
                       region.width, region.height,
                       0, incrementY);
            
            g.dispose();

            // Find the rectangle that we need to paint in.

            Rectangle newRegion = new Rectangle();
                    
            newRegion.x = region.x;
            newRegion.width = region.width;

            // With region y 3 and height 200, a shift of -30 exposes y 173 height 30, and a shift
            // of +30 exposes y 3 height 30.
            if(incrementY < 0)
            {
                newRegion.y = region.y + region.height + incrementY;
                newRegion.height = -incrementY;
            }
            else
            {
                newRegion.y = region.y;
                newRegion.height = incrementY;
            }

            // Alter state to reflect the new value.
            
            synchronized(_canvasRect)
            {
                // The origin and the frozen damage move together under the lock, so queued damage
                // follows the moved pixels.
                _canvasRect.y = y;
                
                shiftFrozenDamage(0, incrementY);
            }

            // Paint the newly revealed portion of the canvas.
            
            paintImmediate(newRegion.x,
                           newRegion.y, 
                           newRegion.width,
                           newRegion.height);

        }
        finally
        {
            // Get out of synch state.
            
            unfreezeRepaints();
        }
    }


    /**
     * The range and visible amount are set before the value, so the value is applied against the
     * new range.
     */
    private void _configureAdjustable(Adjustable a, int value, int max, int visible)
    {
        a.setMinimum(0);
        a.setMaximum(max);
        a.setVisibleAmount(visible);
        a.setValue(value);

        // Strange pixel effects at full scroll positions can be avoided
        // if block increment is smaller than visible amount.
        
        int blockIncrement = visible > 1 ? visible - 1 : 1;
        
        // Visible 100 gives a block increment of 99. Visible 1 or less gives 1.
        a.setBlockIncrement(blockIncrement);
    }

    
    private void _configureHAdjustable()
    {
        Adjustable a = getHAdjustable();
        if(a == null)
            return;

        // Determine range.

        int max = getHMaximum();
        int visible = _getColumnsPerPage(max);

        // The maximum is raised to at least the visible amount.
        if(max < visible)
            max = visible;

        // Determine current value and maybe change it.
            
        int value;

        Rectangle canvasBounds = getCanvasBounds();
        Dimension innerSize = getInnerSize();
        
        // A canvas scrolled left whose right edge ends inside the view is shifted so the right
        // edges line up, never past 0. With inner width 200, canvas width 500 and x -400, the
        // offset becomes -300 and the value 300. A canvas 150 wide gives offset 50, clamped to 0.
        if((canvasBounds.x < 0) &&
           (canvasBounds.x + canvasBounds.width < innerSize.width))
        {
            // By using my knowledge of this component's implementation 
            // details I know that I can fix this situation by shifting
            // the canvas right.  So I do so.
                
            int offset = innerSize.width - canvasBounds.width;
                
            if(offset > 0)
                offset = 0;
                
            _shiftCanvasX(offset);
                
            value = getHValueOfOffset(offset);
        }
        else
        {
            // Keep it the same.
            
            value = a.getValue();
        }

        // Configure.
            
        _configureAdjustable(a, value, max, visible);
    }


    private void _configureVAdjustable()
    {
        Adjustable a = getVAdjustable();
        if(a == null)
            return;

        // Determine range.

        int max = getVMaximum();
        int visible = _getRowsPerPage(max);

        if(max < visible)
            max = visible;

        // Determine current value and maybe change it.
            
        int value;

        Rectangle canvasBounds = getCanvasBounds();
        Dimension innerSize = getInnerSize();
        
        // Vertical counterpart: with inner height 200, canvas height 500 and y -400, the offset
        // becomes -300 and the value 300. A shorter canvas is clamped to 0.
        if((canvasBounds.y < 0) &&
           (canvasBounds.y + canvasBounds.height < innerSize.height))
        {
            // By using my knowledge of this component's implementation 
            // details I know that I can fix this situation by shifting
            // the canvas down.  So I do so.
                
            int offset = innerSize.height - canvasBounds.height;
            
            if(offset > 0)
                offset = 0;

            _shiftCanvasY(offset);
            
            value = getVValueOfOffset(offset);
        }
        else
        {
            // Keep it the same.
            
            value = a.getValue();
        }

        // Configure.
            
        _configureAdjustable(a, value, max, visible);
    }


    /**
     * The visible amount is the maximum scaled by inner/canvas width. For example, max 500, inner
     * 200 and canvas 500 give 200. A zero-width canvas or a result of 0 gives 1.
     */
    private int _getColumnsPerPage(int max)
    {
        // How many "units" fit in the inner rectangle?

        EwtComponent proxyConfigurer = getProxyConfigurer();
        
        if(proxyConfigurer != null)
            return proxyConfigurer._getColumnsPerPage(max);

        int visible = 0;
        
        Dimension canvasSize = getCanvasSize();
        
        if(canvasSize.width != 0)
            visible = (max * getInnerSize().width) / canvasSize.width;
        
        if(visible == 0)
            visible = 1;
        
        return visible;
    }


    /**
     * The visible amount is the maximum scaled by inner/canvas height. A zero-height canvas or a
     * result of 0 gives 1.
     */
    private int _getRowsPerPage(int max)
    {
        // How many "units" fit in the inner rectangle?

        EwtComponent proxyConfigurer = getProxyConfigurer();
        
        if(proxyConfigurer != null)
            return proxyConfigurer._getRowsPerPage(max);

        int visible = 0;
        
        Dimension canvasSize = getCanvasSize();
        
        if(canvasSize.height != 0)
            visible = (max * getInnerSize().height) / canvasSize.height;

        if(visible == 0)
            visible = 1;
        
        return visible;
    }


    //////////////
    // Inner classes

    private class Validater
        implements Task
    {
        public void runTask(TaskEvent e)
        {
            // Validate comes before repaint so the repaint uses the new layout.
            validate();
        
            repaintCanvas();
        }
    }


    //////////////
    // Static data 

    private static String _sDefaultName;
    private static int _sInstanceCounter;

    /////////////
    // Member data

    private boolean _damaged;
    private Border _border;
    private Rectangle _canvasRect;
    private Fill _canvasFill;

    /**
     * This field is not serialized; invalidateCanvas recreates it when needed.
     */
    private transient Validater _validater;
}
