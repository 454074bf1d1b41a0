package oracle.ewt.dialog.directory;

import java.awt.Image;
import java.io.File;

import oracle.ewt.dTree.DTreeDeferringRoot;
import oracle.ewt.dTree.DTreeItemFactory;
import oracle.ewt.dataSource.OneDDataSource;

//===============================================================
/**
 * DirectoryRootItem is used for the root directory item.
 *<p>
 *
 * @hidden
 *
 *@see DirectoryTree
 *@see DirectoryParentItem
 *@see DirectoryParentItemFactory
 */


//===============================================================
class DirectoryRootItem extends DTreeDeferringRoot
  implements DirectoryItem
{
  //---------------------------------------------------------------
  /**
   *@private
   */
  public DirectoryRootItem(String label, Image icon,
                           FileDataSource dataSource,
                           DTreeItemFactory itemFactory)
  {
    // The label must be the full root path, because getDirectory rebuilds the File from it.
    super(label, icon, dataSource, itemFactory);
  }

  //---------------------------------------------------------------
  /**
   * Get the directory represented by this item.
   * @return                    the directory represented by this item.
   */

  public File getDirectory()
  {
     // A new File is built on every call, so callers compare with FileUtils.areDirectoriesEqual,
     // not by identity.
     return new File(getLabel());
  }

  //---------------------------------------------------------------
  /**
   * <b>dTreeParentItem implementation:</b> Determine whether
   *    this item is expandable or not.  This item is always
   *    expandable.
   *
   * @return true               this item is expandable.
   * @return false              this item is not expandable.
   */

  public boolean isExpandable()
  {
    return true;
  }

  //---------------------------------------------------------------
  /**
   * <b>dTreeParentItem implementation:</b> Set the item's expanded
   *    state.
   *
   *@param isExpanded         <code>true</code> if the item is expanded;
   *                          <code>false</code> otherwise.
   *
   *@see oracle.ewt.dTree.DTreeParentItem#isExpanded
   */

  public void setExpanded(boolean isExpanded)
  {
    if (isExpanded)
    {
      OneDDataSource dataSource = getDataSource();
      // Same rule as DirectoryParentItem: list the directory before super expands the item.
      if (dataSource instanceof FileDataSource)
      {
        FileDataSource fileSource = (FileDataSource) dataSource;
        fileSource.itemExpanding();
      }
    }

    super.setExpanded(isExpanded);
  }

}

//- End of DirectoryRootItem.java -------------------------------------
