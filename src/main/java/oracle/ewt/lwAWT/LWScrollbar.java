/*
 * A lightweight scrollbar component that keeps value, visible amount, minimum and maximum clamped
 * into one consistent range, lays out two pulsing arrow buttons with a track between them, and
 * paints a thumb positioned from those values. Mouse presses on the thumb start a drag that maps
 * pixel positions back to values. Presses elsewhere in the track start block tracking, repeated by
 * the shared task scheduler. Arrow buttons drive unit steps through the inner Pulser. Every value
 * change funnels through setValuesInternal, and user-driven changes are sent to adjustment
 * listeners through processEvent.
 */
package oracle.ewt.lwAWT;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import oracle.ewt.button.ImageContent;
import oracle.ewt.button.PulsingButton;
import oracle.ewt.button.PulsingButtonEvent;
import oracle.ewt.button.PulsingButtonListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.ArrowUtils;
import oracle.ewt.graphics.ColorUtils;
import oracle.ewt.graphics.frame.ButtonFramePainter;
import oracle.ewt.thread.Task;
import oracle.ewt.thread.TaskEvent;
import oracle.ewt.thread.TaskScheduler;

public class LWScrollbar extends LWComponent implements Adjustable {
   /**
    * These constants match the values the Adjustable interface uses, so callers may pass either.
    */
   public static final int HORIZONTAL = 0;
   public static final int VERTICAL = 1;

   public LWScrollbar() {
      this(VERTICAL, 0, 10, 0, 100);
   }
   
   public LWScrollbar(int orientation) {
      this(orientation, 0, 10, 0, 100);
   }
   
   /**
    * Orientation is applied before the values so that later layout and sizing see the final
    * direction; setValues clamps the given numbers, so out-of-range arguments are corrected rather
    * than rejected.
    */
   public LWScrollbar(int orientation, int value, int visible, int min, int max) {
      setLayout(null);
      enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
      
      // Force setOrientation() to actually do something
      _orientation = 2;
      // The field's default of 0 equals HORIZONTAL, so without the sentinel a HORIZONTAL argument
      // would return early from setOrientation and skip the invalidate.
      setOrientation(orientation);
      
      setValues(value, visible, min, max);
      setBackground(SystemColor.control);
   }
   
   public int getOrientation() {
      return _orientation;
   }
   
   /**
    * The arrow images are swapped only once the buttons exist; before that, _createArrows uses the
    * same sentinel trick to route through here and pick the right images. Any value other than 0
    * or 1 throws, including the sentinel 2 itself.
    */
   public synchronized void setOrientation(int orientation) {
      if (orientation == HORIZONTAL || orientation == VERTICAL) {
          if (orientation == _orientation) return;
          _orientation = orientation;

         // Force the arrow images to be updated now
         if (_upArrow != null) {
            Image up, down;
            if (orientation == HORIZONTAL) {
               up = ArrowUtils.getLeftArrow();
               down = ArrowUtils.getRightArrow();
            }
            else {
               up = ArrowUtils.getUpArrow();
               down = ArrowUtils.getDownArrow();
            }

            _upArrow.setContent(new ImageContent(up));
            _downArrow.setContent(new ImageContent(down));

         }

         invalidate();
      }
      else {
          throw new IllegalArgumentException("Illegal scrollbar orientation");
      }
   }
   
   public int getValue() {
      return _value;
   }
   
   /**
    * Each single-value setter snapshots the other three fields under the lock and then goes
    * through setValues, so the usual clamping and repaint apply. For example, setValue(200) with
    * visible 10 and range 0..100 ends at 90.
    */
   public final void setValue(int value) {
      // Read the other values under the lock
      int value1, visible, min, max;
      synchronized (this) {
         value1 = value;
         visible = _visible;
         min = _minimum;
         max = _maximum;
      }
      
      setValues(value1, visible, min, max);
   }
   
   public int getMinimum() {
      return _minimum;
   }
   
   public final void setMinimum(int min) {
      // Read the other values under the lock
      int value, visible, min1, max;
      synchronized (this) {
         value = _value;
         visible = _visible;
         min1 = min;
         max = _maximum;
      }
      
      setValues(value, visible, min1, max);
   }
   
