/*
 * Wraps a single Help object that holds help books and shows their windows. The constructor loads
 * it with the ICE browser class when that class can be found and with the default browser
 * otherwise; if neither loads, the field stays null and every public method returns without
 * effect. Books are keyed by their base name, which the add methods take as the help ID: adding
 * under an existing ID first removes the old book, and the display methods look a book up by that
 * ID before passing it and a topic to the Help object.
 */
package oracle.sysman.vtaFramework;

import java.awt.Component;
import java.net.URL;

import oracle.ewt.help.HelpProvider;
import oracle.help.Book;
import oracle.help.Help;
import oracle.help.TopicNotFoundException;

// Access to the JHelp package, which may not be present.
class VTAHelp implements oracle.ewt.help.HelpProvider {
    /**
     * Null when no browser could be loaded or after destroy; each method checks it before use.
     */
    private Help m_jhelp;

    /** load the ICEBrowser Jhelp */
    private boolean loadIceBrowser() {
        try {
            // Both a missing class and a missing dependent class are caught, so a failure here
            // falls through to the default browser instead of propagating.
            m_jhelp = new Help(Class.forName("oracle.help.htmlBrowser.ICEBrowser"));
        } catch (ClassNotFoundException ex) {
            m_jhelp = null;
        } catch (NoClassDefFoundError nca) {
            m_jhelp = null;
        }

        return m_jhelp != null;
    }

    private boolean loadDefaultBrowser() {
        try {
            m_jhelp = new Help();
        } catch (NoClassDefFoundError ex) {
            m_jhelp = null;
        }

        return m_jhelp != null;
    }

    public VTAHelp() {
        // The default browser is tried only when the ICE browser failed, because &&
        // short-circuits.
        if (!loadIceBrowser() && !loadDefaultBrowser()) {
            System.err.println("Help class not found");
        }
    }



    public void destroy() {
        // Books are removed and the window hidden while the Help object still exists; once the
        // field is nulled these calls would do nothing.
        removeAllBooks();
        setVisible(false);
        m_jhelp = null;
    }

    //////////////////////////////////////////////////
    // book methods
    //////////////////////////////////////////////////

    public void addBook(String bookTitle, URL url, String helpID) {
        if (m_jhelp == null) {
            return;
        }

        // Any book with the same ID is removed first, so passing a null URL or title deletes that
        // book without replacing it.
        int oldIndex = findBook(helpID);

        if (oldIndex != -1) {
            Book b = m_jhelp.getBookAt(oldIndex);
            m_jhelp.removeBook(b);
        }

        if ((url == null) || (bookTitle == null)) {
            return;
        }

        Book b = Help.createBook(url.toString(), helpID, bookTitle);
        // oldIndex is passed on as found, which is -1 when no book had this ID.
        m_jhelp.addBook(b, oldIndex, true);
    }

    public void addBooks(Object[][] books) {
        // Each row is title, URL and ID in that order; a row shorter than three entries throws
        // ArrayIndexOutOfBoundsException and a wrongly typed entry a ClassCastException.
        for (int i = 0, j = books.length; i < j; i++) {
            addBook((String) books[i][0], (URL) books[i][1], (String) books[i][2]);
        }
    }

    public void addBook(Class frameClass, String bookTitle, String helpID,
                        String bookFile) {
        if (m_jhelp == null) {
            return;
        }

        int oldIndex = findBook(helpID);

        if (oldIndex != -1) {
            Book b = m_jhelp.getBookAt(oldIndex);
            m_jhelp.removeBook(b);
        }

        // Any null argument leaves the old book removed and adds nothing.
        if ((frameClass == null) ||
                (bookTitle == null) ||
                (helpID == null) ||
                (bookFile == null)) {
            return;
        }

        Book b = Help.createBook(frameClass, bookTitle, helpID, bookFile);
        // Unlike the URL variant, no index is passed here.
        m_jhelp.addBook(b);
    }

