package oracle.ewt.dialog.directory;

import java.io.File;

import oracle.ewt.dTree.DTreeItem;

//===============================================================
/**
 * DirectoryItem is used for directory items.
 *<p>
 *
 * @hidden
 *
 *@see DirectoryTree
 */


//===============================================================
interface DirectoryItem extends DTreeItem
{
  //---------------------------------------------------------------
  /**
   * Get the directory represented by this item.
   * @return                    the directory represented by this item.
   */

  public File getDirectory();

}

//- End of DirectoryItem.java ----------------------------------
