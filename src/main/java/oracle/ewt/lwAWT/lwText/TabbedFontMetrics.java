package oracle.ewt.lwAWT.lwText;

import java.awt.Font;
import java.awt.FontMetrics;

import oracle.ewt.graphics.FontUtils;

// FontMetrics wrapper which gives tab characters the width
// of a tab stop, measured in average character widths.
// stringWidth() also handles embedded tabs (or \t characters)
// by advancing to the next tab stop.

class TabbedFontMetrics extends FontMetrics {
  protected TabbedFontMetrics(FontMetrics fontMetrics,
                              int tabStopInCharacters) {
    // The wrapped metrics answer all queries; the superclass only holds the font.
    super(fontMetrics.getFont());
    _metrics = fontMetrics;
    _calculateTabStop(tabStopInCharacters);
  }

  //  
  //  public overrides
  //
  public Font getFont() {
    return _metrics.getFont();
  }

  public int getLeading() {
    return _metrics.getLeading();
  }

  public int getAscent() {
    return _metrics.getAscent();
  }

  public int getDescent() {
    return _metrics.getDescent();
  }

  public int getHeight() {
    return _metrics.getHeight();
  }

  public int getMaxAscent() {
    return _metrics.getMaxAscent();
  }

  public int getMaxDescent() {
    return _metrics.getMaxDescent();
  }

  public int getMaxAdvance() {
    return _metrics.getMaxAdvance();
  }

  public int charWidth(char ch) {
    if (ch == '\t') {
      return _getTabStop();
    }
    return _metrics.charWidth(ch);
  }

  public int stringWidth(String string) {
    int strIdx;
    int tabIdx;
    int width = 0;
    int length = string.length();
    // With a tab stop of 32, "ab\tc" is the width of "ab" rounded up to 32, plus the width of "c".
    for (strIdx = 0; strIdx < length; strIdx = tabIdx + 1) {
      tabIdx = string.indexOf('\t', strIdx);
      if (tabIdx < 0) {
        tabIdx = length;
      }
      width += _metrics.stringWidth(string.substring(strIdx, tabIdx));
      // Only call getNextTab if the character is actually a tab!
      if (tabIdx < length) {
        width = getNextTab(width);
      }
    }
    return width;
  }

  public int charsWidth(char[] data, int stringOffset, int length) {
    return stringWidth(new String(data, stringOffset, length));
  }

  public int bytesWidth(byte[] data, int stringOffset, int length) {
    // Each byte becomes a char with a high byte of 0.
    return stringWidth(new String(data, 0, stringOffset, length));
  }

  public int[] getWidths() {
    int[] widths = _metrics.getWidths();
    widths['\t'] = _getTabStop();
    return widths;
  }

  public int getNextTab(int value) {
    int tabStop = _getTabStop();
    // The value always moves to the next multiple, even when it already is one: 32 gives 64 and 40
    // gives 64. Requires a non-zero tab stop.
    return ((value/tabStop)+1) * tabStop;
  }

  private FontMetrics _metrics;
  private int _tabStop;		// width of a tab character

  private int _getTabStop() {
    return _tabStop;
  }

  private void _calculateTabStop(int tabStopInCharacters) {
    // The tab width is the character count times the font's average character width.
    _tabStop = tabStopInCharacters * FontUtils.getAverageWidth(_metrics);
  }
}
