package oracle.ewt.util;

import java.text.Collator;

/**
 * Compares the strings of two objects with a Collator, so that they are
 * ordered as the locale of the Collator orders them.
 */
public class StringComparator implements Comparator
{
  public StringComparator(Collator collator)
  {
    _collator = collator;
  }

  public int compare(Object a, Object b)
  {
    return _collator.compare(a.toString(), b.toString());
  }

  private Collator _collator;
}
