/*
 * Converts a small HTML Help sitemap into a table of contents file with SitemapToTOC.main and
 * reads it back with TOCParser. A sitemap object with a Name but no Local becomes a branch holding
 * the nested list's items, while objects with a Local keep it as their URL, in the same order.
 */
package oracle.help.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class SitemapToTOCTest
{
  @Test
  public void aTocWrittenFromAnHhcIsReadBackByTOCParser() throws Exception
  {
    File hhc = File.createTempFile("book", ".hhc");
    // The .toc file sits beside the temporary .hhc under the same name.
    File toc = new File(hhc.getPath().replace(".hhc", ".toc"));
    hhc.deleteOnExit();
    toc.deleteOnExit();
    FileWriter w = new FileWriter(hhc);
    w.write("<UL>\n<LI> <OBJECT type=\"text/sitemap\">\n<param name=\"Name\" value=\"Getting Started\">\n</OBJECT>\n" +
            "<UL>\n<LI> <OBJECT type=\"text/sitemap\">\n<param name=\"Name\" value=\"Welcome\">\n" +
            "<param name=\"Local\" value=\"topic1.htm\">\n</OBJECT>\n</UL>\n" +
            "<LI> <OBJECT type=\"text/sitemap\">\n<param name=\"Name\" value=\"Index\">\n" +
            "<param name=\"Local\" value=\"index.htm\">\n</OBJECT>\n</UL>\n");
    w.close();

    // main takes the input path, then the output path.
    SitemapToTOC.main(new String[] { hhc.getPath(), toc.getPath() });

    TreeRoot root = new TOCParser().parseTOC(toc.getPath(), false);
    assertEquals(2, root.numChildren());
    TreeNode branch = root.getChild(0);
    assertEquals("Getting Started", branch.getLabel());
    assertTrue(branch.isBranch());
    assertEquals("Welcome", branch.getChild(0).getLabel());
    assertEquals("topic1.htm", branch.getChild(0).getUrl());
    assertEquals("index.htm", root.getChild(1).getUrl());
  }
}
