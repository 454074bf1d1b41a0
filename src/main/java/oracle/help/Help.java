package oracle.help;

import java.applet.AppletContext;
import java.awt.Dimension;
import java.awt.Point;
import java.net.URL;
import java.util.Enumeration;

import oracle.help.context.GlobalContext;
import oracle.help.util.Canonicalizer;

/**
 * The <code>Help</code> object is the main controller of Oracle Help.
 * There should only be one <code>Help</code> object per application.
 * Generally, it is used to register and remove <code>Book</code> objects,
 * and to display the desired topic in the specified <code>Book</code> object.
 * </p><p>
 * An application must create one help object to display Oracle Help.
 * The following example shows how to create a help object:
 *<pre>
 *Help helpObj = new Help();
 *</pre>
 *</p><p>
 * The argument passed into the constructor can be
 * an <code>AppletContext</code> if the application is running as an applet or
 * a <code>Class</code> of the <code>HTMLBrowser</code> if an application is running as
 * a application.
 *<pre>
 *Help helpObj = new Help(Class[ HTMLBrowser]);
 *or
 *
 *Help helpObj = new Help(java.applet.AppletContext);
 *</pre>
 *If no argument is supplied during object creation, the default
 *<code>HTMLBrowser</code> is Hot Java.
 *</p>
 *</p><p>
 * After creating the <code>Help</code> object, <code>Book</code>
 * objects should be created and registered as well.
 * The following example creates a <code>Book</code> object and registers it with
 * the <code>Help</code> object.
 *</p><pre>
 * // Assuming, the help files are under chapter1 subdirectory
 * // and the base name is topics with a .toc extension
 *Book bookObj1 = Help.createBook("./chapter1/", "topics", "MyBook");
 *helpObj.addBook(bookObj1);
 *</pre><p>
 * A detailed discussion on the <code>Book</code> object can be found in the
 * <code>Book</code> section.
 *</p><p>
 * After the creation and registration of the <code>Book</code> objects,
 * the <code>Help</code> object can be used to display the desired topic by
 * calling a <b>show</b> method such as <code>showTopic()</code>.
 * The following example opens the integrated browser and displays the
 * contents of a book.
 *</p><p>
 *<pre>
 * helpObj.showContents();
 *</pre>
 *</p><p>
 * If a file name is passed into the <b>show</b> method, the Help Browser
 * will display the file designated by file name in HTML format.
 * The following example displays the file <code>toc.html</code>
 * under the chapter1 directory.
 *</p><p>
 *<pre>
 *helpObj.showTopic(bookObj1, "chapter1/toc.html");
 *</pre><p>
 * If a topic id is passed into the <b>show</b> method, the Help Browser
 * will display the topic specified by the topic id.
 *</p><p>
 * The following example displays the topic with the internal id
 * founded in the file <code>toc.html</code> under the chapter1 directory
 * in a new window.
 *</p><p>
 *<pre>
 *showTopic(bookObj1, "chapter1/toc.html#topicId", true);
 *</pre>
 */
public final class Help {

   /**
    * Used by showHelp in place of a null book argument.
    */
   private Book _defaultBook;
   /**
    * Used by showHelp in place of a null topic argument.
    */
   private String _defaultTopic;

   /**
    * Constructor
    *   Default to the HotJavaBrowser as the integrated browser
    */
   public Help() {
      // The browser class is loaded by name. If it is missing, the failure is only printed, and
      // this Help carries on with no HTML browser class set.
      try {
         _context.setHTMLBrowser(Class.forName("oracle.help.htmlBrowser.HotJavaBrowser"));
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
         System.out.println("Oracle Help : Failed to load HotJavaBrowser");
      }
   }

   /**
    * Instance initializers run before any constructor body, whatever their position in the class,
    * so every constructor sees a non-null _context.
    */
   GlobalContext _context = new GlobalContext();

