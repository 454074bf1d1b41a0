package oracle.ewt.lwAWT;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.peer.LightweightPeer;

import oracle.ewt.event.AnyEventListener;
import oracle.ewt.event.AnyEventMulticaster;
import oracle.ewt.help.HelpCapable;
import oracle.ewt.help.HelpProvider;
import oracle.ewt.painter.Fill;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.popup.ToolTipClient;
import oracle.ewt.popup.ToolTipManager;

/**
 * Lightweight replacement for java.awt.Component.
 * <p>
 * By default, LWComponents are transparent. LWComponents can be freely
 * mixed with regular components.
 * <p>
 * <b>Double-buffering.</b>
 *
 * LWComponents must also have a parent that implements the
 * <code>DoubleBufferer</code> before it can be double-buffered.
 *
 * Another feature that is available to LWComponents is the ability
 * to control the buffer being used.  This control is given by three
 * calls <code>paintImmediate</code>, <code>freezeRepaints</code>
 * and <code>unfreezeRepaints</code>.
 * <p>
 *
 * <b>New component events</b>
 * <p>
 *
 * Any event processed by each instance of LWComponent will notify
 * its <code>AnyEventListener</code> of that event using the
 * <code>processEventStart(AWTEvent)</code> and the method
 * <code>processEventEnd(AWTEvent)</code>
 * <p>
 * Such listeners are added using the
 * method <code>addAnyEventListener(AnyEventListener)</code>
 * <p>
 * <b>Advanced Component Enhancements</b>
 * <p>
 * This class also implements the interface <code>HelpCapable</code>
 * for context-sensitive help and supports tooltips through
 * <code>setToolTipValue</code>.
 * <p>
 * Another important feature of LWComponent is the ability to
 * associate arbitrary properties with a given component.
 * This is done with method <code>putClientProperty(Object,Object)</code>.
 */

