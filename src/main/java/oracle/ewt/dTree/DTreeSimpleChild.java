package oracle.ewt.dTree;

import java.awt.Image;

/**
 *  DTreeSimpleChild is base implementation of tree items which cannot
 *  have children.<p>
 */
public 
class DTreeSimpleChild
  extends DTreeBaseItem
  implements Cloneable
{
  private String _label;
  private Image  _icon;
  private int    _y;


  /**
   * Constructs a tree item.<p>
   * @param label the label text for this item
   * @param icon an image to be drawn for this item
   */
  public
  DTreeSimpleChild(String label, Image icon)
  {
    _label = label;
    _icon  = icon;
  }



  /**
   * Returns the label image.<p>
   * @return the a reference to the label image
   */
  public
  Image getIcon()
  {
    return _icon;
  }


  /**
   * Returns the label text.<p>
   * @return the label text
   */
  public
  String getLabel()
  {
    return _label;
  }


  /**
   * Returns the y-coordinate of this item's label.<p>
   * @return the y-coordinate of this item's label
   */
  public
  int getY()
  {
    return _y;
  }


  /**
   * Called when the item is to be laid out during a tree layout.
   * DTreeSimpleChild only records the y-coordinate.
   * @param x the x-coordinate of the label
   * @param y the y-coordinate of the label
   */
  public 
  void layout(int x, int y) 
  {
    _y = y;
  }



  /**
   * Sets the image to be drawn for this item.<p>
   * @param icon the image to be drawn for this item
   */
  public
  void setIcon(Image icon)
  {
    if (icon != _icon)
    {
      _icon = icon;
    
      DTree tree = getTree();
      if (tree != null)
        tree.itemsInvalidated(getParent(), getIndex(), 1);
    }
  }


  /**
   * Sets the label text for this item.<p>
   * @param label the label text for this item
   */      
   public
   void setLabel(String label)
   {
     if (label != _label)
     {
       _label = label;
    
       DTree tree = getTree();
       if (tree != null)
         tree.itemsInvalidated(getParent(), getIndex(), 1);
     }
   }



  /**
   * Sets the y-coordinate of this label.<p>
   * @param y the y-coordinate of this label
   */
  protected
  void setY(int y)
  {
    _y = y;
  }
}
