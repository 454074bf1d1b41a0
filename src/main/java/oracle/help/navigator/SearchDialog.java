/*
 * Runs a full-text search on a worker thread and shows the results in an AWT window. Pressing
 * Search copies the words and options into fields and starts the thread. run() then queries each
 * target index in turn, keeps the hits ordered by score, and posts the list back to the event
 * queue, where it is shown only if that thread is still the current search. Cancel, or closing the
 * window, clears the current thread, stops the running query and restores the buttons at once, so
 * late results from the abandoned thread are dropped. Open turns the selected hit into a URL and
 * hands it to the help system or to the browser.
 */
package oracle.help.navigator;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.help.HelpBook;
import oracle.help.context.GlobalContext;
import oracle.help.htmlBrowser.HTMLBrowser;
import oracle.help.search.QueryObject;
import oracle.help.search.QueryResultInterface;

/**
 * The Search window: full-text search of the search indexes (.idx) of
 * the visible books, or of one index (quick tour).  The words typed are
 * looked up with all or any of them required, case-sensitive or not;
 * the topics found are listed by title (or path), best score first, and
 * Open displays the selected one.
 */
public class SearchDialog
  extends Frame
  implements ActionListener, Runnable
{
  /**
   * Creates the search window of the help system: it searches the
   * visible books of the library that have a search index, and shows
   * topics in the help system's topic windows.
   *
   * @param context the help system.
   */
  public SearchDialog(GlobalContext context)
  {
    // Only _context is set here, so _targets() searches the library's books and _openSelected()
    // displays through the help system.
    _context = context;
    _init();
  }

  /**
   * Creates a search window over one index, showing topics in a browser.
   *
   * @param browser   HTMLBrowser that displays the topics found.
   * @param baseUrl   directory of the index; topic paths are relative to it.
   * @param indexFile name of the index file in that directory.
   */
  public SearchDialog(HTMLBrowser browser, URL baseUrl, String indexFile)
  {
    // With no context, _targets() builds one query from baseUrl and indexFile, and hits open in
    // this browser.
    _browser = browser;
    _baseUrl = baseUrl;
    _indexFile = indexFile;
    _init();
  }

  public void actionPerformed(ActionEvent evt)
  {
    Object source = evt.getSource();

    // Enter in the words field starts a search just like the button; an action on the list
    // (double-click or Enter on a row) opens that row like Open.
    if (source == _searchButton || source == _wordsField)
      _startSearch();
    else if (source == _openButton || source == _resultList)
      _openSelected();
    else if (source == _closeButton)
    {
      // While a search runs, the Close button is labelled Cancel (see _startSearch), so it stops
      // the search instead of hiding the window.
      if (_searchThread != null)
        _cancelSearch();
      else
        setVisible(false);
    }
  }

  /**
   * Runs the query over the indexes (in the search thread).
   */
  public void run()
  {
    Vector hits = new Vector();
    boolean indexFound = false;
    Vector targets = _targets();

    // _cancelled is only checked between indexes; the index being searched is stopped through
    // setStopSearch on _query.
    for (int i = 0; i < targets.size() && !_cancelled; i++)
    {
      Object[] target = (Object[])targets.elementAt(i);
      QueryObject query = (QueryObject)target[2];
      // An index whose query object could not be had is skipped; if every one is skipped,
      // indexFound stays false and the status reports the index as not found.
      if (query == null)
        continue;
      indexFound = true;
      // Published so that _cancelSearch on the event thread can stop this query.
      _query = query;
      Enumeration e = null;
      // Locks the query object so that setting its options and running it are not interleaved with
      // other code locking the same object, such as another search over the same book.
      synchronized (query)
      {
        query.setCaseSensitive(_caseSensitive);
        query.setTitlesNeeded(true);
        try
        {
          e = query.executeQuery(_words, _matchAll);
        }
        catch (Exception ex)
        {
          // A failing query counts as no hits for that index; the remaining indexes are still
          // searched.
          e = null;
        }
        while (e != null && e.hasMoreElements())
        {
          QueryResultInterface result = (QueryResultInterface)e.nextElement();
          _insertHit(hits, new Hit((HelpBook)target[0], (String)target[1],
                                   result.getTitle(), result.getFilePath(),
                                   result.getScore()));
        }
      }
    }
    _query = null;

    final Vector found = hits;
    final boolean searched = indexFound;
    // Captured so the posted task can tell whether this search is still current: after a cancel,
    // _searchThread is null or a newer thread, and these results are dropped.
    final Thread thread = Thread.currentThread();
    EventQueue.invokeLater(new Runnable() {
      public void run()
      {
        if (_searchThread == thread)
          _showResults(found, searched);
      }
    });
  }

  protected void processWindowEvent(WindowEvent evt)
  {
    // Closing the window also cancels a running search; the event reaches here because _init
    // enables window events.
    if (evt.getID() == WindowEvent.WINDOW_CLOSING)
    {
      if (_searchThread != null)
        _cancelSearch();
      setVisible(false);
    }
    super.processWindowEvent(evt);
  }

  private void _startSearch()
  {
    // Only one search at a time; the Search button also stays disabled until _searchDone.
    if (_searchThread != null)
      return;

    StringTokenizer tokens = new StringTokenizer(_wordsField.getText());
    if (!tokens.hasMoreTokens())
      return;
    // Words are split on whitespace, so "help  index" gives {"help", "index"}; a blank field
    // starts nothing.
    _words = new String[tokens.countTokens()];
    for (int i = 0; i < _words.length; i++)
      _words[i] = tokens.nextToken();
    // The options are copied on the event thread before start(), so the search uses the settings
    // that were in place when it began even if the checkboxes change meanwhile.
    _matchAll = _allWords.getState();
    _caseSensitive = _caseCheck.getState();
    _cancelled = false;

    _resultList.removeAll();
    // Cleared along with the list so Open cannot reach a row of the previous search.
    _hits = null;
    _openButton.setEnabled(false);
    _searchButton.setEnabled(false);
    _closeButton.setLabel(_bundle.getString("searchwin.cancelbutton"));
    _status.setText(_bundle.getString("searchwin.searching"));

    _searchThread = new Thread(this, "Help Search");
    _searchThread.start();
  }

  private void _cancelSearch()
  {
    _cancelled = true;
    // Read once into a local because the search thread sets _query to null when it finishes.
    QueryObject query = _query;
    if (query != null)
      query.setStopSearch();
    // The window is reset at once rather than waiting for the search thread; since _searchThread
    // becomes null, that thread's posted results are ignored.
    _searchDone();
    _status.setText("");
  }

  private void _searchDone()
  {
    _searchThread = null;
    _searchButton.setEnabled(true);
    _closeButton.setLabel(_bundle.getString("searchwin.close"));
  }

  private void _showResults(Vector hits, boolean indexFound)
  {
    _hits = hits;
    // Rows are added in hit order, so row n of the list is element n of _hits, which _openSelected
    // relies on; a hit with no title is listed by its path.
    for (int i = 0; i < hits.size(); i++)
    {
      Hit hit = (Hit)hits.elementAt(i);
      _resultList.add(hit.title != null && hit.title.length() > 0 ? hit.title : hit.path);
    }
    if (!indexFound)
      _status.setText(_bundle.getString("searchwin.filenotfound"));
    else if (hits.size() == 0)
      _status.setText(_bundle.getString("searchwin.searchfailed"));
    else
    {
      String found = _bundle.getString("searchwin.foundtopics");
      // The count replaces the first "%d" of the message, so with 12 hits "%d topics found"
      // becomes "12 topics found"; a message without "%d" is shown as it is.
      int d = found.indexOf("%d");
      if (d != -1)
        found = found.substring(0, d) + hits.size() + found.substring(d + 2);
      _status.setText(found);
      // The best hit is preselected so Open works at once.
      _resultList.select(0);
      _openButton.setEnabled(true);
    }
    _searchDone();
  }

  private void _openSelected()
  {
    int index = _resultList.getSelectedIndex();
    if (_hits == null || index < 0 || index >= _hits.size())
      return;
    Hit hit = (Hit)_hits.elementAt(index);
    try
    {
      // The URL is the base of the hit's index joined to the topic path, which the index stores
      // relative to its own directory.
      URL url = new URL(hit.base + hit.path);
      if (_context != null)
        _context.displayURL(hit.book, url, false);
      else
        _browser.setURL(url);
    }
    catch (Exception e)
    {
      // A malformed URL or a failure to display is reported with the not-found message.
      _status.setText(_bundle.getString("searchwin.filenotfound"));
    }
  }

  /**
   * Returns the indexes to search: {book, base URL, QueryObject} for
   * each visible book with a search index, or the one quick tour index.
   */
  private Vector _targets()
  {
    Vector targets = new Vector();
    if (_context != null)
    {
      HelpBook[] books = _context.getLibrary().getVisibleBooks();
      for (int i = 0; i < books.length; i++)
      {
        // Books without a search index are left out; each target is {book, base, query object}, in
        // the order run() reads them.
        if (books[i].containsSearch())
          targets.addElement(new Object[] { books[i], books[i].getBaseURL(),
                                            books[i].getQueryObject() });
      }
    }
    else if (_baseUrl != null && _indexFile != null)
    {
      // The tour query is made once and kept; if making it fails it stays null, so run() skips the
      // target and the next search tries again.
      if (_indexQuery == null)
      {
        try
        {
          _indexQuery = QueryObject.getQueryObject(new URL(_baseUrl, _indexFile));
        }
        catch (Exception e)
        {
          _indexQuery = null;
        }
      }
      targets.addElement(new Object[] { null, _baseUrl.toString(), _indexQuery });
    }
    return targets;
  }

  /** Inserts a hit after the hits with the same or a higher score. */
  private static void _insertHit(Vector hits, Hit hit)
  {
    // Walks back past the hits with a lower score, so hits stay in descending score and equal
    // scores keep arrival order; with scores 9, 5, 5, a hit of 5 goes to the end and a hit of 7
    // goes to index 1.
    int i = hits.size();
    while (i > 0 && ((Hit)hits.elementAt(i - 1)).score < hit.score)
      i--;
    hits.insertElementAt(hit, i);
  }

  private void _init()
  {
    // Labels come from the localized bundle, while the window size comes from the Defaults bundle
    // and must parse as integers.
    _bundle = ResourceBundle.getBundle("oracle.help.resource.Generic", Locale.getDefault());
    ResourceBundle defaults = ResourceBundle.getBundle("oracle.help.resource.Defaults");

    setTitle(_bundle.getString("searchwin.title"));
    setBackground(Color.lightGray);

    _wordsField = new TextField();
    _wordsField.addActionListener(this);
    _searchButton = new Button(_bundle.getString("searchwin.search"));
    _searchButton.addActionListener(this);

    CheckboxGroup group = new CheckboxGroup();
    // In one CheckboxGroup the two boxes act as radio buttons, so the state of _allWords alone
    // decides all or any.
    _allWords = new Checkbox(_bundle.getString("searchwin.allwords"), group, true);
    Checkbox anyWord = new Checkbox(_bundle.getString("searchwin.anyword"), group, false);
    _caseCheck = new Checkbox(_bundle.getString("searchwin.casesensitive"), false);

    Panel field = new Panel(new BorderLayout(4, 0));
    field.add(_wordsField, BorderLayout.CENTER);
    field.add(_searchButton, BorderLayout.EAST);

    Panel top = new Panel(new GridLayout(0, 1));
    top.add(new Label(_bundle.getString("searchwin.fieldlabel")));
    top.add(field);
    top.add(_leftAligned(_allWords));
    top.add(_leftAligned(anyWord));
    top.add(_leftAligned(_caseCheck));

    _resultList = new List();
    _resultList.setBackground(Color.white);
    _resultList.addActionListener(this);

    Panel results = new Panel(new BorderLayout());
    results.add(new Label(_bundle.getString("searchwin.selectinfo")), BorderLayout.NORTH);
    results.add(_resultList, BorderLayout.CENTER);

    _openButton = new Button(_bundle.getString("searchwin.openbutton"));
    _openButton.addActionListener(this);
    _openButton.setEnabled(false);
    _closeButton = new Button(_bundle.getString("searchwin.close"));
    _closeButton.addActionListener(this);
    _status = new Label("");

    Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(_openButton);
    buttons.add(_closeButton);
    Panel bottom = new Panel(new BorderLayout());
    bottom.add(_status, BorderLayout.CENTER);
    bottom.add(buttons, BorderLayout.SOUTH);

    setLayout(new BorderLayout(4, 4));
    add(top, BorderLayout.NORTH);
    add(results, BorderLayout.CENTER);
    add(bottom, BorderLayout.SOUTH);

    setSize(Integer.parseInt(defaults.getString("searchwin.width")),
            Integer.parseInt(defaults.getString("searchwin.height")));
    // Needed for processWindowEvent to receive the closing event, since no WindowListener is
    // added.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  private static Panel _leftAligned(Checkbox box)
  {
    Panel panel = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel.add(box);
    return panel;
  }

  /** A topic found. */
  private static class Hit
  {
    Hit(HelpBook book, String base, String title, String path, int score)
    {
      this.book = book;
      this.base = base;
      this.title = title;
      this.path = path;
      this.score = score;
    }

    HelpBook book;
    String   base;
    String   title;
    String   path;
    int      score;
  }

  private GlobalContext  _context;
  private HTMLBrowser    _browser;
  private URL            _baseUrl;
  private String         _indexFile;
  private QueryObject    _indexQuery;
  private ResourceBundle _bundle;

  private TextField _wordsField;
  private Button    _searchButton;
  private Checkbox  _allWords;
  private Checkbox  _caseCheck;
  private List      _resultList;
  private Button    _openButton;
  private Button    _closeButton;
  private Label     _status;

  private String[]    _words;
  private boolean     _matchAll;
  private boolean     _caseSensitive;
  /**
   * Hits of the last finished search, in the same order as the rows of _resultList; null while a
   * search runs.
   */
  private Vector      _hits;
  /**
   * Non-null while a search is running; it is set by _startSearch and cleared by _searchDone.
   */
  private volatile Thread      _searchThread;
  /**
   * The query currently executing, kept so that _cancelSearch can stop it; set and cleared by the
   * search thread.
   */
  private volatile QueryObject _query;
  private volatile boolean     _cancelled;
}
