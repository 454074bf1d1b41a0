package oracle.ewt.dialog.directory;

import java.io.File;
import java.io.FilenameFilter;
import java.text.Collator;
import java.util.Locale;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.util.Assert;
import oracle.ewt.util.Sort;
import oracle.ewt.util.StringComparator;

//===============================================================
/**
 * FileDataSource represents a source for generating File objects
 * for the subdirectories of a directory.  The file list itself is
 * constructed lazily upon the first call to
 * <code>itemExpanding()</code>.
 *<p>
 *
 * @hidden
 *
 *@see DirectoryItem
 */
//===============================================================

class FileDataSource implements OneDDataSource
{
  //---------------------------------------------------------------
  /**
   *@private
   *
   * Construct a FileDataSource for the given directory.
   *
   *@param directory          the directory specifying the source.
   *                          The directory may not be null.
   *@param filter             currently unused; the directory is
   *                          always listed with DirectoryFilter.
   */

  public FileDataSource(File directory, FilenameFilter filter)
  {
    Assert.assert_(directory != null);
    _directory = directory;
  }

  //---------------------------------------------------------------
  /**
   * <b>OneDDataSource implementation:</b> Get the number of items.
   *
   * @return                    the number of items.
   */

  public int getItemCount()
  {
    // Stays 0 until itemExpanding lists the directory, and also when listing returned null.
    if (_files != null)
      return _files.length;
    else
      return 0;
  }

  //---------------------------------------------------------------
  /**
   * <b>OneDDataSource implementation:</b> Get the data at a specific
   * index.
   *
   *@param index              the index of the item.
   *@return                   the data at the specified index.
   *
   *@see oracle.ewt.dataSource.OneDDataSource#setData(int, Object)
   */

  public Object getData(int index)
  {
    // Valid only after a successful listing, for an index below getItemCount.
    return _files[index];
  }

  //---------------------------------------------------------------
  /**
   * <b>OneDDataSource implementation:</b> Set the data at a
   * specific index.  File data sources are read-only, so this
   * method is not supported.
   *
   *@param index              the index at which to set the data.
   *@param data               the data to assign to the specific index.
   *
   *@see oracle.ewt.dataSource.OneDDataSource#getData(int)
   */

  public void setData(int index, Object data)
  {
    // The source is read-only, so any call fails the assertion.
    Assert.assert_(false);
  }

  //---------------------------------------------------------------
  /**
   * <b>OneDDataSource implementation:</b> Add a listener to
   * this data source.  File data sources do not fire notifications,
   * so this method is a no-op.
   *
   *@param listener           the listener to add.
   *
   *@see oracle.ewt.dataSource.OneDDataSource#addDataSourceListener
   */

  public void addDataSourceListener(OneDDataSourceListener listener)
  {
  }

  //---------------------------------------------------------------
  /**
   * <b>OneDDataSource implementation:</b> Remove a listener from
   * this data source.  File data sources do not fire notifications,
   * so this method is a no-op.
   *
   *@param listener           the listener to remove.
   *
   *@see oracle.ewt.dataSource.OneDDataSource#removeDataSourceListener
   */

  public void removeDataSourceListener(OneDDataSourceListener listener)
  {
  }

  //---------------------------------------------------------------
  /**
   * Called by DirectoryItems to indicate that their owning
   * tree items have been expanded.  The first successful call to
   * <code>itemExpanding</code> causes the file list to
   * be lazily constructed.  Subsequent calls are no-ops.
   */

  public void itemExpanding()
  {
    // A failed listing leaves _files null, so the next expansion tries again.
    if (_files == null)
    {
      String[] filenames = _list(DirectoryFilter.getInstance());
      if (filenames != null)
      {
        // Names are sorted with a default-locale Collator, so the order follows locale rules, not
        // character codes.
        StringComparator comparator = new StringComparator(
          Collator.getInstance(Locale.getDefault()));
        Sort.qSort(filenames, filenames.length, comparator);

        _files = new File[filenames.length];
        for (int i=0; i<filenames.length; i++)
          _files[i] = new File(_directory, filenames[i]);
      }
    }
  }

  //===============================================================
  //
  // Private methods
  //
  //===============================================================

  //---------------------------------------------------------------
  /**
   *@private
   */

  private String[] _list(FilenameFilter filter)
  {
    if (_isWindowsDrive())
    {
      // For a drive root such as "c:\", list the drive through
      // its full root form ("c:\").
      String path = _directory.getPath();
      File tmpDirectory = new File(path);
      return tmpDirectory.list(filter);
    }
    else
      return _directory.list(filter);
  }

  //---------------------------------------------------------------
  /**
   *@private 
   */

  private boolean _isWindowsDrive()
  {
    String path = _directory.getPath();
    // Matches exactly three characters shaped like "c:\", not "c:" or "c:\foo".
    return (path.length() == 3) &&
      path.charAt(1) == ':' && path.charAt(2) == '\\';
  }

  //===============================================================
  //
  // Private Variables
  //
  //===============================================================

  private File _directory;
  private File[] _files;

}

//- End of FileDataSource.java -------------------------------