   public int getMaximum() {
      return _maximum;
   }
   
   public final void setMaximum(int max) {
      // Read the other values under the lock
      int value, visible, min, max1;
      synchronized (this) {
         value = _value;
         visible = _visible;
         min = _minimum;
         max1 = max;
      }
      
      setValues(value, visible, min, max1);
   }
   
   public int getVisibleAmount() {
      return _visible;
   }
   
   public void setVisibleAmount(int visible) {
      // Read the other values under the lock
      int value, visible1, min, max;
      synchronized (this) {
         value = _value;
         visible1 = visible;
         min = _minimum;
         max = _maximum;
      }
      
      setValues(value, visible1, min, max);
   }
   
   public synchronized void setUnitIncrement(int unit) {
      _unitIncrement = unit;
   }
   
   public int getUnitIncrement() {
      return _unitIncrement;
   }
   
   public synchronized void setBlockIncrement(int block) {
      _blockIncrement = block;
   }
   
   public int getBlockIncrement() {
      return _blockIncrement;
   }
   
   /**
    * Comparison and update happen under the lock, but the repaint runs after it is released.
    * Unchanged input returns without repainting, and no adjustment event is posted from here.
    */
   public void setValues(int value, int visible, int min, int max) {
      synchronized (this) {
         if (value != _value || visible != _visible ||
             min != _minimum || max != _maximum) {
            setValuesInternal(value, visible, min, max);
         }
         else
            return;
      }
      repaintChangedThumb();
   }
   
   /**
    * The listener manager is created lazily on the first add; removing before any add is a no-op.
    */
   public synchronized void addAdjustmentListener(AdjustmentListener adjustmentListener) {
      if (_listeners == null)
         _listeners = new ListenerManager();
      _listeners.addListener(adjustmentListener);
   }
   
   public synchronized void removeAdjustmentListener(AdjustmentListener adjustmentListener) {
      if (_listeners != null)
         _listeners.removeListener(adjustmentListener);
   }
   
   /**
    * The preferred length is both arrows plus a 50-pixel track, and the thickness is the arrow's
    * preferred size. Calling this forces the arrow buttons to be created and added.
    */
   public Dimension getPreferredSize() {
      _createArrows();
      
      Dimension arrow = _upArrow.getPreferredSize();
      if (_orientation == HORIZONTAL) {
         return new Dimension(arrow.width * 2 + 50,
                              arrow.height);
      }
      else {
         return new Dimension(arrow.width,
                              arrow.height * 2 + 50);
      }
   }
   
   /**
    * Same as the preferred size, but the track length is the minimum thumb size, the smallest
    * track that getThumbBounds will still paint.
    */
   public Dimension getMinimumSize() {
      _createArrows();
      
      Dimension arrow = _upArrow.getPreferredSize();
      if (_orientation == HORIZONTAL) {
         return new Dimension(arrow.width * 2 + _MINIMUM_THUMB_SIZE,
                              arrow.height);
      }
      else {
         return new Dimension(arrow.width,
                              arrow.height * 2 + _MINIMUM_THUMB_SIZE);
      }
   }
   
   /**
    * The arrows are kept in step with the scrollbar's enabled state; _createArrows copies
    * isEnabled() for buttons made later.
    */
   public void enable() {
      if (_upArrow != null) {
         _upArrow.setEnabled(true);
         _downArrow.setEnabled(true);
      }
      
      super.enable();      
   }
   
   public void disable() {
      if (_upArrow != null) {
         _upArrow.setEnabled(false);
         _downArrow.setEnabled(false);
      }
      
      super.disable();      
   }
   
   /**
    * The track geometry stored here is what painting, hit testing and drag mapping all read, so it
    * must be recomputed whenever the size changes.
    */
   public void doLayout() {
      _createArrows();
      
      Dimension size = getSize();
      Dimension arrow = _upArrow.getPreferredSize();
      if (_orientation == HORIZONTAL) {
         // Horizontal layout.  Left arrow, scrollbar, then right arrow
         _upArrow.setBounds(0, 0, arrow.width, size.height);
         _downArrow.setBounds(size.width - arrow.width, 0, 
                              arrow.width, size.height);
         
         _barX = arrow.width;
         _barY = 0;
         // If the component is shorter than two arrows this goes negative; getThumbBounds then
         // returns null because it is below the minimum thumb size.
         _barWidth = size.width - 2 * arrow.width;
         _barHeight = size.height;
      }
      else {
         // Vertical layout.  Top arrow, scrollbar, then bottom arrow
         _upArrow.setBounds(0, 0, size.width, arrow.height);
         _downArrow.setBounds(0, size.height - arrow.height, 
                              size.width, arrow.height);
         
         _barX = 0;
         _barY = arrow.height;
         _barWidth = size.width;
         _barHeight = size.height - 2 * arrow.height;
      }
   }
   
