package oracle.ewt.header;

/**
 * The shared item input handler that ignores all mouse input.
 */
class NullInputHandler extends HeaderItemInputHandler
{
  /**
   * Returns the shared instance.
   */
  public static HeaderItemInputHandler
  getHeaderItemInputHandler()
  {
    if (_sInstance == null) {
      _sInstance = new NullInputHandler();
    }

    return _sInstance;
  }

  private NullInputHandler()
  {
  }

  private static NullInputHandler _sInstance;
}
