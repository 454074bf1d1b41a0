/*
 * Keeps an ordered list of help books with a visibility flag for each in a parallel vector, and
 * tells LibraryListeners about ADDED and REMOVED changes using positions counted among visible
 * books only. The synchronized mutators keep both vectors the same length and order. Adding a book
 * starts a low-priority daemon thread, unless one is already running, which initializes visible
 * books first and then all books, and makes another pass whenever more books were added meanwhile.
 */
package oracle.help.util;

import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.event.ListenerManager;
import oracle.help.HelpBook;

public class Library implements Runnable
{
    /**
     * Set when a book is added while the initializer thread runs, asking run to make another pass.
     */
    private boolean       _booksChanged = false;
    /**
     * Parallel to _visible: entry i of one always describes the same book as entry i of the other.
     */
    private Vector        _books        = new Vector(20, 10);
    private Vector        _visible      = new Vector(20, 10);
    private ListenerManager _listeners;
    /**
     * Non-null while the initializer thread runs; run clears it on exit so the next addBook starts
     * a new thread.
     */
    private Thread        _updateThread;
    
    
    /**
     * An index of -1 or one out of range appends the book. For a book already present, a real
     * index removes it and returns, while -1 only updates its visibility.
     */
    public synchronized void addBook(HelpBook book, int index, boolean visible)
    {
        int bookIndex = _getBookIndex(book);
        if (bookIndex != -1)
        {
            if (index != -1)
            {
                // book is already in library.
                // let's pretend that we removeBook()
                removeBook((HelpBook) _books.elementAt(bookIndex));
                return;
            }

            // we already have it. but maybe visibility changed.
            if (visible != isBookVisible(bookIndex))
            {
                _visible.setElementAt(new Boolean(visible), bookIndex);
                if (visible)
                {
                    // The visible index counts the visible books before bookIndex; with flags
                    // [true, false, true], bookIndex 2 gives 1.
                    _update(LibraryEvent.ADDED, _indexToVisibleIndex(bookIndex), book);
                }
                else
                {
                    _update(LibraryEvent.REMOVED, _indexToVisibleIndex(bookIndex), book);
                }
            }
            return;
        }

        // add book to library

        if (index >= 0 && index <= _books.size())
        {
            _books.insertElementAt(book, index);
            _visible.insertElementAt(new Boolean(visible), index);

            if (visible)
            {
                _update(LibraryEvent.ADDED, _indexToVisibleIndex(index), book);
            }
        }
        else
        {
            _books.addElement(book);
            _visible.addElement(new Boolean(visible));
            if (visible)
            {
                // -1 makes _update use the last visible position, which is where the appended book
                // now sits.
                _update(LibraryEvent.ADDED, -1 /* no index */, book);
            }
        }
        
        book.setVisible(visible);

        // Only one initializer runs at a time; further additions just raise the flag so its loop
        // runs again.
        if (_updateThread == null)
        {
            _booksChanged = false;

            _updateThread = new Thread(this);
            _updateThread.setDaemon(true);
            _updateThread.setPriority(Thread.MIN_PRIORITY);
            _updateThread.start();
        }
        else
        {
            _booksChanged = true;
        }
    }
    
    /**
     * An unknown book is ignored; the visible index stays valid after removal because it counts
     * only books before the removed slot.
     */
    public synchronized void removeBook(HelpBook book)
    {
        int bookIndex = _getBookIndex(book);
        if (bookIndex != -1)
        {
            _books.removeElementAt(bookIndex);
            _visible.removeElementAt(bookIndex);
            _update(LibraryEvent.REMOVED, _indexToVisibleIndex(bookIndex), book);
            book.setVisible(false);
        }
    }

    /**
     * The slot keeps its visibility flag; when that flag is set, listeners see REMOVED of the old
     * book and then ADDED of the new one at the same visible index. An invalid index throws from
     * getBook before anything changes.
     */
    public synchronized void replaceBook(int index, HelpBook book)
    {
        HelpBook bookToReplace = getBook(index);
        _books.setElementAt(book, index);
        
        if (isBookVisible(index))
        {
            // propagate user's point of view: delete book, then add book
            _update(LibraryEvent.REMOVED, _indexToVisibleIndex(index), bookToReplace);
            bookToReplace.setVisible(false);
            _update(LibraryEvent.ADDED, _indexToVisibleIndex(index), book);
            book.setVisible(true);
        }
    }


    // can only change visibility.
    // otherwise must replace() or add/remove.
    public synchronized void setBookVisible(HelpBook book, boolean visible)
    {
        int bookIndex = _getBookIndex(book);
        if (bookIndex != -1)
        {
            if (visible != isBookVisible(bookIndex))
            {
                _visible.setElementAt(new Boolean(visible), bookIndex);
                if (visible)
                {
                    _update(LibraryEvent.ADDED, _indexToVisibleIndex(bookIndex), book);
                }
                else
                {
                    _update(LibraryEvent.REMOVED, _indexToVisibleIndex(bookIndex), book);
                }
                book.setVisible(visible);
            }

            return;
        }
    }