   public void setBackground(Color color) {
      if (_upArrow != null) {
         _upArrow.setBackground(color);
         _downArrow.setBackground(color);
      }
      
      super.setBackground(color);
   }
   
   /**
    * Children are the arrow buttons, which never overlap each other, so clipping depends only on
    * whether the scrollbar itself is clipped by a sibling.
    */
   public boolean isChildClipped(Component child) {
      return isClippedBySibling();
   }
   
   public boolean isTransparent() {
      return false;
   }
   
   /**
    * Painting order matters: groove first, then the block-tracking highlight, then the thumb on
    * top, leaving the foreground colour set at the end.
    */
   public void paintInterior(Graphics g) {
      Dimension size = getSize();
      
      // Draw the groove (the background being scrolled through)
      Color background = getBackground();
      
      // The groove is a darker shade of the background, so the thumb painted in the plain
      // background colour stands out from it.
      g.setColor(ColorUtils.shadeColor(background, 25));
      g.fillRect(_barX, _barY, _barWidth, _barHeight);
      
      Rectangle thumb = getThumbBounds();
      
      if (thumb == null)
         return; // Too small to paint
      
      // While block tracking, the part of the track between the thumb and the end it is moving
      // toward is filled in the foreground colour. When _blockGoingDown is true that is the part
      // from the track start to the thumb's leading edge.
      if (_blockTracking) {
         g.setColor(getForeground());
         
         // We need to fill the half of the track that we're about to scroll
         if (_blockGoingDown) {
            if (_orientation == HORIZONTAL)
               g.fillRect(_barX, _barY, thumb.x - _barX, _barHeight);
            else
               g.fillRect(_barX, _barY, _barWidth, thumb.y - _barY); 
         }
         else {
            if (_orientation == HORIZONTAL) {
               g.fillRect(thumb.x + thumb.width,
                          _barY,
                          _barWidth - (thumb.x - _barX) - thumb.width,
                          _barHeight);
            }
            else {
               g.fillRect(_barX,
                          thumb.y + thumb.height,
                          _barWidth,
                          _barHeight - (thumb.y - _barY) - thumb.height);
            }
         }
      }
      
      g.setColor(background);
      paintThumb(g, thumb);
      
      g.setColor(getForeground());
   }
   
   /**
    * The interior is inset by 2 pixels on each side so that the 2-pixel button frame painted
    * afterwards surrounds it without overlap; the caller has already set the fill colour.
    */
   protected void paintThumb(Graphics g, Rectangle r) {
      // Paint the background
      g.fillRect(r.x + 2, r.y + 2,
                 r.width - 4, r.height - 4);
      
      // Paint the frame
      ButtonFramePainter.getFramePainter().paint(g,
                       r.x, r.y, r.width, r.height,
                       2);
   }
   
   protected void processEventImpl(AWTEvent e) {
      if (e instanceof AdjustmentEvent)
         processAdjustmentEvent((AdjustmentEvent)e);
      else
         super.processEventImpl(e);
   }
   
   /**
    * The listener manager is read once into a local so a concurrent first add cannot swap it out
    * mid-loop; with no listeners the event is dropped.
    */
   protected void processAdjustmentEvent(AdjustmentEvent e) {
      ListenerManager listeners = _listeners;
      
      if (listeners != null) {
         Enumeration es = listeners.getListeners();
         if (es != null) {
            while (es.hasMoreElements()) {
               AdjustmentListener l = (AdjustmentListener)es.nextElement();
               l.adjustmentValueChanged(e);
            }
         }
      }
   }
   
