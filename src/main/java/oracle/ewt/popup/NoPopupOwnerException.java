package oracle.ewt.popup;

/**
 * Thrown when a popup is shown for a component that is not inside a
 * PopupOwner.
 */
public class NoPopupOwnerException extends RuntimeException
{
  public NoPopupOwnerException()
  {
  }
}
