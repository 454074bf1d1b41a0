package oracle.ewt.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

/**
 * The Appearance class maintains an instance of appearance values for a
 * component.
 */
public class Appearance implements Cloneable
{
  /** Align vertical drawing to the top */
  static public final int VERTICAL_JUSTIFY_TOP          = 0;

  /** Align vertical drawing to the middle */
  static public final int VERTICAL_JUSTIFY_MIDDLE       = 1;

  /** Align vertical drawing to the bottom */
  static public final int VERTICAL_JUSTIFY_BOTTOM       = 2;

  /** Align horizontal drawing to the left */
  static public final int HORIZONTAL_JUSTIFY_LEFT       = 0;

  /** Align horizontal drawing to the right */
  static public final int HORIZONTAL_JUSTIFY_RIGHT      = 1;

  /** Align horizontal drawing to the center */
  static public final int HORIZONTAL_JUSTIFY_CENTER     = 2;

  public Insets getInsets()
  {
    return _insets;
  }

  /**
   * Stores the caller's Insets object itself, not a copy, so later changes to that object show
   * through here.
   */
  public void setInsets(Insets insets)
  {
    _insets = insets;
  }

  public Font getFont()
  {
    return _font;
  }

  public void setFont(Font font)
  {
    _font = font;
  }

  public Color getForeground()
  {
    return _foreground;
  }

  public void setForeground(Color foreground)
  {
    _foreground = foreground;
  }

  public Color getBackground()
  {
    return _background;
  }

  public void setBackground(Color background)
  {
    _background = background;
  }

  public int getHorizontalJustify()
  {
    return _hjustify;
  }

  /**
   * No range check is made, and horizontal and vertical constants share the values 0 to 2, so a
   * value meant for the other axis is not caught.
   */
  public void setHorizontalJustify(int justify)
  {
    _hjustify = justify;
  }

  public int getVerticalJustify()
  {
    return _vjustify;
  }

  public void setVerticalJustify(int justify)
  {
    _vjustify = justify;
  }

  /**
   * The currently selected font for the component
   *
   * @returns the currently selected font
   * @see #setSelectFont
   */
  public Font getSelectFont()
  {
    return _selectFont;
  }

  /**
   * Used to set the font of the component when it is selected
   *
   * @param selectFont set the font for when the component is selected
   * @see #getSelectFont
   * @see #setSelectForeground
   * @see #setSelectBackground
   */
  public void setSelectFont( Font selectFont )
  {
    _selectFont = selectFont;
  }


  /**
   * The currently selected foreground color for the component
   *
   * @returns the currently selected foreground color
   * @see #setSelectForeground
   */
  public Color getSelectForeground()
  {
    return _selectForeground;
  }

  /**
   * Used to set the foreground color of the component when it is selected
   *
   * @param selectForeground set the foreground color for when the component
   *                         is selected
   * @see #getSelectForeground
   */
  public void setSelectForeground( Color selectForeground )
  {
    _selectForeground = selectForeground;
  }

  /**
   * The currently selected background color for the component
   *
   * @returns the currently selected background color
   * @see #setSelectBackground
   */
  public Color getSelectBackground()
  {
    return _selectBackground;
  }

  /**
   * Used to set the background color of the component when it is selected
   *
   * @param selectBackground set the background color for when
   * the component is selected
   * @see #getSelectBackground
   */
  public void setSelectBackground( Color selectBackground )
  {
    _selectBackground = selectBackground;
  }

  /**
   * Make a duplicate copy of this object.
   */
  public Appearance copy()
  {
    Appearance new_appearance = null;

    try
    {
      // The clone is shallow. The copy shares the same Insets, Font and Color objects, and Insets
      // is mutable. The catch cannot trigger because this class implements Cloneable.
      new_appearance = (Appearance)super.clone();
    }
    catch ( java.lang.CloneNotSupportedException e )
    {
    }

    return new_appearance;
  }

  /**
   * -1 matches none of the justify constants, so a fresh Appearance has no justification chosen.
   */
  private int                 _hjustify = -1;
  private int                 _vjustify = -1;
  private Color               _selectBackground;
  private Color               _selectForeground;
  private Font                _selectFont;
  private Insets              _insets;
  private Color               _background, _foreground;
  private Font                _font;
}
