package oracle.ewt.tabPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import oracle.ewt.graphics.ColorUtils;
import oracle.ewt.layout.NamelessCardLayout;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.tabBar.TabBar;
import oracle.ewt.tabBar.TabBarItem;

/**
 * Shows one page's content through a card layout and draws the frame. The line along the tab edge
 * is left open under the selected tab.
 */
class TabPanelSheet extends LWComponent {
  public TabPanelSheet(TabPanel parent, boolean drawBorder) {
    _drawBorder = drawBorder;
    setLayout(NamelessCardLayout.getLayoutManager());
    _parent = parent;
  }

  public void setOrientation(int orientation) {
    if (_orientation != orientation) {
      _orientation = orientation;
      repaint();
    }
  }

  public void setTabPanel(TabPanel parent)
    { _parent = parent; }

  public TabPanel getTabPanel()
    { return _parent; }

  /**
   * Repaints the border strip along the tab edge.
   */
  public void repaintAllItems() {
    Dimension dim   = getSize();

    // The strip is _INSET_WIDTH - 3 = 2 pixels high along the tab edge.
    if (_orientation == TabPanel.TOP)
      repaint(0, 0, dim.width, _INSET_WIDTH - 3);
    else // _orientation == BOTTOM
      repaint(0, dim.height - (_INSET_WIDTH - 3), dim.width, _INSET_WIDTH - 3);
  }

  public void repaintItemBorder(TabBarItem item) {
    if (item != null) {
      int y;
      int height = 2;
      if (_orientation == TabPanel.TOP) {
	y = 0;
      } else {
	y = getSize().height - height;
      }
      Rectangle bounds = item.getOuterBounds();
      // Item bounds are relative to the tab bar; adding the bar's x converts them to sheet
      // coordinates. The repaint reaches 2 pixels past each side.
      bounds.x += getTabPanel().getTabBar().getLocation().x;
      repaint(bounds.x - 2, y - 2, bounds.width + 4, height*2);
    }
  }

  public void paintInterior(Graphics graphics) {
    Dimension dim       = getSize();
    TabBar parentBar = getTabPanel().getTabBar();

    int height = dim.height;
    int width  = dim.width;

    if (! getTabPanel().isTabsVisible())
      return;

    Rectangle selBounds = null;  // tab bounds extended
    TabBarItem item = parentBar.getSelectedItem();
    if (item != null) {
      selBounds = item.getOuterBounds();
    }

    Color bgColor     = getBackground();
    Color shadowColor = ColorUtils.darkerShadeColor(bgColor);
    Color smallHigh   = ColorUtils.lighterShadeColor(bgColor);

    int y;
    int orient;
    int yDraw;
    Color topShadow, bottomHilite;

    // With TOP, orient -1 puts the inner lines one pixel inside both edges: at y = 1 and at yDraw
    // - 1. With BOTTOM the sign flips.
    if (_orientation == TabPanel.TOP) {
      y              = 0;
      orient         = -1;
      yDraw          = height - 1;

      topShadow      = shadowColor;
      bottomHilite   = smallHigh;
    } else {
      y              = height - 1;
      orient         = 1;
      yDraw          = 0;

      topShadow      = smallHigh;
      bottomHilite   = shadowColor;
    }

    if (_drawBorder) {
      // westside highlight
      graphics.setColor(smallHigh);
      graphics.drawLine(1, 0, 1, height);

      // eastside shadow
      graphics.setColor(shadowColor);
      graphics.drawLine(width - 2, height - 1, width - 2, 1);

      // eastside outer contour
      graphics.setColor(Color.black);
      graphics.drawLine(width - 1, height, width - 1, 1);

      // westside outer contour
      graphics.drawLine(0, 0, 0, height);

      // Outer contour
      graphics.drawLine(0, yDraw, width, yDraw);

      // Inner highlight
      graphics.setColor(topShadow);
      graphics.drawLine(1, yDraw + orient, width - 2, yDraw + orient);
    }

    if (selBounds != null) {
      // Outer contour
      selBounds.x += (getTabPanel().getTabBar()).getLocation().x;

      graphics.setColor(Color.black);
      // The black line skips the selected tab's width, so the tab looks joined to the sheet.
      graphics.drawLine(0, y, (selBounds.x) - 1, y);
      graphics.drawLine(selBounds.x + selBounds.width + 1, y, width, y);

      // Inner highlight
      graphics.setColor(bottomHilite);

      // These checks keep the inner highlight between x = 1 and width - 2, clear of the outer
      // contour.
      if (selBounds.x - 2 > 1)
        graphics.drawLine(1, y - orient, (selBounds.x) - 2, y - orient);

      if (selBounds.x + selBounds.width + 2 <= width - 2)
        graphics.drawLine(selBounds.x + selBounds.width + 2, y - orient,
                          width - 2, y - orient);
    } else {
      if (_drawBorder) {
        graphics.setColor(Color.black);
        graphics.drawLine(0, y, width, y);
  
        graphics.setColor(bottomHilite);
        graphics.drawLine(1, y - orient, width - 2, y - orient);
      }
    }
  }

  public Insets getInsets() {
    // The 5-pixel inset leaves room for the frame; with tabs hidden no frame is drawn.
    if (getTabPanel().isTabsVisible()) {
      return new Insets(_INSET_WIDTH, _INSET_WIDTH,
                        _INSET_WIDTH, _INSET_WIDTH);
    } else {
      return super.getInsets();
    }
  }

  public void displayContents(Component contents) {
    NamelessCardLayout.flipToComponent(contents);
  }

  /**
   * Repainting after layout keeps the frame in step with the new size.
   */
  protected void validateTree() {
    super.validateTree();
    repaint();
  }

  private int	_orientation = TabPanel.TOP;
  private TabPanel	_parent;
  private boolean	_drawBorder;

  private static final int _INSET_WIDTH = 5;
}
