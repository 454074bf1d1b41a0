/*
 * Reads the id map of an .oht file. Only entries between <ID_MAP> and </ID_MAP> count; comment
 * lines, blank lines and a line without "=" are skipped, and quotes and spaces around a file name
 * are dropped. A file with no map, or a missing file, gives null rather than an error.
 */
package oracle.help.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;

import org.junit.Test;

public class OhtParserTest
{
  @Test
  public void readsTheIdMapSkippingCommentsAndBrokenEntries() throws Exception
  {
    File oht = File.createTempFile("book", ".oht");
    oht.deleteOnExit();
    FileWriter w = new FileWriter(oht);
    w.write("[OPTIONS]\nTitle=Book\n<ID_MAP>\n; a comment\n\ntopic1 = \"one.htm\"\n" +
            "topic2 = two.htm\nbroken\ntopic3 : three.htm\n</ID_MAP>\nafter = no.htm\n");
    w.close();

    Hashtable map = OhtParser.getTopicsHashtable(oht.toURI().toURL());
    assertEquals("one.htm", map.get("topic1"));
    assertEquals("two.htm", map.get("topic2"));
    assertNull(map.get("after"));
    assertNull(map.get("broken"));
  }

  @Test
  public void aFileWithoutAnIdMapGivesNoMap() throws Exception
  {
    File oht = File.createTempFile("book", ".oht");
    oht.deleteOnExit();
    FileWriter w = new FileWriter(oht);
    w.write("no map here\n");
    w.close();
    assertNull(OhtParser.getTopicsHashtable(oht.toURI().toURL()));
    assertNull(OhtParser.getTopicsHashtable(new File(oht.getPath() + ".missing").toURI().toURL()));
  }
}