   /**
    * Constructor with AppletContext
    */
   public Help(java.applet.AppletContext context) {

      // Only the applet context is set here; no HTML browser class is given to the context.
      _context.setAppletContext(context);
   }

   /**
    * Constructor.
    *   user has the chance to specify the integrated browser
    */
   public Help(java.lang.Class klass) {

      // The class is handed to the context as given.
      _context.setHTMLBrowser(klass);
   }

   /**
    * Create a help <code>Book</code>. After creating a help <code>Book</code>,
    * you likely will register this <code>Book</code> with the <code>Help</code>
    * object using <code>Help.addBook(Book)</code> and
    * <code>Help.setBookVisible(Book, true)</code>.
    * <p>
    * This method is useful for retrieving the URL of the help <code>Book</code>
    * from a resource file or from the file system of the delivered application.
    *
    * @param url - A URL that points to the directory that contains the help
    *              files.
    * @param baseName - The base name of the help files in the book. For
    *        example, if the help files were <code>mn.htm, mn.toc, mn.hhc,
    *        mn.gif</code>, etc., then the base name would be <code>mn</code>.
    * @param title - The title of the <code>Book</code>. The title will appear in the
    *        the integrated browser in the tab Contents.
    * @return a <code>Book</code> object that Help can use
    * @see HelpBook
    **/
   public static Book createBook(String url, String baseName, String title) {

       // URLs starting with "systemresource" skip canonicalization. All others pass through
       // fixPathname and then fixSeparators, in that order, before the book lookup.
       if(!(url.startsWith("systemresource"))) {
           url = Canonicalizer.fixPathname(url);
           url = Canonicalizer.fixSeparators(url);
       }

      // HelpBook.getBook returns an already registered equal book (same base URL, base name and
      // title) in place of a new one.
      return HelpBook.getBook(url, baseName, title);
   }

   /**
    * Create a help <code>Book</code>. After creating a help <code>Book</code>,
    * you likely will register this <code>Book</code> with the <code>Help</code>
    * object using Help.addBook(Book) and Help.setBookVisible(Book, true).
    * This method is useful for retrieving the URL of the help <code>Book</code>
    * from a resource file within a classpath.
    *
    * @param klass - The <code>Class</code> that helps find the resources.
    *             For example <code>Myclass.class</code>
    * @param dir - The directory that contains help files. For example,
    *              <code>."</code> for current directory,
    *              <code>"../doc"</code>
    *              for parent directory and doc directory.
    * @param baseName - The base name of help files in the book. For example,
    *              if the help files were <code>mn.htm, mn.toc, mn.hhc,
    *              mn.gif</code>, etc., then the base name would be <code>mn</code>.
    * @param title - The title of the <code>Book</code>. The title will appear in the
    *              the integrated browser in the tab Contents.
    * @return a <code>Book</code> object that Help can use, or null if no
    *         help file is found
    * @see HelpBook
    **/
   public static Book createBook(Class klass, String dir, String baseName, String title) {
      // try all the file extensions oracle.help understands
      // - look for .hhc, .oht, .hhk, .idx, .toc, .tok and return null
      //   if nothing is found

      // .hhc
      String url = constructDirectoryURL(klass, dir, baseName.concat(".hhc"));
      // Extensions are tried in a fixed order: .hhc, .oht, .hhk, .idx, .toc, .tok. The first
      // resource found decides the directory URL, and the rest are not probed.
      if (url != null) {
         return Help.createBook(url, baseName, title);
      }
      // .oht
      url = constructDirectoryURL(klass, dir, baseName.concat(".oht"));
      if (url != null) {
         return Help.createBook(url, baseName, title);
      }
      // .hhk
      url = constructDirectoryURL(klass, dir, baseName.concat(".hhk"));
      if (url != null) {
         return Help.createBook(url, baseName, title);
      }
      // .idx
      url = constructDirectoryURL(klass, dir, baseName.concat(".idx"));
      if (url != null) {
         return Help.createBook(url, baseName, title);
      }
      // .toc
      url = constructDirectoryURL(klass, dir, baseName.concat(".toc"));
      if (url != null) {
         return Help.createBook(url, baseName, title);
      }
      // .tok is the last extension tried.
      url = constructDirectoryURL(klass, dir, baseName.concat(".tok"));
      if (url != null) {
         return Help.createBook(url, baseName, title);
      }
      // Reached only when none of the six files can be found through klass.
      return null;
   }

