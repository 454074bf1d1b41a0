package oracle.ewt.dialog.directory;

import java.awt.Image;
import java.io.File;

import oracle.ewt.dTree.DTreeDeferredParent;
import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItemFactory;
import oracle.ewt.dataSource.OneDDataSource;

//===============================================================
/**
 * DirectoryParentItem is used for directory items which have children.
 *<p>
 *
 * @hidden
 */
//===============================================================

class DirectoryParentItem extends DTreeDeferredParent
   implements  DirectoryItem
{
  //---------------------------------------------------------------
  /**
   * Construct a DirectoryParentItem item.
   *@param dataSource          the data source to use
   *                           =<code>FileDataSource</code>.
   */

  public DirectoryParentItem(FileDataSource dataSource)
  {
    super(dataSource);
  }

  //---------------------------------------------------------------
  /**
   * Get the directory represented by this item.
   * @return                    the directory represented by this item.
   */

  public File getDirectory()
  {
    // The File is held by the deferring parent's data source, at this item's index within that
    // parent.
    DTreeDeferringParent parent = getDeferringParent();
    return (File) parent.getChildData(getIndex());
  }

  //---------------------------------------------------------------
  /**
   * <b>dTreeItem implementation:</b> Get the icon for this item.
   */

  public Image getIcon()
  {
    return DirectoryTree.getDirectoryIcon();
  }

  //---------------------------------------------------------------
  /**
   * <b>dTreeItem implementation:</b> Get the label for this item.
   */

  public String getLabel()
  {
    File directory = getDirectory();
    // getName gives only the last path element, for example "/usr/lib" shows "lib".
    return directory.getName();
  }

  //---------------------------------------------------------------
  /**
   * Return a factory appropriate for generating DTreeItems
   * resulting from expanding this item.
   *<p>
   * This factory is used by DTreeDeferredParents to handle
   *    expanding the item.
   *
   *@see oracle.ewt.dTree.DTreeDeferredParent#getItemFactory
   */

  public DTreeItemFactory getItemFactory()
  {
    return DirectoryParentItemFactory.getInstance();
  }

  //---------------------------------------------------------------
  /**
   * <b>dTreeParentItem implementation:</b> Determine whether
   *    this item is expandable or not.
   *
   * @return true               this item is expandable.
   * @return false              this item is not expandable.
   */

  public boolean isExpandable()
  {
    // Always true, so the directory is not read just to draw the item. Children are listed only
    // when it is expanded.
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
      // The listing is built before super.setExpanded, so the item count is in place when the
      // children are created.
      OneDDataSource dataSource = getDataSource();
      // The instanceof check skips the listing for any other kind of data source.
      if (dataSource instanceof FileDataSource)
      {
        FileDataSource fileSource = (FileDataSource) dataSource;
        fileSource.itemExpanding();
      }
    }

    super.setExpanded(isExpanded);
  }
}

//- End of DirectoryParentItem.java ------------------------------
