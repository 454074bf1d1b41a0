/*
 * Exercises the help viewer on a sample book loaded from the class path. setUp builds a Help with
 * one book and keeps its GlobalContext, through which the tests reach the navigator window and the
 * URL of the current topic window. tearDown disposes the Help after each test. Each test drives
 * one feature by calling handlers directly or by firing events at components found by type: topic
 * lookup, history, contents tree, index, search, docking, charset preferences and table of
 * contents parsing. The helpers find windows and components depth-first and compare shown URLs
 * against the book's base URL.
 */
package oracle.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.help.context.GlobalContext;
import oracle.help.navigator.CharsetEvent;
import oracle.help.navigator.IndexPanel;
import oracle.help.navigator.NavigatorItem;
import oracle.help.navigator.NavigatorLeafItem;
import oracle.help.navigator.NavigatorTree;
import oracle.help.navigator.NavigatorWindow;
import oracle.help.navigator.SearchDialog;
import oracle.help.topicWindow.TopicWindow;
import oracle.help.topicWindow.TopicWindowPanel;
import oracle.help.util.TOCParser;
import oracle.help.util.TreeNode;
import oracle.help.util.TreeRoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the help viewer on the sample book (demodoc/discoverer),
 * driven through Help and GlobalContext as Demo does.
 */
public class HelpTest
{
  private Help _help;
  private Book _book;
  private GlobalContext _context;

  @Before
  public void setUp()
  {
    _help = new Help();
    _book = Help.createBook(HelpTest.class, "/demodoc/", "discoverer", "Sample Doc");
    _help.addBook(_book);
    // _context is read from a field of Help, which this test can reach because it shares the
    // package.
    _context = _help._context;
  }

  @After
  public void tearDown()
  {
    // Disposing after each test keeps one test's windows from being found by the next, since the
    // helpers search all frames.
    _help.dispose();
  }

  /** Demo's topic buttons: ids through the map, file names, unknown ids. */
  @Test
  public void showTopicByIdOrFileName()
  {
    // Ids go through the book's map: topic2 names install.htm, and topic5 names the same file with
    // an anchor, which assertShown compares too.
    _help.showTopic(_book, "topic2");
    assertShown("install.htm");
    _help.showTopic(_book, "topic5");
    assertShown("install.htm#requirements");
    // A file name rather than an id is shown directly.
    _help.showTopic(_book, "search.htm");
    assertShown("search.htm");
    // An unknown id throws TopicNotFoundException and leaves the shown topic as it was.
    try
    {
      _help.showTopic(_book, "topic99");
      fail("unknown topic id shown");
    }
    catch (TopicNotFoundException e)
    {
    }
    assertShown("search.htm");
  }

  /** Back and Forward over shown topics and a followed link. */
  @Test
  public void historyBackAndForward() throws Exception
  {
    _help.showTopic(_book, "topic1");
    TopicWindowPanel panel = topicWindow().getPanel();
    JEditorPane editor = (JEditorPane)find(panel, JEditorPane.class);
    URL link = new URL(_book.getBaseURL() + "navigate.htm");
    // Firing ACTIVATED on the editor follows the link as a click on it would, adding navigate.htm
    // to the history.
    editor.fireHyperlinkUpdate(
      new HyperlinkEvent(editor, HyperlinkEvent.EventType.ACTIVATED, link));
    assertShown("navigate.htm");

    panel.goBack();
    assertShown("welcome.htm");
    panel.goForward();
    assertShown("navigate.htm");
    // Back returns to welcome.htm before a new topic is shown; Forward right after that leaves
    // search.htm shown, so nothing lies ahead of the new topic, and two Backs end at welcome.htm.
    panel.goBack();
    _help.showTopic(_book, "topic4");
    panel.goForward();
    assertShown("search.htm");
    panel.goBack();
    panel.goBack();
    assertShown("welcome.htm");
  }

  /** Contents tab: the book's tree, a topic displayed by activation. */
  @Test
  public void contentsTreeDisplaysTopic()
  {
    _help.showContents();
    NavigatorTree tree =
      (NavigatorTree)find(_context.getNavigatorWindow(false), NavigatorTree.class);
    // The root's first item is the book, labelled with the title given to createBook.
    DTreeItem book = tree.getRoot().getItem(0);
    assertEquals("Sample Doc", ((NavigatorItem)book).getNode().getLabel());
    book.setExpanded(true);
    DTreeItem chapter = book.getItem(0);
    chapter.setExpanded(true);
    // The chapter's second item is a leaf topic; activating it shows its file, install.htm.
    DTreeItem topic = chapter.getItem(1);
    assertTrue(topic instanceof NavigatorLeafItem);
    assertFalse(chapter instanceof NavigatorLeafItem);

    tree.itemActivate(topic);
    assertShown("install.htm");
  }

  /** Index tab: typing finds a keyword, Open displays its topic. */
  @Test
  public void indexFindsKeyword()
  {
    _help.showIndex();
    IndexPanel index =
      (IndexPanel)find(_context.getNavigatorWindow(false), IndexPanel.class);
    ((LWTextField)find(index, LWTextField.class)).setText("pa");
    // textValueChanged and actionPerformed are called with null, so the panel must not read the
    // event; typing "pa" makes param.htm the active node.
    index.textValueChanged(null);
    assertTrue(index.getActiveNode().getUrl().endsWith("param.htm"));
    // a keyword with several topics opens its first one
    ((LWTextField)find(index, LWTextField.class)).setText("inst");
    // "inst" matches a keyword with several topics, and Open shows the first of them, install.htm.
    index.textValueChanged(null);
    index.actionPerformed(null);
    assertShown("install.htm");
  }