public class LWComponent
extends Container
implements HelpCapable, ImmediatePainter, DoubleBufferer, InteriorPainter
{
    //-------------------------------------------------------------------------
    //
    //Constructor.
    //
    public LWComponent()
    {
	// Every instance starts with a generated name and a transparent fill. The fill is held by the
	// painter, so getFill and setFill delegate to it.
	this.setName(this.getDefaultName());
	_painter = new SharedPainter(this, DefaultFill.getTransparentFill());

	// Mouse events are needed for the mouse grab.
	this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);

	// Focus events are needed to track the focused component.
	this.enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    }

    //-------------------------------------------------------------------------
    //
    //Listener implementation
    //

    /**
     * Add a listener for any event delivered to this component.
     */
    public synchronized void addAnyEventListener(AnyEventListener l)
    {
	_anyListener = AnyEventMulticaster.add(_anyListener, l);
    }

    /**
     * Remove an AnyEventListener from this component.
     *
     * @param l the listener being removed
     * @see #addAnyEventListener
     */
    public synchronized void removeAnyEventListener(AnyEventListener l)
    {
	_anyListener = AnyEventMulticaster.remove(_anyListener, l);
    }
    //-------------------------------------------------------------------------

    public void setFill(Fill fill)
    {
	_painter.setFill(fill);
    }

    public Fill getFill()
    {
	return _painter.getFill();
    }

    protected final PaintContext getPaintContext()
    {
	return _painter;
    }

    protected void shiftFrozenDamage(int xOffset, int yOffset)
    {
	_painter.shiftFrozenDamage(xOffset, yOffset);
    }

    public boolean isTransparent()
    {
	return getFill().isTransparent();
    }

    public boolean isPaintPropagationRequired()
    {
	return (isTransparent() || isClippedBySibling());
    }

    public boolean isClippedBySibling()
    {
	return _painter.isClippedBySibling();
    }

    public boolean isChildClipped(Component child)
    {
	return _painter.isChildClipped(child);
    }

    public void freezeRepaints()
    {
	_painter.freezeRepaints();
    }

    public void unfreezeRepaints()
    {
	_painter.unfreezeRepaints(getDoubleBuffer());
    }

    public final void paintImmediate()
    {
	Dimension sb = this.getSize();
	paintImmediate(0, 0, sb.width, sb.height);
    }

    public void paintImmediate(int x, int y, int w, int h)
    {
	// Nothing is painted while the component is not showing. The unclipped variant below has no
	// such check.
	if (isShowing())
	{
	    _painter.paintImmediateClipped(x, y, w, h, this, getDoubleBuffer());
	}
    }

    public void paintImmediateUnclipped(int x, int y, int w, int h)
    {
	_painter.paintImmediate(x, y, w, h, this, getDoubleBuffer());
    }

    protected DoubleBuffer getDoubleBuffer()
    {
	return _getDoubleBuffer();
    }

    //-------------------------------------------------------------------------
    //
    // Focus enhancement
    //

    public final boolean hasFocus()
    {
	// Focus is read from the static field that processFocusEvent maintains, so at most one
	// LWComponent reports focus at a time.
	return this == getFocusedComponent();
    }

    public static LWComponent getFocusedComponent()
    {
	return _sFocusedComponent;
    }

    //-------------------------------------------------------------------------
    //
    // Tooltip support
    //

    /**
     * Sets the string value that will be used as the tooltip
     * for this component.
     * @param value text value to be used in tooltip.
     * @see #getToolTipValue
     */
    public void setToolTipValue(String value)
    {
	_setToolTipValue(value);
    }

    /**
     * Sets the Object which implements ToolTipClient to represent the
     * value of this component as a tooltip.
     * This is useful when a component's value is better represented using
     * a special component instead of text.
     * @param value ToolTipValue to be used in a tooltip.
     * @see #getToolTipValue
     */
    public void setToolTipValue(ToolTipClient value)
    {
	_setToolTipValue(value);
    }

    /**
     * Gets the tooltip value of this component, either a
     * String or a ToolTipClient.
     *
     * @return the value of this component for tooltip purposes
     * @see #setToolTipValue
     */
    public Object getToolTipValue()
    {
	return getClientProperty(_TOOLTIP_VALUE);
    }

    //-------------------------------------------------------------------------
    //
    //HelpCapable interface.
    //
    /**
     * Returns the topic the component contains help information on.
     * If the topic is null, then help information was not set on the
     * component, so the implementation may use the value from a
     * parent component
     * @return the current helpTopic, or null if not set.
     */
    public String getHelpTopic()
    {
	Object topic = getClientProperty(_HELP_TOPIC);
	if (topic != null && topic instanceof String)
	{
	    return (String) topic;
	}

	// The parent's topic is inherited only when this component sets neither a book nor a provider
	// itself. A locally set book or provider stops the topic lookup here.
	if (getClientProperty(_HELP_BOOK) == null &&
	    getClientProperty(_HELP_PROVIDER) == null)
	{
	    HelpCapable parent = _getParentHelpCapable(this);
	    if (parent != null)
	    {
		return parent.getHelpTopic();
	    }
	}

	return null;
    }

    public void setHelpTopic(String topic)
    {
	putClientProperty(_HELP_TOPIC, topic);
    }

    /**
     * Returns an object representing the help book the component
     * contains help information in.
     * If the book is null, then help information was not set on the
     * component, so the implementation may use the value from a
     * parent component
     * @return the current helpBook, or null if not set.
     */
    public Object getHelpBook()
    {
    	Object book = getClientProperty(_HELP_BOOK);
    	if (book != null)
	{
	    return book;
	}

	// The parent's book is inherited only when no provider is set on this component.
	if (getClientProperty(_HELP_PROVIDER) == null)
	{
	    HelpCapable parent = _getParentHelpCapable(this);
	    if (parent != null)
	    {
		return parent.getHelpBook();
	    }
	}

	return null;
    }

    public void setHelpBook(Object book)
    {
	putClientProperty(_HELP_BOOK, book);
    }

    /**
     * Return the HelpProvider for the component.
     * This method returns the HelpProvider for this component.
     * If this component does not have its own HelpProvider,
     * it returns the HelpProvider that this component
     * inherits from its parent.
     * If neither this component
     * nor any parent components has their own HelpProvider,
     * it returns the default HelpProvider.
     * @return a HelpProvider for the specified component
     */
    public HelpProvider getHelpProvider()
    {
	Object prov = getClientProperty(_HELP_PROVIDER);

	// A stored value that is not a HelpProvider is ignored. After that the nearest HelpCapable
	// ancestor is asked, then the default. The result is null only when the default is null.
	if (prov != null && prov instanceof HelpProvider)
	{
	    return (HelpProvider) prov;
	}

	HelpProvider provider = null;

	HelpCapable parent = _getParentHelpCapable(this);
	if (parent != null)
	{
	    provider = parent.getHelpProvider();
	}

	if (provider == null)
	{
	    provider = getDefaultHelpProvider();
	}

	return provider;
    }

    public void setHelpProvider(HelpProvider provider)
    {
	putClientProperty(_HELP_PROVIDER, provider);
    }

    /**
     * Return the default HelpProvider. The provider
     * is returned by a static method.
     * @return the default HelpProvider
     * @see HelpProvider
     */
    public static HelpProvider getDefaultHelpProvider()
    {
	return _sDefaultHelpProvider;
    }

    /**
     * Set the default HelpProvider.
     * The provider is set by a static method.
     * @param provider - the default HelpProvider
     * @see HelpProvider
     */
    public static void setDefaultHelpProvider(HelpProvider provider)
    {
	_sDefaultHelpProvider = provider;
    }

    public void showHelp()
    {
	HelpProvider provider = getHelpProvider();
	if (provider != null)
	{
	    // Book and topic are resolved at call time, each with its own inheritance rule.
	    provider.showHelp(getHelpBook(), getHelpTopic(), this);
	}
    }


    //-------------------------------------------------------------------------
    //
    //Properties implementation
    //
    /**
     * Store an arbitrary key/value association with this component.
     * The value can be any Object.  Setting the value to null is equivalent
     * to calling removeClientProperty() with the specified key.
     * <p>
     * Note: If key is already in use, the value previously held by the
     * component as this key is forever lost.
     *
     * @param key the key that will reference the custom property value.
     * @param value the value to store for the property
     * @see #removeClientProperty
     * @see #getClientProperty
     */
    public final synchronized void putClientProperty(Object key, Object value)
    {
        // Stored values are never null, so a null from getClientProperty always means the key is
        // absent.
        if (value == null)
        {
            removeClientProperty(key);
            return;
        }
        // Properties form a flat array of pairs: the key is at 2*i and the value at 2*i+1, where i
        // is the pair index from _getClientPropertyIndex.
        Object[] properties = _properties;
        if (properties == null)
        {
            _properties = new Object[] {key, value};
            return;
        }

        int index = _getClientPropertyIndex(key);
        if (index >= 0)
        {
             properties[index * 2 + 1] = value;
        }
        else
        {
             // The array grows by exactly one pair per new key. For example, with 2 pairs (length
             // 4) the new array has length 6, with the key at 4 and the value at 5.
             int oldSize = properties.length / 2;
             Object[] newProperties = new Object[2 * (oldSize + 1)];
             System.arraycopy(properties, 0, newProperties, 0, 2 * oldSize);
             newProperties[2 * oldSize] = key;
             newProperties[2 * oldSize + 1] = value;
             _properties = newProperties;
        }
    }

    /**
     * Remove a property previously stored with this component via a call
     * to putClientProperty.
     *
     * @param key the key referencing the property to be removed
     * @see #putClientProperty
     * @see #getClientProperty
     */
    public final synchronized void removeClientProperty(Object key)
    {
        int index = _getClientPropertyIndex(key);
        if (index >= 0)
        {
            Object[] properties = _properties;
            int length = properties.length;
            // The array shrinks by one pair. For example, removing index 1 from length 6 keeps
            // entries 0-1 and moves entries 4-5 to 2-3, copying 6 - 2 - 2 = 2 elements. Removing
            // the last pair leaves an empty array, not null.
            Object[] newProperties = new Object[length - 2];
            System.arraycopy(properties, 0, newProperties, 0, 2 * index);
            System.arraycopy(
		properties, (2 * index + 2),
		newProperties, 2 * index,
		(length - (2 * index) ) - 2
	    );
            _properties = newProperties;
        }
    }

    /**
     * Retrieve a previously stored value from this component via a call to
     * putClientProperty.
     *
     * @param key the key referencing the property to be retrieved
     * @see #putClientProperty
     * @see #removeClientProperty
     * @return the property value, or null if not set
     */
    public final synchronized Object getClientProperty(Object key)
    {
        int index = _getClientPropertyIndex(key);
        if (index >= 0)
        {
            return _properties[index * 2 + 1];
        }
        return null;
    }
    //-------------------------------------------------------------------------

    /**
     * Clips the given rectangle to the parents of this component.
     *
     * @param bounds the rectangle to clip
     */
    public void clipToParents(Rectangle bounds)
    {
	_painter._clipToParents(bounds);
    }

    //-------------------------------------------------------------------------
    //
    //Overriden methods of java.awt.Component
    //

    /**
     * Transfers the focus away if this component or one of its
     * children has it.
     */
    public void removeNotify()
    {
	_painter.clearClipCache();
	boolean loseFocus = false;
	LWComponent focused = getFocusedComponent();

	// _isParentOf is also true when this component itself holds focus.
	if (_isParentOf(focused))
	{
	    // The component that currently has focus is being
	    // removed, so force the focus to be transfered
	    _sFocusedComponent = null;
	    loseFocus = true;
	}

	// The recorded focus is cleared before the superclass teardown and transferred only
	// afterwards.
	super.removeNotify();

	if (loseFocus)
	{
	    // Give up focus because ancestor is being removed
	    transferFocus();

	    // Restore the previous focus if no other component took it
	    if (_sFocusedComponent == null)
	    {
		// If transferFocus left no component recorded as focused, the previous one is recorded
		// again.
		_sFocusedComponent = focused;
	    }
	}
    }

    public void hide()
    {
	super.hide();

	// If one of its ancestors has focus, give up focus
	if (_isParentOf(getFocusedComponent()))
	{
	    // This runs after the component is hidden. It covers this component as well as any focused
	    // descendant.
	    transferFocus();
	}
    }

  /**
   * Disables this component, so that it cannot be used.
   * Disabling a component that has the input focus
   * will cause the input focus to be transferred to
   * the next component in the focus traversal order.
   */
  public void disable()
  {
    super.disable();

    // Only this component is checked; a focused descendant keeps focus when a container is
    // disabled.
    if (hasFocus())
    {
      // Gives up focus because it has been disabled
      transferFocus();
    }

  }

    /**
     * Repaints the specified area of this component. The area is
     * limited to the bounds of this component.
     *
     * @param tm maximum time to the component to paint itself, in milliseconds
     * @param x x-coordinate of the area re-paint, relative to the current component
     * @param y y-coordinate of the area re-paint, relative to the current component
     * @param width the width of the area to re-paint
     * @param height the height of the area to re-paint
     *
     * @see #paint
     * @see #update
     * @see java.awt.Component#repaint()
     */
  public void repaint(long tm, int x, int y, int width, int height)
  {
    // The request reaches AWT only when the painter returns true.
    if (_painter.repaint(x,y,width,height))
    {
      Rectangle bounds = getBounds();
      // The bounds are moved to the origin so the request is clipped in this component's own
      // coordinates. For a size of 100x50, a request of (90, 40, 20, 20) becomes (90, 40, 10, 10).
      bounds.x = 0;
      bounds.y = 0;

      Rectangle saved = new Rectangle(x, y, width, height);
      SharedPainter._intersectRect(saved,saved,bounds);

      if (saved.width>0 && saved.height>0)
      {
        // Only repaint the part within this component's bounds
        super.repaint(tm,saved.x, saved.y, saved.width, saved.height);
      }
    }

  }

    //-------------------------------------------------------------------------
    public void update(Graphics g)
    {
	// update goes straight to paint, with no separate background clear.
	paint(g);
    }

    public void paint(Graphics g)
    {
        // Double buffering is decided only by whether the direct parent is a DoubleBufferer.
        paintComponent( g, isDoubleBuffered(this) );
    }

    /**
     * Called to paint the interior of the component.
     * Does nothing by default.
     *
     * @param g the graphics context
     */
    public void paintInterior(Graphics g)
    {
    }

    /**
     * Called to paint the children of the component.
     * @param g the graphics context
     */
    public void paintChildren(Graphics g)
    {
        super.paint(g);
    }

     /**
      * Paints the component if it is visible.
      */
     public void paintAll(Graphics g)
     {
	 if (isVisible())
	 {
	     paint(g);
	 }
     }


    public void reshape(int x, int y, int width, int height)
    {
        Dimension oldSize = null;

	// The old size is captured only when the fill asks for damage on resize. A move without a size
	// change never triggers the repaint below.
	if (getFill().damageOnResize())
	{
            oldSize = getSize();
        }

        super.reshape(x, y, width, height);

        if (oldSize != null &&
	    (oldSize.width != width || oldSize.height != height))
	{
            repaint();
        }
    }

    public void setBackground(Color c)
    {
	Fill oldFill = getFill();
        super.setBackground(c);

	// Only a DefaultFill is swapped: a null colour gives the transparent fill and any other colour
	// the opaque one. Other fills are kept, and the final repaint is skipped when the fill is
	// replaced.
	if (oldFill instanceof DefaultFill)
	{
	    Fill fill = (c == null)?
		DefaultFill.getTransparentFill() :
		DefaultFill.getOpaqueFill();

	    if (fill != oldFill)
	    {
		setFill(fill);
		return;
	    }
	}

        repaint();
    }

    public void setForeground(Color c)
    {
        super.setForeground(c);
        repaint();
    }

    public Graphics getGraphics()
    {
        Graphics graphics = super.getGraphics();

        if (graphics != null)
	{
            // The Graphics comes preset with the font and foreground, matching what paintComponent
            // sets.
            graphics.setFont(getFont());
            graphics.setColor( getForeground());
        }

        return graphics;
    }

    public void remove(int index)
    {
        Component child = null;

        synchronized (this.getTreeLock())
	{
	    // The child is looked up before removal, because afterwards the index refers to a
	    // different child.
	    child = getComponent(index);

	    // Note that we are checking for a LightweightPeer, not just
	    // for one of our components.  This allows lightweight and
	    // regular components to overlap without having to call
	    // freezeRepaints() for double buffering
	    if (!(child.isLightweight()))
	    {
		child = null;
	    }

	    super.remove(index);
            _painter.remove(index);
        }

	// Damage area behind component
	if (child != null && child.isVisible())
	{
	    // This repaint runs outside the tree lock, using the child's last bounds in this
	    // container's coordinates.
	    Rectangle bounds = child.getBounds();
	    repaint(bounds.x, bounds.y, bounds.width, bounds.height);
	}
    }

    public void removeAll()
    {
	Rectangle bounds;

        synchronized(getTreeLock())
	{
	    // The bounds are taken before removal. They are null when not showing or when there is no
	    // visible lightweight child, and then nothing is repainted.
	    bounds = _getLWChildBounds(this);
            super.removeAll();
            _painter.removeAll();
        }
	if (bounds != null)
	{
	    repaint(bounds.x, bounds.y, bounds.width, bounds.height);
	}
    }

    public void invalidate()
    {
        // The painter's clip cache is dropped whenever layout may move children.
        _painter.clearClipCache();
        super.invalidate();
    }

    public void doLayout()
    {
        _painter.clearClipCache();
        super.doLayout();
    }

    //-------------------------------------------------------------------------
    protected final void processEvent(AWTEvent e)
    {
	InputEvent oldEvt = null;

	// Key events that reach a component without focus are re-created with the focused LWComponent
	// as source and dispatched there.
	if (e instanceof KeyEvent &&!hasFocus())
	{
	    KeyEvent ke = (KeyEvent) e;
	    Component focusedChild = getFocusedComponent();
	    if (focusedChild != null)
	    {
		// Make exact copy of event so the source is right
		KeyEvent copy = new KeyEvent(focusedChild, ke.getID(),
					     ke.getWhen(), ke.getModifiers(),
					     ke.getKeyCode(), ke.getKeyChar());
		focusedChild.dispatchEvent(copy);
		// The original is consumed and goes no further here. AnyEventListeners of this component
		// are not notified.
		ke.consume();
		return;
	    }
	}
	if (e instanceof MouseEvent)
	{
	    // Get message ID
	    int id = e.getID();

	    // No grabbing for MOUSE_ENTERED, MOUSE_EXITED or MOUSE_MOVED
	    if (id != MouseEvent.MOUSE_ENTERED &&
		id != MouseEvent.MOUSE_EXITED &&
		id != MouseEvent.MOUSE_MOVED)
	    {
		MouseEvent mouse = (MouseEvent) e;

		// Grab on MOUSE_PRESSED
		if (id == MouseEvent.MOUSE_PRESSED)
		{
		    // A press makes this component the single static mouse grab. Drags and the release
		    // then go to it even when the pointer is over another component.
		    _sMouseGrab = this;
		}
		// Redirect MOUSE_RELEASED and MOUSE_DRAGGED to the grabbing component
		else if (id == MouseEvent.MOUSE_RELEASED ||
			 id == MouseEvent.MOUSE_DRAGGED)
		{
		    Component grabComp = _sMouseGrab;
		    // If no mouse grab, ignore this message
		    if (grabComp == null)
		    {
			// With no grab, the event is dropped before any AnyEventListener sees it.
			return;
		    }
		    if (grabComp != this)
		    {
			// Coordinates are converted through the common Window so the grabbing component
			// receives them in its own space.
			Point point = _translatePoint(this, grabComp,
						      mouse.getX(),
						      mouse.getY());

			MouseEvent mouseEvt = new MouseEvent(grabComp,
							     id,
							     mouse.getWhen(),
							     mouse.getModifiers(),
							     point.x, point.y,
							     mouse.getClickCount(),
							     mouse.isPopupTrigger());
			grabComp.dispatchEvent(mouseEvt);
			// Consumption by the grabbing component is copied back to the event this component
			// received.
			if (mouseEvt.isConsumed())
			{
			    mouse.consume();
			}
			return;
		    }
		    // Lose mouse grab
		    else if (id == MouseEvent.MOUSE_RELEASED)
		    {
			// The grab is released only when the release reaches the grabbing component itself. A
			// redirected release returns above and clears the grab through that component's own
			// dispatch.
			_sMouseGrab = null;
		    }
		}

		// Treat events without modifiers as left button events
		if (mouse.getModifiers() == 0)
		{
		    // An event with modifiers 0 is replaced by one carrying BUTTON1_MASK. The original is
		    // kept so its consumption can be mirrored at the end.
		    oldEvt = mouse;
		    e = new MouseEvent(this,
				       id,
				       mouse.getWhen(),
				       InputEvent.BUTTON1_MASK,
				       mouse.getX(), mouse.getY(),
				       mouse.getClickCount(),
				       mouse.isPopupTrigger());
		}
	    }
	}

	// do any start processing for the AnyEvent before listener
	AnyEventListener listener = _anyListener;
	// The listener is read once, so start and end go to the same listener even if listeners change
	// during processing.
	if (listener != null)
	{
	    listener.processEventStart(e);
	}

        this.processEventImpl(e);

	// Help keys are handled after the component's own processing and before processEventEnd, and
	// only if nothing consumed the event.
	if (e instanceof KeyEvent)
	{
	  // allow component level processing for special behavior like help
	  _postProcessKeyEvent((KeyEvent)e);
	}

	// do any end processing for the AnyEvent after the listener
	if (listener != null)
	{
	    listener.processEventEnd(e);
	}

	// If the substituted event was consumed, then we want the
	// original event to be consumed.
	if (oldEvt != null &&
	    (e instanceof InputEvent) && ((InputEvent)e).isConsumed())
	{
	    // The substitute is what handlers saw, so the caller's event is marked consumed to match.
	    oldEvt.consume();
	}
    }

    protected void processEventImpl(AWTEvent e)
    {
	super.processEvent(e);
    }

    protected void processFocusEvent(FocusEvent evt)
    {
	int id = evt.getID();

	switch (id)
	{
	  case FocusEvent.FOCUS_GAINED:
	    // A disabled component passes focus on instead of being recorded as focused.
	    if (isEnabled())
	    {
		_sFocusedComponent = this;
	    }
	    else
	    {
		transferFocus();
	    }
	    break;
	  case FocusEvent.FOCUS_LOST:
	    // The record is cleared on any focus loss, whichever component was recorded.
	    _sFocusedComponent = null;
	    break;
	}

	super.processFocusEvent(evt);
    }
    //-------------------------------------------------------------------------

  protected void addImpl(Component comp, Object constraints, int index)
  {
      synchronized (this.getTreeLock())
      {
        super.addImpl(comp,constraints, index);
        // The same index keeps the painter's child entries in step with the container's children.
        // remove and removeAll update both under the same lock.
        _painter.add(comp,index);
      }
      // Note that we are checking for a LightweightPeer, not just
      // for one of our components.  This allows lightweight and
      // regular components to overlap without having to call
      // freezeRepaints() for double buffering
      if (comp.isLightweight() && comp.isVisible())
      {
	  // The new child is repainted outside the tree lock.
	  comp.repaint();
      }
  }

    //-------------------------------------------------------------------------

    protected void paintComponent(Graphics g, boolean isDoubleBuffered)
    {
        g.setFont(getFont());
        g.setColor(getForeground());

        // When double-buffered or transparent, the painter paints the extents; otherwise it paints
        // through the shared double buffer.
        if (isDoubleBuffered || isTransparent())
        {
            _painter.paintExtents(g, this);
	}
        else
        {
            _painter.paint(g, getDoubleBuffer(), this);
        }
    }

    protected String getDefaultName()
    {
	// The base name is computed once and shared by every subclass, so it is the class name of the
	// first instance created. The counter is shared too.
	if (_sDefaultName == null)
	{
	    _sDefaultName = getBaseClassName();
	}

	return _sDefaultName + (_sInstanceCounter++);
    }

    //
    // Returns the class name without its package.
    //
    protected String getBaseClassName()
    {
	// For example, "oracle.ewt.lwAWT.LWLabel" gives "LWLabel". A name with no dot is returned
	// whole, since lastIndexOf gives -1.
	String name = getClass().getName();
	int doti = name.lastIndexOf('.');
	return name.substring(doti + 1);
    }

	/**
	 * Returns whether the parent of the component
	 * is a <code>DoubleBufferer</code>.
	 */
    static boolean isDoubleBuffered(Component c)
    {
        Container parent = c.getParent();
        // Only the direct parent is checked; no parent means false.
        return (parent != null)? parent instanceof DoubleBufferer : false;
    }


    // doubleBuffer
    static DoubleBuffer _getDoubleBuffer()
    {
	// One buffer is created lazily and shared by all LWComponents.
	if (_sDoubleBuffer == null)
	{
	    _sDoubleBuffer = new BalkingDoubleBuffer();
	}

	return _sDoubleBuffer;
    }

  //-------------------------------------------------------------------------

  /**
   * This is called by processEvent to allow component level processing
   * of keyboard input, such as help.
   */
  private void _postProcessKeyEvent(KeyEvent e)
  {
      if (e.isConsumed())
      {
	  return;
      }

      int id = e.getID();

      if (id == KeyEvent.KEY_PRESSED)
      {
        switch(e.getKeyCode())
        {
          case KeyEvent.VK_F1:
          case 156: // VK_HELP value
              System.out.println("Help");
              // The event is consumed only when a provider resolves and help is shown.
              if (_hasHelp())
              {
                  showHelp();
                  e.consume();
              }
              break;
        }
      }
    }

  //
  // access method to extract the "parent" help container
  //

  static HelpCapable _getParentHelpCapable(Component comp)
  {
    Component parent = comp.getParent();

    while (parent != null)
    {
      // Ancestors that are not HelpCapable are skipped; the nearest one that is wins.
      if (parent instanceof HelpCapable)
        return (HelpCapable) parent;

      parent = parent.getParent();
    }

    return null;
  }

	//
	// access method to see if a component has help
	//

    private boolean _hasHelp()
    {
	return (getHelpProvider() != null);
    }

	//
	// provide common implementation for registering/unregistering components.
	//

    private synchronized void _setToolTipValue(Object value)
    {
	// The old value is read before the put, so the registration change can be detected.
	Object tip = getToolTipValue();

	// add/remove tooltip as appropriate
	putClientProperty(_TOOLTIP_VALUE, value);

	// if both null or both not, then no change to registration
	if ((value != null) == (tip != null)) return;

	// The manager is told only on a null-to-value or value-to-null change. Replacing one value
	// with another keeps the existing registration.
	if (value != null)
	{
	    ToolTipManager.getToolTipManager().registerComponent(this);
	}
	else
	{
	    ToolTipManager.getToolTipManager().unregisterComponent(this);
	}
    }

    //-------------------------------------------------------------------------

    /**
     * property access method to return index of a key in the property array
     */
    private int _getClientPropertyIndex(Object key)
    {
        Object[] properties = _properties;
        if (properties != null)
        {
            for (int i = 0; i < properties.length; i += 2)
            {
                // A null key throws NullPointerException once any property is stored.
                if (key.equals(properties[i]))
                {
                    // This is the pair index, half the array position.
                    return i / 2;
                }
            }
            return -1;
        }
        return -1;
    }


    //-------------------------------------------------------------------------

    /**
     * If the given container is the focused component or a parent of the
     * focused component, then the focused component is cleared.
     */
    static boolean _loseFocusIfChild(Container parent)
    {
	Component focusedComp = getFocusedComponent();

	while (focusedComp != null)
	{
	    // Focus is cleared without calling transferFocus.
	    if (focusedComp == parent)
	    {
		// Clear the focused component without transferring focus
		_sFocusedComponent = null;

		return true;
	    }

	    focusedComp = focusedComp.getParent();
	}

	return false;
    }


    //-------------------------------------------------------------------------
    // Utility method of this class.
    //-------------------------------------------------------------------------

    private boolean _isParentOf(Component child)
    {
	// This is true for this component itself as well as for its descendants.
	while (child != null)
	{
	    if (child == this)
	    {
		return true;
	    }

	    child = child.getParent();
	}

	return false;
    }

    /**
     * Return the union of the bounds of all lightweight children of
     * the given component.
     */
    static Rectangle _getLWChildBounds(Container parent)
    {
	Rectangle bounds = null;

	// Nothing is collected while the container is not showing.
	if (!parent.isShowing())
	{
	    return bounds;
	}

	int count = parent.getComponentCount();

	for (int i = 0; i < count; i++)
	{
	    Component kid = parent.getComponent(i);
	    if (kid.isVisible() &&
		kid.isLightweight())
	    {
		Rectangle kbounds = kid.getBounds();
		if (bounds == null)
		{
		    // The first child's rectangle is reused and then grown by add.
		    bounds = kbounds;
		}
		else
		{
		    bounds.add(kbounds);
		}
	    }
	}

	return bounds;
    }

    /**
     * Translate the point (x, y) from the coordinate system of "from"
     * component to the coordinate system of the "to" component.
     */
    private Point _translatePoint(Component from, Component to,
				  int x, int y)
    {
	// For example, a point (3, 4) in a component at (10, 5) inside a panel at (20, 0) becomes (33,
	// 9) in the window. In a target at (30, 0) directly in the window it becomes (3, 9).
	while (!(from instanceof Window) &&  from != null)
	{
	    Point loc = from.getLocation();
	    x += loc.x;
	    y += loc.y;
	    from = from.getParent();
	}

	while (!(to instanceof Window) && to != null)
	{
	    Point loc2 = to.getLocation();
	    x -= loc2.x;
	    y -= loc2.y;
	    to = to.getParent();
	}

	return new Point(x, y);
    }


    //-------------------------------------------------------------------------
    //
    //member data.
    //

    // default name
    private static String         _sDefaultName = null;
    private static int            _sInstanceCounter;

    private static LWComponent _sFocusedComponent;
    /**
     * A single grab is shared by all LWComponents; it is set on press and cleared on release.
     */
    private static LWComponent _sMouseGrab = null;

    private static DoubleBuffer _sDoubleBuffer;

    // toolTip property keys
    private static final String _TOOLTIP_VALUE = "_EWTToolTip";

    // helpCapable property keys
    private static final String _HELP_TOPIC = "_EWTHelpTopic";
    private static final String _HELP_BOOK = "_EWTHelpBook";
    private static final String _HELP_PROVIDER = "_EWTHelpProvider";

    // defaultHelpProvider
    private static HelpProvider _sDefaultHelpProvider;

    private SharedPainter _painter;
    private AnyEventListener _anyListener;
    private Object[] _properties;

}