   /**
    * Presses are handled only inside the component's bounds, but releases are handled anywhere so
    * that a drag ending outside still finishes.
    */
   protected void processMouseEvent(MouseEvent e) {
      super.processMouseEvent(e);
      if (e.isConsumed())
         return;
      
      boolean consumed = false;
      
      int x = e.getX();
      int y = e.getY();
      
      switch (e.getID()) {
         case MouseEvent.MOUSE_PRESSED:
            if (contains(x, y)) {
               consumed = processMousePressed(e, x, y);
            }
            break;
            
         case MouseEvent.MOUSE_RELEASED:
            consumed = processMouseReleased(e, x, y);
            break;            
      }
      
      if (consumed)
         e.consume();
   }
   
   protected void processMouseMotionEvent(MouseEvent e) {            
      super.processMouseMotionEvent(e);

      if (e.isConsumed()) {
         return;
      }
            
      boolean consumed = false;
      int x = e.getX();
      int y = e.getY();
      
      switch (e.getID()) {
         case MouseEvent.MOUSE_DRAGGED:
            consumed = processMouseDragged(e, x, y);
            break;
      }
      
      if (consumed)
         e.consume();
   }
   
   /**
    * Only the primary button on an enabled scrollbar starts anything. The method returns false in
    * every case, so the event is never consumed here.
    */
   protected boolean processMousePressed(MouseEvent e, int x, int y) {
      // Ignore presses while a drag or block tracking is still in progress
      if (_draggingThumb || _blockTracking)
         return false;

      if (isEnabled() && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
         // Check if we hit the thumb
         Rectangle thumb = getThumbBounds();
         if (thumb == null)
            return false;  // Too small to have a thumb
         
         int orientation = _orientation;
         
         // _dragDelta is the offset from the pointer to the thumb's leading edge. It keeps the
         // thumb from jumping to the pointer, and the drag handler adds it to each later pointer
         // position.
         if (thumb.contains(x, y)) {
            // We're dragging.  No event will be sent.
            _draggingThumb = true;
            
            if (orientation == HORIZONTAL) {
               _dragDelta = thumb.x - x;
               _dragPos = x - _barX;
            }
            else {
               _dragDelta = thumb.y - y;
               _dragPos = y - _barY;
            }
            
            // After this, _dragPos is the thumb's leading edge relative to the track start. For
            // example, a thumb at x 120 with _barX 16, pressed at x 130, gives delta -10 and
            // _dragPos 104.
            _dragPos += _dragDelta;
            _dragStartPos = _dragPos;
            _dragStartValue = _value;
         }
         else {
            // We're doing a block tracking.
            _blockTracking = true;           
            
            // Here _dragPos is a raw component coordinate, not track-relative. _belowThumb and
            // _aboveThumb compare it against the thumb rectangle, which uses the same coordinates.
            _dragPos = (orientation == HORIZONTAL) ? x : y;
            
            _blockGoingDown = _belowThumb(_dragPos, thumb);
            
            // Do the pulse to update the value
            _doPulse();
            
            // The first step is taken at once, and the scheduler repeats it after the longer first
            // delay; runTask then keeps rescheduling at the short delay while tracking lasts.
            Pulser pulser = _pulser;
            
            // Schedule a protracted pulse
            if (pulser != null)
                 _scheduler.schedule(pulser, _FIRST_PULSE_DELAY);
         }
      }

      return false;
   }

   /**
    * A release during a thumb drag goes through the drag handler, which recognises MOUSE_RELEASED
    * and ends the drag there. Ending block tracking repaints so the highlighted track area is
    * cleared.
    */
   protected boolean processMouseReleased(MouseEvent e, int x, int y) {
      if (_draggingThumb) {
         // Get the final drag into place
         processMouseDragged(e, x, y);
      }
      else if (_blockTracking) {
         _blockTracking = false;
         repaintChangedThumb();
      }

      // We processed the event.  No need to reconsume it.
      return false;
   }
   
