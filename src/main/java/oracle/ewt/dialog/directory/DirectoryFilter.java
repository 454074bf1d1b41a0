package oracle.ewt.dialog.directory;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only the sub-directories of a directory.
 */
class DirectoryFilter implements FilenameFilter
{
  /**
   * Returns the shared instance.
   */
  static FilenameFilter getInstance()
  {
    if (_sInstance == null)
      _sInstance = new DirectoryFilter();

    return _sInstance;
  }

  private DirectoryFilter()
  {
  }

  public boolean accept(File dir, String name)
  {
    return new File(dir, name).isDirectory();
  }

  private static DirectoryFilter _sInstance;
}
