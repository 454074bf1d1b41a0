/*
 * AWT event that reports a change to a Library, carrying the affected book and its position among
 * visible books.
 */
package oracle.help.util;

import java.awt.AWTEvent;

import oracle.help.HelpBook;

public class LibraryEvent extends AWTEvent
{
    /**
     * Ids start above 1999, the upper limit of AWT's reserved event ids, giving ADDED 2001 and
     * REMOVED 2002.
     */
    private static final int _LIBRARY_BASE_EVENT = 2000;
    public static final int ADDED = _LIBRARY_BASE_EVENT + 1;
    public static final int REMOVED = _LIBRARY_BASE_EVENT + 2;

    private HelpBook _book;
    private int      _index;
    
    public LibraryEvent(Object source, int id, int index, HelpBook book)
    {
        super(source, id);
        _book = book;
        _index = index;
    }

    public int getIndex()
    {
        return _index;
    }
    
    public HelpBook getBook()
    {
        return _book;
    }
}