   /**
    * The pointer is converted back into a thumb edge position clamped to 0..track length. That
    * position is mapped linearly onto the value range, and the clamping in setValuesInternal keeps
    * the final value within max minus visible.
    */
   protected boolean processMouseDragged(MouseEvent e, int x, int y) {
      if (_draggingThumb) {
         int id = e.getID();
         int thumbSize, pos;
         
          if (_orientation == HORIZONTAL) {
             pos = x - _barX + _dragDelta;
             if (pos > _barWidth)
                pos = _barWidth;
         }
         else {
            pos = y - _barY +_dragDelta;
            if (pos > _barHeight)
               pos = _barHeight;
         }
         
         if (pos < 0)
            pos = 0;
         
         // A release is always processed, even without movement, so that _draggingThumb is cleared
         // and the final repaint happens.
         if (pos != _dragPos || id == MouseEvent.MOUSE_RELEASED) {
            // Calculate the origin
            int newValue;
            // Returning exactly to the start position restores the starting value, avoiding
            // rounding drift from the pixel-to-value mapping.
            if (pos == _dragStartPos) {
               newValue = _dragStartValue;
            }
            else {
               if (_orientation == HORIZONTAL)
                  thumbSize = _barWidth;
               else
                  thumbSize = _barHeight;
               
               // The long cast prevents overflow in pos times range, and adding half the track
               // length rounds to the nearest value. For example, pos 100 on a 200-pixel track
               // over range 0..100 gives (10000 + 100) / 200 = 50.
               newValue = _minimum + (int)(((long)pos * (_maximum - _minimum) + thumbSize/2)/thumbSize);
            }
            
            // Update the value with calculated size change
            int startValue = _value;
            if (newValue != startValue) {
               setValuesInternal(newValue, _visible, _minimum, _maximum);
               // A TRACK event is posted only if clamping actually left a different value; no
               // event is sent during the drag when the value is unchanged.
               if (startValue != _value)
                  postAdjustmentEvent(AdjustmentEvent.TRACK);
            }
            
            _dragPos = pos;
            if (id == MouseEvent.MOUSE_RELEASED)
               _draggingThumb = false;
            
            // Repaint the scrollbar
            repaintChangedThumb();
         }
      }
      else if (_blockTracking) {
         // During block tracking, dragging only moves the target point. Each pulse steps the value
         // only while the thumb has not yet reached that point.
         _dragPos = (_orientation == HORIZONTAL) ? x : y;
      }
      
      return false;
   }
   
   /**
    * Returns the thumb rectangle in component coordinates, or null when the track is under 8
    * pixels. The range used as divisor is at least 1, because setValuesInternal always keeps max
    * above min.
    */
   protected Rectangle getThumbBounds() {
      long size;
      if (_orientation == HORIZONTAL)
         size = _barWidth;
      else
         size = _barHeight;
      
      if (size < _MINIMUM_THUMB_SIZE) {
         // Bar is too small to paint
         return null;
      }
      
      int max = _maximum - _minimum;

      int thumbPos, thumbSize;
      
      if (_draggingThumb) {
         thumbPos = _dragPos;
      }
      else {
         // This is a ceiling division. For example, a 200-pixel track, value 50, range 0..100
         // gives (10000 + 99) / 100 = 100; a visible amount of 10 gives a 20-pixel thumb.
         thumbPos = (int) ((size * (_value - _minimum) + (max - 1)) / max);
      }
      
      thumbSize = (int)((size * _visible + (max - 1)) / max);
      
      if (thumbSize < _MINIMUM_THUMB_SIZE)
         thumbSize = _MINIMUM_THUMB_SIZE;
      if (thumbPos < 0)
         thumbPos = 0;
      // Because the thumb is enlarged to at least 8 pixels, the position is pulled back so that
      // the thumb still ends inside the track.
      if (thumbPos + thumbSize > size)
         thumbPos = (int)(size - thumbSize);
      
      if (_orientation == HORIZONTAL)
         return new Rectangle(_barX + thumbPos, 0,
                              thumbSize, _barHeight);
      else
         return new Rectangle(0, _barY + thumbPos,
                              _barWidth, thumbSize);
   }
   
   /**
    * During a drag, block tracking or arrow pulsing, the track is painted through paintImmediate;
    * otherwise the ordinary repaint is requested. Both are limited to the track rectangle.
    */
   protected void repaintChangedThumb() {
      if (_blockTracking || _draggingThumb || _currentButton != null)
         paintImmediate(_barX, _barY, _barWidth, _barHeight);
      else
         repaint(_barX, _barY, _barWidth, _barHeight);
   }
   
