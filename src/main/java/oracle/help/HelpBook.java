package oracle.help;

import java.net.URL;
import java.util.Vector;

import oracle.help.search.QueryObject;
import oracle.help.util.OhtParser;
import oracle.help.util.SitemapParser;
import oracle.help.util.TOCParser;
import oracle.help.util.TreeRoot;

/**
 * A help book: the location, base name and title of a set of help files,
 * with lazily loaded contents, index, search and topic data.
 */
public class HelpBook implements Book {

   /**
    * These three fields are the identity compared by equals.
    */
   private String _baseURL;
   private String _baseName;
   private String _title;

   /**
    * volatile lets getHhcTree and getHhkTree return a tree built by another thread without taking
    * the lock.
    */
   private volatile Object _hhcTree;
   private volatile Object _hhkTree;
   private Object _queryObject;
   private Object _ohtHashtable;

   private boolean  _visible = false;

   // just for synchronization
   private Boolean  _hhcFlag;
   private Boolean  _hhkFlag;
   private Boolean  _ohtFlag;

   // flag to check for files corresponding to the
   // different panes
   // - toc
   // - index
   // - search
   private boolean   _containsToc;
   private boolean   _containsIndex;
   private boolean   _containsSearch;

   /**
    * A static registry shared by every Help in the JVM. It is created by the first getBook call.
    */
   private static Vector _books = null;


   /**
    * Return a new <code>HelpBook</code> from URL.
    */
   public static HelpBook getBook(java.net.URL url, String baseName, String title) {
      String baseURL = url.toString();
      return getBook(baseURL, baseName, title);
   }

   /**
    * Return a new <code>HelpBook</code> from string.
    */
   public static HelpBook getBook(String baseURL, String baseName, String title) {
      if (_books == null) {
         _books = new Vector(1);
      }

      // The new instance only serves as a key for the lookup. If an equal book is already
      // registered, that one is returned and this one is dropped.
      HelpBook book = new HelpBook(baseURL, baseName, title);

      int index = _books.indexOf(book);

      if (index == -1) {
         _books.addElement(book);
      } else {
         book = (HelpBook) _books.elementAt(index);
      }

      // The file probes run on every getBook call, even for a reused book, and they overwrite its
      // flags. Any exception, a malformed URL included, counts as the file being absent. .toc is
      // checked before .hhc.
      try {
         // first look for .toc files
         new java.net.URL(baseURL + baseName + ".toc").openStream().close();
         // found one that ends with .toc
         book._containsToc = true;
      } catch (Exception e) {
         try {
            // look for hhc files
            new java.net.URL(baseURL + baseName + ".hhc").openStream().close();
            // found one that ends with .hhc
            book._containsToc = true;
         } catch (Exception x) {
            book._containsToc = false;
         }
      }

      // look for index
      try {
         // For the index, .tok is checked before .hhk.
         new java.net.URL(baseURL + baseName + ".tok").openStream().close();
         // found one that ends with .tok
         book._containsIndex = true;
      } catch (Exception e) {
         try {
            // look for hhk files
            new java.net.URL(baseURL + baseName + ".hhk").openStream().close();
            // found one that ends with .hhk
            book._containsIndex = true;
         } catch (Exception x) {
            book._containsIndex = false;
         }
      }

      // look for qry object
      try {
         // Search needs the .idx file, and nothing else is probed for it.
         new java.net.URL(baseURL + baseName + ".idx").openStream().close();
         book._containsSearch = true;
      } catch (Exception e) {
         book._containsSearch = false;
      }

      return book;
   }

    /**
     * Remove the <code>HelpBook</code> from the list of known books.
     *
     * @param book a help <code>Book</code> to remove from the list
     * @see #removeAllBooks
     **/
    public synchronized static  void  removeBook(HelpBook book)
    {
       // _books is created by getBook, so getBook must have been called before this is used.
       _books.removeElement(book);
    }

    public boolean containsToc() {

       return _containsToc;
    }

    public boolean containsIndex() {

       return _containsIndex;
    }

    public boolean containsSearch() {

       return _containsSearch;
    }

    /**
     * Remove all of the <code>Book</code> objects from the list of
     * known books.
     *
     * @see #removeBook
     **/
    public synchronized static  void  removeAllBooks()
    {
       _books.removeAllElements();
    }

    /**
     * Get the TreeRoot of the <code>Book</code>'s table of contents.
     * @return the TreeRoot of table of contents tree.
     **/
   public Object  getHhcTree() {

      // No parse is attempted when getBook found no contents file.
      if (!_containsToc) {
         return null;
      }
      if (_hhcTree != null) {
         return _hhcTree;
      }

      // The check is repeated under the lock so that two threads arriving together parse the file
      // only once.
      synchronized(_hhcFlag) {
         if (_hhcTree != null) {
            return _hhcTree;
         }

         TOCParser parser = new TOCParser();

         Object tree;
         // try parsing the .toc file first
         try {
            // Any failure on .toc falls back to .hhc. getBook may have found only the .hhc file.
            tree = parser.parseTOC(_baseURL, _baseName + ".toc", true);
         }
         catch(Exception e) {
            SitemapParser sitemapParser = new SitemapParser();

            // parse .hhc file if parsing .toc file failed
            try {
               tree = sitemapParser.parseHhc(_baseURL, _baseName + ".hhc", true);
            }
            // give up if parsing .hhc also failed
            catch(Exception ex) {
               // A failure is not cached, so the next call tries both parses again.
               _hhcTree = null;
               return null;
            }
         }

         ((TreeRoot)tree).setBook(this);
         ((TreeRoot)tree).setLabel(_title);
         // The tree is published only after its book and label are set, so a lock-free reader
         // never sees it half set up.
         _hhcTree = tree;
      }

      return _hhcTree;
   }


