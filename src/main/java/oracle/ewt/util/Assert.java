package oracle.ewt.util;

/**
 * Checks of conditions the code relies on.  A failed check reports
 * the failure with a stack trace on System.err and throws an
 * IllegalStateException.
 */
public final class Assert
{
  private Assert()
  {
  }

  public static void assert_(boolean condition)
  {
    assert__2(condition, null);
  }

  public static void assert__2(boolean condition, String message)
  {
    if (!condition)
    {
      IllegalStateException e = new IllegalStateException(
              (message == null) ? "Assertion failed"
                                : "Assertion failed: " + message);
      e.printStackTrace();
      throw e;
    }
  }
}
