package oracle.ewt.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * Button that can be marked as the default. It then draws a one-pixel ring around its edge and
 * paints everything else inside that ring.
 */
public class DefaultableButton extends EwtButton {    

 
    /**
     * Create a new DefaultableButton with the supplied ButtonContent.
     *
     * @param content the ButtonContent this Button will display
     */
    public DefaultableButton (ButtonContent content) {
  super (content);
    }
    
    
    
    /**
     * Create a new DefaultableButton with the supplied String label.
     *
     * @param label the label for this Button
     */
    public DefaultableButton (String label) {
  super (label);
    }
    
    
    /**
     * Designate this button as the default button or not the default button.
     * A default button gets a ring drawn around its perimeter.
     * 
     * @param isDefault if true, designates this button as the default button.
     *                  if false, it designates this button as <EM>not</EM>
     *                  the default button
     */
    public void setDefault (boolean isDefault) {
  // Repaints only when the flag actually changes.
  if (_default != isDefault) {
      _default = isDefault;
      repaint();
  }
    }

    
    
    /**
     * Get the default setting of this button.
     *
     * @return true if the button is the default button
     */
    public boolean isDefault () {
  return _default;
    }
    
    
      
    public Dimension getMinimumSize () {
  Dimension dim = super.getMinimumSize();
  // Room for the ring is added whether or not the button is default, so toggling the flag never
  // changes the size. A 40x20 minimum becomes 42x22.
  dim.width += (2 * _DEFAULT_RING_THICKNESS);
  dim.height += (2 * _DEFAULT_RING_THICKNESS);
  return dim;
    }
    
    
    
    public void paintInterior (Graphics g) {
  Dimension size = getSize();
  
  if (isDefault()) {
      Color oldcolor = g.getColor();
      g.setColor (SystemColor.controlDkShadow);
      // The ring is drawn before the border. The border is painted into the rectangle shrunk by
      // getPaintRectangle, so it does not cover the ring.
      g.drawRect (0, 0, size.width - 1, size.height - 1);
      g.setColor (oldcolor);
  }
  
  super.paintInterior (g);
    }  

    
    
    protected Rectangle getPaintRectangle () {
  Rectangle rc = super.getPaintRectangle();
  
  if (isDefault()) {
      // A negative grow moves the origin by 1 and reduces width and height by 2, keeping one pixel
      // free on every side.
      rc.grow (-_DEFAULT_RING_THICKNESS, -_DEFAULT_RING_THICKNESS);
  }
  
  return rc;
    }
    
    

 
    private boolean _default;


    private static final int _DEFAULT_RING_THICKNESS = 1;
}
