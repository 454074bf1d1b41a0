package oracle.help.tools.index;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Enumeration;

import org.junit.Test;

import oracle.help.search.QueryObject;
import oracle.help.search.QueryResultInterface;

public class IndexerTest
{
  private static void write(File f, String text) throws Exception
  {
    // Creates sub/ for sub/two.html.
    f.getParentFile().mkdirs();
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
  }

  private static String hits(QueryObject q, String words[], boolean all) throws Exception
  {
    Enumeration e = q.executeQuery(words, all);
    StringBuffer b = new StringBuffer();
    // A null enumeration counts as no hits.
    while (e != null && e.hasMoreElements())
    {
      QueryResultInterface r = (QueryResultInterface) e.nextElement();
      b.append(r.getTitle()).append('=').append(r.getFilePath()).append(':').append(r.getScore()).append(' ');
    }
    return b.toString().trim();
  }

  // many words starting with t, so that the t section spans several 1000-byte reads
  private static String manyTWords()
  {
    StringBuffer many = new StringBuffer();
    for (int i = 0; i < 200; i++)
      many.append(" t").append((char) ('a' + i % 26)).append((char) ('a' + i / 26)).append("word");
    return many.toString();
  }

  // indexes the book into its book.idx and opens that index for case-insensitive queries
  private static QueryObject caseInsensitiveSearch(Indexer indexer, File book) throws Exception
  {
    indexer.indexDirectory(book.getPath());
    File idx = new File(book, "book.idx");
    // The index is written inside the book, so the paths it records are relative to the book.
    indexer.writeToFile(idx.getPath());
    QueryObject q = QueryObject.getQueryObject(idx.toURI().toURL());
    q.setCaseSensitive(false);
    return q;
  }

  @Test
  public void anIndexWrittenByIndexerIsSearchedByQueryObject() throws Exception
  {
    File book = Files.createTempDirectory("book").toFile();
    write(new File(book, "one.htm"), "<html><head><title>One</title></head><body>Sample text, topic text." + manyTWords() + "</body></html>");
    write(new File(book, "sub/two.html"), "<HTML><BODY>Another Sample topic 42</BODY></HTML>");

    Indexer indexer = new Indexer();
    indexer.setNumbersNeeded(true);
    indexer.setCaseSensitive(false);
    QueryObject q = caseInsensitiveSearch(indexer, book);
    // any word: scores add up, best first; titles from <title> or the file name; paths relative to the index
    assertEquals("One=one.htm:3 two.html=sub/two.html:1", hits(q, new String[] { "TEXT", "topic" }, false));
    // all words, both in a t section longer than one read
    assertEquals("One=one.htm:3", hits(q, new String[] { "text", "topic" }, true));
    // Found only because setNumbersNeeded(true) indexes numbers.
    assertEquals("two.html=sub/two.html:1", hits(q, new String[] { "42" }, false));
    // a missing word whose first letter is indexed, alone and after others
    assertEquals("", hits(q, new String[] { "tzz" }, false));
    assertEquals("two.html=sub/two.html:1", hits(q, new String[] { "another", "tzz" }, false));
    assertEquals("", hits(q, new String[] { "sample", "tzz" }, true));
  }

  @Test
  public void aCaseInsensitiveSearchOfACaseSensitiveIndexAddsTheScoresOfItsWords() throws Exception
  {
    File book = Files.createTempDirectory("book").toFile();
    write(new File(book, "a.htm"), "<html><body>Roses roses roses, Pruning pruning; Water.</body></html>");
    write(new File(book, "b.htm"), "<html><body>water Water roses</body></html>");

    Indexer indexer = new Indexer();
    indexer.setCaseSensitive(true);
    QueryObject q = caseInsensitiveSearch(indexer, book);
    // each word's score is summed over its case variants, then over the words
    assertEquals("a.htm=a.htm:4 b.htm=b.htm:3", hits(q, new String[] { "roses", "WATER" }, false));
    // a.htm: "Pruning" and "pruning" plus three "roses", 2 + 3 = 5; b.htm has no "pruning".
    assertEquals("a.htm=a.htm:5", hits(q, new String[] { "pruning", "roses" }, true));
  }

  @Test
  public void aCaseInsensitiveSearchOfACaseSensitiveIndexFindsAWordBeforeTheEndOfALongSection() throws Exception
  {
    File book = Files.createTempDirectory("book").toFile();
    write(new File(book, "a.htm"), "<html><body>Sample text." + manyTWords() + "</body></html>");

    Indexer indexer = new Indexer();
    indexer.setCaseSensitive(true);
    QueryObject q = caseInsensitiveSearch(indexer, book);
    // "text" comes before the long run of t words and occurs once.
    assertEquals("a.htm=a.htm:1", hits(q, new String[] { "text" }, false));
  }
}
