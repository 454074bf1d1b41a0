package oracle.vsm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import oracle.ewt.EwtContainer;

/**
   This class can be used to separate content into a grouping or area
   separate from other sections of the application.
 */
public class VSMLine extends EwtContainer  {

    private int m_from;
    private int m_to;
    private boolean m_horizontal = true;

    /**
       Represents whether or not the line drawn should be a horizontal or
       vertical line.
       @param horizontal true if we are drawing a horizontal line - will
       use of from and to will determine length from side to side of it's container
       if not specified. If the orientation them is vertical then we will use 
       the it's container for height.
     */
    public VSMLine( boolean horizontal )  {
	m_horizontal = horizontal;
	m_from = 0;
	m_to = 0;
    }

    /**
       This constructor specifies default horizontal line and it's length.
       @param from starting offset
       @param to   ending offset
     */
    public VSMLine( int from, int to )  {
	m_from = from;
	m_to = to;
	m_horizontal = true;
    }
    
    /**
     * Positive offsets override the layout bounds. VSMLine(10, 110) gives x 10 and width 100.
     * Thickness is always 5.
     */
    public Rectangle getBounds()  {

	Rectangle r = super.getBounds();

	if( m_horizontal )  {

	    // if we have a specified offset, then use it otherwise keep
	    // the bounds given by the layout manager.

	    if( m_from > 0 ) r.x = m_from;
	    if( m_to > 0 ) r.width = m_to - m_from;
	    
	    // regardless we need the height restricted
	    r.height = 5;
	}
	else {
	    if( m_from > 0 ) r.y = m_from;
	    if( m_to > 0 ) r.height = m_to - m_from;
	   
	    // A vertical line starting below 20 is moved up 20 and lengthened by 20, so its lower end
	    // stays put.
	    if( r.y > 20 )  {
		r.y -= 20;
		r.height += 20;
	    }

	    r.width = 5;
	}
	return( r );
    }

    public Dimension getMinimumSize( ) {

	Dimension d = super.getMinimumSize();

	if( m_horizontal )  {
	    if( m_to > 0 ) d.width = m_to - m_from;
	    d.height = 5;	    
	}
	else {
	    if( m_to > 0 ) d.height = m_to - m_from;
	    d.width = 5;
	}
	return( d );
    }

    public Dimension getPreferredSize()  {

	Dimension d = super.getPreferredSize();

	if( m_horizontal )  {
	    if( m_to > 0 ) d.width = m_to - m_from;
	    d.height = 5;	    
	}
	else {
	    if( m_to > 0 ) d.height = m_to - m_from;
	    d.width = 5;
	}
	return( d );
    }

    public void paint( Graphics g )  {
	Rectangle r = this.getBounds();
	// Only the size is used; drawing happens in local coordinates.
	r.setLocation( 0, 0 );
	g.clearRect( r.x, r.y,  r.width, r.height );
	Color saver = g.getColor();
	
	// Draws a two-tone bevel. Each colour becomes light gray when it would match the background.
	if( getBackground().equals(Color.gray) )  {
	    g.setColor( Color.lightGray );
	}
	else {
	    g.setColor( Color.gray );
	}
	
	if( m_horizontal )  {
	    g.drawLine( r.x+2, 1, r.width-2, 1 );
	    g.drawLine( r.width-2, 1, r.width-2, 3 );
	}
	else {
	    g.drawLine( 1, r.y+2, 1, r.height-2 );
	    g.drawLine( 1, r.height-2, 3, r.height-2 );
	}

	if( getBackground().equals(Color.white ) )  {
	    g.setColor( Color.lightGray );
	}
	else  {
	    g.setColor( Color.white );
	}

	if( m_horizontal )  {
	    g.drawLine( r.x+2, 1, r.x+2, 3 );
	    g.drawLine( r.x+2, 3, r.width-2, 3 );
	}
	else  {
	    g.drawLine( 1, r.y+2, 3, r.y+2 );
	    g.drawLine( 3, r.y+2, 3, r.height-2 );
	}
   
	
	g.setColor(saver);
    }

    public void update( Graphics g )  {
	paint(g);
    }

}