    public int getBookCount()
    {
        return _books.size();
    }
    public HelpBook getBook(int index) throws ArrayIndexOutOfBoundsException
    {
        return (HelpBook)_books.elementAt(index);
    }

    /**
     * Enumerates the live vector rather than a copy.
     */
    public Enumeration getBooks()
    {
        return _books.elements();
    }

    /**
     * -1 asks for the last visible book. With flags [true, false, true], index 1 returns the book
     * at position 2; an index past the visible count returns null.
     */
    public synchronized HelpBook getVisibleBook(int index)
    {
        if (index == -1)
        {
            index = getVisibleBookCount() - 1;
        }
        int newIndex = 0;

        for (int i=0; i < getBookCount(); i++)
        {
            if (isBookVisible(i))
            {
                if (newIndex == index)
                {
                    return getBook(i);
                }
                else
                {
                    newIndex++;
                }
            }
        }

        return null;
    }
    
    public synchronized int getVisibleBookCount()
    {
        int i, count;
        for (count = 0, i = 0; i < getBookCount(); i++)
        {
            if (isBookVisible(i))
            {
                count++;
            }
        }
        return count;
    }
    
    public synchronized HelpBook[] getVisibleBooks()
    {
        // The array has exactly one slot per visible book, and the loop stops once it is full.
        int size = getVisibleBookCount();
        HelpBook[] answer = new HelpBook[size];

        for (int a = 0, b = 0; b < getBookCount() && a < size; b++)
        {
            if (isBookVisible(b))
            {
                answer[a++] = getBook(b);
            }
        }
        return answer;
    }

    public boolean isBookVisible(int index)
    {
        return ((Boolean)_visible.elementAt(index)).booleanValue();
    }

    public void addLibraryListener(LibraryListener l)
    {
        if (_listeners == null)
        {
            _listeners = new ListenerManager();
        }
        _listeners.addListener(l);
    }

    public void removeLibraryListener(LibraryListener l)
    {
        if (_listeners == null)
        {
            return;
        }
        _listeners.removeListener(l);
    }


    /**
     * Visible books are initialized first so the books on show are ready soonest; the second pass
     * walks a clone of _books so adds and removes on other threads do not disturb the enumeration.
     */
    public void run()
    {
        boolean done = false;
        while (!done)
        {
            HelpBook[] visibleBooks = getVisibleBooks();
            if (visibleBooks != null)
            {
                for (int i = 0; i < visibleBooks.length; i++)
                {
                    if (!visibleBooks[i].isInitialized())
                    {
                        visibleBooks[i].initialize();
                    }
                }
            }

            if (_books != null)
            {
                Vector v = (Vector)_books.clone();
                for (Enumeration e = v.elements(); e.hasMoreElements(); )
                {
                    HelpBook b = (HelpBook)e.nextElement();
                    if (!b.isInitialized())
                    {
                        b.initialize();
                    }
                }
            }

            // Each extra pass clears the flag first, so an addition arriving during that pass
            // triggers one more.
            if (!_booksChanged)
            {
                done = true;
            }
            else
            {
                _booksChanged = false;
            }
        }

        _updateThread = null;
    }

    /**
     * Matches with equals, not identity, so an equal book counts as already present.
     */
    private synchronized int _getBookIndex(HelpBook book)
    {
        int i;
        for (i = 0; i < getBookCount(); i++)
        {
            if (((HelpBook)_books.elementAt(i)).equals(book))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * -1 becomes the last visible index; listeners are called on the caller's thread and, from the
     * synchronized mutators, while this library's lock is held.
     */
    private void _update(int action, int visible_index, HelpBook book)
    {
        if (visible_index == -1)
        {
            visible_index = getVisibleBookCount() - 1;
        }
        LibraryEvent le = new LibraryEvent(this, action, visible_index, book);
        Enumeration listeners;
        if (_listeners != null &&
            ((listeners = _listeners.getListeners()) != null))
        {
            while (listeners.hasMoreElements())
            {
                LibraryListener li = (LibraryListener)listeners.nextElement();
                li.libraryChanged(le);
            }
        }
    }

    // convert internal index to a visible index. a visible index is
    // the index of a book that is visible. an internal index is
    // a book's position in the list of books.
    //
    private synchronized int _indexToVisibleIndex(int index)
    {
        int vindex = 0;

        // With flags [true, false, true], index 2 gives 1, since only position 0 before it is
        // visible.
        for (int i=0; i < index; i++)
        {
            if (isBookVisible(i))
            {
                vindex++;
            }
        }
        return vindex;
    }
}
