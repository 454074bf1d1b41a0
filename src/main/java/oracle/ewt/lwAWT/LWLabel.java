package oracle.ewt.lwAWT;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import oracle.ewt.graphics.GraphicUtils;

/**
 * A <code>LWLabel</code> is a lightweight equivalent
 * to java.awt.Label. Like its AWT counterpart, it puts a simple
 * non-editable line of text on the surface of another
 * component or container.
 * <p>
 * <b>Note:</b> The lightweight label implements only simple text.
 * The following is a list of missing functionalities:
 * 
 * <ul>
 *   <li> multi-line text
 *   <li> underlined text
 *   <li> text scrolling
 * </ul>
 * <p>
  */
public class LWLabel
extends LWComponent
{
	//-------------------------------------------------------------------------
	//
	//Constructors.
	//

	/**
	 * Build a <code>LWLabel</code> with an empty text,
	 * aligned to the left.
     * <p>
     *
	 */
	public LWLabel()
	{
		this("",LEFT);
	}

	/**
	 * Build a <code>LWLabel</code> with some predefined text,
	 * aligned to the left.
     * <p>
     * @param text text value to be displayed by the label.
     *
	 */
	public LWLabel(String text)
	{
		this(text,LEFT);
	}

	/**
	 * Build a <code>LWLabel</code> with some predefined text
	 * and the given alignment.
     * <p>
     * @param text text value to be displayed by the label.
	 * @param alignment one of the values LEFT, CENTER or RIGHT.
     *
	 */
	public LWLabel(String text,int alignment)
	{
		// labels are named lwlabel0, lwlabel1, ...
		this.setName(_sBaseName + _sNameCounter++);

		_text = text;

		// The name and counter are set before this check, so a rejected alignment still uses up a
		// counter value. The range check relies on LEFT, CENTER and RIGHT being 0, 1 and 2.
		if (alignment<LEFT || alignment>RIGHT)
		{
			throw new IllegalArgumentException("improper alignment: "+alignment);
		}

		_alignment = alignment;
	}

	//-------------------------------------------------------------------------
	//
	//Calls that are not defined by java.awt.Label.
	//

	/**
	 * Retrieves the current alignment of the label.
     * <p>
     *
     * @return this Label's current alignment constraint, an integer which will be
     *		one of LEFT, CENTER or RIGHT
	 */
	public int getAlignment()
	{
		return this._alignment;
	}

	/**
	 * Sets the current alignment of the label so that all future
     * drawing will be according to the specified alignment.
     *
     * @param alignment one of the values LEFT, CENTER or RIGHT.
	 */
	public synchronized void setAlignment(int alignment)
	{
		if (alignment<LEFT || alignment>RIGHT)
		{
			throw new IllegalArgumentException("improper alignment: "+alignment);
		}

		// An unchanged alignment causes no repaint.
		if (this._alignment!=alignment)
		{
			this._alignment = alignment;
			repaint();
		}
	}

	/**
	 * Returns the text of the label, which may be null.
     *
     * @return The text in this label
     */
	public String getText()
	{
		return this._text;
	}

	/**
     * Set the text of the label to the specified String.
     *
     * @param text the text to set - if text is null, nothing is drawn.
     */
	public void setText(String text)
	{
        boolean changed = false;

        synchronized (this)
	{
            // The identity test covers equal references, including both null; equals then covers
            // equal strings. Any change to or from null counts as a change.
            if ( text != _text )
                {
                    if ( _text == null || !_text.equals(text) )
                        {
                            this._text = text;
                            changed = true;
                        }
                }
        }

        if ( changed )
            {
                // The preferred size depends on the text, so layout is invalidated as well as
                // repainted.
                invalidate();
                repaint();
            }
	}

	//-------------------------------------------------------------------------
	//
	//Overriden calls of java.awt.Component.
	//

	public void paintInterior(Graphics g)
	{
	    String text = getText();

	    if (text == null)
	    {
		return;
	    }

	    int align = getAlignment();
	    FontMetrics fontMetrics = g.getFontMetrics();
	    Dimension size = this.getSize();

	    int x;

	    // left 
	      x = 0;

	    // center or right
	    if (align != LEFT)
	    {
		int width = fontMetrics.stringWidth(text);
		// For a width of 100 and text width 40, right alignment gives x = 60 and centre gives 30.
		// Text wider than the label gives a negative x.
		x = size.width - width;

		// Center the left side, if center aligned
		if (align == CENTER)
		{
		    x /= 2;
		}
	    }

	    int ascent = fontMetrics.getAscent();
	    // This centres ascent plus descent vertically. For a height of 20, ascent 12 and descent
	    // 4, the spare height is 4 and y = 14.
	    int height = size.height - ascent - fontMetrics.getDescent();
	    int y = ascent + (height / 2);

	    if (isEnabled())
	    {
	        g.drawString(text,x,y);
	    }
	    else
	    {
	        GraphicUtils.drawDisabledString(g,text,x,y);
	    }
	}

	/**
	 * Returns the size of the text in the current font, or an
	 * empty size if there is no font, font metrics or text.
	 * <p>
	 *
	 * Method <b>getPreferredSize</b> does not worry about <i>insets</i>.
	 * <p>
	 *
	 * @return the preferred size for this component
	 */
	public Dimension getPreferredSize()
	{
	    Font font = getFont();
	    if (font != null)
	    {
		FontMetrics fm = getFontMetrics(font);

		// Null text gives an empty size, as does a missing font or metrics.
		if (fm == null || (_text == null))
		{
		    return new Dimension(0, 0);
		}
		else
		{
		    // Width of the text, height of the font
		    return new Dimension(fm.stringWidth(_text), fm.getHeight());
		}
	    }

	    return new Dimension(0, 0);
	}

	/**
	 * Returns the same size as <code>getPreferredSize</code>.
	 * <p>
	 *
	 * @return the minimum size for this component
	 */
	public Dimension getMinimumSize()
	{
		return this.getPreferredSize();
	}

    /**
     * Sets the font of this component.
     *
     * @param		f the font.
     */
    public void setFont(Font f)
    {
        Font oldFont = getFont();
        super.setFont(f);
        // The fonts are compared by identity on the effective font, which may be inherited. Only a
        // real change invalidates layout.
        if ( oldFont != getFont() )
            {
                invalidate();
                repaint();
            }
    }

	/**
	 * Returns the parameter string representing the state
	 * of this <code>LWLabel</code>. This method is intended to be used
	 * only for debugging purposes, and the exact results
	 * might vary between platforms.
	 *
	 * @return	the parameter string of this label.
	 */
	protected String paramString()
	{
		String s = super.paramString();

		s += ",align=";

		// The alignment is always in range, so one case always matches.
		switch (this.getAlignment())
		{
			case LEFT:
				{
					s += "left";
					break;
				}
			case CENTER:
				{
					s += "center";
					break;
				}
			case RIGHT:
				{
					s += "right";
					break;
				}
		}

		s += ",text=" + this.getText();

		return s;
	}

	//-------------------------------------------------------------------------
	//
	//Constant definition.
	//

    /**
     * Indicates that the label should be left justified.
     */
    public final static int LEFT = 0;

	/**
     * Indicates that the label should be centered.
     */
	public final static int CENTER = 1;

	/**
     * Indicates that the label should be right justified.
     */
	public final static int RIGHT = 2;

	//-------------------------------------------------------------------------
	//
	//Member data.
	//

    private String _text;
    private int _alignment;

	/**
	 * Base name of labels in the class LWLabel, used to form the default
	 * label names.
	 */
	private static final String _sBaseName = "lwlabel";

    /**
     * Counter of labels created by LWLabel, used to form the default label names.
	 * The convention is <code>_sBaseName+_sNameCounter</code>
     */
	private static int _sNameCounter;
}
