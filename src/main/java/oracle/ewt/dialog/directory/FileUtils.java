package oracle.ewt.dialog.directory;

import java.io.File;

import oracle.ewt.util.Assert;

//===============================================================
/**
 * FileUtils contains common utility methods used by DirectoryDialog.
 *
 * @hidden
 */
//===============================================================

class FileUtils
{
//private constructor to make this class non-instantiable.
private FileUtils()
{
}

//===============================================================
//
// Public methods
//
//===============================================================

//---------------------------------------------------------------
/**
  * Return true if the two paths represent the same directory.
  * This code doesn't do any normalization (i.e. it
  * is still possible that "c:\foo\bar\.." is not equal to "c:\foo\").
  */

public static boolean areDirectoriesEqual(File dir1, File dir2)
{
  Assert.assert_(dir1 != null);
  Assert.assert_(dir2 != null);

  // Exact File equality is checked first.
  if (dir1.equals(dir2))
    return true;

  // Check to see if one has a trailing separator, and the other doesn't.
  String path1 = dir1.getPath();
  String path2 = dir2.getPath();
  int length1 = path1.length();
  int length2 = path2.length();
  // Otherwise only a one-character length difference is considered, and that character must be a
  // trailing separator. For example, "/a/b/" equals "/a/b", but "/a/bc" does not equal "/a/b". The
  // comparison is case-sensitive.
  if (Math.abs(length1 - length2) == 1)
  {
    // Swaps so path1 is the longer path. length2 is not needed after this point.
    if (length1 < length2)
    {
      String tmpPath = path1;
      path1 = path2;
      path2 = tmpPath;
      length1 = length2;
    }

    // Requires length1 > 1, so a lone separator never equals the empty path.
    if (  (length1 > 1) &&
          (path1.charAt(length1 -1) == File.separatorChar) &&
          path2.regionMatches(false, 0, path1, 0, length1-1))
      return true;
  }

  return false;
}

}

//- End of FileUtils.java -------------------------------
