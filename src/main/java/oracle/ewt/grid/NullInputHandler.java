package oracle.ewt.grid;

/**
 * The shared input handler that does nothing: it has no edit control, so
 * the cells are not editable.
 */
class NullInputHandler extends CellInputHandler
{
  /**
   * Returns the shared instance.
   */
  public static CellInputHandler getCellInputHandler()
  {
    if (_sInstance == null)
    {
      _sInstance = new NullInputHandler();
    }
    return _sInstance;
  }

  private NullInputHandler()
  {
  }

  private static NullInputHandler _sInstance;
}
