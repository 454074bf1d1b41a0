/*
 * Paints one stored image, scaled to a stored size at a stored offset. Both draw methods set
 * image, size and position and then request a repaint; paint draws nothing until an image has been
 * set.
 */
package oracle.vsm;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import oracle.ewt.lwAWT.LWComponent;

/**
   This class will display a predetermined image at a finite location.
 */
public class VSMImagePanel extends LWComponent  {

    private Image m_img = null;
    private int m_width = 0;
    private int m_height = 0;
    private int m_x;
    private int m_y;

    public void paint( Graphics grp ) {
	if( m_img != null ) grp.drawImage( m_img, m_x, m_y, m_width, m_height, this);
    }

    public void update( Graphics g ) {
	paint(g);
    }
    
    /**
     * Places the image at the origin.
     */
    public void draw( Image img, Dimension size )  {
	m_img = img;
	m_width = size.width;
	m_height = size.height;
	m_x = 0;
	m_y = 0;

	repaint();
    }

    public void draw( Image img, Dimension size, Point loc )  {
	m_img = img;
	m_width = size.width;
	m_height = size.height;
	m_x = loc.x;
	m_y = loc.y;

	repaint();
    }


}
