package oracle.ewt.textWrapper;

/**
 * Divides a paragraph of text into lines that fit the wrap width of a
 * WrapInfo, and hands the lines to it.
 */
public interface TextWrapper
{
  public void wrapParagraph(WrapInfo info, String text);
}
