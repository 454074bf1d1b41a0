package oracle.help.search;

import java.util.Vector;

/**
 * One hit of a <code>QueryObject</code> search: the number of the file in
 * the index's file table, its accumulated score, its path and title.
 * The query fills in the fields directly; objects are reused between
 * queries.
 */
public class ResultObject implements QueryResultInterface
{
  /** Number of the file in the file table of the index (0-based). */
  int     fileno;
  /** Sum of the scores of the matched words. */
  int     score;
  /** Still a result of the query being run. */
  boolean useful;
  /** Title of the topic, null if none. */
  String  title;
  /** Path of the topic, relative to the index file. */
  String  fileName;

  public ResultObject()
  {
  }

  public String getTitle()
  {
    return title;
  }

  public String getFilePath()
  {
    return fileName;
  }

  public int getScore()
  {
    return score;
  }

  /**
   * Sorts the results lo..hi (inclusive) of the vector by score, the
   * highest score first.
   *
   * @param results Vector of ResultObjects.
   * @param lo      first index to sort.
   * @param hi      last index to sort.
   */
  public static void QuickSort(Vector results, int lo, int hi)
  {
    if (lo >= hi)
      return;

    int pivot = ((ResultObject)results.elementAt((lo + hi) / 2)).score;
    int i = lo;
    int j = hi;

    while (i <= j)
    {
      while (((ResultObject)results.elementAt(i)).score > pivot)
        i++;
      while (((ResultObject)results.elementAt(j)).score < pivot)
        j--;
      if (i <= j)
      {
        Object tmp = results.elementAt(i);
        results.setElementAt(results.elementAt(j), i);
        results.setElementAt(tmp, j);
        i++;
        j--;
      }
    }
    if (lo < j)
      QuickSort(results, lo, j);
    if (i < hi)
      QuickSort(results, i, hi);
  }
}
