/*
 * Label whose bounds, minimum size and preferred size are computed from its font: the height is
 * the font's line height and the width is the text width plus 5 pixels, with null text measured as
 * empty. When no font is set, the superclass values are returned unchanged.
 */
package oracle.vsm;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;

import oracle.ewt.lwAWT.LWLabel;

public class VSMTextLabel extends LWLabel {
    public VSMTextLabel () {
	super();
    }

    public VSMTextLabel (String label) {
	super (label);
    }

    public VSMTextLabel (String label, int alignment) {
	super (label, alignment);
    }

    /**
     * Keeps the superclass location and replaces only the size, e.g. text 40 pixels wide gives a
     * width of 45.
     */
    public Rectangle getBounds() {
	Rectangle r = super.getBounds();
	Font f = getFont();
	if ( f != null ) {
	    FontMetrics fm = getFontMetrics( f );
	    String text = getText();
	    if ( text == null ) text = new String( "" );
	    r.height = fm.getHeight();
	    r.width = fm.stringWidth( text ) + 5;
	}
	return r;
    }

    public Dimension getMinimumSize() {
	Dimension d = super.getMinimumSize();
	Font f = getFont();
	if ( f != null ) {
	    FontMetrics fm = getFontMetrics( f );
	    String text = getText();
	    if ( text == null ) text = new String( "" );
	    d.height = fm.getHeight();
	    d.width = fm.stringWidth( text ) + 5;
	}
	return d;
    }

    public Dimension getPreferredSize() {
	Dimension d = super.getPreferredSize();
	Font f = getFont();
	if ( f != null ) {
	    FontMetrics fm = getFontMetrics( f );
	    String text = getText();
	    if ( text == null ) text = new String( "" );
	    d.height = fm.getHeight();
	    d.width = fm.stringWidth( text ) + 5;
	}
	return d;
    }
}
