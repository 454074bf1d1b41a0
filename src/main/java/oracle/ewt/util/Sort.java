package oracle.ewt.util;

/**
 * Sorting of object arrays with a Comparator.
 */
public class Sort
{
  private Sort()
  {
  }

  /**
   * Sorts the first <code>count</code> elements of <code>array</code> in
   * place, in ascending order of <code>comparator</code>.  The elements
   * beyond <code>count</code> are left untouched.
   */
  public static void qSort(Object[] array, int count, Comparator comparator)
  {
    _qSort(array, 0, count - 1, comparator);
  }

  private static void _qSort(Object[] array, int lo, int hi,
                             Comparator comparator)
  {
    while (lo < hi)
    {
      Object pivot = array[(lo + hi) >>> 1];
      int i = lo;
      int j = hi;

      while (i <= j)
      {
        while (comparator.compare(array[i], pivot) < 0)
          i++;
        while (comparator.compare(array[j], pivot) > 0)
          j--;

        if (i <= j)
        {
          Object temp = array[i];
          array[i] = array[j];
          array[j] = temp;
          i++;
          j--;
        }
      }

      // recurse into the smaller half, loop over the larger one
      if (j - lo < hi - i)
      {
        _qSort(array, lo, j, comparator);
        lo = i;
      }
      else
      {
        _qSort(array, i, hi, comparator);
        hi = j;
      }
    }
  }
}