    public void addBooks(Class frameClass, Object[][] books) {
        // Each row is title, ID and book file name, and every row shares the one class.
        for (int i = 0, j = books.length; i < j; i++) {
            addBook(frameClass, (String) books[i][0], (String) books[i][1],
                    (String) books[i][2]);
        }
    }

    public void removeAllBooks() {
        if (m_jhelp != null) {
            m_jhelp.removeAllBooks();
        }
    }

    //////////////////////////////////////////////////
    // displayHelp methods
    //////////////////////////////////////////////////

    public void showContents() {
        if (m_jhelp != null) {
            m_jhelp.showContents();
        }
    }

    public void showIndex() {
        if (m_jhelp != null) {
            m_jhelp.showIndex();
        }
    }

    public void showSearch() {
        if (m_jhelp != null) {
            m_jhelp.showSearch();
        }
    }

    public final boolean showTopic(String bookId, String topicId) {
        showHelp(bookId, topicId);
        // Always returns true, even when no browser loaded or the topic was missing.
        return (true);
    }

    public void showHelp(Object bookId, String topicId) {
        showHelp(bookId, topicId, null);
    }

    public void showHelp(Object bookId, String topicId, Component parent) {
        if (m_jhelp != null) {
            int index = -1;

            // Only a String ID is looked up; any other object, or an unknown ID, passes a null
            // book on.
            if (bookId instanceof String) {
                index = findBook((String) bookId);
            }

            Book b = null;

            if (index != -1) {
                b = m_jhelp.getBookAt(index);
            }

            showHelp(b, topicId, parent);
        }
    }

    private void showHelp(Book mainBook, String subBookId, Component parent) {
        if (m_jhelp != null) {
            if (subBookId != null) {
                // Topic IDs are lowercased first, so "Intro" and "intro" reach the same topic.
                subBookId = subBookId.toLowerCase();
            }

            try {
                m_jhelp.showHelp(mainBook, subBookId);
            } catch (TopicNotFoundException e) {
                System.err.println(e);
                m_jhelp.showContents();
            }
        }
    }

    //////////////////////////////////////////////////
    // visibility methods
    //////////////////////////////////////////////////

    public void setVisible(boolean visible) {
        if (m_jhelp != null) {
            m_jhelp.setVisible(visible);
        }
    }

    public void setVisible(String helpId, boolean visible) {
        setVisible(findBook(helpId), visible);
    }

    //////////////////////////////////////////////////
    // private methods
    //////////////////////////////////////////////////

    /**
     * Search for a book based on baseName.  Returns -1 if not found.
     */
    private int findBook(String baseName) {
        // Returns the index of the first book whose base name equals the ID, or -1 for a null ID,
        // no browser, or no match.
        if ((m_jhelp == null) || (baseName == null)) {
            return -1;
        }

        int bookCount = m_jhelp.getBookCount();

        for (int i = 0; i < bookCount; i++) {
            Book b = m_jhelp.getBookAt(i);

            if ((b != null) && baseName.equals(b.getBaseName())) {
                return i;
            }
        }

        return -1;
    }

    private String getTitle(int index) {
        if (m_jhelp != null) {
            // Returns null when there is no browser or no book at the index.
            Book b = m_jhelp.getBookAt(index);

            if (b != null) {
                return b.getTitle();
            }
        }

        return null;
    }

    private String getBaseName(int index) {
        if (m_jhelp != null) {
            // Returns null when there is no browser or no book at the index.
            Book b = m_jhelp.getBookAt(index);

            if (b != null) {
                return b.getBaseName();
            }
        }

        return null;
    }

    private void setVisible(int index, boolean visible) {
        if (m_jhelp != null) {
            Book b = m_jhelp.getBookAt(index);

            if (b != null) {
                m_jhelp.setBookVisible(b, visible);
            }
        }
    }

}
