package oracle.ewt.textWrapper;

// ---------------------------------------------------------------------
/**
 * This class provides a TextWrapper implementation that does not wrap:
 * each paragraph is one line.
 */
public final class NoWrapper implements TextWrapper
{
  // Returns a singleton instance of this object
  public static TextWrapper getTextWrapper()
  {
    if (_sNoWrapper == null)
      _sNoWrapper = new NoWrapper();
    return _sNoWrapper;
  }

  public void wrapParagraph(WrapInfo info, String para)
  {
    info.addLine(para, 0, para.length());
  }

  private NoWrapper()
  {
  }

  private static TextWrapper _sNoWrapper;
}