   /**
    * The invariants kept are max > min, 1 <= visible <= max - min, and min <= value <= max -
    * visible. For example, (95, 10, 0, 100) stores value 90, and (5, 0, 10, 10) stores max 11,
    * visible 1 and value 10.
    */
   protected synchronized void setValuesInternal(int value, int visible, int min, int max) {
      if (max <= min)
         max = min + 1;

      if (visible > max - min)
         visible = max - min;

      if (visible < 1)
         visible = 1;

      if (value < min)
         value = min;

      if (value > max - visible)
         value = max - visible;

      _value = value;
      _visible = visible;
      _minimum = min;
      _maximum = max;
   }
   
   /**
    * The event goes through processEvent and so reaches processEventImpl, which hands it to the
    * listeners. It carries the value after clamping.
    */
   protected void postAdjustmentEvent(int type) {
      processEvent(new AdjustmentEvent(this,
                                       AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                                       type,
                                       _value));
   }
   
   protected String paramString() {
      return (super.paramString() +
              ",val=" + _value +
              ",vis=" + _visible +
              ",min=" + _minimum +
              ",max=" + _maximum + ((_orientation == VERTICAL) ?
                                    ",vert" : ",horz"));
   }

   /**
    * The base name is computed once and shared by every instance, and the counter is static, so
    * each generated name gets the next number across all scrollbars.
    */
   protected String getDefaultName() {
      if(_sDefaultName == null)
           _sDefaultName = getBaseClassName();
      return _sDefaultName + _sInstanceCounter++;
   }

   /**
    * One step of repeated scrolling, run from a press, from the scheduler task or from the arrow
    * Pulser. A block step applies only while the target point is still beyond the thumb edge on
    * the chosen side, so holding the mouse stops once the thumb reaches it.
    */
   void _doPulse() {
      int amount = 0;
      int adjustmentType = 0;
      
      if (_blockTracking) {
         Rectangle r = getThumbBounds();
         if ((_blockGoingDown && _belowThumb(_dragPos, r)) ||
             (!_blockGoingDown && _aboveThumb(_dragPos, r))) {
            
            amount = _blockIncrement;
            
            if (_blockGoingDown) {
               adjustmentType = AdjustmentEvent.BLOCK_DECREMENT;
               amount = -amount;
            }
            else
               adjustmentType = AdjustmentEvent.BLOCK_INCREMENT;
         }
      }
      else {
         if (_currentButton == null)
               return;
          
          amount = getUnitIncrement();
          
          if (_currentButton == _upArrow) {
            amount = -amount;
            
            adjustmentType = AdjustmentEvent.UNIT_DECREMENT;
         }
         else
            adjustmentType = AdjustmentEvent.UNIT_INCREMENT;
         
          // The first unit pulse uses the 200 ms delay and later pulses the 15 ms delay, giving a
          // pause before fast auto-repeat.
          _currentButton.setDelay((_pulseCount++ > 0) ? _PULSE_DELAY :
_FIRST_PULSE_DELAY);
      }

      int value = getValue();
      
      int newValue = value + amount;
      // Clamping here lets an unchanged value be detected, so that no event is posted at either
      // end of the range.
      if (newValue < _minimum)
         newValue = _minimum;
      else if (newValue > _maximum - _visible)
         newValue = _maximum - _visible;

      if (newValue != value) {
         setValue(newValue);
         postAdjustmentEvent(adjustmentType);
      }
   }
   
   /**
    * True when the position lies before the thumb's leading edge, whether the scrollbar is
    * horizontal or vertical.
    */
   private boolean _belowThumb(int pos, Rectangle thumb) {
      if (_orientation == HORIZONTAL) {
         if (pos >= thumb.x) {
            return false;
         }
         else {
            return true;
         }
      }
      else {
         if (pos >= thumb.y) {
            return false;
         }
         else {
            return true;
         }         
      }
   }
   
