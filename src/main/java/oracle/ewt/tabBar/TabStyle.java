/*
 * Abstract base for drawing and sizing one tab of a tab bar. paint draws the border, which each
 * subclass supplies, and then the interior: the focus rectangle, an optional icon and the label.
 * getPreferredSize measures the label in the bar's select font, so a tab sized this way still fits
 * its text when it is drawn selected. Subclasses may override getVerticalGrowth; its value feeds
 * both the preferred height and the interior's vertical offset when tabs are on top.
 */
package oracle.ewt.tabBar;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import oracle.ewt.graphics.GraphicUtils;

public abstract class TabStyle {

  public void paint(Graphics graphics, TabBarItem barItem) {
    drawBorder(graphics, barItem);
    drawInterior(graphics, barItem);
  }

  public Dimension getPreferredSize(TabBarItem barItem) {
    TabBar	parent = barItem.getParent();
    Font	font   = parent.getSelectFont();

    // With no select font nothing can be measured, so the tab asks for a 0 by 0 size.
    if ( font == null )
      return new Dimension(0, 0);

    FontMetrics	fontMetrics    = parent.getFontMetrics(font);
    int		width	       = fontMetrics.stringWidth(barItem.getLabel());
    int		height	       =   fontMetrics.getAscent()
				 + fontMetrics.getDescent()
				 + _SELECTED_GROWTH;

    Image iconImage = barItem.getIcon();
    // Image.getWidth returns -1 while the width is still unknown, and the check below then sizes
    // the tab as if it had no icon.
    int iconWidth   = (iconImage != null) ? iconImage.getWidth(barItem)
					  : 0;

    // Example: ascent 10 and descent 3 give a height of 15; without an icon the width grows by
    // 15/3*2 = 10, and with a 16 pixel icon it grows by 16 + 15 = 31.
    if ( iconWidth > 0 )
      // add  iconWidth    - icon image
      //     +height / 3   - gap between icon and text
      //     +height / 3 *2- space on left and right of tab
      //       [interior spacing is height / 3]
      width += (iconWidth + height);
    else
      width += (height / 3 *2);

    // With the default growth of 2, the 15 above becomes 17.
    height += getVerticalGrowth();

    return new Dimension(width, height);
  }

  public int getPreferredOverlap(TabBarItem barItem) {
    return 0;
  }

  public int getVerticalGrowth() {
    return _SELECTED_GROWTH;
  }


  protected abstract void drawBorder(Graphics graphics, TabBarItem item);

  protected void drawInterior(Graphics graphics, TabBarItem barItem) {
    Rectangle	bounds	     = barItem.getBounds();
    int		x	     = bounds.x;
    int		y	     = bounds.y;
    int		tabHeight    = bounds.height;
    TabBar	parent	     = barItem.getParent();
    int		orientation  = parent.getOrientation();
    boolean	isSelected   = barItem.isSelected();
    Font	font	     = (isSelected)
                           ? parent.getSelectFont()
                           : parent.getFont();
    FontMetrics	fontMetrics  = graphics.getFontMetrics(font);
    // The text starts a third of the tab height plus the bar's overlap in from the left edge; for
    // a 21 pixel tab with no overlap that is 7.
    int		widthOffset  = (tabHeight / 3) + parent.getOverlap();
    int		textXOffset  = x + widthOffset;
    // orientation 0 means tabs on top
    int		heightOffset = (orientation == 0)
			       ? _SELECTED_GROWTH + getVerticalGrowth()
			       : 0;

    // The focus rectangle starts 3 pixels left of the text and is inset equally from both sides.
    // Example: x 0, width 100 and text at 7 give a rectangle from 4 with width 100 - 14 + 6 = 92,
    // ending at 96.
    if ( isSelected && parent.hasFocus() )
      GraphicUtils.drawFocusRect(graphics, (textXOffset - 3),
				 (y + heightOffset),
				 (bounds.width - 2 * (textXOffset - bounds.x)
				  + 6),
				 tabHeight - _SELECTED_GROWTH - 3);

    Image iconImage = barItem.getIcon();

    if ( iconImage != null ) {
      int	iconWidth  = iconImage.getWidth(barItem);
      int	iconHeight = iconImage.getHeight(barItem);

      // stretch short icons to the tab height
      if ( (tabHeight - (2 * _SELECTED_GROWTH)) > iconHeight )
	iconHeight = tabHeight - (2 * _SELECTED_GROWTH);
      
      // The icon keeps its own width but is stretched to at least the tab height less twice the
      // growth; it is never shrunk.
      graphics.drawImage(iconImage,
			 textXOffset,
			 y + heightOffset,
			 iconWidth,
			 iconHeight,
			 barItem);

      // add  iconWidth   - icon width
      //     +tabHeight/3 - space on right of icon 
      textXOffset += iconWidth + (tabHeight / 3);
    }

    // The baseline is half the tab height down, plus half the font height, less the descent.
    // Example: tab height 21, font height 13 and descent 3 give y + 10 + 6 - 3 = y + 13.
    int textYOffset = y + ((tabHeight / 2)
			   - fontMetrics.getDescent() + (fontMetrics.getHeight()/2));
    // Top tabs move their text down by the growth and bottom tabs move it up.
    if ( orientation == 0 )
      textYOffset += _SELECTED_GROWTH;
    else
      textYOffset -= _SELECTED_GROWTH;

    graphics.setFont(font);

    if ( barItem.isEnabled() )
      graphics.drawString(barItem.getLabel(), textXOffset, textYOffset);
    else
      GraphicUtils.drawDisabledString(graphics, barItem.getLabel(),
				      textXOffset, textYOffset);
  }


  /**
   * These final helpers let subclasses read TabBar settings through the style.
   */
  protected final int getOverlap(TabBar host)
    { return host.getOverlap(); }

  protected final Font getSelectFont(TabBar host)
    { return host.getSelectFont(); }

  protected final int getAllowedHorizGrowth(TabBar host)
    { return host.getAllowedHorizGrowth(); }


  /**
   * Extra height in pixels, used for the preferred size, the text shift, the focus rectangle
   * height and the icon stretch margin.
   */
  private static final int _SELECTED_GROWTH = 2;

  private static final int _MAX_BORDER_WD   = 2;
}
