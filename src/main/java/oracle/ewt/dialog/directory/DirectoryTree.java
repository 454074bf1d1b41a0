package oracle.ewt.dialog.directory;

import java.awt.Image;
import java.io.File;

import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeRange;
import oracle.ewt.dTree.DTreeRangeSet;
import oracle.ewt.dTree.DTreeSelection;
import oracle.ewt.dTree.DTreeSimpleRoot;
import oracle.ewt.graphics.ImageUtils;

//===============================================================
/**
 * DirectoryTree is used to render the directory item hierarchy.
 *<p>
 *
 * @hidden
 *
 *@see FileDataSource
 *@see DirectoryItem
 */

//===============================================================
class DirectoryTree extends DTree
{

  //===============================================================
  //
  // Utility methods
  //
  //===============================================================
 
  public static Image getDirectoryIcon()
  {
    // The icon and the class used to locate it are both cached after the first call.
    // "images/folder.gif" resolves relative to this class's package.
    if (_sDirectoryImage == null)
      _sDirectoryImage = ImageUtils.getImageResource((_sDirectoryClass != null) ? _sDirectoryClass : (_sDirectoryClass =  _classForName("oracle.ewt.dialog.directory.DirectoryTree")), "images/folder.gif");

    return _sDirectoryImage;
  }

//---------------------------------------------------------------
public DirectoryTree()
{
}

//---------------------------------------------------------------
/**
  * Get the directory currently selected.  A null directory may
  * be returned if no (or multiple) items are selected.
  *<p>
  *
  *@return                   the directory currently selected
  *
  *@see #setDirectory(File)
  */

public File getDirectory()
{
  DTreeSelection selection = getSelection();
  DTreeRangeSet rangeset = selection.getSelectionRanges();
  // A directory is returned only for exactly one range holding exactly one item. No selection or a
  // multiple selection gives null.
  if (rangeset.getCount() == 1)
  {
    DTreeRange range = rangeset.getRange(0);
    if (range.getCount() == 1)
    {
      DTreeItem parent = range.getParent();
      // The range start index is relative to the range's own parent item.
      DTreeItem item = parent.getItem(range.getStartIndex());
      if (item instanceof DirectoryItem)
      {
        DirectoryItem diritem = (DirectoryItem)item;
        return diritem.getDirectory();
      }
    }
  }

  return null;
}

//---------------------------------------------------------------
/**
  * Set the selected directory.
  *<p>
  * If part of the path currently exists, then it is not explicitly
  *    reloaded.
  *<p>
  *
  *@param directory          the directory to select.  If null,
  *                          nothing is changed.
  *
  *@see #getDirectory
  */

public void setDirectory(File directory)
{
  // A null directory yields an empty array, so nothing changes.
  File[] paths = _getPaths(directory);
  if (paths.length == 0)
    return;

  // Create / re-use the hierarchy

  File rootDirectory = paths[0];
  File oldRootDirectory = (_rootDirectoryItem == null)? null :
                                 _rootDirectoryItem.getDirectory();
  // If the root matches the current one, the existing tree is reused and its expanded state kept.
  // Otherwise a whole new tree replaces it.
  if (  (oldRootDirectory == null) ||
        !FileUtils.areDirectoriesEqual(oldRootDirectory, rootDirectory))
  {
    FileDataSource fileSource = new FileDataSource(rootDirectory,
      DirectoryFilter.getInstance());
    _rootDirectoryItem = new DirectoryRootItem(
      rootDirectory.getPath(), getDirectoryIcon(), fileSource,
      DirectoryParentItemFactory.getInstance());
    DTreeSimpleRoot rootItem = new DTreeSimpleRoot();
    rootItem.addItem(_rootDirectoryItem);
    setRoot(rootItem);
  }

  // For every other path, expand the current parent and
  // find the child matching that path.

  DTreeItem parentItem = _rootDirectoryItem;
  // Walks paths[1..], expanding each level and descending into the matching child. Each item lists
  // its directory only once, so a directory created later is not found.
  for (int i=1; i<paths.length; i++)
  {
    parentItem.setExpanded(true);

    // Look for the child

    int j=0;
    int childCount=parentItem.getItemCount();
    for (; j<childCount; j++)
    {
      DTreeItem child = parentItem.getItem(j);
      if (child instanceof DirectoryItem)
      {
        File childDirectory = ((DirectoryItem)child).getDirectory();
        if (FileUtils.areDirectoriesEqual(
          childDirectory, paths[i]))
        {
          // Reuse the child
          parentItem = child;
          break;
        }
      }
    }

    // No child matched this level, so the method returns with the selection unchanged.
    if (j == childCount)
      return;
  }

  if (parentItem != null)
  {
    DTreeSelection selection = getSelection();
    // Selecting fires the tree's selection listeners, which update the path field.
    selection.selectItem(parentItem);
    makeVisible(parentItem);
  }
}

//===============================================================
//
// Private methods
//
//===============================================================

//---------------------------------------------------------
// Return an array of paths, from the top parent down
// the all the parent's to the given directory.

private File[] _getPaths(File directory)
{
  int pathcount = 0;
  File[] paths = new File[0];
  // Parents are prepended, so the result runs from the root down. For example, on Unix "/a/b"
  // gives ["/", "/a", "/a/b"].
  while (directory != null)
  {
    File[]   tmppaths   = new File[paths.length + 1];

    System.arraycopy(paths,0,tmppaths,1,paths.length);
    paths               = tmppaths;
    paths[0]            = directory;

    String parent = _getParent(directory);
    if (parent == null)
      break;
    directory = new File(parent);
  }

  return paths;
}

//---------------------------------------------------------
// Return the parent "path" of the given "directory".  If the
// path ends with a separator and its parent is just the path
// without that separator, the parent of that path is used.

private String _getParent(File directory)
{
  String dirPath = directory.getPath();
  int length = dirPath.length();
  String parent = directory.getParent();
  // The parent is only non-null for a non-empty path, so charAt(length - 1) is in range here.
  if (  (parent != null) &&
        (dirPath.charAt(length - 1) == File.separatorChar) &&
        (parent.length() == (length -1)))
  {
    // Check if the character before is relevant
    if (dirPath.regionMatches(false, 0, parent, 0, length-1))
    {
      File tmpFile = new File(parent);
      parent = tmpFile.getParent();
    }
  }

  return parent;
}


//===============================================================
//
// Private Variables
//
//===============================================================

private File _directory;
private DirectoryItem _rootDirectoryItem;

//===============================================================
//
// Static Variables
//
//===============================================================

private static Image       _sDirectoryImage;
static Class _sDirectoryClass;

static Class _classForName(String className)
{
  try
  {
    return Class.forName(className);
  }
  catch (ClassNotFoundException ex)
  {
    // Rethrown as an Error, so getDirectoryIcon callers need not handle a checked exception.
    throw new NoClassDefFoundError(ex.getMessage());
  }
}
}

//- End of DirectoryTree.java ----------------------------------
