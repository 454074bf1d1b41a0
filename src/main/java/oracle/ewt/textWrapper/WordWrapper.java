package oracle.ewt.textWrapper;

import java.awt.FontMetrics;
import java.text.BreakIterator;

// ---------------------------------------------------------------------
/**
 * This class provides a TextWrapper implementation that will wrap
 * lines at word boundaries.  
 */
public class WordWrapper implements TextWrapper
{
  // Returns a singleton instance of this object 
  public static TextWrapper getTextWrapper()
  {
    if (_sWordWrapper == null)
      _sWordWrapper = new WordWrapper();
    return _sWordWrapper;
  }

  // Wraps the specified string one paragraph at a time
  //
  // 'info'     - the WrapInfo reference passed into the TextWrapFactory.
  // 'text'     - a String containing the text of a paragraph.  
  public void wrapParagraph(WrapInfo info, String text)
  {
    char []        paras;

    // Get the String for the paragraph.
    paras = text.toCharArray();

    // now to extract out the pieces of the paragraph that need to be rendered
    BreakIterator  bi = null;
    int            pos = 0;
    int            end = 0;
    int            paraLength = paras.length;
    int            length = -1;
    int            width = 0;
    int            wrapWidth = info.getWrapWidth();
    FontMetrics    metrics = info.getFontMetrics();

    // Lines are broken only at the locale's line-break positions.
    bi = BreakIterator.getLineInstance(info.getLocale());
    // The iterator works on the same text as paras, so its offsets index paras directly.
    bi.setText(text);

    pos = 0;
    while (pos < paraLength)
    {
      // width of the words that already fit on this line
      int fitLength = 0;
      length = 0;
      end = pos;
      do
      {
        int next = bi.next();
        // Running out of breaks is treated as reaching the end of the paragraph.
        if (next == BreakIterator.DONE)
          next = paraLength;

        // If this word contains a tab, measure from the start of the line
        // so that the tab expands correctly.
        boolean foundTab = false;
        for (int i = end; i < next; i++)
        {
          if (paras[i] == '\t')
          {
            foundTab = true;
            break;
          }
        }

        if (foundTab)
        {
          // A tab replaces the running sum with a measure from the line start, so its width
          // reflects where it falls on the line.
          length = metrics.charsWidth(paras, pos, next -  pos);
        }
        else
        {        
          length += metrics.charsWidth(paras, end, next - end);
        }

        // If we got too long, back up to the last break that fit.
        if (length > wrapWidth && fitLength != 0)
        {
          // Step back so the rejected segment is returned again by next() and starts the following
          // line.
          bi.previous();
          break;
        }

        end = next;
        fitLength = length;
      } while (end != paraLength);

      if (end == paraLength)
        width = Integer.MAX_VALUE; 

      if (!info.addLine(text, pos, end))
        return;

      pos = end;
    }
  }

  /**
   * Instances are obtained only through getTextWrapper.
   */
  private WordWrapper()
  {
  }

  private static WordWrapper _sWordWrapper = null;
}
