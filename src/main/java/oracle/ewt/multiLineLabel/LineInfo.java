package oracle.ewt.multiLineLabel;

/**
 * The geometry of one line of a MultiLineLabel after wrapping.
 */
class LineInfo
{
  LineInfo()
  {
  }

  /**
   * Copies this line's information into another LineInfo.
   */
  void copy(LineInfo target)
  {
    target.text = text;
    target.pixelWidth = pixelWidth;
    target.isNotWrapped = isNotWrapped;
    target.isNewParagraph = isNewParagraph;
  }

  /**
   * Returns an array of exactly length entries holding the first entries
   * of old (which may be null).
   */
  static LineInfo[] _reallocExact(LineInfo[] old, int length)
  {
    LineInfo[] infos = new LineInfo[length];

    if (old != null)
    {
      System.arraycopy(old, 0, infos, 0, Math.min(old.length, length));
    }

    return infos;
  }

  // The text of the line, null for an empty paragraph
  String  text;

  // The width of the text in pixels
  int     pixelWidth;

  // True if the line ends its paragraph
  boolean isNotWrapped;

  // True if the line starts a paragraph
  boolean isNewParagraph;
}
