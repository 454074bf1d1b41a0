package oracle.vsm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import oracle.ewt.lwAWT.LWComponent;

/**
 * Horizontal double-buffered progress bar, at most 300 by 30 pixels, with optional start and end
 * labels drawn in a strip below it.
 */
public class VSMProgressBar extends LWComponent
{
	/********************** Private Members *******************/

	private final int	MAX_WIDTH				= 300;
	private final int	MAX_HEIGHT				= 30;

	/**
	 * Height of the strip reserved below the bar for the labels. CY_START_END is the text baseline
	 * inside that strip.
	 */
	private final int	START_END_INDICATION	= 30;
	private final int	CY_START_END			= 15;	

	private int			m_width;
	private int			m_height;
	private int			m_max;
	private int			m_current;

	private Color		m_foreColor;
	private Color		m_backColor;
	private Color		m_textColor;

	private String		m_start;
	private String		m_end;
	private String		m_currentValue;

	private String		m_modifier;

	private Graphics	m_offScrGC;
	private Image		m_offScrImg;

	public VSMProgressBar ()
	{
		/* Initialize defaults */

		setWidth ( MAX_WIDTH );
		setHeight (MAX_HEIGHT);

		m_max   = 100;

		/* Fore color is used to draw lhs portion filled */

		m_foreColor = Color.blue;
		m_backColor = Color.white;
		m_textColor = Color.black;

		m_current = 0;

		m_start		= "";
		m_end		= "";
		m_currentValue = "";

		m_modifier	= "";

		/* Draw the bar graphically and sync with the model */
		setPosition (m_current);
	}


	/***************** Constructors **************/

	public VSMProgressBar (int max)
	{
		this();

		// Re-syncs the stored position and its text with the new maximum.
		m_max = max;
		setPosition (m_current);
	}


	public VSMProgressBar (int max, String start, String end)
	{
		this();

		m_max    = max;
		m_start	 = start;
		m_end	 = end;
	}


	public VSMProgressBar (int max, String start, String end, String modifier)
	{
		this ();

		m_max	 = max;
		m_start	 = start;
		m_end	 = end;

		m_modifier = modifier;
	} // End of VSMProgressBar() //


	public void setBarSize (int width, int height)
	{
		setWidth (width);
		setHeight (height);

		// Dropping the offscreen graphics makes paint create a new image at the new size.
		if ( m_offScrGC != null)
		{
			m_offScrGC.dispose();
			m_offScrGC = null;
		}

		/* Set the preferred size   */
		setSize (m_width, m_height);

	} // End of setBarSize() //


	public Dimension getPreferredSize() 
	{
		int height = m_height;

		/* Add extra if end points to be displayed,.... */
		if ( !m_start.equals("") || !m_end.equals("") )
			height = height + START_END_INDICATION;

		return new Dimension (m_width, height);
	}


	public Dimension getMinimumSize() 
	{
		return getPreferredSize();
	}


	public Dimension getMaximumSize() 
	{
		return getPreferredSize();
	}



	/**
	 * Paints without clearing first; the offscreen image covers the bar area.
	 */
	public void update (Graphics g)
	{
		paint (g);
		return;
	} // End of update() //



