/*
 * Presents the top-level index entries of every book in a library that has an index as one list,
 * ordered case-insensitively by label. The list is filled lazily by run on a single pooled worker
 * thread. getNode blocks until the merge reaches the wanted position and is woken by notifyAll as
 * entries are placed. Book changes arriving while the panel is visible are applied at once.
 * Otherwise they are queued in _pending until refresh. A change clears the built list, sets _abort
 * to stop any merge in progress, submits a new run and tells data-source listeners which counts
 * changed.
 */
package oracle.help.navigator;

import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceEvent;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.thread.FixedThreadPool;
import oracle.help.HelpBook;
import oracle.help.util.Library;
import oracle.help.util.LibraryEvent;
import oracle.help.util.LibraryListener;
import oracle.help.util.TreeNode;
import oracle.help.util.TreeRoot;

public class IndexDataSource implements OneDDataSource, 
                      LibraryListener, Runnable
{
  private Library _library;
  private Vector _books;
  private Vector _items;
  /**
   * Index of the last slot run has filled in _items, with -1 meaning none yet. getNode waits while
   * this is below the requested index.
   */
  private int _lastItem;

  /**
   * Sum of the root child counts over all books, computed eagerly by _totalItems. It is therefore
   * correct before the merge finishes.
   */
  private int _itemCount;
  
  private ListenerManager _manager;
  private Vector _pending;

  private IndexPanel _panel;
  
  private boolean _abort;
  
  /**
   * Number of getNode callers blocked waiting for entries. run notifies only when this is above
   * zero.
   */
  private int _waiting;
  private FixedThreadPool _pool;
  private boolean _running;

  public IndexDataSource(IndexPanel panel, Library library)
  {
    super();
    _library = library;
    _panel = panel;

    // With a single thread, submitted runs execute one after another and never overlap.
    _pool = new FixedThreadPool(1);

    // Registers before reading the books, so library changes made from now on reach
    // libraryChanged.
    library.addLibraryListener(this);

    _itemCount = 0;
    _lastItem = -1;
    
    _books = new Vector(10, 10);
    
    Enumeration e = library.getBooks();
    HelpBook book;
    while (e.hasMoreElements())
    {
      book = (HelpBook)e.nextElement();
      addBook(book);
    }
    
    if (_running)
      _abort = true;
    _pool.submit(this);    
  }
  public int getItemCount()
  {
    return _itemCount;
  }
  /**
   * Returns the label of the merged entry, or null when there are no books.
   */
  public Object getData(int i)
  {
    TreeNode node = getNode(i);
    
    if (node == null)
      return null;
      
    return node.getLabel();
  }
  public void setData(int i, Object o)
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
   * The ID test below treats every ID other than 2001 as a removal. Events queued while hidden
   * keep their arrival order for refresh.
   */
  public void libraryChanged(LibraryEvent e)
  {
    if (_panel.isVisible())
    {
      _abort = true;
      
      // 2001: book added
      if (e.getID() == 2001)
        addBook(e.getBook());
      else
        removeBook(e.getBook());
    }
    else
    {
      if (_pending == null)
        _pending = new Vector(20);
      
      _pending.addElement(e);
    }
  }
  /**
   * Threaded Code
   */
  public void run()
  {
    // A run that starts with _abort set clears it, wakes waiters and exits without building
    // anything. getNode submits another run if its caller still lacks entries.
    if (_abort)
    {
      _abort = false;
      synchronized(this)
      {
        notifyAll();
      }
      return;
    }
      
    _running = true;

    
    Vector books;
    Vector items;
    int itemCount;
    // Takes a snapshot under the lock: a copy of the book list and the current _items. Later book
    // changes replace _items rather than altering what this run reads.
    synchronized(this)
    {
      _totalItems();
      _items = new Vector(_itemCount);
      _items.setSize(_itemCount);
    
      books = (Vector)_books.clone();
      items = _items;
      itemCount = _itemCount;
      _lastItem = -1;
    }
    
    TreeRoot[] roots = new TreeRoot[books.size()];
    
    for (int i = 0; i < books.size(); i++)
      roots[i] = (TreeRoot)((HelpBook)books.elementAt(i)).getHhkTree();
      
    int[] indexes = new int[books.size()];
    for (int i = 0; i < books.size(); i++)
      indexes[i] = 0;  // start at the top of each of the TreeRoots

    // A k-way merge: each pass takes the smallest current head across all books. For example, A =
    // [apple, cherry] and B = [Banana] yield apple, Banana, cherry. Because the test is strictly
    // greater-than, on equal labels the earlier book wins.
    for (int i = 0; i < itemCount; i++)
    {
      // Skip through the books, find the smallest, add it to the _items
      // Vector.
      TreeNode bestItem = null;
      int bestRoot = 0;
      
      for (int j = 0; j < books.size(); j++)
      {
        TreeRoot root = roots[j];
        
        if (indexes[j] < root.numChildren())
        {
          TreeNode item = root.getChild(indexes[j]);
          if (bestItem == null)
          {
            bestItem = item;
            bestRoot = j;
          }
          else if (bestItem.getLabel().toLowerCase().compareTo(item.getLabel().toLowerCase()) > 0)
          {
            bestItem = item;
            bestRoot = j;
          }
          if (_abort)
          {
            _abort = false;
            _running = false;
            synchronized(this)
            {
              notifyAll();
            }
            return;
          }
        }
      }

      items.setElementAt(bestItem, i);
      indexes[bestRoot] = indexes[bestRoot]+1;
      
      synchronized(this)
      {
        // If addBook or removeBook has replaced _items since the snapshot, this result is stale,
        // so the run stops without publishing further.
        if (_items != items)
        {
          _abort = false;
          _running = false;
          notifyAll();
          return;
        }
        // Publishes one more filled slot and wakes blocked getNode callers.
        _lastItem++;
        if (_waiting > 0)
          notifyAll();
      }
    }
    _abort = false;
    _running = false;
  }

  /**
   * Books without an index, or already present, are ignored. Otherwise the list is cleared so
   * readers wait for a new merge. Example: 10 entries plus a book with 4 sends "added" for start
   * 10, count 4, then "invalidated" for start 0, count 10, because the merged order of existing
   * rows changes too.
   */
  public synchronized void addBook(HelpBook book)
  {
    if (book.containsIndex() == false)
      return;
      
    if (_books.contains(book))
      return;

    _books.addElement(book);

    _items = null;
    _lastItem = -1;
    int originalItemCount = _itemCount;
    _totalItems();
    
    if (_running)
      _abort = true;
    _pool.submit(this);


    if (_manager != null)
    {
      Enumeration e = _manager.getListeners();
      if (e != null)
      {
        // 2003: invalidate items
        OneDDataSourceEvent invalid = new OneDDataSourceEvent(this,
                                        2003,
                                        0, originalItemCount);
        
        // 2001: items added
        OneDDataSourceEvent added = new OneDDataSourceEvent(this,
                              2001,
                              originalItemCount,
                              _itemCount-originalItemCount);

        OneDDataSourceListener gl;        
        
        while (e.hasMoreElements())
        {
          gl = (OneDDataSourceListener)e.nextElement();
          gl.itemsAdded(added);            
          gl.invalidateItems(invalid);
        }
      }
    }
  }

  /**
   * Mirrors addBook. Going from 10 entries to 6 sends "removed" for start 6, count 4, then
   * "invalidated" for start 0, count 10. The events describe the list shrinking from its end, not
   * where the removed book's entries sat.
   */
  public synchronized void removeBook(HelpBook book)
  {
    if (book.containsIndex() == false)
      return;
      
    if (_books.removeElement(book) == false)
      return;
      // it wasn't there
      
    _items = null;
    _lastItem = -1;
    int originalItemCount = _itemCount;
    _totalItems();

    if (_running)
      _abort = true;
    _pool.submit(this);

    if (_manager == null)
      return;
    Enumeration e = _manager.getListeners();
    if (e == null)
      return;
      
    // 2003: invalidate items
    OneDDataSourceEvent remove = new OneDDataSourceEvent(this,
                            2003,
                            0, originalItemCount);
    
    // 2002: items removed
    OneDDataSourceEvent removed = new OneDDataSourceEvent(this,
                          2002,
                          _itemCount, originalItemCount-_itemCount);

    OneDDataSourceListener gl;

    while (e.hasMoreElements())
    {
      gl = (OneDDataSourceListener)e.nextElement();
      gl.itemsRemoved(removed);
      gl.invalidateItems(remove);
    }
  }
  /**
   * This is threaded
   */
  public synchronized TreeNode getNode(int item)
  {
    // With exactly one book, no merge is needed, and the entry is read straight from that book's
    // tree without waiting.
    if (_books.size() == 1)
      return ((TreeRoot)((HelpBook)_books.elementAt(0)).getHhkTree()).getChild(item);
      
    if (_books.size() == 0)
      return null;
      
     // I had better build it
    _waiting++;
    // Loops until the worker has filled the requested slot. If no run is active, it submits one,
    // so a caller is not left waiting after an aborted run.
    while (_lastItem < item)
    {
      if (_running == false)
      {
        if(_running)
          _abort = true;
        _pool.submit(this);
      }
      
      synchronized(this)
      {
        try
        {
          wait();
        } catch (InterruptedException ex) {}
      }
    }
    _waiting--;
    return (TreeNode)_items.elementAt(item);
  }
  /**
   * Replays the events queued while the panel was hidden. A queued add is applied only when the
   * book's isVisible is false. Any other event removes the book only when isVisible is true. A
   * fresh merge is then queued.
   */
  public void refresh()
  {
    if (_pending == null)
      return;  // nothing changed, good
    
    // Elements have changed, start me back up
    Enumeration e = _pending.elements();
    LibraryEvent found;
    HelpBook book;
    while (e.hasMoreElements())
    {
      found = (LibraryEvent)e.nextElement();
      
      book = found.getBook();
      
      // 2001: book added
      if (found.getID() == 2001)
      {
        if (book.isVisible() == false)
          addBook(book);
      }
      else  // assume book removed
      {
        if (book.isVisible())
          removeBook(book);
      }
    }

    _pending = null;
    if (_running)
      _abort = true;
    _pool.submit(this);
  }
  /**
   * Recomputes _itemCount from scratch. Callers hold the lock (synchronized methods, or the locked
   * block in run), so readers see a count that matches _books.
   */
  private void _totalItems()
  {
    _itemCount = 0;
    if (_books == null)
      return;
      
    Enumeration e = _books.elements();
    
    if (e == null)
      return;
      
    HelpBook book;
    TreeRoot root;
    
    while (e.hasMoreElements())
    {
      book = (HelpBook)e.nextElement();
      root = (TreeRoot)book.getHhkTree();
      _itemCount+= root.numChildren();
    }
  }
  /**
   * Stops any merge in progress and queues a fresh one, the same sequence the public mutators
   * perform inline.
   */
  private void _runThread()
  {
    if (_running)
      _abort = true;
    _pool.submit(this);
  }
  
  private void _stopThread()
  {
    _abort = true;
  }
}