   /**
    * Returns the URL text of the folder holding the file, cut just before the file name. Here
    * baseName is the full file name, extension included. Example: dir "doc" and "mn.hhc" look up
    * "doc/mn.hhc"; if that resolves to "file:/app/doc/mn.hhc", the result is "file:/app/doc/".
    */
   private static String constructDirectoryURL(Class klass, String dir, String baseName) {
      try {
         java.net.URL url = null;
         // ".", "./" and ".\\" all mean the file is looked up by name alone, relative to klass as
         // Class.getResource resolves it.
         if (dir.equals(".") || dir.equals("./") || dir.equals(".\\")) {
            url = klass.getResource(baseName);
         }
         else {
            // A "/" is inserted only when dir has no trailing separator. So "doc" and "doc/" both
            // give "doc/mn.hhc", and "doc\\" gives "doc\\mn.hhc".
            url = klass.getResource((dir.endsWith("/") || dir.endsWith("\\")) ? dir + baseName : dir + "/" + baseName);
         }

         if (url != null) {
            // lastIndexOf keeps an earlier occurrence of the same name elsewhere in the path from
            // cutting the string short.
            int index = url.toString().lastIndexOf(baseName);
            String returnString = url.toString().substring(0, index);
            return returnString;
         }
      } catch (Exception e) {
      }
      // Any exception, including one from a null dir or klass, gives null just like a missing
      // resource.
      return null;
   }

   /**
    * Show or hide the Help workspace containing the <b>Contents</b>/<b>Index</b>/
    * <b>Search</b> tabs. When created, the Help workspace is not visible.
    *
    * @param visible - the <code>Help</code> workspace appears if true and
    *                  disappears otherwise.
    * @see java.awt.Component#setVisible(boolean)
    **/
   public void setVisible(boolean visible) {
      _context.setVisible(visible);
   }

   /**
    * Register the help <code>Book</code> with the <code>Help</code> object,
    * and add it to the tab browser directly. The new book is visible after
    * registration. Therefore, you do not need to call <code>setVisible(Book, true)</code>.
    *
    * @param book - a help <code>Book</code> to be registered.
    * @see #removeBook(Book)
    **/
   public void addBook(Book book) {
      // Index -1 appends the book at the end, and true selects it.
      addBook(book, -1, true);
   }

   /**
    * Register the help <code>Book</code> with the <code>Help</code> object,
    * and add it to the tab browser directly. The new book is visible after
    * registration. Therefore, you do not need to call <code>setVisible(Book, true)</code>.
    *
    * @param book - a help <code>Book</code> to be registered.
    * @param index - the position at which the help <code>Book</code> should be
    *                added. If -1 then append to end.
    * @see #removeBook(Book)
    **/
   public void addBook(Book book, int index, boolean select) {

      // book must be a HelpBook, or the cast throws ClassCastException. The same holds for every
      // method here that casts a Book.
      _context.addBook((HelpBook) book, index, select);
   }

   /**
    * Unregister a help <code>Book</code> from the <code>Help</code> object.
    * This method makes the help <code>Book</code> not visible.
    *
    * @param book - a help <code>Book</code> to be removed from
    *               the <code>Help</code> object.
    * @see #addBook(Book)
    **/
   public void removeBook(Book book) {

      _context.removeBook((HelpBook) book);
   }

   /**
    * Remove all of the help <code>Book</code> objects from the
    * <code>Help</code> object.
    **/
   public void removeAllBooks() {
      // Index 0 is removed on every pass until the count reaches zero, so the indices shifting
      // after each removal cannot skip a book.
      while (getBookCount() > 0) {
         removeBook(getBookAt(0));
      }
   }