	public void paint (Graphics g)
	{
		double	ratio;
		int		curPos=0;

		// Create offscreen image for double buffering
		if ( m_offScrGC == null)
		{
			if ( !m_start.equals("") && !m_end.equals("") )
				m_offScrImg = createImage (m_width, m_height + START_END_INDICATION);
			else
				m_offScrImg = createImage (m_width, m_height);

			m_offScrGC  = m_offScrImg.getGraphics();
		}

		/* Draw the progress bar */

		/* Outer frame */
		m_offScrGC.setColor (Color.black);
		m_offScrGC.drawRect (10, 0, m_width - 1, m_height);

		/* Inner frame for 3D effect */
		m_offScrGC.setColor (Color.lightGray);
		m_offScrGC.drawLine (11, 1, m_width - 2, 1);
		m_offScrGC.drawLine(11, 1, 11, m_height-1);
		m_offScrGC.drawLine (11, m_height - 2, m_width - 2, m_height - 2);

		m_offScrGC.setColor (Color.white);
 		m_offScrGC.drawLine (m_width - 1, 0, m_width - 1, m_height);
		m_offScrGC.drawLine (10, m_height - 1, m_width - 1, m_height - 1);

		/* Inner */
		ratio  = ( (double) m_current / m_max);

	    String	percent = String.valueOf(ratio * 100);
		if ( ratio > 0.55)
			m_textColor = Color.yellow;
		else
			m_textColor = Color.black;

		int	idx = 	percent.indexOf ('.');
		if ( idx != -1)
			percent = new StringBuffer (percent.substring (0, idx)).append ("%").toString();
		else
			percent = new StringBuffer (percent).append ("%").toString();

		// Fill width in pixels. Example: width 300 at ratio 0.5 gives 148. Zero maps to 12, and 1
		// to 12 become 13, so any nonzero progress reaches past the 12-pixel left edge.
		curPos = (int) (ratio * (m_width - 3));

		/* + Inner frame thickness */
		if (curPos == 0)
			curPos = 12;
		else if ( (curPos > 0) && (curPos < 13) )
			curPos = 13;

		/* Filled portion ( fore color ) */
		m_offScrGC.setColor (m_foreColor);
		m_offScrGC.fill3DRect (12, 2, curPos, m_height - 4, true);

		/* Blank portion ( back color ) */
		m_offScrGC.setColor (m_backColor);
		m_offScrGC.fillRect (curPos, 2, m_width - 4, m_height - 4);
		m_offScrGC.setColor (Color.lightGray);
		m_offScrGC.drawLine (m_width-2, 0, m_width-2, m_height - 2);

		/* Display the text  ( width centered )  Black or Yellow  */
		m_offScrGC.setColor (m_textColor);

		// The shown text is the raw current value followed by the modifier. It is drawn starting
		// at the horizontal centre.
		String cVal = new StringBuffer(m_currentValue).append(m_modifier).toString();

		m_offScrGC.drawString (cVal, m_width / 2, m_height / 2 + 5 );

		m_offScrGC.setColor (Color.lightGray);
		m_offScrGC.fillRect (10, m_height, m_width, START_END_INDICATION);


		/* Display Start and End Points */
		if ( !m_start.equals("") && !m_end.equals("") )
		{
			m_offScrGC.setColor (Color.black);
			m_offScrGC.drawString (m_start, 10, m_height + CY_START_END);
			// The end label is right-aligned to m_width, using g's font metrics to measure it.
			FontMetrics    fontMetrics = g.getFontMetrics();
			int stringWidth = fontMetrics.stringWidth(m_end);
			m_offScrGC.drawString (m_end, m_width - stringWidth, m_height + CY_START_END);
		}

		g.drawImage (m_offScrImg, 0, 0, null);

		return;
	} // End of paint() //

	public void setWidth (int width)
	{
		// Widths over MAX_WIDTH are capped at it. There is no lower bound.
		m_width = (width < MAX_WIDTH) ? width : MAX_WIDTH;

		return;
	} // End of setWidth() //


	public void setHeight(int height)
	{
		m_height = (height < MAX_HEIGHT) ? height : MAX_HEIGHT;

		return;
	} // End of setHeight() //


	public void setPosition (int current)
	{
		/* Store the Current Value */
		m_current = (current < m_max ) ? current : m_max;

		/* repaint the component */
		m_currentValue = String.valueOf (m_current);
		repaint();

		return;
		
	} // End of setPosition() //


	public int getPosition()
	{
		return m_current;
	}

	public void setEndPosition (String end)
	{
		m_end = end;
		repaint();

		return;
	} // End of setEndPosition() //

}//End of class VSMProgressbar//
