/*
 * Callback that Library calls for each ADDED or REMOVED change.
 */
package oracle.help.util;

import java.util.EventListener;

public interface LibraryListener extends EventListener
{
    void libraryChanged(LibraryEvent le);
}
