package oracle.ewt.dialog.directory;

import java.io.File;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeItemFactory;

//===============================================================
/**
 * DirectoryParentItemFactory is used for generating directory items
 *from FileDataSource data sources.
 *<p>
 * The factory implementation is a singleton, and can be retrieved
 *via <code>getInstance()</code>.
 *<p>
 * @hidden
 *
 *@see DirectoryTree
 */

//===============================================================

class DirectoryParentItemFactory implements DTreeItemFactory
{
//---------------------------------------------------------------
/**
  *@private
  */

private DirectoryParentItemFactory()
{
}

//---------------------------------------------------------------
/**
  * Get the singleton DirectoryParentItemFactory.
  *@return                    the singleton factory.
  */

public static DTreeItemFactory getInstance()
{
  // Created once and shared by every directory item.
  if (_sFactory == null)
    _sFactory = new DirectoryParentItemFactory();

  return _sFactory;
}

//===============================================================
//
// Public methods
//
//===============================================================

//---------------------------------------------------------------
/**
  * <b>DTreeItemFactory implementation:</b> Create an
  *    item at the specified index.
  *<p>
  *
  * @param parent             the parent to obtain the child from
  * @param index              the index of the item
  * @return                   the newly constructed item
  */

public DTreeItem createItem(DTreeDeferringParent parent, int index)
{
  // The parent's data is a File from its FileDataSource. Each child gets its own source, which
  // stays unlisted until that child is expanded.
  File directory = (File) parent.getChildData(index);
  FileDataSource fileSource = new FileDataSource(directory,
    DirectoryFilter.getInstance());
  return new DirectoryParentItem(fileSource);
}

//===============================================================
//
// Private Variables
//
//===============================================================

private static DTreeItemFactory _sFactory;

}

//- End of DirectoryParentItemFactory.java -------------------------------