   /**
    * Replace the <code>Book</code> object at the specified index, with new <code>Book</code>
    * object.
    *
    * @exception ArrayIndexOutOfBoundsException
    *        If the index is out of the hidden book count range.
    **/
   public void replaceBook(int index, Book book) throws ArrayIndexOutOfBoundsException {

      _context.replaceBook(index, (HelpBook) book);
   }

   /**
    * Get all registered <code>Book</code> objects.
    *
    * @return the registered <code>Book</code> objects.
    * @see #addBook(Book)
    * @see Book
    **/
   public Enumeration  getBooks() {
      return _context.getBooks();
   }

   /**
    * Get the total number of registered <code>Book</code> objects.
    *
    * @return the number of registered <code>Book</code> objects.
    * @see Book
    **/
   public int getBookCount() {
      return _context.getBookCount();
   }

   /**
    * Get the <code>Book</code> object at the specified index.
    *
    * @exception ArrayIndexOutOfBoundsException If book index out of range
    **/
   public Book getBookAt(int index) throws ArrayIndexOutOfBoundsException {
      return _context.getBookAt(index);
   }

   /**
    * Set the <code>Book</code> object visible on the navigator.
    * If the <code>Book</code>
    * has been registered already, the <code>Book</code> becomes visible.
    *
    * @param book - a <code>Book</code> to make visible.
    **/
   public void setBookVisible(Book book, boolean bool) {

      _context.setBookVisible((HelpBook) book, bool);
   }

   /**
    * Set all <code>Book</code> objects' visibility.
    *
    * @param bool - the fact that all books should be displayed
    **/
   public void setAllBooksVisible(boolean bool) {

      // getBookCount() is read again on each pass of the loop.
      for (int i = 0; i < getBookCount(); i++) {
         setBookVisible(getBookAt(i), bool);
      }
   }

   /**
    * Display the Contents tab in the HelpWorkspace.
    * If the workspace is hidden, it will become visible.
    **/
   public void showContents() {
      _context.showContents();
   }

   /**
    * Display the Index tab in the HelpWorkspace.
    * If the workspace is hidden, it will become visible.
    **/
   public void showIndex() {
      _context.showIndex();
   }

   /**
    * Display the Search tab in the HelpWorkspace.
    * If the workspace is hidden, it will become visible.
    **/
   public void showSearch() {
      _context.showSearchDialog();
   }

   /**
    * Display the topic associated with <code>id</code> and related to <code>book</code>.
    *
    * @param book - the book where the topic resides
    * @param id   - the topic id
    * @exception TopicNotFoundException
    *             Topic not found. When the topic is not
    *             found, this exception is thrown. If you want
    *             <code>Help</code> to handle this for you (through an opaque
    *             dialog box), use <code>showHelp</code>.
    * @see #showHelp(Object, String)
    **/
   public void showTopic(Book book, String id) throws TopicNotFoundException {
      _context.showTopic((HelpBook) book, id);
   }

   /**
    * Display the topic associated with <code>id</code> and related to <code>book</code>.
    *
    * @param book - the book where the topic resides
    * @param id   - the topic id or filename
    * @param newWindow - specifies if the topic should be displayed in a separate
    *                    topic window.
    * @exception TopicNotFoundException
    *             Topic not found. When the topic is not
    *             found, this exception is thrown. If you want
    *             <code>Help</code> to handle this for you (through an opaque
    *             dialog box), use <code>showHelp</code>.
    * @see #showHelp(Object, String)
    **/
   public void showTopic(Book book, String id, boolean newWindow) throws TopicNotFoundException {
      _context.showTopic((HelpBook) book, id, newWindow, null, null);
   }

