/*
 * Wraps a bit mask of communication endpoint properties and tests each flag by masking. For
 * example, 258 (256 + 2) makes isUp and isControl true and the rest false.
 */
package oracle.vsm;

//  Utility class.  Communications endpoint properties
class CommProperty
{
  private final long  PROPS_DOWN           = 1;
  private final long  PROPS_UP             = 2;
  private final long  PROPS_CONTROL        = 256;
  private final long  PROPS_DATA           = 512;
  private final long  PROPS_ISOCHRONOUS    = 1024;

  long properties;

  public CommProperty(long props)
  {
    properties = props;
  }

  public boolean isUp()
  {
    return((properties & PROPS_UP) != 0);
  }

  public boolean isDown()
  {
    return((properties & PROPS_DOWN) != 0);
  }

  public boolean isControl()
  {
    return((properties & PROPS_CONTROL) != 0);
  }

  public boolean isIsochronous()
  {
    return((properties & PROPS_ISOCHRONOUS) != 0);
  }

  public boolean isData()
  {
    return((properties & PROPS_DATA) != 0);
  }
}
