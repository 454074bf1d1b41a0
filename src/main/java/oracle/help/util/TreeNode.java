package oracle.help.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class provides TreeNode objects that can store a value and be connected
 * into an n-ary tree.  The value provided is a "label" and a "value".
 *
 */
public class TreeNode
{
  /**
   * Default constructor for a tree node.
   */
  public TreeNode()
  {
  }
  
  /**
   * Constructor to create a node and label it.
   *
   * @param labelValue Label for the node
   */
  public TreeNode(String labelValue)
  {
    // new String throws NullPointerException for a null label, so every node built this way has a
    // label.
    _label = new String(labelValue);
  }

  /**
   * Constructor to create a node and label it, and associate a URL with it.
   *
   * @param labelValue Label for the node
   * @param urlValue   URL to associate with the node
   */
  public TreeNode(String labelValue, String urlValue)
  {
    _label = new String(labelValue);
    _urlName = new String(urlValue);
  }

  /**
   * Set the label for the tree node.
   *
   * @param labelValue New label for the node.
   */
  public void setLabel(String labelValue)
  {
    _label = new String(labelValue);
  }

  /**
   * Set the URL string associated with the node.
   *
   * @param urlValue New URL string for the node.
   */
  public void setUrl(String urlValue)
  {
    _urlName = new String(urlValue);
  }

  /**
   * Returns true if the node is a branch node.  Returns false if it is
   * a leaf node.
   *
   * @return True if the node is an interior node, false otherwise.
   */
  public boolean isBranch()
  {
    // A node counts as a branch once addChild has run on it. A BRANCH row that never gets children
    // stays a leaf, and nothing here removes children.
    if (_children == null)
    {
      return false;
    }
    else
    {
      return true;
    }
  } 

  /**
   * Add a TreeNode as a child of this node.
   *
   * @param newChild Node to link into this node as a child node.
   */
  public void addChild(TreeNode newChild)
  {
    if (_children == null)
    {
      // The list is allocated with the first child, so leaves carry no list.
      _children = new Vector(10, 10);
    }
    _children.addElement(newChild);
    // The parent is set first; then the root is copied into the whole new subtree and each of its
    // nodes is hashed. A subtree built while detached has a null root and is hashed only when it
    // joins a rooted tree.
    newChild._setParent(this);
    _attachToRoot(newChild);
  }

  /**
   * Give the node and every node below it this node's root, and hash them.
   */
  private void _attachToRoot(TreeNode node)
  {
    node.setRoot(_root);
    if (_root != null)
    {
      _root.hash(node);
    }
    for (int i = 0; i < node.numChildren(); i++)
    {
      _attachToRoot(node.getChild(i));
    }
  }

  /**
   * Get the label for this tree node.
   *
   * @return The label value.
   */
  public String getLabel()
  {
    return _label;
  }

  /**
   * Get the URL associated with this tree node.
   *
   * @return URL string associated with the tree node.
   */
  public String getUrl()
  {
    return _urlName;
  }

  /**
   * Get the number of child nodes for this tree node.
   *
   * @return Child count for the tree node.
   */
  public int numChildren()
  {
    if (_children == null)
    {
      return 0;
    }
    else
    {
      return _children.size();
    }
  }

  /**
   * Get the number of child nodes of this tree node.
   * This function is synonymous with numChildren().
   *
   * @return Child count for the tree node.
   */
  public int getChildrenCount()
  {
    return numChildren();
  }

  /**
   * Get an enumeration of the direct child nodes of this node.  The
   * enumeration will contain Objects which must be cast to TreeNode
   * objects after an 'element' call is made on the enumeration.
   * 
   * @return Enumeration for the child nodes, or null if there are none.
   */
  public Enumeration children()
  {
    if (_children == null)
    {
      return null;
    }
    return _children.elements();
  }

  /**
   * Get the child node at the given position.
   *
   * @return Child tree node, or null if this node has no children.
   */
  public TreeNode getChild(int position)
  {
    if (_children == null)
    {
      return null;
    }
    // An index past the end throws from Vector.elementAt.
    return (TreeNode)(_children.elementAt(position));
  }

  /**
   * Get the tree node above this one.
   *
   * @return Tree node above this tree node.
   */
  public TreeNode getParent()
  {
    return _parent;
  }

  /**
   * Get the root of the tree in which this node resides.
   *
   * @return Root tree node.
   */
  public TreeRoot getRoot()
  {
    return _root;
  }

  /**
   * Compute the hash key from the URL associated with the tree node.
   * This function returns a hash key suitable for inclusion in a hash
   * table.
   *
   * @return Hash key value.
   */  
  public int hashCode()
  {
    // Keyed on the URL so that TreeRoot.hash and TreeRoot.get pick the same bucket; nodes without
    // a URL all share bucket 0.
    if (_urlName != null)
    {
      return (_urlName.hashCode());
    }
    else
    {
      return 0;
    }
  }

  /**
   * Set application specific data to be stored in the Node.
   */
  public void setClientData(Object clientData)
  {
    _clientData = clientData;
  }

  /**
   * Get the application specific data  stored in the Node.
   */
  public Object getClientData()
  {
    return _clientData;
  }

  /**
   * Print the tree whose root is this node.
   */
  public void printTree()
  {
    System.out.println("Label = " + _label + " Value = " + _urlName);
    if (_children != null)
    {
      System.out.println("{");
      for (int i=0; i<_children.size(); i++)
      {
        TreeNode node = (TreeNode)_children.elementAt(i);
        node.printTree();
      }
      System.out.println("}");
    }
  }

/*** Internal methods ***/

  protected void setRoot(TreeRoot root)
  {
    _root = root;
  }

  protected void setNext(TreeNode next)
  {
    _next = next;
  }

  protected TreeNode getNext()
  {
    return _next;
  }

  private void _setParent(TreeNode parent)
  {
    _parent = parent;
  }

/*** Data members ***/

  private String _label;        // Label displayed for this node of the tree
  private String _urlName;      // URL stored in this node of the tree
  private Vector _children;     // Child nodes
  private TreeNode _parent;     // Parent node
  private TreeRoot _root;       // Root node of the tree
  /**
   * Link to the next node in the same TreeRoot hash bucket.
   */
  private TreeNode _next;
  private Object _clientData;
}