   /**
    * Display the topic associated with <code>id</code> and related to <code>book</code>.
    *
    * @param book - the book where the topic resides
    * @param id   - the topic id or filename
    * @param newWindow - specifies if the topic should be displayed in a separate
    *                    topic window.
    * @param location  - specifies the location where the topic window will be created
    * @exception TopicNotFoundException
    *             Topic not found. When the topic is not
    *             found, this exception is thrown. If you want
    *             <code>Help</code> to handle this for you (through an opaque
    *             dialog box), use <code>showHelp</code>.
    * @see #showHelp(Object, String)
    **/
   public void showTopic(Book book, String id, boolean newWindow, Point location) throws TopicNotFoundException {
      _context.showTopic((HelpBook) book, id, newWindow, location, null);
   }

   /**
    * Display the topic associated with <code>id</code> and related to <code>book</code>.
    *
    * @param book - the book where the topic resides
    * @param id   - the topic id  or filename
    * @param newWindow - specifies if the topic should be displayed in a separate
    *                    topic window.
    * @param size  - specifies the size of the topic window
    * @exception TopicNotFoundException
    *             Topic not found. When the topic is not
    *             found, this exception is thrown. If you want
    *             <code>Help</code> to handle this for you (through an opaque
    *             dialog box), use <code>showHelp</code>.
    * @see #showHelp(Object, String)
    **/
   public void showTopic(Book book, String id, boolean newWindow, Dimension size) throws TopicNotFoundException {
      _context.showTopic((HelpBook) book, id, newWindow, null, size);
   }

   /**
    * Display the topic associated with <code>id</code> and related to <code>book</code>.
    *
    * @param book - the book where the topic resides
    * @param id   - the topic id or filename
    * @param newWindow - specifies if the topic should be displayed in a separate
    *                    topic window.
    * @param location  - specifies the location where the topic window will be created
    * @param size  - specifies the size of the topic window
    * @exception TopicNotFoundException
    *             Topic not found. When the topic is not
    *             found, this exception is thrown. If you want
    *             <code>Help</code> to handle this for you (through an opaque
    *             dialog box), use <code>showHelp</code>.
    * @see #showHelp(Object, String)
    **/
   public void showTopic(Book book, String id, boolean newWindow, Point location, Dimension size) throws TopicNotFoundException {
      _context.showTopic((HelpBook) book, id, newWindow, location, size);
   }

   /**
    * Show the topic in the given book, falling back to the default book and
    * default topic; shows the contents if either is still missing.
    *
    * @param object - the topic or book that will be opened
    * @param defaultId   - the topic id or filename that will be opened
    **/
   public void showHelp(Object object, String defaultId) {

      // Null arguments fall back to the defaults. If either the book or the topic is still null
      // afterwards, the Contents tab is shown.
      String id = defaultId;
      Object _object = object;

      if (object == null) {
         _object = _defaultBook;
      }
      if (defaultId == null) {
         id = _defaultTopic;
      }
      if ((_object == null) || (id == null)) {
         showContents();
      } else {
        // A non-null object that is not a Book throws ClassCastException here.
        showTopic((Book) _object, id);
      }
   }

   /**
    * Sets the default book
    *
    * @param book - the book that should be used as default
    **/
   public void setDefaultBook(Book book) {
      _defaultBook = book;
   }

   /**
    * Sets the default topic for a book
    *
    * @param id - the topic id that should be used as default
    **/
   public void setDefaultTopic(String id) {
      _defaultTopic = id;
   }


   /**
    * Returns the default book
    *
    * @return the default book
    **/
   public Book getDefaultBook() {
      return _defaultBook;
   }

   /**
    * Returns the default id
    *
    * @return the default id
    **/
   public String getDefaultTopic() {
      return _defaultTopic;
   }

   /**
    * Free all references inside <code>Help</code> object.
    */
   public void dispose() {
      // After dispose, _context is null, so this Help must not be used again.
      _context.dispose();
      _context = null;
   }

   protected void finalize() throws Throwable {
      dispose();
      super.finalize();
   }
}
