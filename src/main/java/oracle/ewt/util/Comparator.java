package oracle.ewt.util;

/**
 * Orders two objects: a negative number if the first comes before the
 * second, zero if they are equal, a positive number otherwise.
 */
public interface Comparator
{
  public int compare(Object a, Object b);
}
