package oracle.ewt.textWrapper;

import java.awt.FontMetrics;

// ---------------------------------------------------------------------
/**
 * This class provides a TextWrapper implementation that will divide text
 * into lines at arbitrary character boundaries.  
 */
public final class CharacterWrapper implements TextWrapper
{
  // Returns a singleton instance of this object
  public static TextWrapper getTextWrapper()
  {
    // The instance is created on first use and then shared; the class has no instance fields, so
    // one instance can serve every caller.
    if (_sCharacterWrapper == null)
      _sCharacterWrapper = new CharacterWrapper();
    return _sCharacterWrapper;
  }

  //  Wraps the specified string one paragraph at a time.
  //
  // 'info'     - the WrapInfo reference passed into the TextWrapFactory.
  // 'para'     - a String containing the text of the paragraph to perform 
  //              line wrapping on.  
  public void wrapParagraph(WrapInfo info, String para)
  {
    int wrapWidth = info.getWrapWidth();
    int subStrLen;

    char []        text;
    FontMetrics    metrics;
    int            length;
    int            previousGuess;
    int            stringWidth;
    int            pos;
    int            nextPos;

    // An empty paragraph gives length 0, so the loop below adds no lines.
    text = para.toCharArray();
    length = text.length;
    pos = 0;
    metrics = info.getFontMetrics();

    // Make an initial guess.
    subStrLen = wrapWidth / metrics.charWidth('e');
    previousGuess = -1;

    while (pos < length)
    {
      nextPos = pos + subStrLen;
      // Clamp the guess to the characters left, e.g. length 10, pos 8, guess 5 gives nextPos 10
      // and subStrLen 2.
      if (nextPos > length)
      {
        nextPos = length;
        subStrLen = length - pos;
      }

      stringWidth = metrics.charsWidth(text, pos, subStrLen);

      // Adjust our substring length to fit the desired width.
      if (stringWidth < wrapWidth)
      {
        // Guessed short - add the following characters that still fit on
        // the same line.
        do
        {
          char    tabChar;
          int     tabCharWidth;

          if (nextPos >= length)
            break;

          tabChar  = text[nextPos];
          if (tabChar == '\t')
          {
            int index = (nextPos + 1);
            // A tab is measured as the growth of the whole run from the line start, so its width
            // can depend on the text before it.
            tabCharWidth = (metrics.charsWidth(text, pos, index - pos) - stringWidth);
          }
          else
            tabCharWidth = metrics.charWidth(tabChar);

          stringWidth += tabCharWidth;
          // While no character has been taken yet, the first one is kept even if it alone is wider
          // than the wrap width, so every line holds at least one character.
          if (stringWidth > wrapWidth && nextPos > pos)
          {
            stringWidth -= tabCharWidth;
            break;
          }

          nextPos++;
        } while (true);
      }
      else if (stringWidth == wrapWidth)
      {
        // Exact fit.  An empty guess only fits a zero width; take one
        // character and use its width as the wrap width.
        if (nextPos == pos)
        {
          wrapWidth = metrics.charWidth(text[nextPos]);
          // Without taking a character here, pos would not advance and the loop would repeat the
          // same empty line.
          nextPos ++;
        }
      }
      else if (stringWidth > wrapWidth)
      {
        // guessed wrong - back up until we get one that is within the
        // required length, keeping at least one character
        while (stringWidth > wrapWidth && nextPos > pos + 1)
        {
          nextPos --;

          // For a tab, remeasure the run before it rather than subtracting its isolated width,
          // since that can differ from what the tab added in place.
          if (text[nextPos] == '\t')
          {
            int index = (nextPos + 1);
            stringWidth = metrics.charsWidth(text, pos, index - 1 - pos);
          }
          else
            stringWidth -= metrics.charWidth(text[nextPos]);
        }
      }

      if (nextPos == length)
        stringWidth = Integer.MAX_VALUE;

      // A false return from addLine stops wrapping the rest of the paragraph.
      if (!info.addLine(para, pos, nextPos))
        return;

      // Use the length of this line as the next guess.
      subStrLen = nextPos - pos;
      // With a non-negative wrap width every branch above leaves nextPos past pos, so each pass
      // consumes at least one character.
      pos = nextPos;
    }
  }

  private static CharacterWrapper _sCharacterWrapper = null;
}
