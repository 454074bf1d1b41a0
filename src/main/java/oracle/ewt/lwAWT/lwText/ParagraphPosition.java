/*
 * Immutable record of one text position: its paragraph number, the character index in the whole
 * text and within the paragraph, the row in the whole text and within the paragraph, and the
 * column. The six-argument constructor rejects any negative value. Equality and getIndex work from
 * the global values, and the paragraph's start index is derived from the two indices.
 */
package oracle.ewt.lwAWT.lwText;

/**
 * Text position object that records the paragraph and row information
 * associated with a text position.
**/
final class ParagraphPosition implements Cloneable, TextPosition {
  public final int paragraph;
  public final int globalIndex;
  public final int index;

  // the absolute row index
  public final int globalRow;
  // the row index within the current paragraph
  public final int row;
  // the column index
  public final int column;

  //------------------------------------------------------------------------
  public ParagraphPosition() {

    paragraph = 0;
    globalIndex = 0;
    index = 0;
    row = 0;
    globalRow = 0;
    column = 0;
  }

  //------------------------------------------------------------------------
  public ParagraphPosition(
    int paragraph,
    int globalIndex,
    int index,
    int globalRow,
    int row,
    int column)
  {
    this.paragraph = paragraph;
    this.globalIndex = globalIndex;
    this.index = index;
    this.row = row;
    this.globalRow = globalRow;
    this.column = column;

    // The check runs after every final field is set, so the exception message can include this
    // object; any single negative argument throws.
    if ((paragraph < 0 || globalIndex < 0 || index < 0 || row < 0 ||
        globalRow < 0 || column < 0))
        throw new IllegalArgumentException("Invalid position "+this);
  }

  //------------------------------------------------------------------------
  public boolean equals(Object o) {

    if (!(o instanceof ParagraphPosition))
      return false;

    ParagraphPosition p = (ParagraphPosition) o;
    // Paragraph, index and row are not compared, so positions sharing global index, global row and
    // column are equal.
    return (p.globalIndex == globalIndex && p.globalRow == globalRow &&
            p.column == column);
  }

  //------------------------------------------------------------------------
  public int getIndex() {
    return globalIndex;
  }

  //------------------------------------------------------------------------
  public Object clone() {
    return new ParagraphPosition(paragraph, globalIndex, index,
                                 globalRow, row, column);
  }

  //------------------------------------------------------------------------
  public final int getParagraphStartIndex() {
    // For example, globalIndex 42 with index 2 gives a paragraph start of 40.
    return globalIndex - index;
  }
}