  /** Search: topics found in the .idx, one opened; nothing found. */
  @Test
  public void searchFindsAndOpens() throws Exception
  {
    _help.showSearch();
    SearchDialog dialog = null;
    // The search dialog is a Frame, found as the visible one among all frames.
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i] instanceof SearchDialog && frames[i].isVisible())
        dialog = (SearchDialog)frames[i];
    assertNotNull(dialog);
    TextField words = (TextField)find(dialog, TextField.class);
    List results = (List)find(dialog, List.class);

    words.setText("operator parameter");
    // Two words give one result, New Parameter; an action whose source is the results list opens
    // it.
    search(dialog, results);
    assertEquals(1, results.getItemCount());
    assertEquals("New Parameter", results.getItem(0));
    dialog.actionPerformed(new ActionEvent(results, ActionEvent.ACTION_PERFORMED, ""));
    assertShown("param.htm");

    // A word found in no topic empties the list and shows the not-found label.
    words.setText("zebra");
    search(dialog, results);
    assertEquals(0, results.getItemCount());
    assertTrue(hasLabel(dialog, "Search string not found"));
  }

  /** Dock the topic window into the navigator, undock it again. */
  @Test
  public void dockAndUndock()
  {
    _help.showTopic(_book, "topic3");
    // Once docked, the navigator's docked URL follows each topic shown; after undocking, the topic
    // window shows the last one.
    topicWindow().dockTopicWindow();
    NavigatorWindow navigator = _context.getNavigatorWindow(false);
    assertTrue(navigator.isDocked());
    assertTrue(navigator.getDockedUrl().toString().endsWith("navigate.htm"));
    _help.showTopic(_book, "topic4");
    assertTrue(navigator.getDockedUrl().toString().endsWith("search.htm"));

    navigator.undockTopicPanel(true, true);
    assertFalse(navigator.isDocked());
    assertTrue(topicWindow().getURL().toString().endsWith("search.htm"));
  }

  /** Preferences: a charset made default reaches the topic windows. */
  @Test
  public void preferencesCharset()
  {
    _help.showTopic(_book, "topic1");
    // The event carries the charset and the flag that makes it the default, which the open topic
    // panel then uses.
    _context.getNavigatorWindow(true).charsetChanged(new CharsetEvent("Cp1251", true));
    assertEquals("Cp1251", _context.getDefaultCharset());
    assertEquals("Cp1251", topicWindow().getPanel().getCharset());
  }

  /** The class-path book of CompressionDemo and the .toc/.tok rules. */
  @Test
  public void classPathBookAndTocParsing() throws Exception
  {
    // This book is located relative to shakespeare.ShakespeareDoc with the directory "."; its
    // contents tree has two children, the second child's second child is macbeth.htm, and get with
    // a file name finds a node.
    HelpBook book = (HelpBook)Help.createBook(shakespeare.ShakespeareDoc.class, ".",
                                              "shakespeare", "Shakespeare");
    assertTrue(book.containsToc() && book.containsIndex() && book.containsSearch());
    TreeRoot toc = (TreeRoot)book.getHhcTree();
    assertEquals("Shakespeare", toc.getLabel());
    assertEquals(2, toc.numChildren());
    assertEquals("macbeth.htm", toc.getChild(1).getChild(1).getUrl());
    assertTrue(toc.get("hamlet.htm") != null);

    // The .tok file is parsed directly: the third keyword, installing, is a branch whose second
    // child carries the anchor.
    TreeRoot tok = new TOCParser().parseTOK(new URL(_book.getBaseURL() + "discoverer.tok"));
    TreeNode keyword = tok.getChild(2);
    assertEquals("installing", keyword.getLabel());
    assertTrue(keyword.isBranch());
    assertEquals("install.htm#requirements", keyword.getChild(1).getUrl());
  }

  /** A class-path book whose directory is given without a trailing slash. */
  @Test
  public void classPathBookFromDirectoryWithoutSlash()
  {
    // A directory without the trailing slash gives the same base URL as the one built in setUp.
    Book book = Help.createBook(HelpTest.class, "/demodoc", "discoverer", "Sample Doc");
    assertNotNull(book);
    assertEquals(_book.getBaseURL(), book.getBaseURL());
  }

  /**
   * Compares the whole URL string, so a missing anchor or a wrong directory fails the check.
   */
  private void assertShown(String file)
  {
    URL url = _context.getCurrentWindowUrl();
    assertEquals(_book.getBaseURL() + file, url.toString());
  }

  /**
   * Returns the first visible TopicWindow among all frames, or null if there is none.
   */
  private TopicWindow topicWindow()
  {
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i] instanceof TopicWindow && frames[i].isVisible())
        return (TopicWindow)frames[i];
    return null;
  }

  private static void search(SearchDialog dialog, List results) throws Exception
  {
    // The first Button in the dialog is taken as the search button; after the action, this polls
    // up to 100 times at 50 ms while that button is disabled.
    Button button = (Button)find(dialog, Button.class);
    dialog.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
    for (int i = 0; i < 100 && !button.isEnabled(); i++)
      Thread.sleep(50);
  }

  /**
   * Depth-first; true on the first AWT Label whose text equals the given text exactly.
   */
  private static boolean hasLabel(Container c, String text)
  {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++)
    {
      if (children[i] instanceof Label && text.equals(((Label)children[i]).getText()))
        return true;
      if (children[i] instanceof Container && hasLabel((Container)children[i], text))
        return true;
    }
    return false;
  }

  /**
   * Depth-first: each child is tested before its descendants, and null is returned when nothing
   * matches.
   */
  private static Component find(Container c, Class type)
  {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++)
    {
      if (type.isInstance(children[i]))
        return children[i];
      if (children[i] instanceof Container)
      {
        Component found = find((Container)children[i], type);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
