package oracle.help.search;

/**
 * One topic found by a <code>QueryObject</code> search.
 */
public interface QueryResultInterface
{
  /**
   * Returns the title of the topic, or null if the index has no titles.
   */
  public String getTitle();

  /**
   * Returns the path of the topic file, relative to the index file.
   */
  public String getFilePath();

  /**
   * Returns the score of the topic: the sum of the scores of the
   * matched words.
   */
  public int getScore();
}