   /**
    * True only when the position is past the thumb's trailing edge; a point exactly on that edge
    * counts as not past it.
    */
   private boolean _aboveThumb(int pos, Rectangle thumb) {
      if (_orientation == HORIZONTAL) {
         if (pos <= thumb.x + thumb.width) {
            return false;
         }
         else {
            return true;
         }
      }
      else {
         if (pos <= thumb.y + thumb.height) {
            return false;
         }
         else {
            return true;
         }         
      }
   }
   
   /**
    * Double-checked creation: the unlocked test skips the lock once the arrows exist. A caller
    * that loses the race returns inside the lock and never reaches the add calls below, so the
    * buttons are added once.
    */
   private void _createArrows() {
      if (_upArrow != null)
         return;
      
      synchronized (this) {
         if (_upArrow != null)
            return;

         _pulser = new Pulser();
         PulsingButton down = new PulsingButton(new ImageContent(null), _pulser);
         down.addPulsingButtonListener(_pulser);
         down.setFocusable(false);
         down.setEnabled(isEnabled());
         down.setBackground(getBackground());
         
         _downArrow = down;
         
         PulsingButton up  = new PulsingButton(new ImageContent(null), _pulser);
         up.addPulsingButtonListener(_pulser);
         up.setFocusable(false);
         up.setEnabled(isEnabled());
         up.setBackground(getBackground());
         
         _upArrow = up;
         
         // Force the arrows to update appropriately
         int orientation = _orientation;
         // The sentinel makes setOrientation run fully now that _upArrow is set, loading the
         // direction-specific arrow images into both buttons.
         _orientation = 2;
         setOrientation(orientation);
      }
      
      add(_upArrow);
      add(_downArrow);
   }
   
   private int _unitIncrement = 1;
   private int _blockIncrement = 10;
   /**
    * The four values are written together only in setValuesInternal under the lock; the getters
    * read them without locking.
    */
   private int _visible, _value, _minimum, _maximum;
   private ListenerManager _listeners;
   private PulsingButton _upArrow, _downArrow;
   private Pulser _pulser;
   
   /**
    * Track rectangle between the arrows, in component coordinates, set by doLayout.
    */
   private int _barX, _barY, _barWidth, _barHeight;
   private int _orientation;
   
   /**
    * The arrow button currently auto-repeating, or null when none is; _doPulse uses it to choose
    * the step direction.
    */
   PulsingButton _currentButton;
   int           _pulseCount;
      
   /**
    * During a thumb drag this is the thumb's track-relative leading edge; during block tracking it
    * is the raw pointer coordinate.
    */
   private int _dragPos;
   private boolean _draggingThumb;
   private int _dragDelta, _dragStartPos, _dragStartValue;
   /**
    * Package-visible so that the inner Pulser can stop rescheduling once tracking ends.
    */
   boolean _blockTracking;
   private boolean _blockGoingDown;

   TaskScheduler _scheduler = TaskScheduler.getDefaultTaskScheduler();
   private static String _sDefaultName = null;
   private static int _sInstanceCounter = 0;

   private static final int _MINIMUM_THUMB_SIZE = 8;
   
   /**
    * Delays in milliseconds: a longer wait before the first repeat, then the fast repeat rate.
    */
   static final int _FIRST_PULSE_DELAY = 200;
   static final int _PULSE_DELAY = 15;
   
   /**
    * One Pulser serves both arrow buttons and the block-tracking task. It records which button is
    * pulsing and delegates each step to _doPulse on the outer scrollbar.
    */
   class Pulser implements PulsingButtonListener, Task, Runnable {
      public void run() {
            _doPulse();
      }
      
      /**
       * Scheduler callback for block tracking; once tracking has ended, the task stops
       * rescheduling itself.
       */
      public void runTask(TaskEvent event) {
         _doPulse();
         // Reschedule this task
         if (_blockTracking) // Stop when the tracking stopped
            _scheduler.schedule(this, _PULSE_DELAY);
      }
      
      /**
       * Each new press on an arrow resets the pulse count, so the first repeat again waits the
       * longer delay.
       */
      public void pulseStartPulsing(PulsingButtonEvent e) {
         _currentButton = (PulsingButton) e.getSource();
         _pulseCount = 0;
         _currentButton.setDelay(_FIRST_PULSE_DELAY);
      }

      public synchronized void pulseEndPulsing(PulsingButtonEvent e) {
         _currentButton = null;
      }
   }
}
