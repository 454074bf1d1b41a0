/*
 * Draws one separator line along a single edge of its area, chosen by the orientation constant,
 * and reserves insets only on that edge. The constructor stores the painter, orientation and
 * thickness. getBorderInsets asks the painter to turn the thickness into a pixel size for that
 * side. paintBorder picks the colour the painter prefers, computes the line's endpoints, and hands
 * them and the thickness to the painter.
 */
package oracle.ewt.border;

import java.awt.Graphics;
import java.awt.Insets;

import oracle.ewt.graphics.separator.SeparatorPainter;

public class SeparatorBorder extends Border {
     static final public int ORIENTATION_TOP    = 0;   
     static final public int ORIENTATION_BOTTOM = 1;   
     static final public int ORIENTATION_LEFT   = 2;   
     static final public int ORIENTATION_RIGHT  = 3;   
     
   
     
     public SeparatorBorder (int thickness, 
                             SeparatorPainter painter, 
                             int orientation) { 
   this (thickness, painter, orientation, null);
     }
     
         
         
     public SeparatorBorder (int thickness, 
                             SeparatorPainter painter, 
                             int orientation, 
                             Border child) { 
   super (child);

   _setSeparatorPainter (painter);
   _setOrientation (orientation);
   _setThickness (thickness);
     }
     
     
     
     public final int getOrientation () {
   return _orientation;
     }
     
     public final SeparatorPainter getSeparatorPainter() {
   return _painter;
     }
     
     
     
     public final int getThickness () {
   return _thickness;
     }
     
   
     
     protected Insets getBorderInsets () { 
   Insets insets = new Insets(0,0,0,0);
   int val = _painter.thicknessToSize (_thickness);

   // An orientation outside the four constants matches no case, so all insets stay zero.
   switch (_orientation) {
       case ORIENTATION_TOP:
     insets.top = val;
     break;
     
       case ORIENTATION_BOTTOM:
     insets.bottom = val;
     break;
     
       case ORIENTATION_LEFT:
     insets.left = val;
     break;
     
       case ORIENTATION_RIGHT:
     insets.right = val;
     break;
   }

   return insets;
     } 
     
     
     protected void paintBorder (Graphics g, int x, int y, int width, int height, BorderManager manager) {
   // The colour comes from the manager's border colours rather than a fixed one, so the line
   // follows the owning component's colours.
   g.setColor (_painter.prefersBackground() ? manager.getBorderBackground() :
                                              manager.getBorderForeground());

   int x0 = 0;
   int y0 = 0;
   int x1 = 0;
   int y1 = 0;
   int half = (_thickness / 2);
   // oddBump mirrors the bottom and right lines against the top and left. With thickness 3 and
   // height 20 at y 0, the top line sits at y 1 and the bottom line at 20 - 1 - 1 = 18, each one
   // row in from its edge.
   int oddBump = (_thickness % 2) == 0 ? 0 : 1;

   // An unknown orientation leaves every endpoint at 0, so the painter receives a zero-length line
   // at the origin.
   switch (_orientation) {
       case ORIENTATION_TOP:
     x0 = x;
     x1 = x + width;
     y0 = y + half;
     y1 = y0;
     break;
     
       case ORIENTATION_BOTTOM:
     x0 = x;
     y0 = y + height - half - oddBump;
     x1 = x + width;
     y1 = y0;
     break;
     
       case ORIENTATION_LEFT:
     x0 = x + half;
     y0 = y;
     x1 = x0;
     y1 = y + height;
     break;
     
       case ORIENTATION_RIGHT:
     x0 = x + width - half - oddBump;
     y0 = y;
     x1 = x0;
     y1 = y + height;
     break;
   }

   _painter.paint (g, x0, y0, x1, y1, _thickness);    
     }
     
  
     
  /**
   * These setters only store the value; they neither repaint nor recompute insets.
   */
  final void _setOrientation (int orientation) {
      _orientation = orientation;
  }
  final void _setSeparatorPainter (SeparatorPainter painter) {
      _painter = painter;
  }

  final void _setThickness (int thickness) {
      _thickness = thickness;
  }

     
   
     private SeparatorPainter _painter;
     private int _thickness;
     private int _orientation;
}
