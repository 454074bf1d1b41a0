package oracle.help.navigator;

import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceEvent;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.event.ListenerManager;
import oracle.help.HelpBook;
import oracle.help.util.Library;
import oracle.help.util.LibraryEvent;
import oracle.help.util.LibraryListener;
import oracle.help.util.TreeRoot;

/**
 * The top level of the Contents tree: one entry per visible book of the
 * library that has a table of contents, in library order.  The data of
 * an entry is the book's table of contents (its TreeRoot, labelled with
 * the book title).  Follows the changes of the library.
 */
public class LibraryDataSource implements OneDDataSource, LibraryListener
{
  public LibraryDataSource(Library library)
  {
    _library = library;
    _books = _tocBooks();
    library.addLibraryListener(this);
  }

  public int getItemCount()
  {
    return _books.size();
  }

  public Object getData(int index)
  {
    HelpBook book = (HelpBook)_books.elementAt(index);
    TreeRoot root = (TreeRoot)book.getHhcTree();
    if (root == null)
    {
      // unreadable table of contents: show the book without topics
      root = new TreeRoot();
      root.setBook(book);
      root.setLabel(book.getTitle());
    }
    return root;
  }

  public void setData(int index, Object data)
  {
  }

  public void addDataSourceListener(OneDDataSourceListener l)
  {
    if (_manager == null)
      _manager = new ListenerManager();
    _manager.addListener(l);
  }

  public void removeDataSourceListener(OneDDataSourceListener l)
  {
    if (_manager != null)
      _manager.removeListener(l);
  }

  /**
   * A book was added, removed, shown or hidden: the entries that are no
   * longer in the list are removed, the new ones added.
   */
  public synchronized void libraryChanged(LibraryEvent e)
  {
    Vector books = _tocBooks();

    for (int i = _books.size() - 1; i >= 0; i--)
    {
      if (!books.contains(_books.elementAt(i)))
      {
        _books.removeElementAt(i);
        _fire(ITEMS_REMOVED, i);
      }
    }
    for (int i = 0; i < books.size(); i++)
    {
      if (i >= _books.size() || _books.elementAt(i) != books.elementAt(i))
      {
        _books.insertElementAt(books.elementAt(i), i);
        _fire(ITEMS_ADDED, i);
      }
    }
  }

  private Vector _tocBooks()
  {
    HelpBook[] visible = _library.getVisibleBooks();
    Vector books = new Vector(visible.length);
    for (int i = 0; i < visible.length; i++)
    {
      if (visible[i].containsToc())
        books.addElement(visible[i]);
    }
    return books;
  }

  private void _fire(int id, int index)
  {
    if (_manager == null)
      return;
    Enumeration e = _manager.getListeners();
    if (e == null)
      return;
    OneDDataSourceEvent event = new OneDDataSourceEvent(this, id, index, 1);
    while (e.hasMoreElements())
    {
      OneDDataSourceListener l = (OneDDataSourceListener)e.nextElement();
      if (id == ITEMS_ADDED)
        l.itemsAdded(event);
      else
        l.itemsRemoved(event);
    }
  }

  private Library         _library;
  private Vector          _books;
  private ListenerManager _manager;

  private static final int ITEMS_ADDED   = 2001;
  private static final int ITEMS_REMOVED = 2002;
}
