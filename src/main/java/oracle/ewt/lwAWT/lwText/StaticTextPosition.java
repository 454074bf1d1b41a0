package oracle.ewt.lwAWT.lwText;

/**
 * Simple text position holding only an index.
**/
class StaticTextPosition implements TextPosition {

  /**
    * Here is the the zero index, simple text position.
    */
   private static TextPosition _sZeroPosition
	       = new StaticTextPosition( 0 );



  //-------------------------------------------------------------------------
  /**
   * Get the static zero index position
   */
  public static TextPosition getZeroPosition()
  {
    // One instance is shared; it holds no mutable state.
    return _sZeroPosition;
  }


  //------------------------------------------------------------------------
  public StaticTextPosition(int index) {
    _index = index;
  }

  //------------------------------------------------------------------------
  public boolean equals(Object o) {

    // It only equals another StaticTextPosition with the same index, never a ParagraphPosition.
    if (!(o instanceof StaticTextPosition))
      return false;

    StaticTextPosition p = (StaticTextPosition) o;

    if (p._index != this._index)
      return false;

    return true;
  }

  //------------------------------------------------------------------------
  public int getIndex() {
    return _index;
  }

  private int _index;
}