    /**
     * Get the TreeRoot of the <code>Book</code>'s index.
     * @return the TreeRoot of the index.
     **/
   public Object  getHhkTree()
   {
      if (!_containsIndex) {
         return null;
      }

      if (_hhkTree != null) {
         return _hhkTree;
      }

      synchronized(_hhkFlag) {
         if (_hhkTree != null) {
            return _hhkTree;
         }

         TOCParser parser = new TOCParser();

         Object tree;
         // try parsing the .tok file first
         try {
            tree = parser.parseTOK(_baseURL, _baseName + ".tok");
         }
         catch(Exception e) {
            SitemapParser sitemapParser = new SitemapParser();

            // parse .hhk file if parsing .tok file failed
            try {
               tree = sitemapParser.parseHhk(_baseURL, _baseName + ".hhk");
            }
            // give up if parsing .hhk also failed
            catch(Exception ex) {
               _hhkTree = null;
               return null;
            }
         }

         ((TreeRoot)tree).setBook(this);
         // Published only after setBook, for the same reason as in getHhcTree.
         _hhkTree = tree;
      }

      return _hhkTree;
   }


   /**
    * Get the search engine of this <code>Book</code> if it exists.
    * @return the <code>QueryObject</code> associated with this <code>Book</code>,
    *         null if not supported.
    **/
   public synchronized Object  getQueryObject()
   {
      // Guarded by the object's own monitor, not a flag object. A failed load leaves null and is
      // retried on the next call.
      if (!_containsSearch) {
         return null;
      }

      if (_queryObject != null) {
         return _queryObject;
      }

      String quePath = _baseURL.toString() + _baseName + ".idx";

      try {
         _queryObject = QueryObject.getQueryObject(new URL(quePath));
      }catch(Exception e) {
      }

      return _queryObject;
   }

   
   /**
    * Unlike the other loaders, this one has no presence flag, so the .oht file is fetched whenever
    * the table is still null.
    */
   public Object getTopicsHashtable() {

      if (_ohtHashtable != null) {
         return _ohtHashtable;
      }

      synchronized (_ohtFlag) {

         if (_ohtHashtable != null) {
            return _ohtHashtable;
         }

         String quePath = _baseURL.toString() + _baseName + ".oht";

         try {
            _ohtHashtable = OhtParser.getTopicsHashtable(new URL(quePath));
         } catch(Exception e) {
         }
      }
 
      return _ohtHashtable;
   }


   public void   setVisible(boolean visible) {
      _visible = visible;
   }

   /**
    * Returns true is the <code>Book</code> should be displayed in the
    * browser with the Contents, Search and Index panes, otherwise false.
    **/
   public boolean  isVisible() {

      return _visible;
   }
   
   /**
	 * Returns true if the <code>HelpBook</code> has been initialized
	 **/
   public boolean isInitialized() {
      // A book lacking any of the three never counts as initialized. initialize then repeats the
      // loads each time it is called.
      if (_ohtHashtable != null && _hhcTree != null && _hhkTree != null)
         return true;
      return false;
   }

   /**
	 * Preload the indexs for this book
	 **/
   public void initialize() {
		if (isInitialized())
         return;
      this.getHhcTree();
      this.getHhkTree();
      this.getTopicsHashtable();
   }
	
   /**
    * Instances come from getBook so that equal books are shared through the registry.
    */
   protected HelpBook(String baseURL, String baseName, String title) {

      _baseURL = baseURL;
      _baseName = baseName;
      _title = title;

      // new Boolean gives each lock a distinct object. A shared Boolean constant would make every
      // book contend on the same monitor.
      _hhcFlag = new Boolean(false);
      _hhkFlag = new Boolean(false);
      _ohtFlag = new Boolean(false);

   }


   public String  getBaseURL() {
      return _baseURL;
   }

   public String  getBaseName() {
      return _baseName;
   }


   public String  getTitle() {
      return _title;
   }


   /**
    * Used by the registry's Vector.indexOf and removeElement. o must be a non-null HelpBook, or
    * the cast or field access throws.
    */
   public boolean equals(Object o) {

      HelpBook compareBook = (HelpBook) o;

      if (compareBook._baseURL.equals(_baseURL) &&
          compareBook._baseName.equals(_baseName) &&
          compareBook._title.equals(_title) )
      {
         return true;
      }
      else {

         return false;
      }
   }

   /**
    * Command-line driver that loads every part of one book. Exceptions are ignored.
    */
   public static void main(String[] args) {

      if (args.length != 2) {
         System.out.println("HelpBook baseUrlString baseName");
         System.exit(0);
      }

      try {
         String baseURL = new java.net.URL(args[0]).toString();
         String baseName = args[1];

         HelpBook book = HelpBook.getBook(baseURL, baseName, "Hello");
         
         System.out.println("getting the hhc tree");
         book.getHhcTree();

         System.out.println("getting the hhk tree");
         book.getHhkTree();         

         System.out.println("getting the QueryObject");
         book.getQueryObject();
			
         System.out.println("getting the Oht object");
         book.getTopicsHashtable();			

      } catch (Exception e) {

      }
   }
}
