package oracle.ewt.lwAWT.lwText;

/**
 * An interface which represents a position within a text
 * object.  This is used like a cursor in an editable text
 * field.
 */
interface TextPosition {
  /**
   * Returns the character index in the whole text; ParagraphPosition returns its globalIndex.
   */
  public int getIndex();
}
