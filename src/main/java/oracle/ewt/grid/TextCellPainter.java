package oracle.ewt.grid;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import oracle.ewt.graphics.Appearance;

/**
 * A cell painter that renders a cell as plain text. Grid structure classes may
 * use the string returned by
 * <tt>Object.toString()</tt> or just a string object.
 * @see CellPainter
 * @see CellInputHandler
 */
public class TextCellPainter implements CellPainter {
    /**
     * @internal
     */
    public void paint(Graphics brush, int left, int top, int width, int height,
                      Object data, Appearance appearance, boolean selected) {
        // Fill background
        if (selected) {
            // The background is filled over the full bounds before the insets are applied, so the
            // inset margin gets the background colour too.
            brush.setColor(appearance.getSelectBackground());
        } else {
            brush.setColor(appearance.getBackground());
        }
        brush.fillRect(left, top, width, height);

        // Get text
        if (data == null) {
            // Null data paints only the background.
            return;
        }
        String cellText = data.toString();

        // Adjust bounds based on the appearance's insets
        Insets insets = appearance.getInsets();
        if (insets != null) {
            left += insets.left;
            top += insets.top;
            width -= insets.left + insets.right;
            height -= insets.top + insets.bottom;
        }

        // Find the insertion point of the text
        int vert = appearance.getVerticalJustify();
        int horiz = appearance.getHorizontalJustify();

        if (selected) {
            brush.setFont(appearance.getSelectFont());
        } else {
            brush.setFont(appearance.getFont());
        }

        FontMetrics measurer = brush.getFontMetrics();

        int x, y;

        // Align based on contents
        int stringWidth = measurer.stringWidth(cellText);

        // Justify codes: 0 is left, 1 is right, and any other value centres. Right-justified text
        // wider than the cell starts left of the cell.
        if (horiz == 0) { // Left
            x = left;
        } else if (horiz == 1) { // Right
            x = left + width - stringWidth;
        } else { // Center, or left if the text does not fit
            // Example: width 100 and text width 40 give x = left + 30. If the text is wider than
            // the cell, the result is negative and the text falls back to the left edge.
            int center = (width - stringWidth) / 2;
            if (center > 0) {
                x = center + left;
            } else {
                x = left;
            }
        }

        // Align vertically
        int ascent = measurer.getAscent();
        int base = measurer.getDescent();
        y = top;
        // y is the text baseline. Top alignment is used when the cell is shorter than ascent plus
        // descent.
        if (vert != 0 && height >= (ascent + base)) {
            if (vert == 2) { // Bottom
                // For bottom alignment, the descent sits on the bottom edge.
                y += (height - base);
            } else { // Center
                // Example: height 20, ascent 10, descent 4 gives (20+14)/2-4 = 13. The text then
                // spans 3 to 17, centred in the cell.
                int center = (height + ascent + base) / 2 - (base);
                y += center;
            }
        } else { // Top
            y += ascent;
        }

        // Paint string
        if (selected) {
            brush.setColor(appearance.getSelectForeground());
        } else {
            brush.setColor(appearance.getForeground());
        }
        brush.drawString(cellText, x, y);
    }

    /**
     * Get an instance of this CellPainter.
     * @return An instance of this CellPainter.
     */
    public static CellPainter getCellPainter() {
        if (_sPainter == null) {
            _sPainter = new TextCellPainter();
        }
        return _sPainter;
    }

    /**
     * Empty constructor.
     */
    protected TextCellPainter() {
    }

    private static TextCellPainter _sPainter;
}
